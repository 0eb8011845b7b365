/*
 * Checks the entry screens under Robolectric: the splash timing; Main2Activity's ad request,
 * storage permission request, buttons, menu and back; and StartActivity's buttons. Shared helpers
 * take the next started intent and compare its target class or VIEW URI. assertRateNeedsStore is
 * also used by CreationsTest for the fallback when no app can take the rate intent.
 */
package com.norsalix.media.stylishnamemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.NativeExpressAdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import unnamed.EditorState;

/** The splash, the home screen with its menu and back, and the start screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /**
     * The store page that every rate action must open.
     */
    private static final String MARKET = "market://details?id=com.norsalix.media.stylishnamemaker";

    static Intent next(Activity activity) {
        // Removes the intent it returns, so each call sees the next start, or null when none is
        // left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, Activity from) {
        assertEquals(screen.getName(), next(from).getComponent().getClassName());
    }

    /** With no app store, rating shows a toast instead of crashing. */
    static void assertRateNeedsStore(Runnable tapRate) {
        // With checks on, starting an intent nothing handles throws, and the screen must turn that
        // into the toast. The leading space belongs to the expected text. Checks are turned off
        // again afterwards so later starts are unaffected.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tapRate.run();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
    }

    static void assertViews(String uri, Activity from) {
        Intent intent = next(from);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(uri), intent.getData());
    }

    @Test
    public void splashShowsDotsThenOpensHomeAfter4500ms() {
        // The dots animate without end: a paused Choreographer lets the main looper go idle.
        ShadowChoreographer.setPaused(true);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).create().start().resume().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progress).getVisibility());

        // At 4499ms the delayed start is still pending; one more millisecond reaches 4500 and
        // fires it, which pins the delay exactly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4499));
        assertNull(next(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertOpens(Main2Activity.class, splash);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeftWithBackOpensNothing() {
        ShadowChoreographer.setPaused(true);
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).create().start().resume();
        // Back followed by teardown must cancel the pending start, so idling the full 4500ms
        // afterwards opens nothing.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertNull(next(splash.get()));
    }

    @Test
    public void homeAsksForAdAndStorageAndOpensCreateAndMyCreations() {
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // The stub only records that loadAd was called, so this shows that a request was made.
        assertTrue(((NativeExpressAdView) home.findViewById(R.id.adView)).isLoading());
        PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Setup must have asked for write storage with request code 2.
        assertEquals(2, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        home.findViewById(R.id.create).performClick();
        assertOpens(EmpityCanvas.class, home);
        home.findViewById(R.id.mycreation).performClick();
        assertOpens(MainActivity.class, home);
    }

    @Test
    public void homeShowsRationaleToastInsteadOfAsking() {
        // When a rationale is due, the screen shows a toast and makes no request.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        assertNull(shadowOf(home).getLastRequestedPermission());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("External Storage permission needed"));
    }

    @Test
    public void homeMenuSharesRatesAndOpensPolicyOnlyWhenResolved() {
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        shadowOf(home).clearNextStartedActivities(); // the permission request
        // clickMenuItem returns whether the item was handled; share must send plain text that
        // contains the package id.
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_settings));
        Intent share = next(home);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.norsalix.media.stylishnamemaker"));

        shadowOf(home).clickMenuItem(R.id.action_rate);
        assertViews(MARKET, home);
        assertRateNeedsStore(() -> shadowOf(home).clickMenuItem(R.id.action_rate));

        // With no resolver for the policy URL nothing starts. Once a fake browser is registered
        // for that exact intent, the same tap opens it.
        shadowOf(home).clickMenuItem(R.id.action_privacypolicy);
        assertNull(next(home));
        Intent policy = new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps-studio.example/privacy-policy.html"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(policy, browser);
        shadowOf(home).clickMenuItem(R.id.action_privacypolicy);
        assertViews("http://apps-studio.example/privacy-policy.html", home);
    }

    @Test
    public void homeBackOpensStartScreen() {
        Main2Activity home = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // Back on home opens the start screen but leaves home running.
        home.onBackPressed();
        assertOpens(StartActivity.class, home);
        assertFalse(home.isFinishing());
    }

    @Test
    public void startScreenClearsEditorAndOpensItsFourTargets() {
        // Set beforehand, so only StartActivity's creation can have cleared it.
        EditorState.active = true;
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertFalse(EditorState.active);

        start.findViewById(R.id.startnew).performClick();
        assertOpens(EmpityCanvas.class, start);
        start.findViewById(R.id.mysaved).performClick();
        assertOpens(MainActivity.class, start);
        start.findViewById(R.id.rate).performClick();
        assertViews(MARKET, start);
        assertRateNeedsStore(() -> start.findViewById(R.id.rate).performClick());
        start.findViewById(R.id.more).performClick();
        assertViews("https://play.google.com/store/apps/developer?id=Sample+Studio", start);

        // Back on the start screen starts nothing and does not finish.
        start.onBackPressed();
        assertNull(next(start));
        assertFalse(start.isFinishing());
    }
}

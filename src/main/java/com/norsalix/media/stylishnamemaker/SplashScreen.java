/*
 * Splash screen that shows a dots progress bar while an interstitial ad loads. If the ad finishes
 * loading, the listener shows it at once. After splashDelayMs the timer shows the ad if it is
 * still reported as loaded, then opens Main2Activity and finishes, whether or not an ad appeared.
 * onDestroy removes the pending timer.
 */
package com.norsalix.media.stylishnamemaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import unnamed.CrashReporter;

public class SplashScreen extends Activity {

    /**
     * 4500 ms, so the home screen opens 4.5 seconds after onCreate.
     */
    private static int splashDelayMs = 4500;
    DilatingDotsProgressBar progressBar;
    private InterstitialAd interstitialAd;
    /**
     * Kept in a field so onDestroy can remove the same timer it posted.
     */
    private final Handler splashHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen_activity);
        CrashReporter.start(getApplication(), getString(R.string.mint_id));
        progressBar = (DilatingDotsProgressBar) findViewById(R.id.progress);
        progressBar.showNow();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.full));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // Called by the ad SDK once loading succeeds, which may be before or after the timer
        // fires.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showAdIfLoaded();
            }});

        splashHandler.postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer.
             */

            @Override
            public void run() {

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();

                }

                // This method will be executed once the timer is over
                // Start the app's main activity
                Intent i = new Intent(SplashScreen.this, Main2Activity.class);
                // Runs whether or not an ad was shown, so a slow ad never holds the user on the
                // splash.
                startActivity(i);
                // close this activity
                finish();
            }
        }, splashDelayMs);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early cancels the timer, so the home screen doesn't open after it.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

        /**
         * Shows the ad only when isLoaded reports true, so a failed or unfinished load shows
         * nothing.
         */
        private void showAdIfLoaded() {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }

        }

}

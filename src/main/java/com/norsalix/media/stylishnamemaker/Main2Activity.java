/*
 * Home screen opened by the splash screen. onCreate installs StrictMode policies, starts crash
 * reporting, loads a native banner and an interstitial ad, and asks for external storage write
 * permission. It then wires two buttons: one opens the saved-image gallery (MainActivity), the
 * other opens the drawing canvas (EmpityCanvas). The options menu shares a promo text, opens the
 * store page or opens the privacy policy page. A back press shows the interstitial if it is ready
 * and then, or at once, opens StartActivity; it relies on onCreate having already set
 * interstitialAd.
 */
package com.norsalix.media.stylishnamemaker;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import unnamed.CrashReporter;

public class Main2Activity extends AppCompatActivity {
    Button createButton, myCreationButton;
    private InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate so the policies cover the rest of startup. Disk reads,
        // disk writes and network use on the main thread are only logged, not punished.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build());
        // Leaked SQLite or closeable objects are logged and then, because of penaltyDeath, the
        // process is killed.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects()
                .penaltyLog()
                .penaltyDeath()
                .build());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // The id comes from string resources; onCreateOptionsMenu calls start again with the same
        // id.
        CrashReporter.start(getApplication(), getString(R.string.mint_id));
        NativeExpressAdView adview = (NativeExpressAdView) findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adview.loadAd(request);
        // Has to run here because onBackPressed calls isLoaded on interstitialAd without a null
        // check.
        loadInterstitialAd();
        // The result of this request is not handled anywhere in this class.
        new PermissionRequester(this).requestStoragePermission();
        myCreationButton = (Button) findViewById(R.id.mycreation);
        createButton = (Button) findViewById(R.id.create);
        myCreationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Main2Activity.this, MainActivity.class);
                startActivity(in);
            }
        });
        createButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                startActivity(new Intent(Main2Activity.this, EmpityCanvas.class));
            }
        });
    }
    /**
     * Small helper that keeps the activity it was built with, so the permission call can be made
     * against it.
     */
    public class PermissionRequester {

        Activity activity;

        public PermissionRequester(Activity a) {
            activity = a;
        }

        /**
         * If the user already refused once, the rationale check is true, so only a long toast is
         * shown and no dialog appears. Otherwise the system permission dialog is raised with
         * request code 2.
         */
        public void requestStoragePermission() {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(activity, "External Storage permission needed. Please allow in App Settings for additional functionality.",
                        Toast.LENGTH_LONG).show();
            } else {
                ActivityCompat.requestPermissions(activity, new String[]
                        {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }, 2);
            }
        }
    }
    /**
     * Builds a fresh InterstitialAd each call rather than reusing the old one, with the ad unit id
     * from R.string.full. Loading is asynchronous, so isLoaded stays false until the network
     * answers.
     */
    public void loadInterstitialAd() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.full));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        CrashReporter.start(getApplication(), getString(R.string.mint_id));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items break out and return true; any other id is passed to the superclass.
        switch (item.getItemId())
        {
            case R.id.action_settings:
                // ACTION_SEND with text/plain lets the user pick any app that accepts shared text.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        "Hey!Check Out Stylish Name Maker Pro,Stylish Name Maker Pro app allows you to create fresh,beautiful and stylish photo collages. https://play.google.com/store/apps/details?id=com.norsalix.media.stylishnamemaker" );
                startActivity(shareIntent);

                break;
            case R.id.action_rate:

                // The market: scheme is handled by the store app, built from this app's own
                // package name.
                final String appName = getPackageName();//your application package name
                // If no installed app handles market: links, startActivity throws and a toast is
                // shown instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + appName)));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(getApplicationContext(), " unable to find market app",
                            Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.action_privacypolicy:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://apps-studio.example/privacy-policy.html"));
                    // When no app can open the page, resolveActivity returns null and nothing
                    // happens, so this catch is only a fallback.
                    if (intent.resolveActivity(getPackageManager()) != null)
                        startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(getApplicationContext(), " unable to find market app",
                            Toast.LENGTH_LONG).show();
                }

                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
    @Override
    public void onBackPressed() {
        // Back never finishes this screen. It opens StartActivity, either right away or once the
        // ad is closed.
        if (interstitialAd.isLoaded()) {
            // The listener is set right after show. When the ad closes it loads a new
            // interstitial, so a later back press can show one, and then opens StartActivity.
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();
                    loadInterstitialAd();
                    Intent in = new Intent(Main2Activity.this, StartActivity.class);
                    startActivity(in);
                }});}
        else
        {
            // No ad ready: StartActivity opens at once, and this activity stays in the back stack.
            Intent in = new Intent(Main2Activity.this, StartActivity.class);
            startActivity(in);
        }
    }


}

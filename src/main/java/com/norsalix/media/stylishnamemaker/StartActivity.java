/*
 * Menu screen with four buttons: a new canvas (EmpityCanvas), the saved gallery (MainActivity),
 * rating this app through a market: link, and opening a developer page in the store. onCreate sets
 * EditorState.active to false every time this screen is created. The back button is overridden and
 * does nothing.
 */
package com.norsalix.media.stylishnamemaker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import unnamed.CrashReporter;
import unnamed.EditorState;

public class StartActivity extends Activity implements View.OnClickListener {

    Button  startNewButton, mySavedButton,   rateButton, moreButton;
    Intent launchIntent;

    String rateUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // Built from this app's own package name so the link opens its store listing.
        rateUrl = "market://details?id=" + getPackageName();
        CrashReporter.start(getApplication(), getString(R.string.mint_id));

        EditorState.active = false;
        startNewButton = (Button) findViewById(R.id.startnew);
        startNewButton.setOnClickListener(this);

        mySavedButton = (Button) findViewById(R.id.mysaved);
        mySavedButton.setOnClickListener(this);



        rateButton = (Button) findViewById(R.id.rate);
        rateButton.setOnClickListener(this);


        moreButton = (Button) findViewById(R.id.more);
        moreButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startnew:
                // launchIntent is reused for both screen launches; each click builds a new intent.
                launchIntent = new Intent(this, EmpityCanvas.class);
                startActivity(launchIntent);
                break;
            case R.id.mysaved:
                launchIntent = new Intent(this, MainActivity.class);
                startActivity(launchIntent);
                break;

            case R.id.rate:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(rateUrl));
                try {
                    // If no app handles market: links, a toast is shown instead of a crash.
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(getApplicationContext(), " unable to find market app",
                            Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.more:
                // An https link, so any browser or the store app can open it.
                Intent intent1 = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Left empty so the back button does not finish this screen.
     */
    @Override
    public void onBackPressed() {

    }

}

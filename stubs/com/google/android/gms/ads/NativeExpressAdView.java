package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad service's banner view, which can't be had here: it takes a request and
 * shows nothing.
 */
public class NativeExpressAdView extends View {

    private boolean loading;

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // Only flagged here; the real view fetches and shows an ad.
        loading = true;
    }

    /** Whether an ad was asked for; none ever arrives. */
    public boolean isLoading() {
        return loading;
    }
}

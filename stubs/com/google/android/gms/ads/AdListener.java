package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener, which can't be had here.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}

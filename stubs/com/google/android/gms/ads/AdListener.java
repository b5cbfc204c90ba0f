package com.google.android.gms.ads;

/** Stand-in for the ad SDK's ad listener (not rebuilt here): each call does nothing until overridden. */
public abstract class AdListener {

    /** An ad has loaded. */
    public void onAdLoaded() {
    }

    /** An ad failed to load, with its error code. */
    public void onAdFailedToLoad(int errorCode) {
    }
}

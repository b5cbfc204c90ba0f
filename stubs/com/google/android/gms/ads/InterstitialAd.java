package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the ad SDK's interstitial ad (not rebuilt here): it reaches no ad server and draws
 * nothing. As a network would, a load completes a moment later on the main thread and tells the
 * listener set at that moment.
 */
public class InterstitialAd {

    private static final long LOAD_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Always loads after one second here; the real SDK can fail to load.
     */
    public void loadAd(AdRequest request) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        }, LOAD_MILLIS);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Only logs; the real SDK shows a full-screen ad.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            Log.i("InterstitialAd", "Showing interstitial " + adUnitId);
        } else {
            Log.i("InterstitialAd", "No interstitial ready for " + adUnitId);
        }
    }
}

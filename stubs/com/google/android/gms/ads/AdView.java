package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/** Stand-in for the ad SDK's banner view (not rebuilt here): it fetches and draws no ad. */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Logs only; the real one fetches a banner.
     */
    public void loadAd(AdRequest request) {
        Log.i("AdView", "Loading banner request " + request);
    }
}

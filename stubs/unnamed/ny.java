package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the ad SDK's interstitial ad (not rebuilt here): it reaches no ad server and draws
 * nothing. As a network would, a load completes a moment later on the main thread and tells the
 * listener set at that moment.
 */
public class ny {

    private static final long LOAD_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private ns listener;
    private boolean loaded;

    public ny(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(nu request) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.a();
                }
            }
        }, LOAD_MILLIS);
    }

    public void a(ns listener) {
        this.listener = listener;
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        if (loaded) {
            loaded = false;
            Log.i("ny", "Showing interstitial " + adUnitId);
        } else {
            Log.i("ny", "No interstitial ready for " + adUnitId);
        }
    }
}

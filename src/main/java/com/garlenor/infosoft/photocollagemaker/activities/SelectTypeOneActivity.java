/*
 * Lists 16 frame thumbnails in a grid. A tap opens SelectedImageActivity1, carrying the frame
 * drawable paired by position as the "img_id" extra. During onCreate the toolbar is configured and
 * a banner is loaded or hidden depending on connectivity. An InterstitialAd is built only if a
 * network is present. A long-running InterstitialTimer then swaps in a listener on every online
 * tick that shows the interstitial when it finishes loading. Clicks also try to show it before
 * navigating. The timer lives from onCreate until onDestroy cancels it.
 */
package com.garlenor.infosoft.photocollagemaker.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garlenor.infosoft.photocollagemaker.ImageAdapter;
import com.garlenor.infosoft.photocollagemaker.R;

public class SelectTypeOneActivity extends AppCompatActivity {

    GridView gridView;

    ImageAdapter adapter;

    // Thumbnail drawables shown in the grid
    Integer[] thumbnailIds = {2131165411, 2131165412, 2131165413, 2131165414, 2131165415, 2131165416, 2131165417,
            2131165418, 2131165419, 2131165420, 2131165421, 2131165422, 2131165423, 2131165424, 2131165425,
            2131165426};

    // Frame drawables, matched to the thumbnails by position
    Integer[] imageIds = {2131165350, 2131165351, 2131165352, 2131165353, 2131165354, 2131165355, 2131165356,
            2131165357, 2131165358, 2131165359, 2131165360, 2131165361, 2131165362, 2131165363, 2131165364,
            2131165365};

    /**
     * Stays unassigned unless onCreate saw a network. Later uses sit inside try/catch blocks that
     * print any exception and continue.
     */
    private InterstitialAd interstitialAd;
    InterstitialTimer timer;
    private AdView adView;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature only works before any content is set, hence its place ahead of
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.activity_select_type);
        Toolbar toolbar = findViewById(R.id.tool_Bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The drawable from getDrawable is tinted white (SRC_ATOP replaces its colour but keeps
        // its alpha), then used as the up icon.
        final Drawable upArrow = getResources().getDrawable(2131558400);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        adView = findViewById(R.id.adView);

        // A banner is requested only when online. Otherwise GONE collapses its space in the
        // layout. Exceptions are printed rather than aborting onCreate.
        try {
            if (isNetworkAvailable()) {

                adView.loadAd(new AdRequest.Builder().build());
            } else {
                adView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is a separate connectivity query, which may differ from the banner's. The listener
        // with empty callbacks is overwritten by the first online tick of the timer.
        if (isNetworkAvailable()) {
            try {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
                interstitialAd.loadAd(new AdRequest.Builder().build());
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // 100,000,000 ms is roughly 27.8 hours, so the countdown effectively never ends before
        // onDestroy cancels it. The 40,000 ms interval makes onTick run every 40 s, at most 2,500
        // times.
        timer = new InterstitialTimer(100000000, 4 * 10000);
        timer.start();


        gridView = findViewById(R.id.recyclerView);

        adapter = new ImageAdapter(getApplicationContext(),thumbnailIds);

        gridView.setAdapter(adapter);

        // The same position picks from thumbnailIds and imageIds, so both arrays must have equal
        // length (16 here). Tapping position 3 passes imageIds[3], 2131165353. The interstitial is
        // shown straight away without an isLoaded check, errors are only printed, and
        // startActivity runs in every case.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("You are click at...", "" + thumbnailIds[position]);
                if (isNetworkAvailable()) {
                    try {
                        interstitialAd.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Intent i = new Intent(SelectTypeOneActivity.this, SelectedImageActivity1.class);
                // With an Integer argument, Java selects the putExtra(String, Serializable)
                // overload.
                i.putExtra("img_id", imageIds[position]);
                startActivity(i);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cancelling here ends the ticks that would otherwise continue calling into a destroyed
        // activity.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Invoked from the listener each tick installs. The isLoaded check keeps show from running
     * before ad content is ready.
     */
    private void showInterstitial() { // Show the interstitial once it has loaded.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Returns false when there is no active network or it is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * As an inner class it can use the enclosing activity's ad fields and helpers. The empty
     * onFinish means the countdown ending has no effect.
     */
    public class InterstitialTimer extends CountDownTimer {

        public InterstitialTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Ticks while offline are no-ops. Each online tick discards the previous listener in
         * favour of a new one. A thrown exception is printed and retried on the next tick.
         */
        @SuppressLint("NewApi")
        @TargetApi(9)
        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick, while online, hands interstitialAd a new AdListener whose onAdLoaded()
            // calls showInterstitial.
            if (isNetworkAvailable()) {
                try {
                    interstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void onAdLoaded() {
                            showInterstitial();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFinish() {

        }
    }
}

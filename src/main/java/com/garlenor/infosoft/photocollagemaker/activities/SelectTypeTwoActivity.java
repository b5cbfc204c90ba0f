/*
 * Displays 11 frame thumbnails. Tapping one starts SelectedImageActivity with the frame drawable
 * at that position in "img_id". onCreate prepares the toolbar, shows or hides the banner depending
 * on connectivity, and creates an InterstitialAd only if a network exists. It then starts an
 * InterstitialTimer. On each online tick the timer installs a listener that shows the interstitial
 * once it has loaded. A grid tap also tries to show it before navigating. Connectivity is
 * rechecked at each decision, and onDestroy stops the timer.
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

public class SelectTypeTwoActivity extends AppCompatActivity {

    GridView gridView;

    ImageAdapter adapter;

    // Thumbnail drawables shown in the grid
    Integer[] thumbnailIds = {2131165427, 2131165428, 2131165429, 2131165430, 2131165431, 2131165432, 2131165433,
            2131165434, 2131165435, 2131165436, 2131165437};

    // Frame drawables, matched to the thumbnails by position
    Integer[] imageIds = {2131165304, 2131165305, 2131165306, 2131165307, 2131165308, 2131165309, 2131165310,
            2131165311, 2131165312, 2131165313, 2131165314};

    /**
     * Null unless onCreate detected a network. Later calls on it are inside try/catch blocks that
     * print and continue.
     */
    private InterstitialAd interstitialAd;
    InterstitialTimer timer;
    private AdView adView;
    /**
     * Kept as a field, but only onCreate uses it.
     */
    private Toolbar toolbar;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Has to come before setContentView, since window features cannot be requested once
        // content exists.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.activity_select_type);

        toolbar = findViewById(R.id.tool_Bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The drawable is tinted white via SRC_ATOP, keeping its outline, and set as the up
        // indicator.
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

        // Online means a banner request. Offline, GONE frees the banner's space in the layout. Any
        // exception is printed and onCreate continues.
        try {
            if (isNetworkAvailable()) {

                adView.loadAd(new AdRequest.Builder().build());
            } else {
                adView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A fresh connectivity check, independent of the banner's. The no-op listener lasts until
        // the first online tick replaces it.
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

        // 100,000,000 ms is about 27.8 hours, longer than the screen lasts, so onDestroy cancels
        // it. At 40,000 ms per interval, onTick runs every 40 s, at most 2,500 times.
        timer = new InterstitialTimer(100000000, 4 * 10000);
        timer.start();

        gridView = findViewById(R.id.recyclerView);

        adapter = new ImageAdapter(getApplicationContext(), thumbnailIds);

        gridView.setAdapter(adapter);
        // Both arrays are indexed by the same position, so they must stay equal in length (11
        // here). Tapping position 3 sends imageIds[3], 2131165307. show() runs without an isLoaded
        // guard, errors are printed, and the next activity starts either way.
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
                Intent i = new Intent(SelectTypeTwoActivity.this, SelectedImageActivity.class);
                // Passing an Integer makes Java resolve this to putExtra(String, Serializable).
                i.putExtra("img_id", imageIds[position]);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Halts the ticks, which would otherwise keep calling into this activity once it is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Called by the listener each tick sets. The isLoaded check keeps show from running before the
     * ad is ready.
     */
    private void showInterstitial() { // Show the interstitial once it has loaded.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * False when there is no active network or it is not connected, true otherwise.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The inner class reaches the activity's interstitial and helper methods. Its onFinish is
     * empty, so the countdown ending changes nothing.
     */
    public class InterstitialTimer extends CountDownTimer {

        public InterstitialTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Does nothing offline. Online, it replaces the listener on every tick, leaving only the
         * newest to receive load events. Errors are printed and retried next tick.
         */
        @SuppressLint("NewApi")
        @TargetApi(9)
        @Override
        public void onTick(long millisUntilFinished) {
            // On every tick, if online, interstitialAd receives a new AdListener whose onAdLoaded()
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

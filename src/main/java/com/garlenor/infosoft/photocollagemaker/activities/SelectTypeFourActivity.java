/*
 * Shows a grid of 25 frame thumbnails and, when one is tapped, opens SelectedImageActivity2 with
 * the frame drawable at the same position in the "img_id" extra. onCreate sets up the toolbar and
 * the banner AdView, and creates an InterstitialAd only when a network is found. It then starts an
 * InterstitialTimer whose ticks re-arm the interstitial's listener so the ad shows once it has
 * loaded. Each decision calls isNetworkAvailable again. onDestroy must cancel the timer so the
 * ticks end with the activity.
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

public class SelectTypeFourActivity extends AppCompatActivity {

    GridView gridView;

    ImageAdapter adapter;

    // Thumbnail drawables shown in the grid
    Integer[] thumbnailIds = {2131165438, 2131165439, 2131165440, 2131165441, 2131165442, 2131165443, 2131165444,
            2131165445, 2131165446, 2131165447, 2131165448, 2131165473, 2131165474, 2131165475, 2131165476,
            2131165477, 2131165478, 2131165479, 2131165480, 2131165481, 2131165482, 2131165483, 2131165484,
            2131165485, 2131165486};

    // Frame drawables, matched to the thumbnails by position
    Integer[] imageIds = {2131165315, 2131165316, 2131165317, 2131165318, 2131165319, 2131165320, 2131165321,
            2131165322, 2131165323, 2131165324, 2131165325, 2131165290, 2131165291, 2131165292, 2131165293,
            2131165294, 2131165295, 2131165296, 2131165297, 2131165298, 2131165299, 2131165300, 2131165301,
            2131165302, 2131165303};

    /**
     * Assigned only in onCreate, and only when isNetworkAvailable returned true there. The click
     * listener and each timer tick use it inside try/catch blocks that print any exception and
     * carry on.
     */
    private InterstitialAd interstitialAd;
    InterstitialTimer timer;
    private AdView adView;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before setContentView adds content, so this call
        // must stay above it.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.activity_select_type);
        Toolbar toolbar = findViewById(R.id.tool_Bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // SRC_ATOP keeps the drawable's shape and paints it white before it becomes the up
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

        // When online, a banner is requested. When offline, GONE takes the banner out of the
        // layout so it leaves no empty space. Any failure is printed and setup goes on.
        try {
            if (isNetworkAvailable()) {

                adView.loadAd(new AdRequest.Builder().build());
            } else {
                adView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Connectivity is queried again instead of reusing the first answer, so the banner and the
        // interstitial can see different states. The empty listener set here is replaced by the
        // first online timer tick.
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

        // 100,000,000 ms is about 27.8 hours, longer than the screen will stay open, so onDestroy
        // cancels it. With a 4 * 10000 = 40,000 ms interval, onTick runs about every 40 s, up to
        // 2,500 times.
        timer = new InterstitialTimer(100000000, 4 * 10000);
        timer.start();


        gridView = findViewById(R.id.recyclerView);

        adapter = new ImageAdapter(getApplicationContext(),thumbnailIds);

        gridView.setAdapter(adapter);
        // position indexes both arrays, so thumbnailIds and imageIds must keep the same length (25
        // each here). For example, tapping position 3 sends imageIds[3], 2131165318, as "img_id".
        // show() is tried directly, without an isLoaded check, and any exception is printed. The
        // next screen opens whatever happens with the ad.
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
                Intent i = new Intent(SelectTypeFourActivity.this, SelectedImageActivity2.class);
                // imageIds holds Integer objects, so Java resolves this to the putExtra(String,
                // Serializable) overload.
                i.putExtra("img_id", imageIds[position]);
                startActivity(i);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks, which would otherwise keep calling into this activity after it is
        // gone.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Reached from the onAdLoaded installed by each tick. isLoaded keeps show from running before
     * ad content has arrived.
     */
    private void showInterstitial() { // Show the interstitial once it has loaded.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * True only when an active network exists and reports itself connected. A null active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * A non-static inner class, so its callbacks reach the activity's interstitialAd,
     * isNetworkAvailable and showInterstitial. onFinish is empty, so nothing happens when the
     * countdown runs out.
     */
    public class InterstitialTimer extends CountDownTimer {

        public InterstitialTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Offline ticks do nothing. A failure from setAdListener is printed and the next tick
         * tries again. Each call replaces the previous listener, so only the newest one receives
         * load events.
         */
        @SuppressLint("NewApi")
        @TargetApi(9)
        @Override
        public void onTick(long millisUntilFinished) {
            // On each tick, and only while online, a new AdListener is passed to interstitialAd.
            // Its onAdLoaded() calls showInterstitial.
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

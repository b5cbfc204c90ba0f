/*
 * Presents 24 frame thumbnails in a grid. Selecting one launches SelectedImageActivity3 with the
 * position-matched frame drawable in "img_id". onCreate wires the toolbar, loads or hides the
 * banner by connectivity, and builds an InterstitialAd only when online. It then starts an
 * InterstitialTimer. Each online tick installs a listener that shows the interstitial after it
 * loads, and a grid tap also attempts to show it before leaving. isNetworkAvailable is asked
 * afresh every time, and onDestroy cancels the timer.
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

public class SelectTypeThreeActivity extends AppCompatActivity {

    GridView gridView;

    ImageAdapter adapter;

    // Thumbnail drawables shown in the grid
    Integer[] thumbnailIds = {2131165449, 2131165450, 2131165451, 2131165452, 2131165453, 2131165454, 2131165455,
            2131165456, 2131165457, 2131165458, 2131165459, 2131165460, 2131165461, 2131165462, 2131165463,
            2131165464, 2131165465, 2131165466, 2131165467, 2131165468, 2131165469, 2131165470, 2131165471,
            2131165472};

    // Frame drawables, matched to the thumbnails by position
    Integer[] imageIds = {2131165326, 2131165327, 2131165328, 2131165329, 2131165330, 2131165331, 2131165332,
            2131165333, 2131165334, 2131165335, 2131165336, 2131165337, 2131165338, 2131165339, 2131165340,
            2131165341, 2131165342, 2131165343, 2131165344, 2131165345, 2131165346, 2131165347, 2131165348,
            2131165349};

    /**
     * Only set when onCreate found a network. Every later use is wrapped in try/catch that prints
     * and ignores exceptions.
     */
    private InterstitialAd interstitialAd;
    InterstitialTimer timer;
    private AdView adView;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Features must be requested before content is installed, so this precedes setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.activity_select_type);
        Toolbar toolbar = findViewById(R.id.tool_Bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Tinted white with SRC_ATOP, which recolours the icon while keeping its transparency,
        // before becoming the home-as-up indicator.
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

        // The banner loads when online. Offline, View.GONE removes it from layout rather than
        // leaving a blank gap. Failures are logged and ignored.
        try {
            if (isNetworkAvailable()) {

                adView.loadAd(new AdRequest.Builder().build());
            } else {
                adView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The network is checked a second time, so the two ad decisions are independent. The empty
        // listener is replaced at the first online tick.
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

        // 100,000,000 ms is about 27.8 hours, well past any visit to this screen, so onDestroy
        // cancels it. With the 40,000 ms interval, onTick fires every 40 s, up to 2,500 times.
        timer = new InterstitialTimer(100000000, 4 * 10000);
        timer.start();


        gridView = findViewById(R.id.recyclerView);

        adapter = new ImageAdapter(getApplicationContext(),thumbnailIds);

        gridView.setAdapter(adapter);
        // position indexes both thumbnailIds and imageIds, which must match in length (24 each).
        // For instance, position 3 sends imageIds[3], 2131165329. show() is called without
        // checking isLoaded, errors are just printed, and navigation proceeds regardless.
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
                Intent i = new Intent(SelectTypeThreeActivity.this, SelectedImageActivity3.class);
                // Because imageIds holds Integer objects, the putExtra(String, Serializable)
                // overload is the one chosen.
                i.putExtra("img_id", imageIds[position]);
                startActivity(i);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Without this, ticks keep arriving and calling into the activity after it is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * The target of each tick's onAdLoaded. isLoaded guarantees show is only called once ad
     * content exists.
     */
    private void showInterstitial() { // Show the interstitial once it has loaded.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Yields true only when an active network exists and is connected. No active network means
     * false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Declared as an inner class so its callbacks see this activity's interstitial and helper
     * methods. onFinish does nothing.
     */
    public class InterstitialTimer extends CountDownTimer {

        public InterstitialTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * An offline tick skips everything. Online ticks overwrite the listener each time, so only
         * the latest gets load events. Exceptions are printed and the next tick tries again.
         */
        @SuppressLint("NewApi")
        @TargetApi(9)
        @Override
        public void onTick(long millisUntilFinished) {
            // While online, every tick gives interstitialAd a new AdListener whose onAdLoaded()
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

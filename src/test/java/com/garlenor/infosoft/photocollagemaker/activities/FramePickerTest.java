/*
 * Runs the same checks on each of four frame pickers under Robolectric with native graphics: the
 * start screen, opening a frame from a tapped cell, the toolbar arrow and the ad timer, and the
 * banner and interstitial ads online and offline. Each row of pickers() names a picker by simple
 * class name, its frame count and the frame screen it must open. Every test builds the picker
 * through launcherEntry and reads its private fields thumbnailIds, imageIds and interstitialAd by
 * reflection. The ad classes log loads and shows under the tags AdView and InterstitialAd, and the
 * tests read those logs through ShadowLog.
 */
package com.garlenor.infosoft.photocollagemaker.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.garlenor.infosoft.photocollagemaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** The jobs of each frame picker, started from its launcher entry; the start test saves its screen. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramePickerTest {

    /**
     * Each row also labels its run and names the saved PNG; SelectTypeTwoActivity, for example,
     * must show 11 cells and open SelectedImageActivity, while the other pickers open numbered
     * subclasses.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> pickers() {
        return Arrays.asList(new Object[][] {
                {"SelectTypeOneActivity", 16, SelectedImageActivity1.class},
                {"SelectTypeTwoActivity", 11, SelectedImageActivity.class},
                {"SelectTypeThreeActivity", 24, SelectedImageActivity3.class},
                {"SelectTypeFourActivity", 25, SelectedImageActivity2.class}});
    }

    private final String picker;
    private final int frames;
    private final Class<? extends Activity> target;
    /**
     * Holds the active network recorded by the first setOnline call, so a later online call can
     * put back that same object after offline set it to null.
     */
    private NetworkInfo network;

    public FramePickerTest(String picker, int frames, Class<? extends Activity> target) {
        this.picker = picker;
        this.frames = frames;
        this.target = target;
    }

    /** Builds the picker from its launcher entry in the manifest, as the host starts it. */
    private ActivityController<? extends Activity> launcherEntry() throws Exception {
        // Only MAIN/LAUNCHER entries are searched, so a picker without a launcher filter fails
        // here with an AssertionError that reports how many entries there were.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        for (ResolveInfo entry : entries) {
            ActivityInfo info = entry.activityInfo;
            // Matching "." plus the simple name keeps a class whose name merely ends in the same
            // letters from matching; the first match wins.
            if (info.name.endsWith("." + picker)) {
                // The resolved component goes into the Intent, so the activity receives the same
                // Intent a launcher would send.
                launch.setClassName(info.packageName, info.name);
                // The activity is only built here; each test runs setup() or steps through the
                // lifecycle itself.
                return Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launch);
            }
        }
        throw new AssertionError(picker + " has no launcher entry among " + entries.size());
    }

    private void setOnline(boolean online) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Recorded once per test instance; if the first call is online, the recorded network is
        // whatever Robolectric reports then.
        if (network == null) {
            network = connectivity.getActiveNetworkInfo();
        }
        shadowOf(connectivity).setActiveNetworkInfo(online ? network : null);
    }

    private static Object field(Activity activity, String name) throws Exception {
        // getDeclaredField looks only at the activity's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field field = activity.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(activity);
    }

    /** Taps grid cell {@code position} and returns the Intent of the screen that it starts. */
    private static Intent tap(Activity activity, int position) {
        ((GridView) activity.findViewById(R.id.recyclerView)).performItemClick(null, position, position);
        // The click passes a null view and uses the position as the id, as getItemId does;
        // getNextStartedActivity takes the Intent off the shadow's queue, or gives null if nothing
        // was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static int colour(ImageView view) {
        // Reads the top-left pixel, so the drawable must be a BitmapDrawable or the cast throws.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void startShowsToolbarArrowAndThumbnails() throws Exception {
        // setup() runs create, start, postCreate, resume and visible, so the grid has laid out its
        // first cells.
        Activity activity = launcherEntry().setup().get();
        Toolbar toolbar = activity.findViewById(R.id.tool_Bar);
        assertTrue(toolbar.getTitle() == null || toolbar.getTitle().length() == 0);
        assertEquals(2131558400, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());
        // The arrow must be tinted white with SRC_ATOP, and the filter is compared by value.
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP),
                toolbar.getNavigationIcon().getColorFilter());
        Integer[] thumbnailIds = (Integer[]) field(activity, "thumbnailIds");
        GridView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(frames, grid.getCount());
        // Only cells laid out on screen are children, and child i is checked against
        // thumbnailIds[i], which assumes the grid shows position 0 first.
        assertTrue(grid.getChildCount() > 0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView cell = (ImageView) grid.getChildAt(i);
            assertEquals((int) thumbnailIds[i], shadowOf(cell.getDrawable()).getCreatedFromResId());
        }
        View screen = activity.getWindow().getDecorView();
        // The decor view must already be laid out, or its width and height are 0 and createBitmap
        // throws.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target folder must exist under the working directory, or FileOutputStream throws;
        // SelectTypeOneActivity, for example, is saved as target/SelectTypeOneActivity.png.
        try (FileOutputStream out = new FileOutputStream(new File("target", picker + ".png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void tapOpensTheFrameOfThatCell() throws Exception {
        Activity activity = launcherEntry().setup().get();
        Integer[] imageIds = (Integer[]) field(activity, "imageIds");
        Integer[] thumbnailIds = (Integer[]) field(activity, "thumbnailIds");
        // Taps the last cell, such as position 15 of SelectTypeOneActivity's 16 frames, which also
        // checks that both arrays reach the full count.
        int last = frames - 1;
        Intent opened = tap(activity, last);
        assertEquals(target.getName(), opened.getComponent().getClassName());
        // The extra must be the full-size image id for that cell, not its thumbnail id.
        assertEquals(imageIds[last], opened.getExtras().get("img_id"));

        // Starts the frame screen with the exact Intent the picker sent.
        Activity frame = Robolectric.buildActivity(target, opened).setup().get();
        ImageView shown = frame.findViewById(R.id.selectedImage);
        assertEquals((int) imageIds[last], shadowOf(shown.getDrawable()).getCreatedFromResId());
        ImageView thumbnail = new ImageView(frame);
        thumbnail.setImageResource(thumbnailIds[last]);
        // The top-left pixels of thumbnail and full frame must match, which ties each thumbnail to
        // its own frame.
        assertEquals(colour(thumbnail), colour(shown));
    }

    @Test
    public void toolbarArrowGoesBackAndLeavingStopsTheAdTimer() throws Exception {
        ActivityController<? extends Activity> controller = launcherEntry().setup();
        Activity activity = controller.get();
        Toolbar toolbar = activity.findViewById(R.id.tool_Bar);
        // Clicks every ImageButton in the toolbar; the navigation arrow is one of them, and any
        // other would also be clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
        // Running pause, stop and destroy gives the picker the chance to cancel its timer;
        // afterwards the last queued main-looper task must fall before the 40 s tick.
        controller.pause().stop().destroy();
        // A running timer keeps its next tick queued, 40 s after it started.
        assertTrue(shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().getSeconds() < 40);
    }

    @Test
    public void onlineAtStartLoadsBannerAndShowsInterstitialOnceLoaded() throws Exception {
        // Online by default, so the banner is visible and loads once, and no interstitial shows
        // until its one-second load completes.
        Activity activity = launcherEntry().setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        // The timer's first tick has handed the interstitial its listener; the load then shows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Idling one second runs the timer's first tick and the delayed load, so the first
        // InterstitialAd log line must be the show for this picker's unit id.
        String unit = activity.getString(R.string.interstitial_ad_unit_id);
        assertEquals("Showing interstitial " + unit, ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
    }

    @Test
    public void tapShowsALoadedInterstitialOnlyWhileOnline() throws Exception {
        // Only created, so the network can be switched off before start and resume.
        ActivityController<? extends Activity> controller = launcherEntry().create();
        // Offline at the timer's first tick, so the interstitial keeps its first listener and stays loaded.
        setOnline(false);
        controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity activity = controller.get();
        // Offline, a tap still opens the frame and shows no interstitial.
        assertEquals(target.getName(), tap(activity, 0).getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());

        setOnline(true);
        // Back online, the next tap shows the interstitial, which has stayed loaded since the
        // first second.
        assertEquals(target.getName(), tap(activity, 0).getComponent().getClassName());
        String unit = activity.getString(R.string.interstitial_ad_unit_id);
        assertEquals("Showing interstitial " + unit, ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
    }

    @Test
    public void offlineAtStartHidesBannerMakesNoInterstitialAndStillOpensFrames() throws Exception {
        // Offline before create, so the picker hides the banner, never loads it and leaves
        // interstitialAd null.
        setOnline(false);
        Activity activity = launcherEntry().setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("AdView").isEmpty());
        assertNull(field(activity, "interstitialAd"));
        // Back online, a tick and a tap reach the missing interstitial; their failures are caught.
        setOnline(true);
        // Forty seconds of idling reaches a timer tick with interstitialAd still null, and the tap
        // that follows must still open the frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals(target.getName(), tap(activity, 0).getComponent().getClassName());
    }
}

/*
 * Robolectric tests drive the wallpaper picker through the StartApp helpers. start launches the
 * picker. remote supplies the promo settings read at start. started returns the intent of an
 * activity that was launched. prefs reads the stored counters. The tests cover the gallery and its
 * preview, setting, downloading and sharing a wallpaper, and when the browsing reward opens the
 * wait screen. They check results through Robolectric shadows, the saved preference keys and the
 * intents that were started.
 */
package com.WellaFen.black.dark.amoled.darkify.background.wallpaper;

import static com.WellaFen.black.dark.amoled.darkify.background.wallpaper.StartApp.prefs;
import static com.WellaFen.black.dark.amoled.darkify.background.wallpaper.StartApp.remote;
import static com.WellaFen.black.dark.amoled.darkify.background.wallpaper.StartApp.settings;
import static com.WellaFen.black.dark.amoled.darkify.background.wallpaper.StartApp.start;
import static com.WellaFen.black.dark.amoled.darkify.background.wallpaper.StartApp.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerTest
{
    /**
     * Permission names passed back to onRequestPermissionsResult, so a test can answer the storage
     * request with either a grant or a denial.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Clears any settings handed to remote, so each test starts from the defaults unless it calls
     * remote itself.
     */
    @Before
    public void noRemoteSettings()
    {
        remote(null);
    }

    /** The user comes back from the wait screen that the browsing reward opened. */
    static void returnFromWait(ActivityController<Activity> controller)
    {
        // The picker is paused first and resumed after, as when the user leaves for the wait
        // screen and comes back. The result is delivered in between, and started must still return
        // the wait screen's intent at that point.
        controller.pause();
        shadowOf(controller.get()).receiveResult(started(AdWaitActivity.class), Activity.RESULT_OK, new Intent());
        controller.resume();
    }

    static void views(Activity activity, int count)
    {
        // Each getView call counts as one gallery view for the reward. Position 0 is requested
        // every time, and the widget itself never scrolls.
        Gallery gallery = activity.findViewById(R.id.vendan);
        for (int i = 0; i < count; i++)
            gallery.getAdapter().getView(0, null, gallery);
    }

    @Test
    public void browsingShowsEveryWallpaperAndPreviewsTheSelectedOne() throws Exception
    {
        ActivityController<Activity> controller = start();
        Activity activity = controller.get();
        Gallery gallery = activity.findViewById(R.id.vendan);
        // The adapter holds one entry per item of the captured array.
        assertEquals(activity.getResources().getStringArray(R.array.captured).length, gallery.getAdapter().getCount());
        // Under default settings the wait screen opens at start, so the test returns from it
        // before it changes the selection.
        returnFromWait(controller);

        gallery.setSelection(1);
        ImageView preview = activity.findViewById(R.id.contained);
        // The preview is set asynchronously. The loop idles the main looper every 10 ms and gives
        // up after 200 rounds, about 2 seconds.
        for (int i = 0; i < 200 && preview.getDrawable() == null; i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        // The top-left pixel must match the wallpaper at selection 1, not the first one.
        assertEquals(Color.rgb(45, 12, 55), shown.getPixel(0, 0));
    }

    @Test
    public void setMakesTheSelectedWallpaperTheDevicesAndOpensTheResultScreen() throws Exception
    {
        Activity activity = start().get();
        activity.findViewById(R.id.shouted).performClick();

        // The shadow records the bitmap that was handed to the wallpaper manager for the system
        // screen.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(Color.rgb(12, 20, 60), wallpaper.getPixel(0, 0));
        // ResultActivity reads towel as setCount and shows placed in its text view.
        assertEquals(1, prefs(activity).getLong("towel", 0));
        assertEquals("Your wallpaper is set successfully.", prefs(activity).getString("placed", null));
        assertNotNull(started(ResultActivity.class));
    }

    @Test
    public void downloadAsksForStorageFirstAndCopiesTheWallpaperOnceGranted() throws Exception
    {
        Activity activity = start().get();
        File target = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                activity.getString(R.string.england) + "_wall_navy.jpg");

        activity.findViewById(R.id.letting).performClick();
        // Clicking download only requests storage with request code 101. Nothing is copied until
        // the permission result arrives.
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A denial leaves no file behind and opens no result screen.
        activity.onRequestPermissionsResult(101, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(target.exists());
        assertNull(started(ResultActivity.class));

        activity.onRequestPermissionsResult(101, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        byte[] copy = Files.readAllBytes(target.toPath());
        assertEquals(Color.rgb(12, 20, 60), BitmapFactory.decodeByteArray(copy, 0, copy.length).getPixel(0, 0));
        // The copy is also registered through the content resolver, with its absolute path in the
        // DATA column.
        ContentValues registered = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(target.getAbsolutePath(), registered.getAsString(MediaStore.Images.Media.DATA));
        assertNotNull(started(ResultActivity.class));
        assertEquals("Your wallpaper is downloaded as Download/DarkWallpaper_wall_navy.jpg", prefs(activity).getString("placed", null));

        // Downloading the same wallpaper again replaces the file instead of growing it.
        activity.onRequestPermissionsResult(101, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(copy, Files.readAllBytes(target.toPath()));
        assertNotNull(started(ResultActivity.class));

        // A copy that fails is not reported as a download.
        assertTrue(target.delete() && target.mkdir());
        activity.onRequestPermissionsResult(101, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(started(ResultActivity.class));
        // argued, the download total, stays at 2, counting only the two copies that succeeded.
        assertEquals(2, prefs(activity).getLong("argued", 0));
    }

    @Test
    public void shareOffersTheWallpaperThroughTheFileProvider() throws Exception
    {
        Activity activity = start().get();
        // Sharing also asks for storage first, with the same request code 101.
        activity.findViewById(R.id.cest).performClick();
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(101, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});

        // The share is wrapped in a chooser. The ACTION_SEND intent inside it carries the content
        // URI as EXTRA_STREAM.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://" + activity.getPackageName() + "/images/image.png", uri.toString());
        assertEquals("image/png", send.getType());
        // The file behind the URI is images/image.png in the cache directory, and it holds the
        // selected wallpaper.
        byte[] image = Files.readAllBytes(new File(activity.getCacheDir(), "images/image.png").toPath());
        assertEquals(Color.rgb(12, 20, 60), BitmapFactory.decodeByteArray(image, 0, image.length).getPixel(0, 0));
    }

    @Test
    public void everyFewGalleryViewsTheRewardOpensTheWaitScreenOncePerResumeAndShowsTheAdOnReturn() throws Exception
    {
        PromoData settings = settings();
        // With adClicks at 2, start opens the wait screen with 500 in collected. It also counts
        // one grant under regulate, which ResultActivity reads as grantTotal.
        settings.adClicks = 2;
        remote(settings);
        ActivityController<Activity> controller = start();
        Activity activity = controller.get();
        Intent wait = started(AdWaitActivity.class);
        assertEquals(500, wait.getLongExtra("collected", 0));
        assertEquals(1, prefs(activity).getLong("regulate", 0));

        // While that wait screen has not returned, three more views open no second one.
        views(activity, 3);
        assertNull(started(AdWaitActivity.class));

        controller.pause();
        // Delivering RESULT_OK shows the loaded ad, so isAdLoaded turns false. After the resume,
        // three views open the wait screen again.
        shadowOf(activity).receiveResult(wait, Activity.RESULT_OK, new Intent());
        assertFalse(AdHelper.isAdLoaded());
        controller.resume();
        views(activity, 3);
        assertNotNull(started(AdWaitActivity.class));
    }

    @Test
    public void onceTheRateButtonSentTheUserToTheStoreBrowsingOpensNoRewardWaitScreen() throws Exception
    {
        // On the result screen's main page, rate visits the store and stores arteries as 1.
        remote(ResultScreenTest.noRewardOnStart());
        Activity activity = start().get();
        activity.findViewById(R.id.shouted).performClick();
        ResultActivity result = StartApp.resultScreen().get();
        result.findViewById(R.id.charlton).performClick();
        assertEquals(1, prefs(activity).getLong("arteries", 0));

        // With arteries at 1, even ten views open no wait screen.
        views(activity, 10);
        assertNull(started(AdWaitActivity.class));
    }
}

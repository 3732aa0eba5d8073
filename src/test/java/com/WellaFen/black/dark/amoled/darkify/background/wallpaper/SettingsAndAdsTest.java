/*
 * Checks how the app takes its settings from a remote database node on start, and how it loads,
 * shows and counts interstitial ads. Each test first writes or clears the node through
 * StartApp.remote. It then starts the launcher activity with start() or launch(), and checks
 * shared preferences, the node read back by readRemote, the latest toast, or the ad state kept by
 * AdHelper.
 */
package com.WellaFen.black.dark.amoled.darkify.background.wallpaper;

import static com.WellaFen.black.dark.amoled.darkify.background.wallpaper.StartApp.launch;
import static com.WellaFen.black.dark.amoled.darkify.background.wallpaper.StartApp.prefs;
import static com.WellaFen.black.dark.amoled.darkify.background.wallpaper.StartApp.remote;
import static com.WellaFen.black.dark.amoled.darkify.background.wallpaper.StartApp.settings;
import static com.WellaFen.black.dark.amoled.darkify.background.wallpaper.StartApp.start;
import static com.WellaFen.black.dark.amoled.darkify.background.wallpaper.StartApp.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsAndAdsTest
{
    /**
     * Clears the settings node before every test, so the app uses its defaults unless a test
     * writes a node first.
     */
    @Before
    public void noRemoteSettings()
    {
        remote(null);
    }

    static PromoData readRemote(Activity activity)
    {
        final PromoData[] read = new PromoData[1];
        FirebaseDatabase.getInstance().getReference("VC" + activity.getString(R.string.thirumalai))
                .addListenerForSingleValueEvent(new ValueEventListener()
                {
                    @Override
                    public void onDataChange(DataSnapshot snapshot)
                    {
                        read[0] = snapshot.getValue(PromoData.class);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {}
                });
        // The database answers a single value event by posting to the main looper, so idling it
        // runs onDataChange before read[0] is returned; without this the result would stay null.
        shadowOf(Looper.getMainLooper()).idle();
        return read[0];
    }

    @Test
    public void theRemoteNodeReplacesTheDefaultSettings() throws Exception
    {
        PromoData settings = settings();
        settings.note = "700,40";
        settings.adFlag = 7;
        // The node must be written before start(), because the app reads it while starting; note
        // and adFlag are changed so they differ from the settings() values.
        remote(settings);
        Activity activity = start().get();

        // Each remote field lands under its own key: adUnitId "remote-unit" under florence,
        // developerId "remote-developer" under share, note "700,40" under curiosity and adFlag 7
        // under penguins.
        assertEquals("remote-unit", prefs(activity).getString("florence", null));
        assertEquals("remote-developer", prefs(activity).getString("share", null));
        assertEquals("700,40", prefs(activity).getString("curiosity", null));
        assertEquals(7, prefs(activity).getLong("penguins", 0));
    }

    @Test
    public void withoutARemoteNodeTheDefaultsAreUploaded() throws Exception
    {
        Activity activity = start().get();
        // With no node stored, the app writes its resource defaults to the node, so reading it
        // back yields them.
        PromoData uploaded = readRemote(activity);

        assertEquals(activity.getString(R.string.cardiff), uploaded.adUnitId);
        assertEquals(activity.getString(R.string.marie), uploaded.note);
        assertEquals(Long.parseLong(activity.getString(R.string.indexes)), uploaded.ratingPrompts);
        assertEquals(1, prefs(activity).getLong("mesh", 0));
    }

    @Test
    public void withoutPlayServicesAToastSaysSoAndTheDefaultsStay() throws Exception
    {
        // launch() does not install the Play services package, so the availability check reports
        // it missing.
        Activity activity = launch().get();

        assertEquals("malicious", ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.cardiff), prefs(activity).getString("florence", null));
        assertNull(readRemote(activity));
    }

    @Test
    public void anAdLoadsOnStartAndAgainOnResumeOnlyWhileAUnitIdIsSet() throws Exception
    {
        ActivityController<Activity> controller = start();
        assertTrue(AdHelper.isAdLoaded());
        // Showing uses up the loaded ad, so true after resume proves that resuming loaded a fresh
        // one.
        AdHelper.showAd();
        controller.pause().resume();
        assertTrue(AdHelper.isAdLoaded());

        PromoData settings = settings();
        settings.adUnitId = "";
        remote(settings);
        controller = start();
        AdHelper.showAd();
        controller.pause().resume();
        assertFalse(AdHelper.isAdLoaded());
    }

    @Test
    public void theFacebookNetworkLoadsThroughItsOwnAd() throws Exception
    {
        PromoData settings = settings();
        settings.adNetwork = "facebook";
        remote(settings);
        start();

        assertTrue(AdHelper.isAdLoaded());
        // The facebook interstitial is also used up by show and nothing reloads it, so isAdLoaded
        // turns false.
        AdHelper.showAd();
        assertFalse(AdHelper.isAdLoaded());
    }

    @Test
    public void adClicksAreCountedForTodayAndAtFiveNoAdLoadsOnStart() throws Exception
    {
        Activity activity = start().get();
        // The ad and its listener both sit in private fields, so reflection reaches the listener
        // to fire clicks without any ad screen.
        Field adField = AdHelper.class.getDeclaredField("admobAd");
        adField.setAccessible(true);
        Object ad = adField.get(null);
        Field listenerField = ad.getClass().getDeclaredField("listener");
        listenerField.setAccessible(true);
        AdListener listener = (AdListener) listenerField.get(ad);

        // Each onAdLeftApplication counts one click: one call gives 1, and four more bring the
        // count to 5.
        listener.onAdLeftApplication();
        assertEquals(1, AdHelper.getClickCount(activity));
        for (int i = 0; i < 4; i++)
            listener.onAdLeftApplication();

        // Reading the last started activity also clears that record, so the null check below sees
        // only what the second start opened.
        assertNotNull(started(AdWaitActivity.class));
        start();
        // With five clicks counted, starting again neither loads an ad nor opens the wait screen.
        assertFalse(AdHelper.isAdLoaded());
        assertNull(started(AdWaitActivity.class));
    }
}

/*
 * Loads, checks and shows one fullscreen interstitial ad from either AdMob or Facebook, keeping
 * all state in static fields shared by every caller. setAdNetwork must run first, because loadAd,
 * isAdLoaded and showAd all switch on the stored network name. loadAd remembers the calling
 * activity, builds a fresh ad with a listener, and the listener adds one to a per-day counter in
 * the "mundo" preferences on each click, which getClickCount reads back. openWaitScreen either
 * shows the ad at once or starts AdWaitActivity with request code 789. When that screen ends, the
 * result is forwarded through onActivityResult, and RESULT_OK triggers showAd.
 */
package com.WellaFen.black.dark.amoled.darkify.background.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.sql.Date;

public class AdHelper
{
    /**
     * Holds the lowercased network name; each switch below matches only "admob" or "facebook", and
     * any other value falls to its default branch.
     */
    private static String adNetwork;
    private static Activity activity;
    private static Context appContext;
    private static AdRequest adRequest;
    /**
     * Counts loadAd calls since the last resetLoadCount; while it is zero, isAdLoaded returns
     * false without touching either ad object.
     */
    private static int loadCount;
    /**
     * loadAd creates only the object for the current network; the other keeps whatever an earlier
     * call left, or null.
     */
    private static InterstitialAd admobAd; // admob
    private static com.facebook.ads.InterstitialAd facebookAd; // facebook
    private static String pending;

    public static void setAdNetwork(String network)
    {
        // Lowercasing lets a stored value such as "AdMob" match the switch cases; the argument
        // must not be null, because nothing here catches the resulting exception.
        adNetwork = network.toLowerCase();
    }

    public static void resetLoadCount(){
        loadCount = 0;
    }

    /**
     * Builds the same key as the click listeners, so both must change together. The key is
     * java.sql.Date's yyyy-mm-dd text with the dashes removed, so the count starts again from zero
     * each calendar day.
     */
    public static long getClickCount(Activity activity)
    {
        // create key based on today's date
        String key = "cartridges" + new Date(System.currentTimeMillis()).toString().replace("-", "");

        // Returns 0 when no click has been recorded today.
        return activity.getSharedPreferences("mundo", Context.MODE_PRIVATE).getLong(key, 0l);
    }

    /**
     * Loads a new fullscreen ad from specified network using given unitId.
     *
     * @param unitId should match the network being referenced.
     * @param context is the calling Activity.
     */
    public static void loadAd(String unitId, Activity context)
    {
        try
        {
            // Both fields point at the latest caller. Later callbacks and openWaitScreen use them,
            // so a newer activity replaces the older one.
            activity = context;
            appContext = activity;
            // Counted before the network switch, so an unknown network or a failed setup still
            // raises loadCount.
            loadCount++; // count load attempts

            // Switching on a null string throws; the catch below swallows it, so nothing loads if
            // setAdNetwork was never called.
            switch (adNetwork)
            {
                case "admob":
                    // Each call makes a new ad object, which drops any ad loaded earlier.
                    admobAd = new InterstitialAd(context);
                    admobAd.setAdUnitId(unitId);

                    adRequest = new AdRequest.Builder()
                            .build();

                    admobAd.setAdListener(
                            new AdListener()
                            {
                                // For AdMob, leaving the app is counted as a click: today's stored
                                // count goes up by one, for example from 2 to 3.
                                @Override
                                public void onAdLeftApplication()
                                {
                                    String key = "cartridges" + new Date(System.currentTimeMillis()).toString().replace("-", "");
                                    SharedPreferences prefs = appContext.getSharedPreferences("mundo", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();

                                    //update value
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    // apply writes to disk in the background, but the in-memory
                                    // preferences change immediately, so getClickCount sees the
                                    // new value.
                                    editor.apply();
                                }

                                @Override
                                public void onAdFailedToLoad(int i)
                                {
                                    // A failed load only shows the error code in a toast; nothing
                                    // retries, so isAdLoaded stays false until loadAd is called
                                    // again.
                                    Toast.makeText(appContext, "sylvia: " +i, Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onAdClosed()
                                {
                                }

                                @Override
                                public void onAdLoaded()
                                {
                                }

                                @Override
                                public void onAdOpened()
                                {
                                }
                            });

                    // initiates ad loading
                    admobAd.loadAd(adRequest);
                    break;

                case "facebook":
                    // The Facebook ad takes the unit id in its constructor and needs no request
                    // object.
                    facebookAd = new com.facebook.ads.InterstitialAd(context, unitId);

                    facebookAd.setAdListener(
                            new InterstitialAdListener()
                            {
                                @Override
                                public void onInterstitialDisplayed(Ad ad)
                                {

                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad)
                                {

                                }

                                @Override
                                public void onError(Ad ad, AdError adError)
                                {
                                    Toast.makeText(appContext, "sylvia: " +adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                                }

                                @Override
                                public void onAdLoaded(Ad ad)
                                {
                                }

                                // For Facebook, the click callback itself updates the same daily
                                // counter as the AdMob branch.
                                @Override
                                public void onAdClicked(Ad ad)
                                {
                                    // increment click preferences
                                    String key = "cartridges" + new Date(System.currentTimeMillis()).toString().replace("-", "");
                                    SharedPreferences prefs = appContext.getSharedPreferences("mundo", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();

                                    //update value
                                    editor.putLong(key, 1 + prefs.getLong(key, 0));
                                    editor.apply();
                                }

                                @Override
                                public void onLoggingImpression(Ad ad)
                                {

                                }
                            });

                    facebookAd.loadAd();
                    break;

                default:
                    // An unknown network loads nothing, but loadCount has already been raised.
                    System.out.println("revenues");
            }
        }
        catch (Exception e)
        {
            // Any setup exception is swallowed; a null ad object then makes isAdLoaded fail into
            // its own catch and return false.
            System.out.println("republic");
        }
    }

    /**
     * A large try / catch surrounds the entire method. If an error occurs, the method defaults to false.
     *
     * @return boolean - returns true if ad is loaded or false otherwise or in case of an error.
     */
    public static boolean isAdLoaded()
    {
        try
        {
            // return false if not loaded once
            if(loadCount == 0)
                return false;

            switch (adNetwork)
            {
                case "admob":
                    // If loadAd failed before creating admobAd, this throws, and the catch turns
                    // it into false.
                    return admobAd.isLoaded();

                case "facebook":
                    return facebookAd.isAdLoaded();

                default:
                    System.out.println("revenues");
            }
        }
        catch (Exception e)
        {
            System.out.println("republic");
            return false;
        }

        // defaults to false
        return false;
    }

    /**
     * Opens the wait screen for a non-zero value, otherwise shows the interstitial ad.
     *
     * @param waitMillis value passed to the wait screen
     */
    public static void openWaitScreen(long waitMillis)
    {
        try
        {
            // The delay reaches AdWaitActivity as the "collected" extra. Code 789 must match the
            // check in onActivityResult, or the ad is never shown after the wait.
            if (waitMillis != 0)
            {
                Intent window = new Intent(appContext, AdWaitActivity.class);

                window.putExtra("collected", waitMillis);

                // Uses the activity from the latest loadAd, so that activity receives the result.
                // Without an earlier loadAd this throws, the catch swallows it, and nothing opens.
                activity.startActivityForResult(window, 789);

            }
            else
            {
                showAd();
            }
        }
        catch (Exception e)
        {
            System.out.println("republic occurred");
        }
    }

    public static void destroyAd()
    {
        // The null check is needed because this method has no catch and a switch on null would
        // throw.
        if (adNetwork != null)
        {
            // check for either value
            switch (adNetwork)
            {
                case "admob":
                    // Nothing is released for AdMob, so its object stays in the static field.
                    break;

                case "facebook":
                    if (facebookAd != null)
                        facebookAd.destroy();
                    break;

                default:
                    System.out.println("objects");
            }
        }
    }

    static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only the wait screen's request code with RESULT_OK shows the ad; a cancelled wait leaves
        // the loaded ad unshown.
        if (requestCode == 789)
            if (resultCode == Activity.RESULT_OK)
                showAd();
    }

    static void showAd()
    {
        // Not wrapped in try, so setAdNetwork must have run before this is reached. show is called
        // without checking isAdLoaded.
        switch (adNetwork)
        {
            case "admob":
                if (admobAd != null)
                    admobAd.show();
                break;

            case "facebook":
                if (facebookAd != null)
                    facebookAd.show();
                break;

            default:
                System.out.println("revenues");
        }
    }
}

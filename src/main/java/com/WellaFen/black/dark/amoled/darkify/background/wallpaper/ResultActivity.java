/*
 * Shows a result screen that offers rating, a reward claim backed by an interstitial ad, or more
 * apps, based on counters and settings stored in preferences. onCreate loads everything into
 * fields and a PromoData, and chooses between a main rating page and a second image. When the ad
 * rules pass, it preloads an ad through AdHelper. The click listeners are inner classes that read
 * and update these same fields and preferences. A claim opens AdHelper's wait screen; its result
 * comes back through onActivityResult, and onResume counts returns to decide when to finish.
 */
package com.WellaFen.black.dark.amoled.darkify.background.wallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class ResultActivity extends Activity
{
    public Activity activity;

    private InterstitialAd interstitial;

    Button rateButton;
    Button claimButton;

    PromoData data;

    SharedPreferences prefs;

    /**
     * grantCount plus claimCount equal to zero is part of the main-page test in onCreate and
     * RateListener.
     */
    long grantCount;
    long claimCount;
    /**
     * Set by ClaimListener before the wait screen opens; onResume reads it to choose how many
     * resumes to allow before finishing.
     */
    long waitMillis;

    /**
     * Wallpapers set; compared against the ad threshold, and its parity, together with
     * downloadCount, picks the rate button's target.
     */
    long setCount;
    long resumeCount;

    long grantTotal;

    long setTotal;

    long downloadTotal;

    long startCount;
    long downloadCount;
    long claimTotal;
    /**
     * Raised each time the store page opens; once it reaches 1, the main page no longer appears
     * and claims are refused.
     */
    long storeVisitCount;

    String headerText;
    String footerText;

    /**
     * Times the centered rate layout was chosen; at 3, the main page stops showing, and any
     * positive value allows an ad to load.
     */
    long rateVariantCount;

    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // counts resume events, checked in onResume
        resumeCount = 0;

        data = new PromoData();
        // Every key below comes from this one file; AdHelper keeps its daily click count in a
        // separate "mundo" file.
        prefs = getSharedPreferences(getString(R.string.thirumalai), MODE_PRIVATE);

        // retrieve stored preferences
        data.adNetwork = prefs.getString("vajradhar", null);
        data.adUnitId = prefs.getString("florence", null);
        data.installTime = prefs.getLong("teens", 0);
        data.adClicks = prefs.getLong("cocoa", 0);
        data.ratingPrompts = prefs.getLong("iomega", 0);
        data.adFlag = prefs.getLong("penguins", 0);
        data.adThreshold = prefs.getLong("anyway", 0);
        data.promoType = prefs.getString("excellence", null);
        data.developerType = prefs.getString("ashraf", null);
        data.developerId = prefs.getString("share", null);
        grantCount = prefs.getLong("farukhfarokh", 0);
        claimCount = prefs.getLong("rochester", 0);

        grantTotal = prefs.getLong("regulate", 0);

        claimTotal = prefs.getLong("drag", 0);

        setCount = prefs.getLong("towel", 0);
        downloadCount = prefs.getLong("devils", 0);
        setTotal = prefs.getLong("welch", 0);
        downloadTotal = prefs.getLong("argued", 0);
        startCount = prefs.getLong("mesh", 0);

        storeVisitCount = prefs.getLong("arteries", 0);

        rateVariantCount = prefs.getLong("dusty", 0);

        setContentView(R.layout.expires);

        rateButton = findViewById(R.id.charlton);
        claimButton = findViewById(R.id.listserv);

        // The listeners read this activity's fields directly, so they see the values loaded here
        // and any later changes.
        rateButton.setOnClickListener(new RateListener(ResultActivity.this));
        claimButton.setOnClickListener(new ClaimListener(ResultActivity.this));

        // activate image here
        ImageView im = findViewById(R.id.rate_5star_img);
        Button closeButton = findViewById(R.id.expectancy);
        // Hidden by default; only the centered rate layout below makes it visible.
        closeButton.setVisibility(View.GONE);

        closeButton.setOnClickListener(new CloseListener(ResultActivity.this));

        // main page while nothing was rated, rewarded or shared yet
        if (grantCount + claimCount == 0 && storeVisitCount < 1 && rateVariantCount < 3)
        {
            im.setImageResource(R.drawable.ethereal);

            // Centers the rate button either when there are no ad clicks or no unit id, sets
            // exceed the threshold and the promo type is "RATE", or when lifetime sets plus
            // downloads exceed 10 with more than one this start. For example, totals 8 + 4 = 12
            // and counts 1 + 1 = 2 qualify.
            if ((((data.adClicks == 0 || data.adUnitId.equals("")) && (setCount > data.adThreshold) && data.promoType.equals("RATE")) || (setTotal + downloadTotal > 10 && setCount + downloadCount > 1) ))
            {
                // hide the claim button and center the rate button
                claimButton.setVisibility(View.GONE);

                RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) rateButton.getLayoutParams();

                // A value of 0 removes the right-alignment rule, so it cannot conflict with
                // centering.
                par.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                par.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                rateButton.setLayoutParams(par);

                closeButton.setVisibility(View.VISIBLE);

                editor = prefs.edit();

                // Stored and counted locally, so the ad condition below sees rateVariantCount > 0
                // in this same run.
                editor.putLong("dusty", rateVariantCount + 1);
                editor.apply();

                rateVariantCount++;
            }
        }
        else
        {
            im.setImageResource(R.drawable.commission);
        }

        TextView tv = findViewById(R.id.gould);
        tv.setText(prefs.getString("placed", null));



        // Needs a non-empty unit id and a non-zero flag, then any of: no clicks with sets above
        // the threshold and promo "AD"; any past clicks; or a centered rate layout. For example,
        // promo "RATE" with no clicks loads an ad only once rateVariantCount is above zero.
        if (!data.adUnitId.equals("") && data.adFlag != 0 && (((data.adClicks == 0 && setCount > data.adThreshold && data.promoType.equals("AD")) || data.adClicks > 0) || rateVariantCount > 0))
        {
            AdHelper.setAdNetwork(data.adNetwork);
            // Passing this activity makes it the one AdHelper starts the wait screen from, so the
            // result returns to onActivityResult here.
            AdHelper.loadAd(data.adUnitId, this);
        }
    }

    // destroy the cached ad object
    @Override
    protected void onDestroy()
    {
        // The ad is held in AdHelper's static fields, so destroying it here affects every caller.
        AdHelper.destroyAd();
        super.onDestroy();
    }

    // finish once the user returns to this screen
    @Override
    protected void onResume()
    {
        super.onResume();

        // The first resume follows onCreate. Without a wait, returning from the store or another
        // screen gives resume 2 and finishes. With a wait, the wait screen and then the ad each
        // add a resume, so it finishes on the third.
        resumeCount++;

        // without a wait, finish after the second resume
        if(waitMillis == 0)
        {
            if (resumeCount > 1)
                finish();
        }
        // otherwise finish after the third resume
        else
        {
            if (resumeCount > 2)
                finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Forwarded so the ad is shown when the wait screen returns RESULT_OK.
        AdHelper.onActivityResult(requestCode, resultCode, data);
    }

    // opens the store page of the given package
    public static void openMarket(Context context, String packageName)
    {
        // Launches the Play Store activity by explicit component when it handles market links; if
        // none matches, the list is empty and the web page opens.
        boolean marketFound = false;

        //find all applications able to handle our rateIntent
        final Intent otherApps = new Intent(Intent.ACTION_VIEW
                , Uri.parse("market://details?id=" + packageName));

        final List<ResolveInfo> otherAppsList = context.getPackageManager().queryIntentActivities(otherApps, 0);

        for (ResolveInfo otherApp : otherAppsList)
        {
            //look for Google Play application
            if (otherApp.activityInfo.applicationInfo.packageName
                    .equals("com.android.vending"))
            {
                final ActivityInfo otherAppActivity = otherApp.activityInfo;

                final ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );

                // Opens the store in its own task, reusing an existing store task rather than
                // stacking another page.
                otherApps.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                otherApps.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                otherApps.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                otherApps.setComponent(componentName);
                context.startActivity(otherApps);
                marketFound = true;
                break;
            }
        }

        //if GP not present on device, open web browser
        if (!marketFound)
        {
            final Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            // If nothing handles the web link either, this throws ActivityNotFoundException, which
            // RateListener catches.
            context.startActivity(webIntent);
        }
    }

    class RateListener implements View.OnClickListener
    {
        final ResultActivity activity;

        RateListener(ResultActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(View view)
        {
            // open this app's store page while on the main page
            if (grantCount + claimCount == 0 && storeVisitCount < 1 && rateVariantCount < 3)
            {
                try
                {
                    openMarket(activity, activity.getPackageName());

                    editor = prefs.edit();
                    // Reads the stored count again and adds one, so the store visit persists even
                    // though the screen finishes below.
                    editor.putLong("arteries", prefs.getLong("arteries", 0) + 1);
                    editor.apply();

                    storeVisitCount++;
                }
                catch (ActivityNotFoundException a)
                {
                    finish();
                }
            }
            // developer page
            else if ((setCount + downloadCount) % 2 == 0 && data.developerType.toLowerCase().equals("both") || data.developerType.toLowerCase().equals("publisher"))
            {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + prefs.getString("share", null)));

                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

                try
                {
                    startActivity(intent);
                }
                catch (ActivityNotFoundException a)
                {
                    finish();
                }
            }
            else
            {
                startActivity(new Intent(activity, MoreAppsActivity.class));
            }

            // Runs after every branch, including after a catch has already called finish.
            finish();
        }
    }

    class ClaimListener implements View.OnClickListener
    {
        final ResultActivity activity;

        ClaimListener(ResultActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public void onClick(View view)
        {
            // Requires claims below the stored flag, the same ad rule as onCreate (with clicks
            // read from preferences), fewer than 5 clicks today, and no store visit. For example,
            // flag 2 with 2 claims closes the screen.
            if (prefs.getLong("penguins", 0) > prefs.getLong("rochester", 0) && ((data.adClicks == 0 && setCount > data.adThreshold && data.promoType.equals("AD")) || prefs.getLong("cocoa", 0) > 0 || rateVariantCount > 0) && AdHelper.getClickCount(activity) < 5 && prefs.getLong("arteries", 0) < 1)
            {
                // If the ad has not finished loading, the screen closes without recording a claim.
                if (AdHelper.isAdLoaded() && AdHelper.getClickCount(activity) < 5)
                {
                    editor = prefs.edit();
                    // Per-start and lifetime claim counts are raised both in preferences and in
                    // the fields, so later checks in this run agree.
                    editor.putLong("rochester", prefs.getLong("rochester", 0) + 1);

                    editor.putLong("drag", prefs.getLong("drag", 0) + 1);

                    editor.apply();

                    claimCount++;
                    claimTotal++;

                    // The second comma-separated entry is the wait in milliseconds. An index or
                    // parse failure is not caught here.
                    String[] list = prefs.getString("curiosity", "").split(",");

                    // parse to long
                    waitMillis = Long.parseLong(list[1]);

                    // Zero shows the ad at once; otherwise the wait screen opens, and onResume
                    // then waits for a third resume.
                    AdHelper.openWaitScreen(waitMillis);
                }
                else
                    finish();
            }
            else
            {
                finish();
            }
        }
    }

    class CloseListener implements View.OnClickListener
    {
        final ResultActivity activity;

        CloseListener(ResultActivity activity)
        {
            this.activity = activity;

        }

        @Override
        public void onClick(View view)
        {
            // Only closes the screen; no counters change.
            activity.finish();
        }
    }
}

/*
 * Robolectric tests reach the result screen through the picker and use the StartApp helpers for
 * settings, counters and started intents. They check which page the screen opens on and when the
 * rate variant replaces the claim button. They also cover where rate leads on each page, how a
 * claim is counted and opens the wait screen, and when the screen closes. Each expected value
 * follows ResultActivity's conditions on the stored counters.
 */
package com.WellaFen.black.dark.amoled.darkify.background.wallpaper;

import static com.WellaFen.black.dark.amoled.darkify.background.wallpaper.StartApp.prefs;
import static com.WellaFen.black.dark.amoled.darkify.background.wallpaper.StartApp.remote;
import static com.WellaFen.black.dark.amoled.darkify.background.wallpaper.StartApp.resultScreen;
import static com.WellaFen.black.dark.amoled.darkify.background.wallpaper.StartApp.setWallpaper;
import static com.WellaFen.black.dark.amoled.darkify.background.wallpaper.StartApp.settings;
import static com.WellaFen.black.dark.amoled.darkify.background.wallpaper.StartApp.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultScreenTest
{
    @Before
    public void noRemoteSettings()
    {
        // Resets the remote settings before each test, so no test inherits another's settings.
        remote(null);
    }

    /** Settings under which browsing on start grants no reward, so the result screen is its main page. */
    static PromoData noRewardOnStart()
    {
        PromoData settings = settings();
        // Only ratingPrompts differs from the defaults. The tests that use this expect the screen
        // to open on its main page.
        settings.ratingPrompts = 10;
        return settings;
    }

    static int image(ResultActivity screen)
    {
        // Reads back the resource id the screen set on its image. This tells the main page
        // (ethereal) apart from the other page (commission).
        Drawable drawable = ((ImageView) screen.findViewById(R.id.rate_5star_img)).getDrawable();
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void theResultScreenShowsTheMessageAndClosesOnceTheUserComesBack() throws Exception
    {
        remote(noRewardOnStart());
        ActivityController<ResultActivity> controller = setWallpaper();
        ResultActivity screen = controller.get();
        assertEquals("Your wallpaper is set successfully.", ((TextView) screen.findViewById(R.id.gould)).getText().toString());
        // The main page needs no grant, no claim, no store visit and fewer than three rate
        // variants.
        assertEquals(R.drawable.ethereal, image(screen));
        // The close button stays hidden unless the rate variant runs.
        assertEquals(View.GONE, screen.findViewById(R.id.expectancy).getVisibility());

        // This is the second resume. With waitMillis still 0, onResume finishes the screen after
        // it.
        controller.pause().resume();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theRateVariantHidesTheClaimCentresRateLoadsAnAdAndItsCloseButtonCloses() throws Exception
    {
        PromoData settings = noRewardOnStart();
        // With adClicks 0 and promoType RATE, the variant turns on once setCount exceeds the
        // stored adThreshold. setCount is 1 after the set below.
        settings.adClicks = 0;
        settings.promoType = "RATE";
        remote(settings);
        Activity picker = StartApp.start().get();
        // Shows any ad loaded at start, so the isAdLoaded check below reflects the load the result
        // screen makes itself.
        AdHelper.showAd();
        picker.findViewById(R.id.shouted).performClick();
        ResultActivity screen = resultScreen().get();

        assertEquals(View.GONE, screen.findViewById(R.id.listserv).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.charlton).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        // The ad loads because rateVariantCount is now above 0 and both the unit id and adFlag
        // allow it.
        assertTrue(AdHelper.isAdLoaded());

        View close = screen.findViewById(R.id.expectancy);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rateOpensThisAppsPageInThePlayStoreApp() throws Exception
    {
        remote(noRewardOnStart());
        ResultActivity screen = setWallpaper().get();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + screen.getPackageName()));
        // openMarket matches on activityInfo.applicationInfo.packageName, so the store entry needs
        // an applicationInfo. Its name becomes the class of the explicit component.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        // Registering the entry for the market URI lets queryIntentActivities return it.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(market, store);

        screen.findViewById(R.id.charlton).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.vending", opened.getComponent().getPackageName());
        assertEquals(market.getData(), opened.getData());
        // The store visit stores arteries as 1, and the click finishes the screen.
        assertEquals(1, prefs(screen).getLong("arteries", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutThePlayStoreAppRateOpensTheWebPage() throws Exception
    {
        remote(noRewardOnStart());
        ResultActivity screen = setWallpaper().get();
        // With no resolve info registered, the query comes back empty and openMarket falls back to
        // the https listing.
        screen.findViewById(R.id.charlton).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + screen.getPackageName()),
                shadowOf(screen).getNextStartedActivity().getData());
    }

    @Test
    public void pastTheMainPageRateOpensMoreAppsOrTheDeveloperPageInTurn() throws Exception
    {
        // Under default settings the screen opens on the commission page. There, rate goes by the
        // parity of setCount plus downloadCount.
        Activity picker = StartApp.start().get();
        picker.findViewById(R.id.shouted).performClick();
        ResultActivity first = resultScreen().get();
        assertEquals(R.drawable.commission, image(first));
        // After the first set, setCount is 1, which is odd, so rate opens MoreAppsActivity.
        first.findViewById(R.id.charlton).performClick();
        assertNotNull(started(MoreAppsActivity.class));

        // A second set makes setCount 2, which is even, so the developer page opens for the id
        // stored under share. This also shows the default developerType is both.
        picker.findViewById(R.id.shouted).performClick();
        ResultActivity second = resultScreen().get();
        second.findViewById(R.id.charlton).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=" + picker.getString(R.string.goodbye)),
                shadowOf(second).getNextStartedActivity().getData());
    }

    @Test
    public void claimCountsOpensTheWaitScreenWithTheSecondNumberAndShowsTheAdOnReturn() throws Exception
    {
        // Under defaults the claim passes, and rochester goes from 0 to 1. The wait time is the
        // second entry of the stored curiosity list, 25 here.
        ResultActivity screen = setWallpaper().get();
        screen.findViewById(R.id.listserv).performClick();

        Intent wait = started(AdWaitActivity.class);
        assertEquals(25, wait.getLongExtra("collected", 0));
        assertEquals(1, prefs(screen).getLong("rochester", 0));
        assertTrue(AdHelper.isAdLoaded());
        // The forwarded RESULT_OK shows the ad. The claim path called no finish, so the screen
        // stays open.
        shadowOf(screen).receiveResult(wait, Activity.RESULT_OK, new Intent());
        assertFalse(AdHelper.isAdLoaded());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aClaimTheSettingsRefuseClosesTheScreen() throws Exception
    {
        PromoData settings = settings();
        // adFlag is read back as penguins, and 0 is not greater than rochester's 0. So the claim
        // is refused and finish runs. No ad loads either, because loading needs a non-zero adFlag.
        settings.adFlag = 0;
        remote(settings);
        ResultActivity screen = setWallpaper().get();
        screen.findViewById(R.id.listserv).performClick();

        assertNull(started(AdWaitActivity.class));
        assertTrue(screen.isFinishing());
    }
}

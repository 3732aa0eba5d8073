/*
 * Checks two screens the app opens. One is the wait screen shown while an ad loads, which closes
 * itself after a set time. The other is the more-apps screen reached from the result screen, which
 * links to a store listing, shares the app and can exit. Each screen is built from the intent the
 * app last started, found through StartApp.started.
 */
package com.WellaFen.black.dark.amoled.darkify.background.wallpaper;

import static com.WellaFen.black.dark.amoled.darkify.background.wallpaper.StartApp.remote;
import static com.WellaFen.black.dark.amoled.darkify.background.wallpaper.StartApp.setWallpaper;
import static com.WellaFen.black.dark.amoled.darkify.background.wallpaper.StartApp.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaitAndMoreAppsTest
{
    /**
     * Clears the remote settings node so both tests run on the app's defaults.
     */
    @Before
    public void noRemoteSettings()
    {
        remote(null);
    }

    @Test
    public void theWaitScreenShowsItsMessageForTheGivenTimeThenReturnsOk() throws Exception
    {
        StartApp.start();
        // Starting the app starts the wait screen; it is built from the intent the app sent, so it
        // runs with whatever the app passed.
        AdWaitActivity screen = Robolectric.buildActivity(AdWaitActivity.class, started(AdWaitActivity.class)).setup().get();
        // The message is the first child of the first view under the content root.
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        TextView message = (TextView) layout.getChildAt(0);
        assertEquals("Please wait, ad is loading...", message.getText().toString());

        // Idling 400 ms leaves the screen open and 100 ms more finishes it, so the wait ends after
        // more than 400 ms and by 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void moreAppsOpensEachListingSharesTheAppAndExits() throws Exception
    {
        ResultActivity result = setWallpaper().get();
        // setWallpaper clicks the view that sets the wallpaper, which opens the result screen;
        // clicking charlton there opens the more-apps screen.
        result.findViewById(R.id.charlton).performClick();
        MoreAppsActivity screen = Robolectric.buildActivity(MoreAppsActivity.class, started(MoreAppsActivity.class)).setup().get();

        assertEquals(screen.getString(R.string.aerobic), ((TextView) screen.findViewById(R.id.dhanesh)).getText().toString());
        ImageView image = screen.findViewById(R.id.gasket);
        assertEquals(R.drawable.gasket, shadowOf(image.getDrawable()).getCreatedFromResId());
        image.performClick();
        // Clicking the image opens the https store listing for the package named in routes.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + screen.getString(R.string.routes)),
                shadowOf(screen).getNextStartedActivity().getData());

        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_share));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text links to this app's own listing, over http rather than https.
        assertEquals("http://play.google.com/store/apps/details?id=" + screen.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        ViewGroup page = screen.findViewById(R.id.mainLL);
        // The page's last child is the exit control; clicking it finishes the screen.
        page.getChildAt(page.getChildCount() - 1).performClick();
        assertTrue(screen.isFinishing());
    }
}

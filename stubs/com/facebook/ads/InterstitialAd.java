// Stand-in for the Audience Network interstitial: no network and no screen. loadAd makes it loaded,
// show tells the listener that it was displayed and uses it up, destroy drops it.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad
{
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {}

    public void setAdListener(InterstitialAdListener listener)
    {
        this.listener = listener;
    }

    public void loadAd()
    {
        loaded = true;
        if (listener != null) listener.onAdLoaded(this);
    }

    public boolean isAdLoaded()
    {
        return loaded;
    }

    public void show()
    {
        if (!loaded) return;
        loaded = false;
        if (listener != null) listener.onInterstitialDisplayed(this);
    }

    public void destroy()
    {
        loaded = false;
        listener = null;
    }
}

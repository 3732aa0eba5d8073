// Stand-in for the Google Mobile Ads listener: the callbacks AdHelper overrides, with empty bodies.
package com.google.android.gms.ads;

public abstract class AdListener
{
    public void onAdLeftApplication() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdClosed() {}

    public void onAdLoaded() {}

    public void onAdOpened() {}
}

package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's ad callbacks (no ad service exists here; see MobileAds). No ad ever
 * loads, so none of them is called.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}

package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's full-screen ad callbacks (no ad service exists
 * here; see Ad). No ad ever loads, so none of them is called.
 */
public interface InterstitialAdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}

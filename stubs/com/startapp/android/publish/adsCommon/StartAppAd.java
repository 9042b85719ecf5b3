package com.startapp.android.publish.adsCommon;

/**
 * Stand-in for the StartApp ad SDK (not served; no ad service exists here): it shows no splash ad
 * to disable.
 */
public class StartAppAd {

    public static void disableSplash() {
    }
}

package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the AdMob SDK (not served; no ad service exists here): nothing to initialize.
 */
public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}

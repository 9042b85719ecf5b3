package com.startapp.android.publish.adsCommon;

import android.app.Activity;

/**
 * Stand-in for the StartApp ad SDK (not served; no ad service exists here): nothing to initialize.
 */
public class StartAppSDK {

    public static void init(Activity activity, String appId, boolean enableReturnAds) {
    }
}

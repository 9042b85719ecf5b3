package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics (the served play-services-analytics lacks these classes; no
 * analytics service exists here): one instance per process handing out trackers.
 */
public class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}

/*
 * Builds analytics Trackers lazily and caches one per Target behind a single process-wide
 * instance. initialize replaces that instance and getInstance returns it, null before the first
 * initialize. get creates a Target's tracker on its first request and returns the cached one after
 * that.
 */
package lanlanor.launguagetranslate.text.prima;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one analytics Tracker per Target, made on first request from the app_tracker config.
 * initialize must be called (MainApplication.onCreate) before getInstance.
 */
public final class AnalyticsTracker {

    public enum Target {
        APP
    }

    private static AnalyticsTracker sInstance;

    private final Map<Target, Tracker> mTrackers = new HashMap<Target, Tracker>();
    private final Context mContext;

    private AnalyticsTracker(Context context) {
        // Only the application context is kept, so the shared instance holds no activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized void initialize(Context context) {
        sInstance = new AnalyticsTracker(context);
    }

    public static synchronized AnalyticsTracker getInstance() {
        return sInstance;
    }

    public synchronized Tracker get(Target target) {
        if (!mTrackers.containsKey(target)) {
            // Each Target gets its own tracker object, but every one is built from the same
            // app_tracker config.
            mTrackers.put(target, GoogleAnalytics.getInstance(mContext).newTracker(R.xml.app_tracker));
        }
        return mTrackers.get(target);
    }
}

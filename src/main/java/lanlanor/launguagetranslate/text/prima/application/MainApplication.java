/*
 * Application subclass that keeps a static reference to itself and a process-wide JSONObject of
 * user preferences. The JSONObject is read in onCreate from preferences.json in the files
 * directory and written back by saveUserData each time onStopActivity is called. onCreate also
 * sets up analytics and the default Realm configuration, so the static accessors and
 * getDefaultTracker assume it has already run. A static timestamp limits interstitial requests to
 * one per 15 seconds unless the caller forces one.
 */
package lanlanor.launguagetranslate.text.prima.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

import lanlanor.launguagetranslate.text.prima.AnalyticsTracker;
import lanlanor.launguagetranslate.text.prima.R;
import lanlanor.launguagetranslate.text.prima.utils.RealmMigrations;

public class MainApplication extends Application {

    public static String kKeyTranslateCount = "kKeyTranslateCount";

    private JSONObject rootJSONObject;
    final private int scanTimesPlus = 3;
    /**
     * Set in onCreate; getApplication returns null before then, and getRootJSONObject and
     * saveUserData dereference it.
     */
    private static MainApplication mApplication;
    private static Date mLastFullAdShownDate;
    private static Tracker sTracker;
    private static GoogleAnalytics sAnalytics;

    @Override
    public void onCreate() {

        super.onCreate();

        // update instance
        mApplication = this;

        // A missing file on first launch or unparsable content lands in the catch and leaves an
        // empty root, so rootJSONObject is non-null once onCreate finishes.
        try {
            File preferenceFile = new File(getJSONPreferencePath());
            String contentString = FileUtils.readFileToString(preferenceFile, Charset.forName("UTF-8"));
            this.rootJSONObject = new JSONObject(contentString);
        }  catch (Exception e) {
            this.rootJSONObject = new JSONObject();
        }

        // init google analytics
        AnalyticsTracker.initialize(this);
        AnalyticsTracker.getInstance().get(AnalyticsTracker.Target.APP);

        sAnalytics = GoogleAnalytics.getInstance(this);

        // Realm init
        initRealmData();

        loadFullAdAdmob(true);

    }

    public String  getJSONPreferencePath() {
        return this.getFilesDir().getAbsolutePath() + "/preferences.json";
    }
    /**
     * Realm.init must run before the builder. Schema version 3 with RealmMigrations lets older
     * on-disk data be upgraded, and Realm.getDefaultInstance() elsewhere opens this default
     * configuration.
     */
    private void initRealmData() {
        Realm.init(this);
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .schemaVersion(3)
                .migration(new RealmMigrations())
                .build();
        Realm.setDefaultConfiguration(realmConfiguration);
    }

    public static void logEventNameValue(String name, float value){
    }
    /**
     * Creates the tracker on the first call and reuses it afterwards; synchronized so two threads
     * racing on that first call don't each create one.
     */
    synchronized public Tracker getDefaultTracker() {
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker(R.xml.app_tracker);
        }

        return sTracker;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        Realm.getDefaultInstance().close();
        super.onTerminate();
    }

    // ads

    public void loadRewardedAd() {

    }


    void loadFullAdAdmob(boolean force) {

    }

    // interstitial ad
    public boolean showFullAdIfReady_ignoreTimeSpan_adListener(boolean ignore) {

        boolean result = false;

        // With no earlier timestamp, 1,000,000 ms is larger than the 15,000 ms gap, so the first
        // call passes.
        long difTime = 1000000; // default is large to allow
        if (mLastFullAdShownDate != null) {
            difTime = (new Date()).getTime() - mLastFullAdShownDate.getTime();
        }


        // Example: a request allowed 10 s ago gives difTime 10000 < 15000, so this returns false
        // unless ignore is true; at 20 s it returns true and restarts the timer. Math.abs makes a
        // clock that moved backwards count by the size of the jump.
        if (ignore || Math.abs(difTime) >= 15 * 1000) {
            try {

                mLastFullAdShownDate = new Date();
                result = true;
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }

        return result;
    }

    public static JSONObject getRootJSONObject() {
        return getApplication().rootJSONObject;
    }

    public static MainApplication getApplication() {
        return mApplication;
    }
    /**
     * Serializes the whole root while holding its monitor and overwrites the file, so code that
     * changes the root under the same lock cannot interleave with toString. A failure is logged
     * only when it carries a message; otherwise it is ignored.
     */
    public static void saveUserData()  {
        try {
            synchronized (getRootJSONObject()) {
                File preferenceFile = new File(MainApplication.getApplication().getJSONPreferencePath());
                FileUtils.write(preferenceFile,  MainApplication.getRootJSONObject().toString(),Charset.forName("UTF-8"));
            }
        } catch (Exception e) {
            if (e != null && e.getMessage() != null) {
                Log.e("", e.getMessage());
            }
        }
    }
    public void onStopActivity(Activity activity) {
        MainApplication.saveUserData();
    }

}

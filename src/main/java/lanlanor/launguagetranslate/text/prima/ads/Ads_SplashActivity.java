/*
 * Runs the launch screen: it fetches ad configuration for this package from a remote service,
 * stores it in Prima_Const, starts the ad SDKs and then opens the next screen. onCreate sets a
 * full-screen layout, starts OneSignal, turns off the StartApp splash and launches AdIDExitFetch
 * in the background; on the first launch only, it also posts a download-count update. Moving on
 * happens only from AdIDExitFetch's onPostExecute, which runs whether or not the fetch succeeded.
 * The choice between the ad screen and the home screen therefore rests on whatever Prima_Const
 * holds at that point.
 */
package lanlanor.launguagetranslate.text.prima.ads;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import lanlanor.launguagetranslate.text.prima.R;
import lanlanor.launguagetranslate.text.prima.activity.PrimaHomeActivity;

public class Ads_SplashActivity extends AppCompatActivity {

    private int theme;

    private Ads_SplashActivity mContext;

    /**
     * Last value of the response's success field; it stays 0 when the request or parsing fails
     * before the field is read.
     */
    private int success = 0;
    String result = "";

    private BroadcastReceiver mRegistrationBroadcastReceiver;

    private SharedPreferences sharedPreferences;

    public static final String HOST_URL = "http://adservice.example/prank_adservice/";

    /**
     * Key of the boolean preference that records a previous launch.
     */
    private static String INSTALL_PREF = "install_pref_infius";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ads_activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        OneSignal.startInit(this).init();

        mContext = this;

        StartAppAd.disableSplash();

        // Navigation is driven by this task's completion, not by onCreate itself.
        new AdIDExitFetch().execute();

        // checkNewInstall returns false only on the first launch, so the counter is posted once
        // per install unless app data is cleared.
        if(!(checkNewInstall()))
            new UpdateDownloadCounter().execute();

    }

    // Returns whether the app was launched before; marks the first launch as seen
    private boolean checkNewInstall() {
        // The preferences file is named after the package.
        SharedPreferences installPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        boolean launchedBefore = installPreferences.getBoolean(INSTALL_PREF, false);
        if (!launchedBefore) {
            // commit writes the flag synchronously, so it is stored before the method returns
            // false.
            installPreferences.edit().putBoolean(INSTALL_PREF, true).commit();
        }
        return launchedBefore;
    }

    public void nextActivity() {
        // Waits 700 ms on the main thread, then opens AdActivityFirst when AD_SCREEN_VISIBLE is
        // exactly "YES". Any other value, including the empty default, opens the home screen.
        // finish takes the splash off the back stack.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(Prima_Const.AD_SCREEN_VISIBLE.equals("YES"))
                {
                    Intent i = new Intent(Ads_SplashActivity.this, AdActivityFirst.class);
                    startActivity(i);
                    finish();
                }
                else
                {
                    Intent i = new Intent(Ads_SplashActivity.this, PrimaHomeActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        }, 700);
    }

    public class AdIDExitFetch extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // Sends the package name as a form field named packagename in a POST to
            // Prima_Const.HOST_URL plus the script name.
            String adurl = Prima_Const.HOST_URL + "getalladswithadid.php";

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(adurl);
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
                nameValuePairs.add(new BasicNameValuePair("packagename", mContext.getPackageName()));

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                HttpResponse response = httpclient.execute(httppost);
                String result = EntityUtils.toString(response.getEntity());
                Log.i("getAdDataExit:", mContext.getPackageName());
                Log.i("Response AdPopup: ", "" + result);
                JSONObject jsonObject = new JSONObject(result);
                success = jsonObject.getInt("success");
                // Only a success of 1 updates the ad settings; any other value leaves Prima_Const
                // unchanged.
                if (success == 1) {
                    JSONObject ad_id = jsonObject.getJSONObject("ad_data");

                        // is_ad_screen_active is read from the top level, and the ids come from
                        // the nested ad_data object. Each getString throws JSONException on a
                        // missing key, which ends the block. Fields assigned before that key keep
                        // their new values, and later ones keep their old ones.
                        Prima_Const.AD_SCREEN_VISIBLE = jsonObject.getString("is_ad_screen_active");
                        Prima_Const.FB_NATIVE_PUB_ID1 = ad_id.getString("f_native_ad_id1");
                        Prima_Const.FB_NATIVE_PUB_ID2  = ad_id.getString("f_native_ad_id2");
                        Prima_Const.FB_INTRESTITIAL_AD_PUB_ID1 = ad_id.getString("f_interstial_ad_id1");
                        Prima_Const.FB_INTRESTITIAL_AD_PUB_ID2 = ad_id.getString("f_interstial_ad_id2");
                        Prima_Const.FB_BANNER_PUB_ID = ad_id.getString("f_banner_ad_id");
                        Prima_Const.REWARD_VIDEO = ad_id.getString("g_reward_ad_id");
                        Prima_Const.ADMOB_NATIVE_PUB_ID1 = ad_id.getString("g_native_ad_id1");
                        Prima_Const.ADMOB_NATIVE_PUB_ID2  = ad_id.getString("g_native_ad_id2");
                        Prima_Const.ADMOB_INTRESTITIAL_AD_PUB_ID1 = ad_id.getString("g_interstial_ad_id1");
                        Prima_Const.ADMOB_INTRESTITIAL_AD_PUB_ID2 = ad_id.getString("g_interstial_ad_id2");
                        Prima_Const.ADMOB_APP_ID = ad_id.getString("g_banner_ad_id");
                        Prima_Const.START_APP_ID = ad_id.getString("start_app_id");
                        // Reached only when every id above was read, so StartAppSDK starts only
                        // with a complete set.
                        StartAppSDK.init(Ads_SplashActivity.this, Prima_Const.START_APP_ID, true);

                }

            } catch (ClientProtocolException e) {
            } catch (IOException | JSONException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread after the fetch. ADMOB_APP_ID is whatever the fetch stored,
            // or its empty default if the fetch never reached that key.
            MobileAds.initialize(Ads_SplashActivity.this, Prima_Const.ADMOB_APP_ID);
            nextActivity();
        }
    }

    /**
     * Posts the package name to the download-count script and keeps the response text in result.
     * Network or protocol failures are dropped, and result keeps its previous value.
     */
    private void updateDownloadCounter() {
        String adurl = Prima_Const.HOST_URL+"updatedownloadcount.php";

        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(adurl);
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("packagename", getPackageName()));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            HttpResponse response = httpclient.execute(httppost);
            this.result = EntityUtils.toString(response.getEntity());
            Log.i("updateDownloadCounter: ", getPackageName());

        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
    }

    /**
     * Wraps updateDownloadCounter so the request runs off the main thread, where Android throws
     * NetworkOnMainThreadException for network calls.
     */
    private class UpdateDownloadCounter extends AsyncTask<Void, Void, Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... input) {

            updateDownloadCounter();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}

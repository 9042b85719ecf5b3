/*
 * Covers the launch path. The splash loads ad ids from the local ad service into static
 * Prima_Const fields, posts a download count only on the first launch, and then starts
 * PrimaHomeActivity and finishes. The home screen stores the served API keys in Session
 * preferences, and each of its buttons starts its own screen. The services start once for the
 * class. postDownload posts to the same download counter and returns its value, so counts taken
 * before and after the launches show how many posts the app made.
 */
package lanlanor.launguagetranslate.text.prima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import lanlanor.launguagetranslate.text.prima.activity.Activty_init_SlideActivity;
import lanlanor.launguagetranslate.text.prima.activity.PrimaHomeActivity;
import lanlanor.launguagetranslate.text.prima.activity.SlideActivity;
import lanlanor.launguagetranslate.text.prima.ads.Ads_SplashActivity;
import lanlanor.launguagetranslate.text.prima.ads.Prima_Const;

/** Jobs 1 and 2: the splash and the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void services() throws Exception {
        AppTestSupport.startServices();
    }

    @Test
    public void splashLoadsAdIdsCountsFirstLaunchOnlyAndGoesHome() throws Exception {
        // Blanked first, so the values checked below can only have come from the splash loading
        // them again.
        Prima_Const.AD_SCREEN_VISIBLE = Prima_Const.FB_NATIVE_PUB_ID1 = Prima_Const.FB_INTRESTITIAL_AD_PUB_ID2 = "";
        Prima_Const.ADMOB_INTRESTITIAL_AD_PUB_ID1 = Prima_Const.ADMOB_APP_ID = Prima_Const.START_APP_ID = "";
        // This call posts too, so before already includes this test's first post.
        int before = postDownload();

        Activity splash = Robolectric.buildActivity(Ads_SplashActivity.class).setup().get();
        Intent next = AppTestSupport.nextStarted(splash);
        assertEquals(PrimaHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals("NO", Prima_Const.AD_SCREEN_VISIBLE);
        assertEquals("standin-f_native_ad_id1", Prima_Const.FB_NATIVE_PUB_ID1);
        assertEquals("standin-f_interstial_ad_id2", Prima_Const.FB_INTRESTITIAL_AD_PUB_ID2);
        assertEquals("standin-g_interstial_ad_id1", Prima_Const.ADMOB_INTRESTITIAL_AD_PUB_ID1);
        assertEquals("standin-g_banner_ad_id", Prima_Const.ADMOB_APP_ID);
        assertEquals("standin-start_app_id", Prima_Const.START_APP_ID);
        // The first launch's download post runs as an AsyncTask; wait for it so the final count
        // includes it.
        drainAsyncTasks();

        // A second launch still goes home, but with the first launch recorded it must post
        // nothing.
        Activity again = Robolectric.buildActivity(Ads_SplashActivity.class).setup().get();
        assertEquals(PrimaHomeActivity.class.getName(), AppTestSupport.nextStarted(again).getComponent().getClassName());
        drainAsyncTasks();

        // Our two posts and the first launch's one: the second launch posted nothing.
        assertEquals(before + 2, postDownload());
    }

    @Test
    public void homeStoresServedKeysAndButtonsOpenTheirScreens() {
        Activity home = Robolectric.buildActivity(PrimaHomeActivity.class).setup().get();
        SharedPreferences keys = home.getSharedPreferences(Session.PREFER_KEY_API, Context.MODE_PRIVATE);
        // The keys arrive asynchronously; wait until both are stored before reading them.
        AppTestSupport.idleUntil(() -> keys.contains(Session.KEY_TRANSLATE) && keys.contains(Session.KEY_VISION));
        assertEquals("standin-translate-key", keys.getString(Session.KEY_TRANSLATE, null));
        assertEquals("standin-vision-key", keys.getString(Session.KEY_VISION, null));

        home.findViewById(R.id.btn_camera_translate).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each click is checked
        // against its own intent.
        Intent camera = shadowOf(home).getNextStartedActivity();
        assertEquals(Activty_init_SlideActivity.class.getName(), camera.getComponent().getClassName());
        // The "From" extra tells the next screen which source the user picked.
        assertEquals("camera", camera.getStringExtra("From"));

        home.findViewById(R.id.btn_gallery_translate).performClick();
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(Activty_init_SlideActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("gallery", gallery.getStringExtra("From"));

        home.findViewById(R.id.btn_history).performClick();
        assertEquals(SlideActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The splash's tasks run one after another on AsyncTask's serial executor: wait behind them. */
    private static void drainAsyncTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs tasks one at a time in order, so this one counts down only
        // after every earlier task has finished; after 30 s await returns false and the test
        // fails.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(30, TimeUnit.SECONDS));
    }

    /** Posts the app's package to the ad service's download counter and returns the new count. */
    private static int postDownload() throws Exception {
        // The file name is appended directly, so the property must hold a base URL ending in a
        // slash.
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("prima.host.url")
                + "updatedownloadcount.php").openConnection();
        // With output enabled, opening the output stream turns the request into a POST carrying
        // the form body.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("packagename=" + RuntimeEnvironment.getApplication().getPackageName()).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The whole response is read as one token and its "count" field is returned.
            return new JSONObject(scanner.useDelimiter("\\A").next()).getInt("count");
        }
    }
}

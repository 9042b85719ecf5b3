/*
 * Checks two pieces of MainApplication state. The first is a static JSON root object that is
 * written to the preferences file when an activity stops and replaced from that file by onCreate.
 * The second is a full-screen-ad gate that refuses a second ad within fifteen seconds unless told
 * to ignore the span. The gate keeps its last-shown time in a static Date, which the test sets by
 * reflection instead of waiting.
 */
package lanlanor.launguagetranslate.text.prima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import lanlanor.launguagetranslate.text.prima.activity.TextActivity;
import lanlanor.launguagetranslate.text.prima.application.MainApplication;

/** Job 9: the application's preferences file and its full-screen-ad gate. */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void preferencesFileIsSavedOnActivityStopAndReadOnStart() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        File file = new File(app.getJSONPreferencePath());
        MainApplication.getRootJSONObject().put(MainApplication.kKeyTranslateCount, 4);
        // The file must not exist yet, so its presence afterwards can only come from stopping the
        // activity.
        assertFalse(file.exists());

        // setup, pause and stop drive the activity through onStop, where the root object is
        // expected to be saved.
        Robolectric.buildActivity(TextActivity.class).setup().pause().stop();
        assertEquals(4, new JSONObject(FileUtils.readFileToString(file, StandardCharsets.UTF_8))
                .getInt(MainApplication.kKeyTranslateCount));

        FileUtils.write(file, "{\"read\":\"back\"}", StandardCharsets.UTF_8);
        // Calling onCreate again rereads the file and replaces the in-memory root, so the count
        // key put earlier disappears.
        app.onCreate();
        assertEquals("back", MainApplication.getRootJSONObject().getString("read"));
        assertFalse(MainApplication.getRootJSONObject().has(MainApplication.kKeyTranslateCount));

        // A broken file starts from an empty object.
        FileUtils.write(file, "not json", StandardCharsets.UTF_8);
        // Unparseable content must not throw here; the root becomes an empty object, so its length
        // is 0.
        app.onCreate();
        assertEquals(0, MainApplication.getRootJSONObject().length());
    }

    @Test
    public void fullScreenAdWaitsFifteenSecondsUnlessIgnored() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // Ignoring the span always shows the ad and stamps the time, so the very next call that
        // honours the span is refused, while another ignoring call still passes.
        assertTrue(app.showFullAdIfReady_ignoreTimeSpan_adListener(true));
        assertFalse(app.showFullAdIfReady_ignoreTimeSpan_adListener(false));
        assertTrue(app.showFullAdIfReady_ignoreTimeSpan_adListener(true));

        // The gate reads the wall clock: put the last ad 14 s and then 16 s in the past.
        Field lastShown = MainApplication.class.getDeclaredField("mLastFullAdShownDate");
        lastShown.setAccessible(true);
        // 14000 ms is inside the 15000 ms window and is refused; at 16000 ms the ad is shown and
        // the time restamped, so an immediate repeat is refused again.
        lastShown.set(null, new Date(System.currentTimeMillis() - 14000));
        assertFalse(app.showFullAdIfReady_ignoreTimeSpan_adListener(false));
        lastShown.set(null, new Date(System.currentTimeMillis() - 16000));
        assertTrue(app.showFullAdIfReady_ignoreTimeSpan_adListener(false));
        assertFalse(app.showFullAdIfReady_ignoreTimeSpan_adListener(false));
    }
}

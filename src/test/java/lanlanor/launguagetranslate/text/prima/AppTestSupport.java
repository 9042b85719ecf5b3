package lanlanor.launguagetranslate.text.prima;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import lanlanor.launguagetranslate.text.prima.model.DetectObject;
import lanlanor.launguagetranslate.text.prima.model.LanguageObject;
import lanlanor.launguagetranslate.text.prima.model.RecentLanguage;
import lanlanor.launguagetranslate.text.prima.model.TextObject;
import lanlanor.launguagetranslate.text.prima.utils.ScreenshotUtils;
import stubs.services.ServiceStandIn;

/** Shared by the tests and the start: the service stand-ins, the main looper, the screen. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the service stand-ins and points the app's remote addresses at them. */
    public static String startServices() throws IOException {
        String base = ServiceStandIn.start();
        System.setProperty("prima.vision.url", base);
        System.setProperty("prima.translate.url", base + "translate_a/t?");
        System.setProperty("prima.keys.url", base + "dictboxapp/photo_translate_config.json");
        System.setProperty("prima.host.url", base + "prank_adservice/");
        return base;
    }

    /** The in-memory Realm lives as long as the test JVM: each test starts from an empty one. */
    public static void clearRealm() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(DetectObject.class).findAll().deleteAllFromRealm();
        realm.where(TextObject.class).findAll().deleteAllFromRealm();
        realm.where(RecentLanguage.class).findAll().deleteAllFromRealm();
        realm.where(LanguageObject.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /** Runs the main looper (its clock too) until the condition holds; fails after 30 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Draws the activity's window into a PNG (needs NATIVE graphics) and returns the file. */
    public static File screen(Activity activity, String name) throws IOException {
        Bitmap bitmap = ScreenshotUtils.getScreenShot(activity.getWindow().getDecorView());
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

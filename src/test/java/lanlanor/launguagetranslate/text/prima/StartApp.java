package lanlanor.launguagetranslate.text.prima;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import lanlanor.launguagetranslate.text.prima.ads.Ads_SplashActivity;

/**
 * The start (README: `mvn -B test -Dtest=StartApp`): the host's part only. Launches the
 * launcher activity of the real application, runs the main looper until the splash goes on, and
 * writes a PNG of each screen it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppTestSupport.startServices();
        Activity splash = Robolectric.buildActivity(Ads_SplashActivity.class).setup().get();
        show(splash);
        Intent next = AppTestSupport.nextStarted(splash);
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        show(Robolectric.buildActivity(screen, next).setup().get());
    }

    private static void show(Activity activity) throws Exception {
        File file = AppTestSupport.screen(activity, activity.getClass().getSimpleName());
        System.out.println("screen " + file.getAbsolutePath() + " shows " + activity.getClass().getName());
    }
}

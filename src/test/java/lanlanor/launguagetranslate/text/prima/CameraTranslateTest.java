/*
 * Robolectric test of the camera flow, built on the gallery test's shared helpers. It checks the
 * capture request, feeds back a drawn bitmap as the camera result, and checks that the bitmap is
 * shown. It then checks that translating to Spanish stores each detected line paired with its
 * translation.
 */
package lanlanor.launguagetranslate.text.prima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import io.realm.Realm;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import lanlanor.launguagetranslate.text.prima.activity.PrimaCameraActivity;
import lanlanor.launguagetranslate.text.prima.model.DetectObject;
import lanlanor.launguagetranslate.text.prima.view.CanvasImage;

/** Job 5: the camera's bitmap is shown and translated like a picked image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTranslateTest {

    @Before
    public void setUp() throws Exception {
        // The services start before each test, so the remote address properties point at them
        // before any activity is built.
        AppTestSupport.startServices();
        AppTestSupport.clearRealm();
    }

    @Test
    public void capturedBitmapIsShownAndTranslated() throws Exception {
        PrimaCameraActivity activity = GalleryTranslateTest.open("camera", PrimaCameraActivity.class);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The result below is sent back against this same intent, so it reaches the handler for
        // request code 1888.
        assertEquals(1888, camera.requestCode);

        Bitmap photo = GalleryTranslateTest.textImage(640, 360, "HELLO WORLD", "GOOD MORNING");
        // The capture comes back as a Bitmap in the "data" extra, and the activity must keep that
        // very object, as assertSame checks.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertSame(photo, activity.mBitmap);
        assertEquals(1, activity.mFlImage.getChildCount());
        assertEquals(CanvasImage.class, activity.mFlImage.getChildAt(0).getClass());
        assertEquals(View.VISIBLE, activity.mRlTranslate.getVisibility());

        GalleryTranslateTest.choose(activity.mTvToLanguage, "Spanish");
        GalleryTranslateTest.translate(activity);
        // The pairs are compared as a set, so the order the lines were stored in does not matter;
        // each pair reads source=translation.
        assertEquals(new HashSet<>(Arrays.asList("HELLO WORLD=HOLA Mundo", "GOOD MORNING=BUENOS DÍAS")),
                GalleryTranslateTest.pairs(Realm.getDefaultInstance().where(DetectObject.class).findFirst()));
    }
}

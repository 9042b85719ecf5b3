/*
 * Robolectric tests for the history detail screen. An entry stored through the history test
 * helpers is opened either from the list row's intent or by its id in the "idSelected" extra. Its
 * image, its text overlay and the pin button are then checked by drawing views into bitmaps with
 * NATIVE graphics. The second test stores a tall image and checks that the line boxes are scaled
 * by the view's height over the image's.
 */
package lanlanor.launguagetranslate.text.prima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.util.Date;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import lanlanor.launguagetranslate.text.prima.activity.PrimaInfoActivity;
import lanlanor.launguagetranslate.text.prima.activity.SlideActivity;
import lanlanor.launguagetranslate.text.prima.model.DetectObject;
import lanlanor.launguagetranslate.text.prima.utils.ScreenshotUtils;
import lanlanor.launguagetranslate.text.prima.view.CanvasImage;
import lanlanor.launguagetranslate.text.prima.view.CanvasText;

/** Job 8: a history entry opened from the list in PrimaInfoActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailTest {

    /** PrimaInfoActivity loads Prima_Const, which reads the ad host's setting once. */
    @BeforeClass
    public static void services() throws Exception {
        AppTestSupport.startServices();
    }

    @Before
    public void setUp() {
        // Only the Realm is emptied per test; the services started once in services stay up for
        // the whole class.
        AppTestSupport.clearRealm();
    }

    /**
     * Reads which drawable resource the pin button was last given, so the pin state is checked by
     * icon rather than by pixels.
     */
    private static int pinIcon(Activity activity) {
        return shadowOf(((ImageButton) activity.findViewById(R.id.btn_pin)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void storedEntryIsDrawnAndPinTogglesAndPersists() {
        DetectObject entry = HistoryListTest.store("English", "Spanish", new Date(), true, null);
        SlideActivity list = Robolectric.buildActivity(SlideActivity.class).setup().get();
        HistoryListTest.row(list, 0).performClick();
        // The row click starts the detail screen; this intent is reused below to open it twice.
        Intent open = shadowOf(list).getNextStartedActivity();

        Activity detail = Robolectric.buildActivity(PrimaInfoActivity.class, open).setup().get();

        // The stored (red) image fills the middle of the screen; the overlay draws its line box.
        View image = ((ViewGroup) detail.findViewById(R.id.fl_detail)).getChildAt(0);
        assertTrue(image instanceof CanvasImage);
        Bitmap drawn = ScreenshotUtils.getScreenShot(image);
        assertEquals(Color.RED, drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
        View overlay = ((ViewGroup) detail.findViewById(R.id.fl_text)).getChildAt(0);
        assertTrue(overlay instanceof CanvasText);
        // A new empty bitmap of the overlay's size is what a blank overlay would draw, so any
        // drawn line box makes the two differ.
        assertFalse(ScreenshotUtils.getScreenShot(overlay).sameAs(Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888)));
        // the overlay layer dims the image and still lets it show through
        Bitmap screen = ScreenshotUtils.getScreenShot(detail.findViewById(R.id.fl_content));
        int dimmed = screen.getPixel(screen.getWidth() / 2, screen.getHeight() / 2);
        // Red between 0x10 and 0x60 with no green means a dark layer over the red image: darker
        // than pure red, but not covering it fully.
        assertTrue(Color.red(dimmed) > 0x10 && Color.red(dimmed) < 0x60 && Color.green(dimmed) == 0);

        assertEquals(R.drawable.ic_action_pin, pinIcon(detail));
        detail.findViewById(R.id.btn_pin).performClick();
        assertTrue(HistoryListTest.stored(entry).getPinned());
        // Pinning also stamps the time, which the pinned list shows and orders by.
        assertTrue(HistoryListTest.stored(entry).getPinnedAt() != null);
        assertEquals(R.drawable.ic_action_pinned, pinIcon(detail));

        // Opened again, the screen shows the stored pin; a second tap unpins.
        Activity again = Robolectric.buildActivity(PrimaInfoActivity.class, open).setup().get();
        assertEquals(R.drawable.ic_action_pinned, pinIcon(again));
        again.findViewById(R.id.btn_pin).performClick();
        // Unpinning is written to the stored entry at once, not only to the icon.
        assertFalse(HistoryListTest.stored(entry).getPinned());
        assertEquals(R.drawable.ic_action_pin, pinIcon(again));
    }

    @Test
    public void tallImageShorterThanTheScreenPlacesItsBoxesAtItsScale() throws Exception {
        DetectObject entry = HistoryListTest.store("English", "Spanish", new Date(), true, null);
        // At 60 by 300 the image is far taller than wide, so fitting it to the view is bound by
        // its height.
        Bitmap tall = Bitmap.createBitmap(60, 300, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        tall.compress(Bitmap.CompressFormat.PNG, 100, out);
        DetectObject stored = HistoryListTest.stored(entry);
        // Swaps in the tall PNG and moves the first text line to y 100 to 120 in image pixels,
        // inside one write transaction as Realm requires for managed objects.
        Realm.getDefaultInstance().executeTransaction(r -> {
            stored.setImageBytes(out.toByteArray());
            stored.getTextObjects().get(0).setMinY(100);
            stored.getTextObjects().get(0).setMaxY(120);
        });

        Activity detail = Robolectric.buildActivity(PrimaInfoActivity.class,
                new Intent().putExtra("idSelected", entry.getId())).setup().get();
        CanvasText overlay = (CanvasText) ((ViewGroup) detail.findViewById(R.id.fl_text)).getChildAt(0);
        // Draws the overlay once, so its draw code has run before its boxes are read.
        ScreenshotUtils.getScreenShot(overlay);
        // The view must be taller than the image so that the check covers scaling up.
        assertTrue(overlay.getHeight() > 300);
        // the image is fitted to the view's height, so y grows by height over 300
        float scale = overlay.getHeight() / 300f;
        RectF box = GalleryTranslateTest.drawnLines(overlay).get(0);
        // Example: with an overlay 900 high the scale is 3, so the box should span 300 to 360; the
        // tolerance of 1 absorbs rounding.
        assertEquals(100 * scale, box.top, 1);
        assertEquals(120 * scale, box.bottom, 1);
    }
}

/*
 * Robolectric tests that run the gallery translate screen from start to finish. Each test draws
 * text onto a white PNG, saves it to the cache directory, and returns its Uri as the answer to the
 * screen's ACTION_PICK request. The image may then be cropped and translated, and the test checks
 * the DetectObject stored in Realm, the CanvasText overlay's drawn line boxes, and the dialogs and
 * screens that follow. The DecodingMedia shadow makes MediaStore return the picture actually
 * written, so bitmap widths follow the file. Services start once for the class, Realm is emptied
 * before each test, and screens are reached through Activty_init_SlideActivity so the language
 * tables are seeded first.
 */
package lanlanor.launguagetranslate.text.prima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lanlanor.launguagetranslate.text.prima.activity.Activty_init_SlideActivity;
import lanlanor.launguagetranslate.text.prima.activity.BaseTranslatorActivity;
import lanlanor.launguagetranslate.text.prima.activity.GalleryActivity;
import lanlanor.launguagetranslate.text.prima.activity.TextActivity;
import lanlanor.launguagetranslate.text.prima.model.DetectObject;
import lanlanor.launguagetranslate.text.prima.model.LanguageObject;
import lanlanor.launguagetranslate.text.prima.model.RecentLanguage;
import lanlanor.launguagetranslate.text.prima.model.TextObject;
import lanlanor.launguagetranslate.text.prima.utils.ScreenshotUtils;
import lanlanor.launguagetranslate.text.prima.view.CanvasImage;
import lanlanor.launguagetranslate.text.prima.view.CanvasText;

/** Job 4, gallery translate, with its error paths and the recent-language rule. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = GalleryTranslateTest.DecodingMedia.class)
public class GalleryTranslateTest {

    /** Robolectric's MediaStore shadow answers a blank 100x100 bitmap; this decodes the Uri as Android does. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        /**
         * Replaces MediaStore.Images.Media.getBitmap, so the activity gets the real pixels of the
         * picked or cropped file rather than a fixed blank bitmap.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
            // Try-with-resources closes the stream even when decoding throws.
            // BitmapFactory.decodeStream returns null for data it cannot decode.
            try (InputStream in = cr.openInputStream(url)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * Runs once before any test in the class, before any activity is built.
     */
    @BeforeClass
    public static void services() throws IOException {
        AppTestSupport.startServices();
    }

    /**
     * Emptying Realm before each test lets the checks count all stored rows, such as the wait for
     * exactly one DetectObject in translate, without rows left over from earlier tests.
     */
    @Before
    public void clear() {
        AppTestSupport.clearRealm();
    }

    /** White image with each line in large bold black letters, one line under the other. */
    static Bitmap textImage(int width, int height, String... lines) {
        // Called with no lines, this yields a plain white image; the blank-image test relies on
        // that to get no recognized text.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(56);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        for (int i = 0; i < lines.length; i++) {
            // Baselines sit at 110 + i * 110, so with 56 px text in a 360 px high image the two
            // lines land at y 110 and 220. They start 40 px from the left edge.
            canvas.drawText(lines[i], 40, 110 + i * 110, paint);
        }
        return bitmap;
    }

    /**
     * Writes the bitmap as PNG into the app cache directory under the given name, replacing any
     * earlier file with that name. PNG is lossless, so the quality value of 100 has no effect.
     * Returns a file Uri that the content resolver can open.
     */
    static Uri write(Bitmap bitmap, String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Home's way in: Activty_init_SlideActivity seeds the language tables and opens the screen. */
    static <T extends Activity> T open(String from, Class<T> screen) {
        // Granting storage and camera permissions up front lets the slide screen go straight on
        // instead of stopping to ask for them.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // setup() takes the activity through create, start and resume. The "From" extra decides
        // which screen it launches next.
        Activity slide = Robolectric.buildActivity(Activty_init_SlideActivity.class,
                new Intent(app, Activty_init_SlideActivity.class).putExtra("From", from)).setup().get();
        // The target screen is built from the exact intent the slide screen started, so any extras
        // it set reach that screen.
        Intent next = AppTestSupport.nextStarted(slide);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        // Draining the main looper runs work the new screen posted while starting up, such as its
        // own request for an image.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Opens the gallery screen, checks that it asked for an image with ACTION_PICK, and answers
     * with RESULT_OK and the written file. Through the DecodingMedia shadow, the activity's
     * mBitmap then has the picture's real size.
     */
    private static GalleryActivity pick(Bitmap image) throws IOException {
        GalleryActivity activity = open("gallery", GalleryActivity.class);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(write(image, "picked.png")));
        return activity;
    }

    /** Picks the language named in a spinner as the user does: the spinner reports it to the app's listener. */
    static void choose(Spinner spinner, String name) throws InterruptedException {
        // Searches the adapter entries by localized name. If no entry matches, it throws an
        // AssertionError, so a missing language fails the test rather than being skipped.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (((LanguageObject) spinner.getItemAtPosition(i)).getLocalizedName().equals(name)) {
                Thread.sleep(5); // distinct createdAt stamps
                // After setSelection, idling the main looper lets the app's selection listener run
                // before the caller checks Realm or the adapters.
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    static void translate(BaseTranslatorActivity activity) {
        // Waits until exactly one DetectObject exists, which shows that recognition and
        // translation finished and the result was saved.
        activity.findViewById(R.id.btn_translate).performClick();
        AppTestSupport.idleUntil(() -> Realm.getDefaultInstance().where(DetectObject.class).findAll().size() == 1);
        // the overlay finishes on its first draw
        ScreenshotUtils.getScreenShot(activity.getWindow().getDecorView());
        // The controller bar becoming visible marks the result view as ready for taps and menu
        // use.
        AppTestSupport.idleUntil(() -> activity.findViewById(R.id.rl_controller).getVisibility() == View.VISIBLE);
    }

    /** Each stored line as "original=translation". */
    static Set<String> pairs(DetectObject saved) {
        // A set ignores line order and merges identical lines, so the checks do not depend on the
        // order recognition returns lines in.
        Set<String> pairs = new HashSet<>();
        for (TextObject line : saved.getTextObjects()) {
            pairs.add(line.getTextOriginal() + "=" + line.getTextTranslate());
        }
        return pairs;
    }

    @SuppressWarnings("unchecked")
    static List<RectF> drawnLines(CanvasText overlay) throws Exception {
        // Reads the overlay's private mArrRectF list of line rectangles by reflection. This breaks
        // if that field is renamed or changes type.
        Field field = CanvasText.class.getDeclaredField("mArrRectF");
        field.setAccessible(true);
        return (List<RectF>) field.get(overlay);
    }

    @Test
    public void pickCropTranslateTapAndViewText() throws Exception {
        // The 640 px width shows the bitmap came from the written file rather than from a
        // fixed-size blank image.
        GalleryActivity activity = pick(textImage(640, 360, "HELLO WORLD", "GOOD MORNING"));
        assertEquals(640, activity.mBitmap.getWidth());
        assertEquals(1, activity.mFlImage.getChildCount());

        // crop: the stand-in's screen gets the image, its answer replaces it
        activity.findViewById(R.id.btn_crop).performClick();
        // The crop request's data Uri points to a file holding the full 640 px picture, which is
        // checked next.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        Bitmap source = BitmapFactory.decodeFile(crop.intent.getData().getPath());
        assertEquals(640, source.getWidth());
        // Cropping from x 20..620 and y 20..340 gives 600x320. That answer replaces mBitmap, which
        // is why the width becomes 600 and the frame still holds a single CanvasImage.
        Bitmap cropped = Bitmap.createBitmap(source, 20, 20, 600, 320);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().setData(write(cropped, "cropped.png")));
        assertEquals(600, activity.mBitmap.getWidth());
        assertEquals(1, activity.mFlImage.getChildCount());
        assertTrue(activity.mFlImage.getChildAt(0) instanceof CanvasImage);

        choose(activity.mTvToLanguage, "Spanish");
        // Position 0 of each adapter is the recent language for that direction: the source stays
        // English and the newly chosen target moves to the top.
        assertEquals("English", activity.mAdapterFrom.getItem(0).getLocalizedName());
        assertEquals("Spanish", activity.mAdapterTo.getItem(0).getLocalizedName());

        translate(activity);
        DetectObject saved = Realm.getDefaultInstance().where(DetectObject.class).findFirst();
        assertEquals("English", saved.getFrom());
        assertEquals("Spanish", saved.getTo());
        // A saved image 600 px wide proves that the cropped bitmap, not the first one picked, was
        // sent for translation.
        assertEquals(600, BitmapFactory.decodeByteArray(saved.getImageBytes(), 0, saved.getImageBytes().length).getWidth());
        assertEquals(new HashSet<>(Arrays.asList("HELLO WORLD=HOLA Mundo", "GOOD MORNING=BUENOS DÍAS")), pairs(saved));
        assertTrue(saved.getThumbnailBytes().length <= saved.getImageBytes().length);

        assertEquals(1, activity.mFlText.getChildCount());
        CanvasText overlay = (CanvasText) activity.mFlText.getChildAt(0);
        List<RectF> lines = drawnLines(overlay);
        assertEquals(2, lines.size());

        // white paper is dimmed under the overlay and the white translation stands out on it
        Bitmap shown = ScreenshotUtils.getScreenShot(activity.mFlContent);
        // The sample is taken 5 px from the right edge, on the centre row of the first line's box.
        // A red channel between 0x10 and 0x60 means the white paper there is shown dimmed, not
        // white.
        int paper = shown.getPixel(shown.getWidth() - 5, (int) lines.get(0).centerY());
        assertTrue(Color.red(paper) > 0x10 && Color.red(paper) < 0x60);
        int brightest = 0;
        // Scans across the first line's box at its centre row. A maximum red channel above 0xE0
        // means the translated text is drawn close to white.
        for (int x = (int) lines.get(0).left; x < lines.get(0).right; x++) {
            brightest = Math.max(brightest, Color.red(shown.getPixel(x, (int) lines.get(0).centerY())));
        }
        assertTrue(brightest > 0xE0);

        // a tap on the second drawn line opens its dialog
        RectF box = lines.get(1);
        long now = SystemClock.uptimeMillis();
        // An ACTION_UP alone at the centre of the second box counts as a tap. This test reads its
        // dialog as the second stored TextObject, so it requires the stored lines and the drawn
        // boxes to be in the same order.
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, box.centerX(), box.centerY(), 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextObject second = saved.getTextObjects().get(1);
        assertEquals(second.getTextOriginal(), ((TextView) dialog.findViewById(R.id.tv_vision)).getText().toString());
        assertEquals(second.getTextTranslate(), ((TextView) dialog.findViewById(R.id.tv_translate)).getText().toString());
        assertEquals("Spanish", ((TextView) dialog.findViewById(R.id.tv_to_language)).getText().toString());
        // coming back from the share sheet (cancelled, as share targets answer) keeps the result
        dialog.findViewById(R.id.img_share_translate).performClick();
        // Sharing starts ACTION_CHOOSER for a result. Answering RESULT_CANCELED with null data
        // must not finish the activity or lose the shown result.
        ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, share.intent.getAction());
        shadowOf(activity).receiveResult(share.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        dialog.dismiss();

        // bottom sheet: scanned and translated text open TextActivity with the joined lines
        String scanned = saved.getTextObjects().get(0).getTextOriginal() + "\n" + second.getTextOriginal();
        String translated = saved.getTextObjects().get(0).getTextTranslate() + "\n" + second.getTextTranslate();
        int[] buttons = {R.id.btn_view_scanned, R.id.btn_view_translated};
        String[] texts = {scanned, translated};
        // On each pass the test reopens the bottom sheet through btn_menu and then clicks one
        // button. Pass 0 checks the scanned text and pass 1 the translated text, each shown in a
        // freshly built TextActivity.
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.btn_menu).performClick();
            ShadowDialog.getLatestDialog().findViewById(buttons[i]).performClick();
            Intent text = shadowOf(activity).getNextStartedActivity();
            assertEquals(TextActivity.class.getName(), text.getComponent().getClassName());
            TextActivity screen = Robolectric.buildActivity(TextActivity.class, text).setup().get();
            assertEquals(texts[i], ((TextView) screen.findViewById(R.id.tv_text)).getText().toString());
        }

        // Back from the result goes to a new home screen and finishes this one.
        HistoryListTest.back(activity);
    }

    @Test
    public void aLineThatFailsToTranslateLeavesTheOtherShown() throws Exception {
        GalleryActivity activity = pick(textImage(640, 360, "HELLO WORLD", "GOOD MORNING"));
        choose(activity.mTvToLanguage, "Spanish");
        // a translate service that fails the second line and sends the first on to the stand-in
        String served = System.getProperty("prima.translate.url");
        // Port 0 lets the operating system choose a free port, which is then read back from
        // getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            exchange.getResponseHeaders().set("Location", served + query);
            // A query containing "GOOD", which is the second line, gets a 500. Any other query
            // gets a 302 that points to the saved URL plus the same raw query. A length of -1
            // sends headers with no body.
            exchange.sendResponseHeaders(query.contains("GOOD") ? 500 : 302, -1);
            exchange.close();
        });
        server.start();
        // The trailing "/?" makes the app's request arrive with the text in its query, which is
        // what the handler examines.
        System.setProperty("prima.translate.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/?");
        try {
            translate(activity);
        } finally {
            // Restoring the property and stopping the server in finally means later tests use the
            // normal service even if translate times out.
            System.setProperty("prima.translate.url", served);
            server.stop(0);
        }
        // Despite the failed line, loading ends, only the first pair is stored, and the overlay
        // draws a single box.
        assertEquals(View.GONE, activity.findViewById(R.id.fl_loading).getVisibility());
        assertEquals(new HashSet<>(Arrays.asList("HELLO WORLD=HOLA Mundo")),
                pairs(Realm.getDefaultInstance().where(DetectObject.class).findFirst()));
        assertEquals(1, drawnLines((CanvasText) activity.mFlText.getChildAt(0)).size());
    }

    @Test
    public void offlineAndBlankImageShowTheirToasts() throws Exception {
        // An image with no text lines, so recognition finds nothing to translate.
        GalleryActivity activity = pick(textImage(640, 360));
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the offline check.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the device look offline, so the click only shows a toast and
        // never shows loading.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.findViewById(R.id.btn_translate).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.fl_loading).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        activity.findViewById(R.id.btn_translate).performClick();
        // Back online, loading is shown at once, while recognition runs in the background.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_loading).getVisibility());
        AppTestSupport.idleUntil(() -> "No text recognized".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.fl_loading).getVisibility());
        // After the "No text recognized" toast, the translate controls are visible again and
        // nothing has been saved.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_translate).getVisibility());
        assertEquals(0, Realm.getDefaultInstance().where(DetectObject.class).findAll().size());
    }

    @Test
    public void recentLanguagesKeepFivePerDirection() throws Exception {
        GalleryActivity activity = open("gallery", GalleryActivity.class);
        // Six choices in a row in the source spinner, one more than the five-entry limit under
        // test.
        String[] picks = {"Spanish", "French", "German", "Italian", "Portuguese", "Russian"};
        for (String name : picks) {
            choose(activity.mTvFromLanguage, name);
        }
        RealmResults<RecentLanguage> from = Realm.getDefaultInstance().where(RecentLanguage.class)
                .equalTo("typeLanguage", "FROM").findAll();
        List<String> kept = new ArrayList<>();
        for (RecentLanguage recent : from) {
            kept.add(recent.getLanguageObject().getLocalizedName());
        }
        // The first choice, Spanish, is the one dropped, so the oldest entry gives way when a
        // sixth arrives.
        assertEquals(new HashSet<>(Arrays.asList("French", "German", "Italian", "Portuguese", "Russian")), new HashSet<>(kept));
        // The size check is needed as well because comparing sets would hide a language stored
        // twice.
        assertEquals(5, kept.size());
        // the device language stays the one recent target; the newest source heads its spinner
        RealmResults<RecentLanguage> to = Realm.getDefaultInstance().where(RecentLanguage.class)
                .equalTo("typeLanguage", "TO").findAll();
        // Choosing only source languages leaves the target list with just its single English
        // entry.
        assertEquals(1, to.size());
        assertEquals("English", to.get(0).getLanguageObject().getLocalizedName());
        // The newest source language is both at position 0 in the adapter and the spinner's
        // selected item.
        assertEquals("Russian", activity.mAdapterFrom.getItem(0).getLocalizedName());
        assertEquals("Russian", ((LanguageObject) activity.mTvFromLanguage.getSelectedItem()).getLocalizedName());
    }
}

/*
 * Robolectric tests of the history list in SlideActivity and in Activty_init_SlideActivity. The
 * store helper writes DetectObject rows straight into Realm. Other helpers measure and lay out
 * recycler_recent at a fixed 480x1600 so that view holders exist, then read row text and selection
 * marks, swipe through the ItemTouchHelper callback read by reflection, and press the snackbar's
 * UNDO. The tests check that rows run newest first and show only entries flagged as history.
 * Removing a pinned entry keeps it and clears its history flag, while other entries are deleted.
 * UNDO brings entries back by setting the flag again or by storing them again.
 */
package lanlanor.launguagetranslate.text.prima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmList;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import lanlanor.launguagetranslate.text.prima.activity.Activty_init_SlideActivity;
import lanlanor.launguagetranslate.text.prima.activity.PrimaCameraActivity;
import lanlanor.launguagetranslate.text.prima.activity.PrimaHomeActivity;
import lanlanor.launguagetranslate.text.prima.activity.PrimaInfoActivity;
import lanlanor.launguagetranslate.text.prima.activity.SlideActivity;
import lanlanor.launguagetranslate.text.prima.model.DetectObject;
import lanlanor.launguagetranslate.text.prima.model.TextObject;

/** Job 6: the history list of SlideActivity (and of Activty_init_SlideActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryListTest {

    @Before
    public void setUp() {
        // Each test starts with an empty Realm, so the list counts only the entries that test
        // stored.
        AppTestSupport.clearRealm();
    }

    /** Stores an entry as the translate screens do: red image and thumbnail, one text line. */
    static DetectObject store(String from, String to, Date detectedAt, boolean history, Date pinnedAt) {
        // The same 200x100 red PNG bytes are used for both the image and the thumbnail.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        TextObject line = new TextObject();
        line.setTextOriginal("Hello");
        line.setTextTranslate("Hola");
        line.setMaxX(90);
        line.setMaxY(40);
        RealmList<TextObject> lines = new RealmList<>();
        lines.add(line);
        DetectObject object = new DetectObject();
        object.setFrom(from);
        object.setTo(to);
        object.setDetectedAt(detectedAt);
        object.setHistory(history);
        // The pinned flag is derived from pinnedAt, so a null date stores an unpinned entry.
        object.setPinned(pinnedAt != null);
        object.setPinnedAt(pinnedAt);
        object.setImageBytes(out.toByteArray());
        object.setThumbnailBytes(out.toByteArray());
        object.setTextObjects(lines);
        // insertOrUpdate writes a copy. The object returned here is never updated, which is why
        // stored() queries Realm by its id to get the current state.
        Realm.getDefaultInstance().executeTransaction(r -> r.insertOrUpdate(object));
        return object;
    }

    /** The entry as Realm holds it now (null when deleted). */
    static DetectObject stored(DetectObject object) {
        return Realm.getDefaultInstance().where(DetectObject.class).equalTo("id", object.getId()).findFirst();
    }

    static Date ago(int minutes) {
        // The long literal keeps minutes * 60000 from overflowing int arithmetic.
        return new Date(System.currentTimeMillis() - minutes * 60000L);
    }

    static RecyclerView list(Activity activity) {
        // Idling first lets pending adapter changes, such as removals or UNDO, reach the list
        // before layout.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recycler = activity.findViewById(R.id.recycler_recent);
        // Robolectric does not lay out the list without an explicit measure and layout. A 1600 px
        // height gives room for every row the tests store, so findViewHolderForAdapterPosition can
        // return a holder for each of them.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 1600);
        return recycler;
    }

    static View row(Activity activity, int position) {
        // Throws NullPointerException if the position has no laid-out view holder, for example
        // after it was removed.
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    static String rowText(Activity activity, int position, int id) {
        return ((TextView) row(activity, position).findViewById(id)).getText().toString();
    }

    static String language(Activity activity, int position) {
        return rowText(activity, position, R.id.tv_language);
    }

    static int count(Activity activity) {
        return list(activity).getAdapter().getItemCount();
    }

    static boolean chosen(Activity activity, int position) {
        return row(activity, position).findViewById(R.id.fl_selected).getVisibility() == View.VISIBLE;
    }

    /** Swipes a row left the way ItemTouchHelper does: through the callback the list registered. */
    static void swipe(Activity activity, int position) throws Exception {
        RecyclerView recycler = list(activity);
        // Takes the ItemTouchHelper to be the list's first item decoration; attaching the helper
        // to the list registers it as one.
        ItemTouchHelper helper = (ItemTouchHelper) recycler.getItemDecorationAt(0);
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) field.get(helper);
        // Calling onSwiped directly skips the gesture and animation and runs only the list's
        // removal logic.
        callback.onSwiped(recycler.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
    }

    /** The shown snackbar's text; clicks its UNDO action. */
    static String undo(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup coordinator = activity.findViewById(R.id.coordinator_layout);
        // The snackbar is taken to be the coordinator's last child, as it is added after the
        // existing views.
        View bar = coordinator.getChildAt(coordinator.getChildCount() - 1);
        assertTrue(bar instanceof Snackbar.SnackbarLayout);
        TextView action = bar.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("UNDO", action.getText().toString());
        String text = ((TextView) bar.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
        action.performClick();
        // Idling after the click lets the UNDO work posted to the main looper finish before the
        // caller checks counts or Realm.
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    @Test
    public void historyNewestFirstWithTimesAndOpensEntry() {
        // The deprecated Date constructor counts years from 1900 and months from zero, which gives
        // the times the rows must show. The entry stored with history false is the one left out,
        // so the list holds three rows.
        DetectObject oldest = store("English", "Spanish", new Date(120, 2, 5, 14, 7), true, null);
        store("English", "English", new Date(124, 6, 1, 9, 30), true, null);
        store("French", "English", new Date(122, 10, 20, 8, 0), true, null);
        store("German", "English", new Date(), false, new Date());

        Activity activity = Robolectric.buildActivity(SlideActivity.class).setup().get();

        assertEquals(3, count(activity));
        // An entry whose source and target language match is labelled as a scan instead of "X to
        // Y".
        assertEquals("Scan English text", language(activity, 0));
        assertEquals("01 July 2024 at 09:30", rowText(activity, 0, R.id.tv_time));
        assertEquals("French to English", language(activity, 1));
        assertEquals("English to Spanish", language(activity, 2));
        assertEquals("05 March 2020 at 14:07", rowText(activity, 2, R.id.tv_time));

        row(activity, 2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrimaInfoActivity.class.getName(), intent.getComponent().getClassName());
        // The opened screen receives the entry's id in the "idSelected" extra.
        assertEquals(oldest.getId(), intent.getStringExtra("idSelected"));
        back(activity);
    }

    /** Back goes to a new home screen and closes the list. */
    static void back(Activity activity) {
        // onBackPressed must start a fresh home screen and finish the list.
        activity.onBackPressed();
        assertEquals(PrimaHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void selectAllCancelAndRemoveKeepPinnedEntries() {
        // Rows sort newest first: German at 0, the pinned French entry at 1 and the plain entry at
        // 2.
        DetectObject plain = store("English", "Spanish", ago(2), true, null);
        DetectObject pinned = store("French", "English", ago(1), true, new Date());
        store("German", "English", new Date(), true, null);
        Activity activity = Robolectric.buildActivity(SlideActivity.class).setup().get();
        View controller = activity.findViewById(R.id.ln_controller);

        // Long press starts selecting; select all marks every row; cancel clears them.
        row(activity, 0).performLongClick();
        assertEquals(View.VISIBLE, controller.getVisibility());
        assertTrue(chosen(activity, 0) && !chosen(activity, 1));
        activity.findViewById(R.id.ln_select_all).performClick();
        assertTrue(chosen(activity, 1) && chosen(activity, 2));
        activity.findViewById(R.id.ln_cancel).performClick();
        assertEquals(View.GONE, controller.getVisibility());
        assertFalse(chosen(activity, 0) || chosen(activity, 1) || chosen(activity, 2));
        // Once selection is cancelled, a tap opens the entry again.
        row(activity, 0).performClick();
        assertEquals(PrimaInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // While selecting, a tap toggles a row instead of opening it.
        row(activity, 1).performLongClick();
        row(activity, 2).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.ln_remove).performClick();

        // Removing deletes the plain entry, while the pinned one stays in Realm with history
        // cleared, so only German remains listed.
        assertEquals(1, count(activity));
        assertEquals("German to English", language(activity, 0));
        assertNull(stored(plain));
        assertFalse(stored(pinned).getHistory());
        assertTrue(stored(pinned).getPinned());
        // selecting ended with the removal: a tap opens the row again
        row(activity, 0).performClick();
        assertEquals(PrimaInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void swipeRemovesAndUndoBringsBack() throws Exception {
        // The pinned entry is newer, so it is row 0 and the plain entry is row 1.
        DetectObject plain = store("English", "Spanish", ago(1), true, null);
        DetectObject pinned = store("French", "English", new Date(), true, new Date());
        Activity activity = Robolectric.buildActivity(SlideActivity.class).setup().get();

        // A pinned entry swiped away keeps its Realm row with history set to false, and the plain
        // row moves up to position 0.
        swipe(activity, 0);
        assertEquals(1, count(activity));
        assertEquals("English to Spanish", language(activity, 0));
        assertFalse(stored(pinned).getHistory());
        // the row that moved up opens its own entry
        row(activity, 0).performClick();
        assertEquals(plain.getId(), shadowOf(activity).getNextStartedActivity().getStringExtra("idSelected"));
        // UNDO sets history on the pinned entry again and returns it to the top of the list.
        assertEquals("Item removed from History!", undo(activity));
        assertEquals(2, count(activity));
        assertEquals("French to English", language(activity, 0));
        assertTrue(stored(pinned).getHistory());

        // An entry in no other list is deleted, and UNDO stores it again.
        swipe(activity, 1);
        assertEquals(1, count(activity));
        assertNull(stored(plain));
        undo(activity);
        assertEquals("English to Spanish", language(activity, 1));
        assertEquals(2, Realm.getDefaultInstance().where(DetectObject.class).equalTo("isHistory", true).findAll().size());
    }

    @Test
    public void swipeAndUndoInTheInitActivityList() throws Exception {
        // With camera and storage permission granted, the init screen goes straight on to the
        // camera screen, which is checked below. Its own history list still answers swipe and
        // UNDO.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        store("English", "Spanish", new Date(), true, null);
        Activity activity = Robolectric.buildActivity(Activty_init_SlideActivity.class,
                new Intent().putExtra("From", "camera")).setup().get();
        assertEquals(PrimaCameraActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        swipe(activity, 0);
        // Swiping the only row empties the list, and UNDO restores it.
        assertEquals(0, count(activity));
        assertEquals("Item removed from History!", undo(activity));
        assertEquals(1, count(activity));
        back(activity);
    }
}

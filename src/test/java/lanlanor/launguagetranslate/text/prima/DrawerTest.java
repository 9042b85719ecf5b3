/*
 * Robolectric tests that drive the navigation drawer of the history list screen and of the init
 * screen opened for the gallery, running one shared check on each. setUp stores three entries in
 * different history and pinned states and registers one mail app for ACTION_SEND. checkDrawer then
 * chooses each drawer entry in turn. It checks the title, the pinned list with its swipe and undo,
 * the restore toast, the support chooser and its mail intent, the share text and the rate link.
 */
package lanlanor.launguagetranslate.text.prima;

import static lanlanor.launguagetranslate.text.prima.HistoryListTest.ago;
import static lanlanor.launguagetranslate.text.prima.HistoryListTest.count;
import static lanlanor.launguagetranslate.text.prima.HistoryListTest.language;
import static lanlanor.launguagetranslate.text.prima.HistoryListTest.rowText;
import static lanlanor.launguagetranslate.text.prima.HistoryListTest.store;
import static lanlanor.launguagetranslate.text.prima.HistoryListTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lanlanor.launguagetranslate.text.prima.activity.Activty_init_SlideActivity;
import lanlanor.launguagetranslate.text.prima.activity.SlideActivity;
import lanlanor.launguagetranslate.text.prima.model.DetectObject;
import lanlanor.launguagetranslate.text.prima.utils.CalculateTime;

/** Job 7: the drawer of SlideActivity and of Activty_init_SlideActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawerTest {

    /**
     * The entry that is both in history and pinned, kept so the pinned-list swipe can be checked
     * against its stored copy.
     */
    private DetectObject both;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.clearRealm();
        // Three entries: English to Spanish is only in history; French to English is in history
        // and was pinned earlier; German to English was pinned now but is not in history. Going by
        // the checks below, the fourth argument marks history and the fifth is the pin time, null
        // when unpinned.
        store("English", "Spanish", new Date(), true, null);
        both = store("French", "English", ago(5), true, ago(1800));
        store("German", "English", ago(2400), false, new Date());
        // A mail app that takes ACTION_SEND, for the support chooser.
        ComponentName mail = new ComponentName("com.google.android.gm", "com.google.android.gm.ComposeActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mail);
        // Adding the activity together with an ACTION_SEND filter for any MIME type lets the
        // package manager resolve it, so the chooser lists exactly this one app.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("*/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mail, filter);
    }

    @Test
    public void drawerOfSlideActivity() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(SlideActivity.class).setup().get();
        checkDrawer(activity);
        // The drawer closes as the chosen entry goes on.
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // computeScroll advances the drawer's closing motion and idle runs what is still queued,
        // so isDrawerOpen reflects the close.
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void drawerOfInitActivity() throws Exception {
        // With both storage permissions granted beforehand, the screen is expected to open
        // GalleryActivity at once, as the next assertion checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppCompatActivity activity = Robolectric.buildActivity(Activty_init_SlideActivity.class,
                new Intent().putExtra("From", "gallery")).setup().get();
        assertEquals("lanlanor.launguagetranslate.text.prima.activity.GalleryActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        checkDrawer(activity);
    }

    /** Chooses a drawer entry through the NavigationView's menu and runs the 200 ms delay. */
    private static void choose(AppCompatActivity activity, int id) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opening without animation makes the drawer open at once, so the menu action runs against
        // an open drawer.
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // performIdentifierAction returns false when no menu item has that id, which fails the
        // test here.
        assertTrue(navigation.getMenu().performIdentifierAction(id, 0));
        // Idling 500 ms outlasts that delay, so the chosen entry has acted before the checks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void checkDrawer(AppCompatActivity activity) throws Exception {
        // The drawer starts on the history list.
        assertEquals("History", activity.getSupportActionBar().getTitle().toString());

        // Pinned: newest pinned first, times of pinning; a swipe there only unpins an entry
        // that is also in history, and UNDO pins it again.
        choose(activity, R.id.nav_pinned);
        assertEquals("Pinned", activity.getSupportActionBar().getTitle().toString());
        // The English-to-Spanish entry was never pinned, so only two of the three entries appear.
        assertEquals(2, count(activity));
        // German was pinned now and French earlier, so newest-first order puts German on top.
        assertEquals("German to English", language(activity, 0));
        assertEquals("French to English", language(activity, 1));
        // Row 1 shows when French was pinned, formatted the same way the app formats dates, not
        // the entry's own date.
        assertEquals(CalculateTime.getInstance().formatDate(both.getPinnedAt()), rowText(activity, 1, R.id.tv_time));
        HistoryListTest.swipe(activity, 1);
        assertFalse(stored(both).getPinned());
        assertTrue(stored(both).getHistory());
        assertEquals("Item removed from Pinned!", HistoryListTest.undo(activity));
        assertTrue(stored(both).getPinned());
        // After UNDO the list holds both rows again.
        assertEquals(2, count(activity));

        choose(activity, R.id.nav_home);
        assertEquals("History", activity.getSupportActionBar().getTitle().toString());
        // English to Spanish, dated now, comes before French, dated earlier; German is absent
        // because it is not in history.
        assertEquals("English to Spanish", language(activity, 0));

        choose(activity, R.id.nav_restore);
        // In this setup the restore entry ends in its error toast.
        assertEquals(activity.getString(R.string.toast_restore_error), ShadowToast.getTextOfLatestToast());

        // Support: the app's own chooser; the picked mail app gets the device details.
        choose(activity, R.id.nav_support);
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertEquals("Send...", ((TextView) chooser.findViewById(R.id.txt_title_share_intent)).getText().toString());
        ListView apps = chooser.findViewById(R.id.list_share_intent);
        assertEquals(1, apps.getAdapter().getCount());
        // Clicking the only row closes the chooser and starts that mail app directly with the
        // message.
        apps.performItemClick(apps.getAdapter().getView(0, null, apps), 0, 0);
        assertFalse(chooser.isShowing());
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.gm.ComposeActivity", mail.getComponent().getClassName());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("support@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body names the device as maker and model, the same string Utils.getDeviceName
        // builds. Each detail line ends in a newline, and the Android version line comes last.
        assertTrue(text, text.contains("Device Name: " + Build.MANUFACTURER + " " + Build.MODEL + "\n"));
        assertTrue(text, text.endsWith("Android version: " + Build.VERSION.SDK_INT + "\n"));

        choose(activity, R.id.nav_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Translate the text in your photos: https://play.google.com/store/apps/details?id="
                + activity.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        choose(activity, R.id.nav_rate);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());
    }
}

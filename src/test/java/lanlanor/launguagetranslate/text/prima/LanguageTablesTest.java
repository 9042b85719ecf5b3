/*
 * Checks that starting SlideActivity fills the Realm language table from the bundled
 * languages.json and records exactly one recent language, and that two Session flags decide
 * whether a later start keeps the tables or wipes and refills them. Each test starts from an
 * emptied Realm. assetLanguages reads the expected row count straight from the asset, and
 * assertSeeded checks the freshly seeded state. addRecent adds a second recent row, so a later
 * start shows by the recent count whether the tables were kept (two rows) or rebuilt (back to
 * one).
 */
package lanlanor.launguagetranslate.text.prima;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import io.realm.Realm;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lanlanor.launguagetranslate.text.prima.activity.SlideActivity;
import lanlanor.launguagetranslate.text.prima.enums.TypeLanguage;
import lanlanor.launguagetranslate.text.prima.model.LanguageObject;
import lanlanor.launguagetranslate.text.prima.model.RecentLanguage;

/** Job 3: the language tables seeded by SlideActivity from assets/languages.json. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTablesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Realm realm = Realm.getDefaultInstance();

    @Before
    public void setUp() {
        // Emptied before each test so rows seeded by an earlier test cannot add to the counts
        // checked here.
        AppTestSupport.clearRealm();
    }

    private int assetLanguages() throws Exception {
        try (InputStream in = context.getAssets().open("languages.json")) {
            // With the "\\A" delimiter the Scanner returns the whole stream as one token; an empty
            // asset would make next() throw NoSuchElementException.
            String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            return new JSONObject(json).getJSONArray("languages").length();
        }
    }

    private void assertSeeded() throws Exception {
        assertEquals(assetLanguages(), realm.where(LanguageObject.class).findAll().size());
        List<RecentLanguage> recents = realm.where(RecentLanguage.class).findAll();
        // A fresh seed holds a single recent entry: the target language, which under Robolectric's
        // default English locale has the key "en".
        assertEquals(1, recents.size());
        assertEquals(TypeLanguage.TO.toString(), recents.get(0).getTypeLanguage());
        assertEquals("en", recents.get(0).getLanguageObject().getKey());
    }

    @Test
    public void firstStartSeedsTablesAndDeviceLanguageIsTheRecentTarget() throws Exception {
        Robolectric.buildActivity(SlideActivity.class).setup();

        assertSeeded();
        Session session = new Session(context, Session.PREFER_LANGUAGE_DATABASE);
        assertTrue(session.isCreatedLanguageDatabase());
        assertTrue(session.isUpdatedLanguageDatabase());

        // Created and updated: a second start leaves the tables alone.
        addRecent();
        // addRecent has just added a FROM row for "es"; since both flags are now true, this start
        // must keep it, so two recents remain instead of one.
        Robolectric.buildActivity(SlideActivity.class).setup();
        assertEquals(assetLanguages(), realm.where(LanguageObject.class).findAll().size());
        assertEquals(2, realm.where(RecentLanguage.class).findAll().size());
    }

    @Test
    public void createdButNotUpdatedWipesAndReseeds() throws Exception {
        Robolectric.buildActivity(SlideActivity.class).setup();
        addRecent();
        Session session = new Session(context, Session.PREFER_LANGUAGE_DATABASE);
        // Created but not updated: the next start must drop both tables and seed again, which
        // assertSeeded proves by finding one recent row again, and must then mark the database as
        // updated.
        session.setKeyCreatedLanguageDatabase(true);
        session.setKeyUpdatedLanguageDatabase(false);

        Robolectric.buildActivity(SlideActivity.class).setup();

        assertSeeded();
        assertTrue(session.isCreatedLanguageDatabase());
        assertTrue(session.isUpdatedLanguageDatabase());
    }

    /** A recent source language chosen by the user. */
    private void addRecent() {
        // Realm writes such as insert must run inside a transaction on this thread.
        realm.beginTransaction();
        RecentLanguage recent = new RecentLanguage();
        // findFirst gives null when no row matches, so this relies on a seeding start having
        // already loaded an "es" row from the asset.
        recent.setLanguageObject(realm.where(LanguageObject.class).equalTo("key", "es").findFirst());
        recent.setTypeLanguage(TypeLanguage.FROM.toString());
        realm.insert(recent);
        realm.commitTransaction();
    }
}

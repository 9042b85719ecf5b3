package lanlanor.launguagetranslate.text.prima.utils;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Migration for the schema version set in MainApplication (3). The model classes describe that
 * version and no older schema is kept by the app, so there is no step to run.
 */
public class RealmMigrations implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}

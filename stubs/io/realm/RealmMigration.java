package io.realm;

/**
 * Stand-in for Realm's migration callback (see Realm), implemented by the app's RealmMigrations.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}

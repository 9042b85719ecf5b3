package io.realm;

/**
 * Stand-in for Realm's schema-level handle passed to a migration (see Realm); the in-memory store
 * never migrates, so it has no members.
 */
public class DynamicRealm {

    private DynamicRealm() {
    }
}

package io.realm;

/**
 * Stand-in for Realm's model base class (see Realm): a stored object can delete itself from the
 * in-memory store.
 */
public abstract class RealmObject {

    public void deleteFromRealm() {
        Realm.STORE.remove(this);
    }
}

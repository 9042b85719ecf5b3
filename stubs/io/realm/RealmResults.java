package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm's query results (see Realm): the stored objects a query found, in its order.
 */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    RealmResults() {
    }

    /** Removes every object of these results from the store. */
    public boolean deleteAllFromRealm() {
        boolean removed = Realm.STORE.removeAll(this);
        clear();
        return removed;
    }
}

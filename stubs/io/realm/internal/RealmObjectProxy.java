package io.realm.internal;

/**
 * Stand-in for the interface of Realm's generated managed proxies (see io.realm.Realm). The
 * in-memory store keeps the model objects themselves, so no class implements it.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}

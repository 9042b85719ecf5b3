package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * Stand-in for the Realm database: the served library needs Android-only native code, so this is a
 * small in-memory store, shared by every handle of the process, doing the calls the app makes.
 */
public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Every stored object of every model class, in insertion order. */
    static final List<RealmObject> STORE = new ArrayList<>();

    private static RealmConfiguration sDefaultConfiguration;

    private boolean mClosed;

    private Realm() {
    }

    /** Nothing to set up: the store lives in memory. */
    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        sDefaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public boolean isClosed() {
        return mClosed;
    }

    public void close() {
        mClosed = true;
    }

    /** Changes go straight to the store, so a transaction only marks where they happen. */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        E object = newInstance(clazz);
        STORE.add(object);
        return object;
    }

    public void insert(RealmObject object) {
        STORE.add(object);
    }

    public void insertOrUpdate(RealmObject object) {
        copyToRealmOrUpdate(object);
    }

    /** Stores the object in place of the stored one with the same primary key, or adds it. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        Field key = primaryKey(object.getClass());
        for (int i = 0; key != null && i < STORE.size(); i++) {
            RealmObject stored = STORE.get(i);
            String name = key.getName();
            if (stored.getClass() == object.getClass() && Objects.equals(
                    RealmQuery.valueOf(stored, name), RealmQuery.valueOf(object, name))) {
                STORE.set(i, object);
                return object;
            }
        }
        STORE.add(object);
        return object;
    }

    /** A detached copy of the persisted fields (linked objects and lists copied too). */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E object) {
        E copy = (E) newInstance(object.getClass());
        try {
            for (Field field : object.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())
                        || field.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(object);
                if (value instanceof RealmObject) {
                    value = copyFromRealm((RealmObject) value);
                } else if (value instanceof RealmList) {
                    RealmList<RealmObject> list = new RealmList<>();
                    for (Object item : (RealmList<?>) value) {
                        list.add(copyFromRealm((RealmObject) item));
                    }
                    value = list;
                }
                field.set(copy, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return copy;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            return clazz.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

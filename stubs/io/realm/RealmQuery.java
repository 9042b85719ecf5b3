package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.Objects;

/**
 * Stand-in for Realm's query (see Realm): equality conditions on fields or linked paths such as
 * "languageObject.key", joined by and/or with groups, and an optional sort, run over the
 * in-memory store.
 */
public class RealmQuery<E extends RealmObject> {

    private interface Condition {
        boolean test(Object object);
    }

    private final Class<E> mClass;
    private Condition mCondition;
    private boolean mOr;
    /** Condition and pending "or" of each enclosing group. */
    private final Deque<Object[]> mGroups = new ArrayDeque<>();
    private String mSortField;
    private Sort mSortOrder;

    RealmQuery(Class<E> clazz) {
        mClass = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, value);
    }

    public RealmQuery<E> beginGroup() {
        mGroups.push(new Object[]{mCondition, mOr});
        mCondition = null;
        mOr = false;
        return this;
    }

    public RealmQuery<E> or() {
        mOr = true;
        return this;
    }

    public RealmQuery<E> endGroup() {
        Condition group = mCondition;
        Object[] outer = mGroups.pop();
        mCondition = (Condition) outer[0];
        mOr = (Boolean) outer[1];
        return combine(group);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        mSortField = fieldName;
        mSortOrder = sortOrder;
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        // Results are a list copied at this call, so later changes to the store do not show in
        // them, unlike Realm's RealmResults, which update as the data changes.
        RealmResults<E> results = new RealmResults<>();
        for (RealmObject object : Realm.STORE) {
            if (object.getClass() == mClass && (mCondition == null || mCondition.test(object))) {
                results.add((E) object);
            }
        }
        if (mSortField != null) {
            // Nulls come first in ascending order, as in Realm.
            Comparator<E> order = new Comparator<E>() {
                @Override
                public int compare(E a, E b) {
                    Comparable<Object> x = (Comparable<Object>) valueOf(a, mSortField);
                    Object y = valueOf(b, mSortField);
                    return x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
                }
            };
            Collections.sort(results,
                    mSortOrder == Sort.ASCENDING ? order : Collections.reverseOrder(order));
        }
        return results;
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    private RealmQuery<E> add(final String fieldName, final Object value) {
        return combine(new Condition() {
            @Override
            public boolean test(Object object) {
                return Objects.equals(valueOf(object, fieldName), value);
            }
        });
    }

    private RealmQuery<E> combine(final Condition next) {
        final Condition previous = mCondition;
        final boolean or = mOr;
        mCondition = previous == null ? next : new Condition() {
            @Override
            public boolean test(Object object) {
                return or ? previous.test(object) || next.test(object)
                        : previous.test(object) && next.test(object);
            }
        };
        mOr = false;
        return this;
    }

    /** The value at a field path ("key" or "languageObject.key"); null past a null link. */
    static Object valueOf(Object object, String path) {
        try {
            for (String name : path.split("\\.")) {
                if (object == null) {
                    return null;
                }
                Field field = object.getClass().getDeclaredField(name);
                field.setAccessible(true);
                object = field.get(object);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field: " + path, e);
        }
    }
}

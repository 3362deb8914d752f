// Stand-in for Realm's RealmQuery: filters the stored objects of one class by field values,
// read by field name through reflection.
package io.realm;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private Predicate<Object> filter = object -> true;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        // Only a direct field with exactly this name is found, so a dotted link path throws
        // IllegalArgumentException here, while Realm queries across the link.
        Field field = Realm.field(clazz, fieldName);
        filter = filter.and(object -> same(Realm.get(field, object), value));
        return this;
    }

    public RealmQuery<E> notEqualTo(String fieldName, Object value) {
        Field field = Realm.field(clazz, fieldName);
        filter = filter.and(object -> !same(Realm.get(field, object), value));
        return this;
    }

    public RealmQuery<E> in(String fieldName, Object[] values) {
        Field field = Realm.field(clazz, fieldName);
        // An empty array matches nothing here, while Realm throws IllegalArgumentException at
        // once; a null array fails only when the query runs.
        filter = filter.and(object -> Arrays.stream(values).anyMatch(v -> same(Realm.get(field, object), v)));
        return this;
    }

    public E findFirst() {
        List<E> found = realm.find(clazz, filter);
        return found.isEmpty() ? null : found.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, realm.find(clazz, filter));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAllSorted(String fieldName, Sort sort) {
        Field field = Realm.field(clazz, fieldName);
        List<E> found = realm.find(clazz, filter);
        Comparator<E> order = Comparator.comparing(object -> (Comparable) Realm.get(field, object),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        found.sort(sort == Sort.DESCENDING ? order.reversed() : order);
        return new RealmResults<>(realm, clazz, found);
    }

    /** Numbers compare by value whatever their boxed type, e.g. an int field equals 5L. */
    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float
                    ? ((Number) a).doubleValue() == ((Number) b).doubleValue()
                    : ((Number) a).longValue() == ((Number) b).longValue();
        }
        return Objects.equals(a, b);
    }
}

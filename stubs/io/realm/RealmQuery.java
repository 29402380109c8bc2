/* Stand-in for Realm's query over the in-memory store: Realm's natives are Android-only and can't run on this JVM. */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E> {

    private List<E> mObjects;

    RealmQuery(List<E> objects) {
        mObjects = objects;
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        List<E> kept = new ArrayList<>();
        for (E object : mObjects) {
            if (String.valueOf(value).equals(String.valueOf(get(object, fieldName)))) kept.add(object);
        }
        mObjects = kept;
        return this;
    }

    public RealmQuery<E> greaterThan(String fieldName, double value) {
        List<E> kept = new ArrayList<>();
        for (E object : mObjects) {
            if (((Number) get(object, fieldName)).doubleValue() > value) kept.add(object);
        }
        mObjects = kept;
        return this;
    }

    /** Takes one condition, "field == value" or "field > number". */
    public RealmQuery<E> rawPredicate(String predicate) {
        String[] parts = predicate.trim().split("\\s+", 3);
        // Real Realm parses full Realm Query Language here; this stub accepts only a single > or
        // == condition and throws on all else.
        if (parts.length == 3 && parts[1].equals(">")) return greaterThan(parts[0], Double.parseDouble(parts[2]));
        if (parts.length == 3 && parts[1].equals("==")) return equalTo(parts[0], parts[2].replace("'", ""));
        throw new IllegalArgumentException("Unsupported predicate: " + predicate);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String fieldName, Sort sort) {
        Comparator<E> comparator = (a, b) -> ((Comparable) get(a, fieldName)).compareTo(get(b, fieldName));
        mObjects.sort(sort == Sort.DESCENDING ? comparator.reversed() : comparator);
        return this;
    }

    public List<E> findAll() {
        // Returns a plain list, unlike Realm, whose RealmResults updates live as the database
        // changes.
        return mObjects;
    }

    private static Object get(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No field " + fieldName, e);
        }
    }
}

/* Stand-in for Realm's database, kept in memory: Realm's natives are Android-only and can't run on this JVM. */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class Realm {

    private static final Realm INSTANCE = new Realm();

    private final List<Object> mObjects = new ArrayList<>();

    public static Realm getDefaultInstance() {
        return INSTANCE;
    }

    /**
     * Real Realm throws IllegalStateException when insert or deleteAll runs outside a write
     * transaction; this stub needs none.
     */
    public synchronized void insert(Object object) {
        mObjects.add(object);
    }

    public synchronized void deleteAll() {
        mObjects.clear();
    }

    public synchronized <E> RealmQuery<E> where(Class<E> clazz) {
        List<E> objects = new ArrayList<>();
        for (Object object : mObjects) {
            if (clazz.isInstance(object)) objects.add(clazz.cast(object));
        }
        return new RealmQuery<>(objects);
    }
}

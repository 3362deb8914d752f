// Stand-in for Realm's object store (a native library for Android devices only): objects are
// kept per class by their @PrimaryKey field in one store per process, guarded by one lock, and
// saved as JSON in the files dir of the app given to init each time a transaction commits.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import io.realm.annotations.PrimaryKey;

public class Realm implements Closeable {

    private static final String FILE_NAME = "default.realm.json";
    private static final Object LOCK = new Object();
    private static final Gson GSON = new GsonBuilder().serializeSpecialFloatingPointValues().create();
    /** Stored objects by class, then by primary key value. */
    private static final Map<Class<?>, Map<Object, Object>> STORE = new LinkedHashMap<>();
    private static volatile File file;
    /** The thread running a transaction, which sees and changes the stored objects themselves. */
    private static Thread transactionThread;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm() {
    }

    /** Binds the store to the app's files dir and (re)loads what was saved there. */
    public static void init(Context context) {
        synchronized (LOCK) {
            file = new File(context.getApplicationContext().getFilesDir(), FILE_NAME);
            load();
        }
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (file == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using Realm");
        }
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /** Runs the transaction holding the lock; saves on success, goes back to the saved state on failure. */
    public void executeTransaction(Transaction transaction) {
        synchronized (LOCK) {
            transactionThread = Thread.currentThread();
            try {
                transaction.execute(this);
                save();
            } catch (RuntimeException | Error e) {
                load();
                throw e;
            } finally {
                // A nested executeTransaction clears this for the outer one, whose later writes
                // then throw; Realm rejects the nested call itself.
                transactionThread = null;
            }
        }
    }

    /** Inserts a copy of the object, replacing the one with the same primary key; returns the stored copy. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        synchronized (LOCK) {
            checkInTransaction();
            E copy = copy(object);
            table(object.getClass()).put(primaryKey(copy), copy);
            // The stored object itself is returned, so changing it after the transaction alters
            // the store unchecked; Realm would throw there.
            return copy;
        }
    }

    /** A detached copy of the object. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        synchronized (LOCK) {
            return copy(object);
        }
    }

    /** Detached copies of the objects; takes any Iterable so that raw RealmResults keep a typed result. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<?> objects) {
        synchronized (LOCK) {
            List<E> copies = new ArrayList<>();
            for (Object object : objects) {
                copies.add((E) copy(object));
            }
            return copies;
        }
    }

    @Override
    public void close() {
    }

    /** Objects of the class that pass the filter: the stored ones in a transaction, copies outside. */
    <E> List<E> find(Class<E> clazz, Predicate<Object> filter) {
        synchronized (LOCK) {
            List<E> found = new ArrayList<>();
            for (Object object : table(clazz).values()) {
                if (filter.test(object)) {
                    // Outside a transaction these are copies, so changes to them are silently
                    // lost; Realm throws on changing a managed object there.
                    found.add(clazz.cast(transactionThread == Thread.currentThread() ? object : copy(object)));
                }
            }
            return found;
        }
    }

    void delete(Class<?> clazz, Object object) {
        synchronized (LOCK) {
            checkInTransaction();
            table(clazz).remove(primaryKey(object));
        }
    }

    /** The named instance field of the class or its superclasses below RealmObject. */
    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' not found in " + clazz.getName());
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static Object primaryKey(Object object) {
        for (Field f : fields(object.getClass())) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return get(f, object);
            }
        }
        throw new IllegalArgumentException(object.getClass().getName() + " has no @PrimaryKey field");
    }

    /** A new object of the same class with every field copied. */
    @SuppressWarnings("unchecked")
    private static <E> E copy(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Field f : fields(object.getClass())) {
                // The copy is shallow: linked objects and lists stay shared, while Realm copies
                // the whole object graph.
                f.set(copy, f.get(object));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName(), e);
        }
    }

    private static Map<Object, Object> table(Class<?> clazz) {
        return STORE.computeIfAbsent(clazz, c -> new LinkedHashMap<>());
    }

    private static void checkInTransaction() {
        if (transactionThread != Thread.currentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }

    private static void load() {
        STORE.clear();
        if (!file.exists()) {
            return;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            JsonObject root = GSON.fromJson(reader, JsonObject.class);
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                Class<?> clazz = Class.forName(entry.getKey(), true, Realm.class.getClassLoader());
                for (JsonElement element : entry.getValue().getAsJsonArray()) {
                    Object object = GSON.fromJson(element, clazz);
                    table(clazz).put(primaryKey(object), object);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void save() {
        JsonObject root = new JsonObject();
        for (Map.Entry<Class<?>, Map<Object, Object>> entry : STORE.entrySet()) {
            JsonArray objects = new JsonArray();
            for (Object object : entry.getValue().values()) {
                objects.add(GSON.toJsonTree(object));
            }
            root.add(entry.getKey().getName(), objects);
        }
        File temp = new File(file.getPath() + ".tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(temp), StandardCharsets.UTF_8)) {
            GSON.toJson(root, writer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (!temp.renameTo(file)) {
            throw new IllegalStateException("Cannot write " + file);
        }
    }
}

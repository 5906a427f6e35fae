// Part of the Realm stand-in (see RealmObject): the in-memory data of one configuration (one per
// process and configuration name), with its schema version and schema.
package io.realm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();

    final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    final RealmSchema schema = new RealmSchema();
    long schemaVersion;
    boolean inTransaction;

    /**
     * Opens the store of this configuration. A new store starts at the configured version; an
     * existing one at a lower version is first brought up to it by the configured migration.
     */
    static synchronized RealmStore open(RealmConfiguration configuration) {
        RealmStore store = STORES.get(configuration.getRealmFileName());
        if (store == null) {
            store = new RealmStore();
            store.schemaVersion = configuration.getSchemaVersion();
            STORES.put(configuration.getRealmFileName(), store);
        } else if (store.schemaVersion < configuration.getSchemaVersion()) {
            // With no migration only the version is raised; real Realm throws
            // RealmMigrationNeededException when the schema changed. A configuration below the
            // store's version opens it unchanged, where real Realm throws
            // IllegalArgumentException.
            if (configuration.getMigration() != null) {
                configuration.getMigration().migrate(new DynamicRealm(store), store.schemaVersion,
                        configuration.getSchemaVersion());
            }
            store.schemaVersion = configuration.getSchemaVersion();
        }
        return store;
    }

    synchronized List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
            RealmObjectSchema objectSchema = schema.get(clazz.getSimpleName());
            if (objectSchema == null) {
                objectSchema = schema.create(clazz.getSimpleName());
            }
            for (Field field : fields(clazz)) {
                objectSchema.addField(field.getName(), field.getType());
            }
        }
        return table;
    }

    synchronized List<RealmObject> snapshot(Class<?> clazz) {
        return new ArrayList<>(table(clazz));
    }

    /**
     * No primary-key check is made; real copyToRealm throws RealmPrimaryKeyConstraintException for
     * a duplicate key.
     */
    synchronized void add(RealmObject object) {
        table(object.getClass()).add(object);
    }

    synchronized boolean remove(RealmObject object) {
        return table(object.getClass()).removeIf(stored -> stored == object);
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException(
                    "Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** The stored fields of a model: those declared below RealmObject, except static and transient ones. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    /** A new object of the same class with the same stored field values. */
    @SuppressWarnings("unchecked")
    static <E extends RealmObject> E copy(E source) {
        // Field values are copied by reference, so linked objects and lists stay shared with the
        // source; real Realm copies linked objects as well.
        try {
            Constructor<?> constructor = source.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Field field : fields(source.getClass())) {
                field.set(copy, field.get(source));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + source.getClass().getName(), e);
        }
    }
}

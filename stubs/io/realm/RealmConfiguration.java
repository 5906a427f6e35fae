// Stand-in for Realm's io.realm.RealmConfiguration (Realm's own classes need a native library that
// only runs on Android): names a store and gives its schema version and migration.
package io.realm;

public class RealmConfiguration {

    private final String realmFileName;
    private final long schemaVersion;
    private final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        realmFileName = builder.realmFileName;
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
    }

    public String getRealmFileName() {
        return realmFileName;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public RealmMigration getMigration() {
        return migration;
    }

    public static class Builder {
        private String realmFileName = Realm.DEFAULT_REALM_NAME;
        private long schemaVersion;
        private RealmMigration migration;

        public Builder() {
        }

        /**
         * A null or empty name is kept as given; real Realm rejects it with
         * IllegalArgumentException.
         */
        public Builder name(String filename) {
            realmFileName = filename;
            return this;
        }

        /**
         * Negative versions are accepted, unlike real Realm.
         */
        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}

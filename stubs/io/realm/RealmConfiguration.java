// Stand-in for Realm's RealmConfiguration: the Realm stand-in keeps one store per app (see
// Realm.init), so the settings are accepted and not needed.
package io.realm;

public class RealmConfiguration {

    private RealmConfiguration() {
    }

    public static class Builder {

        public Builder modules(Object baseModule, Object... additionalModules) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}

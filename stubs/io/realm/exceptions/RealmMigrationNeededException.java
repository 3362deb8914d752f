// Stand-in for Realm's exception thrown when a stored schema needs a migration.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {

    /**
     * Carries no Realm file path, unlike Realm's exception.
     */
    public RealmMigrationNeededException(String message) {
        super(message);
    }
}

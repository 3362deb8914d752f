// Stand-in for Realm's RealmResults: the objects a RealmQuery found.
package io.realm;

import java.util.List;

/**
 * A mutable copy, unlike Realm's live, read-only results.
 */
public class RealmResults<E> extends java.util.ArrayList<E> {

    private final Realm realm;
    private final Class<E> clazz;

    RealmResults(Realm realm, Class<E> clazz, List<E> found) {
        super(found);
        this.realm = realm;
        this.clazz = clazz;
    }

    /** Removes every object of these results from the store; only inside a transaction. */
    public boolean deleteAllFromRealm() {
        boolean any = !isEmpty();
        for (E object : this) {
            realm.delete(clazz, object);
        }
        clear();
        return any;
    }
}

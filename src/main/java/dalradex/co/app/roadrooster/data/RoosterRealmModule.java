/*
 * Limits this Realm module's schema to the Rooster model class.
 */
package dalradex.co.app.roadrooster.data;

import io.realm.annotations.RealmModule;

import dalradex.co.app.roadrooster.data.models.Rooster;

@RealmModule(classes = Rooster.class)
public class RoosterRealmModule {
}

/*
 * Declares how the storage layer is built: one Realm configuration feeds both the Realm instance
 * and the rooster repo, and the preference repo is built from the application context. Each
 * binding is marked ApplicationScope, so it is created once per component of that scope.
 */
package dalradex.co.app.roadrooster.di.modules;

import android.content.Context;

import dagger.Provides;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import dalradex.co.app.roadrooster.data.RoosterRealmModule;
import dalradex.co.app.roadrooster.data.repo.PreferenceRepo;
import dalradex.co.app.roadrooster.data.repo.PreferenceRepoImpl;
import dalradex.co.app.roadrooster.data.repo.RoosterRepo;
import dalradex.co.app.roadrooster.data.repo.RoosterRepoImpl;
import dalradex.co.app.roadrooster.di.qualifiers.ApplicationContext;
import dalradex.co.app.roadrooster.di.scopes.ApplicationScope;

@dagger.Module
public class DataModule {
    @Provides
    @ApplicationScope
    public RealmConfiguration provideRealmConfiguration() {
        // deleteRealmIfMigrationNeeded makes Realm delete the stored file instead of failing when
        // the registered schema no longer matches it, so stored data is lost on such a change.
        return new RealmConfiguration.Builder()
                .modules(new RoosterRealmModule())
                .deleteRealmIfMigrationNeeded()
                .build();
    }

    @Provides
    @ApplicationScope
    public Realm provideRealm(RealmConfiguration config) {
        // Realm.getInstance opens the database with this configuration, and the instance it
        // returns is bound to the thread that opened it.
        return Realm.getInstance(config);
    }

    @Provides
    @ApplicationScope
    public RoosterRepo provideRoosterRepo(RealmConfiguration configuration) {
        return new RoosterRepoImpl(configuration);
    }

    @Provides
    @ApplicationScope
    public PreferenceRepo providePreferenceRepo(@ApplicationContext Context context) {
        return new PreferenceRepoImpl(context);
    }
}

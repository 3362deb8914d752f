/*
 * Prepares process-wide state at start: storage, then the dependency graph built around this
 * application, then geofence upkeep. Other code reaches the same graph through appComponent().
 */
package dalradex.co.app.roadrooster;

import android.app.Application;

import io.realm.Realm;

import dalradex.co.app.roadrooster.di.components.AppComponent;
import dalradex.co.app.roadrooster.di.components.DaggerAppComponent;
import dalradex.co.app.roadrooster.di.modules.AppModule;

/**
 * Opens storage, builds the one application graph and starts keeping the geofences registered.
 */
public class RoadRoosterApp extends Application {

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        // Needs the graph built on the line above, so it must come after it.
        appComponent.geofenceProvider().init();
    }

    public AppComponent appComponent() {
        return appComponent;
    }
}

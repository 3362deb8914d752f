/*
 * Builds application-wide services from the Application passed in, most of them scoped to the
 * application so one instance is shared. Some bindings feed others. The fused location client goes
 * into the location provider. The application context goes into the geo and geofence providers,
 * and the geofence provider also needs a RoosterRepo bound elsewhere in the graph.
 */
package dalradex.co.app.roadrooster.di.modules;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import dagger.Provides;

import javax.inject.Named;

import dalradex.co.app.roadrooster.data.providers.GeoProvider;
import dalradex.co.app.roadrooster.data.providers.GeoProviderImpl;
import dalradex.co.app.roadrooster.data.providers.GeofenceProvider;
import dalradex.co.app.roadrooster.data.providers.GeofenceProviderImpl;
import dalradex.co.app.roadrooster.data.providers.LocationProvider;
import dalradex.co.app.roadrooster.data.providers.LocationProviderImpl;
import dalradex.co.app.roadrooster.data.repo.RoosterRepo;
import dalradex.co.app.roadrooster.di.qualifiers.ApplicationContext;
import dalradex.co.app.roadrooster.di.scopes.ApplicationScope;
import dalradex.co.app.roadrooster.logging.Logger;
import dalradex.co.app.roadrooster.logging.LoggerImpl;
import dalradex.co.app.roadrooster.rx.AppSchedulerProvider;
import dalradex.co.app.roadrooster.rx.SchedulerProvider;

@dagger.Module
public class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @ApplicationContext
    public Context provideApplicationContext() {
        // The Application itself serves as the qualified context, so it lives as long as the
        // process.
        return application;
    }

    @Provides
    @ApplicationScope
    public SharedPreferences provideSharedPreferences() {
        // Private mode keeps this preferences file accessible only to this app.
        return application.getSharedPreferences("_rooster.shared_pref", Context.MODE_PRIVATE);
    }

    @Provides
    @ApplicationScope
    public FusedLocationProviderClient provideFusedLocationProviderClient() {
        return LocationServices.getFusedLocationProviderClient(application);
    }

    /**
     * The client parameter is satisfied by provideFusedLocationProviderClient above.
     */
    @Provides
    @ApplicationScope
    public LocationProvider provideLocationProvider(FusedLocationProviderClient client) {
        return new LocationProviderImpl(application, client);
    }

    @Provides
    @ApplicationScope
    public SchedulerProvider provideSchedulerProvider() {
        return new AppSchedulerProvider();
    }

    @Provides
    @ApplicationScope
    public Logger provideLogger() {
        return new LoggerImpl();
    }

    @Provides
    @ApplicationScope
    public GeoProvider provideGeoProvider(@ApplicationContext Context context) {
        return new GeoProviderImpl(context);
    }

    @Provides
    @ApplicationScope
    public GeofenceProvider provideGeofenceProvider(
            @ApplicationContext Context context,
            SchedulerProvider schedulerProvider,
            RoosterRepo roosterRepo,
            Logger logger
    ) {
        return new GeofenceProviderImpl(schedulerProvider, context, roosterRepo, logger);
    }

    /**
     * Approximates the status bar as 24 dp converted to pixels. The cast truncates, so density
     * 2.625 gives 24 × 2.625 = 63, and density 1.33 gives 31.92, which becomes 31.
     */
    @Provides
    @Named(value = "statusBarHeight")
    @ApplicationScope
    public int provideStatusBarHeight(@ApplicationContext Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (24 * scale);
    }
}

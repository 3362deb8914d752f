/*
 * Declares the application-wide Dagger component, built from AppModule, NetModule and DataModule.
 * Its provision methods hand out shared objects such as preferences, network clients,
 * repositories, location providers and the logger. They serve code that holds the component and
 * also ControllerComponent, which depends on it. Its inject methods fill the fields of activities,
 * services and receivers that Android creates itself, so these classes cannot use constructor
 * injection.
 */
package dalradex.co.app.roadrooster.di.components;

import android.content.SharedPreferences;

import dagger.Component;

import io.realm.RealmConfiguration;

import javax.inject.Named;

import retrofit2.Retrofit;

import dalradex.co.app.roadrooster.data.providers.GeoProvider;
import dalradex.co.app.roadrooster.data.providers.GeofenceProvider;
import dalradex.co.app.roadrooster.data.providers.LocationProvider;
import dalradex.co.app.roadrooster.data.repo.PreferenceRepo;
import dalradex.co.app.roadrooster.data.repo.RoosterRepo;
import dalradex.co.app.roadrooster.di.modules.AppModule;
import dalradex.co.app.roadrooster.di.modules.DataModule;
import dalradex.co.app.roadrooster.di.modules.NetModule;
import dalradex.co.app.roadrooster.di.scopes.ApplicationScope;
import dalradex.co.app.roadrooster.logging.Logger;
import dalradex.co.app.roadrooster.net.api.ResolverAPI;
import dalradex.co.app.roadrooster.receivers.BootupTask;
import dalradex.co.app.roadrooster.receivers.RoosterTriggerReceiver;
import dalradex.co.app.roadrooster.rx.SchedulerProvider;
import dalradex.co.app.roadrooster.services.RoosterAlarmService;
import dalradex.co.app.roadrooster.services.RoosterTrackingService;
import dalradex.co.app.roadrooster.ui.MainActivity;

/**
 * Bindings under this scope live once per component instance. DaggerAppComponent caches all of
 * them except the application context and ResolverAPI.
 */
@ApplicationScope
@Component(modules = {AppModule.class, NetModule.class, DataModule.class})
public interface AppComponent
{
    /*Data classes*/
    SharedPreferences sharedPref();
    // ControllerComponent reads objects through provision methods like these. Removing scheduler,
    // preferenceRepo, roosterRepo, locationProvider, geoProvider, resolverAPI or logger breaks the
    // controller bindings that need it.
    Retrofit retrofit();
    ResolverAPI resolverAPI();
    GeoProvider geoProvider();
    GeofenceProvider geofenceProvider();
    LocationProvider locationProvider();
    Logger logger();
    RealmConfiguration realmConfig();

    /*Scheduler*/
    SchedulerProvider scheduler();

    /*Repo classes*/
    RoosterRepo roosterRepo();
    PreferenceRepo preferenceRepo();

    /*Some other where-ever provision classes*/
    @Named("statusBarHeight")
    int getStatusBarHeight();

    /*Activity Injection*/
    void inject(MainActivity mainActivity);

    /*Tasks*/
    void inject(BootupTask bootupTask);

    /*Services*/
    void inject(RoosterAlarmService roosterAlarmService);
    void inject(RoosterTrackingService roosterTrackingService);

    /*Receivers*/
    void inject(RoosterTriggerReceiver roosterTriggerReceiver);
    
}

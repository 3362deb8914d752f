/*
 * Implements AppComponent by wiring module factories into providers once, at construction, and
 * then answering provision and inject calls from those providers. initialize builds the provider
 * graph in dependency order. It wraps most factories in DoubleCheck, so each object is created on
 * its first get() and reused for the life of this component. Objects are therefore created lazily.
 * For example, the first BootupTask injection creates the RoosterRepo with its RealmConfiguration,
 * then the GeofenceProvider with its context and scheduler, and then the logger. The Builder
 * supplies the modules; it requires AppModule and defaults the other two.
 */
package dalradex.co.app.roadrooster.di.components;

import android.content.SharedPreferences;

import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import dalradex.co.app.roadrooster.data.providers.GeoProvider;
import dalradex.co.app.roadrooster.data.providers.GeofenceProvider;
import dalradex.co.app.roadrooster.data.providers.LocationProvider;
import dalradex.co.app.roadrooster.data.repo.PreferenceRepo;
import dalradex.co.app.roadrooster.data.repo.RoosterRepo;
import dalradex.co.app.roadrooster.di.modules.AppModule;
import dalradex.co.app.roadrooster.di.modules.AppModule_ProvideApplicationContextFactory;
import dalradex.co.app.roadrooster.di.modules.AppModule_ProvideFusedLocationProviderClientFactory;
import dalradex.co.app.roadrooster.di.modules.AppModule_ProvideGeoProviderFactory;
import dalradex.co.app.roadrooster.di.modules.AppModule_ProvideGeofenceProviderFactory;
import dalradex.co.app.roadrooster.di.modules.AppModule_ProvideLocationProviderFactory;
import dalradex.co.app.roadrooster.di.modules.AppModule_ProvideLoggerFactory;
import dalradex.co.app.roadrooster.di.modules.AppModule_ProvideSchedulerProviderFactory;
import dalradex.co.app.roadrooster.di.modules.AppModule_ProvideSharedPreferencesFactory;
import dalradex.co.app.roadrooster.di.modules.AppModule_ProvideStatusBarHeightFactory;
import dalradex.co.app.roadrooster.di.modules.DataModule;
import dalradex.co.app.roadrooster.di.modules.DataModule_ProvidePreferenceRepoFactory;
import dalradex.co.app.roadrooster.di.modules.DataModule_ProvideRealmConfigurationFactory;
import dalradex.co.app.roadrooster.di.modules.DataModule_ProvideRoosterRepoFactory;
import dalradex.co.app.roadrooster.di.modules.NetModule;
import dalradex.co.app.roadrooster.di.modules.NetModule_ProvideOkhttpClientFactory;
import dalradex.co.app.roadrooster.di.modules.NetModule_ProvideResolverAPIFactory;
import dalradex.co.app.roadrooster.di.modules.NetModule_ProvideRetrofitFactory;
import dalradex.co.app.roadrooster.logging.Logger;
import dalradex.co.app.roadrooster.net.api.ResolverAPI;
import dalradex.co.app.roadrooster.receivers.BootupTask;
import dalradex.co.app.roadrooster.receivers.BootupTask_MembersInjector;
import dalradex.co.app.roadrooster.receivers.RoosterTriggerReceiver;
import dalradex.co.app.roadrooster.receivers.RoosterTriggerReceiver_MembersInjector;
import dalradex.co.app.roadrooster.rx.SchedulerProvider;
import dalradex.co.app.roadrooster.services.RoosterAlarmService;
import dalradex.co.app.roadrooster.services.RoosterAlarmService_MembersInjector;
import dalradex.co.app.roadrooster.services.RoosterTrackingService;
import dalradex.co.app.roadrooster.services.RoosterTrackingService_MembersInjector;
import dalradex.co.app.roadrooster.ui.MainActivity;
import dalradex.co.app.roadrooster.ui.MainActivity_MembersInjector;

public final class DaggerAppComponent implements AppComponent {
  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<Logger> provideLoggerProvider;

  private Provider<OkHttpClient> provideOkhttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Kept because resolverAPI() calls the module method directly rather than going through a cached
   * provider.
   */
  private NetModule netModule;

  private Provider<SchedulerProvider> provideSchedulerProvider;

  private Provider<RealmConfiguration> provideRealmConfigurationProvider;

  private Provider<RoosterRepo> provideRoosterRepoProvider;

  /**
   * Held as the bare factory, not wrapped in DoubleCheck, so each get() calls the AppModule method
   * again.
   */
  private AppModule_ProvideApplicationContextFactory provideApplicationContextProvider;

  private Provider<PreferenceRepo> providePreferenceRepoProvider;

  private Provider<GeoProvider> provideGeoProvider;

  private Provider<GeofenceProvider> provideGeofenceProvider;

  private Provider<FusedLocationProviderClient> provideFusedLocationProviderClientProvider;

  private Provider<LocationProvider> provideLocationProvider;

  private Provider<Integer> provideStatusBarHeightProvider;

  /**
   * Instances come only from Builder.build(), which has already filled in every module.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each factory captures the provider fields it depends on when it is
   * created, so a dependency must be assigned before any line that passes it. The logger comes
   * before the OkHttp client, and the OkHttp client before Retrofit. Moving a line above its
   * dependency would hand the factory a null provider.
   */
  private void initialize(final Builder builder) {

    // DoubleCheck keeps the first value the factory returns and gives that same object to every
    // later get(). It locks on first use, so concurrent first calls still yield one instance.
    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(
            AppModule_ProvideSharedPreferencesFactory.create(builder.appModule));

    this.provideLoggerProvider =
        DoubleCheck.provider(AppModule_ProvideLoggerFactory.create(builder.appModule));

    this.provideOkhttpClientProvider =
        DoubleCheck.provider(
            NetModule_ProvideOkhttpClientFactory.create(
                builder.netModule, provideLoggerProvider));

    // Retrofit is built on the cached OkHttp client, which is built on the cached logger. All
    // three are single instances shared by every consumer.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            NetModule_ProvideRetrofitFactory.create(
                builder.netModule, provideOkhttpClientProvider));

    this.netModule = builder.netModule;

    this.provideSchedulerProvider =
        DoubleCheck.provider(AppModule_ProvideSchedulerProviderFactory.create(builder.appModule));

    this.provideRealmConfigurationProvider =
        DoubleCheck.provider(
            DataModule_ProvideRealmConfigurationFactory.create(builder.dataModule));

    // The repo uses the same cached RealmConfiguration that realmConfig() returns.
    this.provideRoosterRepoProvider =
        DoubleCheck.provider(
            DataModule_ProvideRoosterRepoFactory.create(
                builder.dataModule, provideRealmConfigurationProvider));

    this.provideApplicationContextProvider =
        AppModule_ProvideApplicationContextFactory.create(builder.appModule);

    // The preference repo, geo provider, geofence provider and status bar height all take the
    // uncached context factory. Because each of them is cached itself, the context method runs
    // once per consumer, at that consumer's first use.
    this.providePreferenceRepoProvider =
        DoubleCheck.provider(
            DataModule_ProvidePreferenceRepoFactory.create(
                builder.dataModule, provideApplicationContextProvider));

    this.provideGeoProvider =
        DoubleCheck.provider(
            AppModule_ProvideGeoProviderFactory.create(
                builder.appModule, provideApplicationContextProvider));

    // Calling get() here first creates whichever of the context, scheduler, RoosterRepo (with its
    // Realm configuration) and logger do not exist yet.
    this.provideGeofenceProvider =
        DoubleCheck.provider(
            AppModule_ProvideGeofenceProviderFactory.create(
                builder.appModule,
                provideApplicationContextProvider,
                provideSchedulerProvider,
                provideRoosterRepoProvider,
                provideLoggerProvider));

    // The fused location client is cached on its own, so LocationProvider is built on a single
    // client instance.
    this.provideFusedLocationProviderClientProvider =
        DoubleCheck.provider(
            AppModule_ProvideFusedLocationProviderClientFactory.create(builder.appModule));

    this.provideLocationProvider =
        DoubleCheck.provider(
            AppModule_ProvideLocationProviderFactory.create(
                builder.appModule, provideFusedLocationProviderClientProvider));

    this.provideStatusBarHeightProvider =
        DoubleCheck.provider(
            AppModule_ProvideStatusBarHeightFactory.create(
                builder.appModule, provideApplicationContextProvider));
  }

  @Override
  public SharedPreferences sharedPref() {
    return provideSharedPreferencesProvider.get();
  }

  @Override
  public Retrofit retrofit() {
    return provideRetrofitProvider.get();
  }

  @Override
  public ResolverAPI resolverAPI() {
    // Not cached. Every call runs the NetModule method again with the one shared Retrofit, so
    // whether callers share a ResolverAPI object depends on that method.
    return NetModule_ProvideResolverAPIFactory.proxyProvideResolverAPI(
        netModule, provideRetrofitProvider.get());
  }

  @Override
  public SchedulerProvider scheduler() {
    return provideSchedulerProvider.get();
  }

  @Override
  public RoosterRepo roosterRepo() {
    return provideRoosterRepoProvider.get();
  }

  @Override
  public PreferenceRepo preferenceRepo() {
    return providePreferenceRepoProvider.get();
  }

  @Override
  public GeoProvider geoProvider() {
    return provideGeoProvider.get();
  }

  @Override
  public GeofenceProvider geofenceProvider() {
    return provideGeofenceProvider.get();
  }

  @Override
  public LocationProvider locationProvider() {
    return provideLocationProvider.get();
  }

  @Override
  public Logger logger() {
    return provideLoggerProvider.get();
  }

  @Override
  public RealmConfiguration realmConfig() {
    return provideRealmConfigurationProvider.get();
  }

  @Override
  public int getStatusBarHeight() {
    // Unboxes the cached Integer. The height is computed once, on the first call, from the
    // application context.
    return provideStatusBarHeightProvider.get();
  }

  @Override
  public void inject(BootupTask bootupTask) {
    injectBootupTask(bootupTask);
  }

  @Override
  public void inject(RoosterTriggerReceiver roosterTriggerReceiver) {
    injectRoosterTriggerReceiver(roosterTriggerReceiver);
  }

  @Override
  public void inject(RoosterTrackingService roosterTrackingService) {
    injectRoosterTrackingService(roosterTrackingService);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  @Override
  public void inject(RoosterAlarmService roosterAlarmService) {
    injectRoosterAlarmService(roosterAlarmService);
  }

  /**
   * Sets three fields on an existing instance. Each get() may create its object on first use, so
   * the first injection also carries that setup cost.
   */
  private BootupTask injectBootupTask(BootupTask instance) {
    BootupTask_MembersInjector.injectRoosterRepo(instance, provideRoosterRepoProvider.get());
    BootupTask_MembersInjector.injectGeofenceProvider(instance, provideGeofenceProvider.get());
    BootupTask_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
    return instance;
  }

  private RoosterTriggerReceiver injectRoosterTriggerReceiver(RoosterTriggerReceiver instance) {
    RoosterTriggerReceiver_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
    RoosterTriggerReceiver_MembersInjector.injectRoosterRepo(
        instance, provideRoosterRepoProvider.get());
    return instance;
  }

  /**
   * The tracking service gets the same RoosterRepo, PreferenceRepo, scheduler and logger objects
   * as every other class this component injects.
   */
  private RoosterTrackingService injectRoosterTrackingService(RoosterTrackingService instance) {
    RoosterTrackingService_MembersInjector.injectSchedulerProvider(
        instance, provideSchedulerProvider.get());
    RoosterTrackingService_MembersInjector.injectPreferenceRepo(
        instance, providePreferenceRepoProvider.get());
    RoosterTrackingService_MembersInjector.injectRoosterRepo(
        instance, provideRoosterRepoProvider.get());
    RoosterTrackingService_MembersInjector.injectLocationProvider(
        instance, provideLocationProvider.get());
    RoosterTrackingService_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
    return instance;
  }

  /**
   * MainActivity receives only the shared logger and SharedPreferences.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
    MainActivity_MembersInjector.injectSharedPreferences(
        instance, provideSharedPreferencesProvider.get());
    return instance;
  }

  private RoosterAlarmService injectRoosterAlarmService(RoosterAlarmService instance) {
    RoosterAlarmService_MembersInjector.injectLogger(instance, provideLoggerProvider.get());
    RoosterAlarmService_MembersInjector.injectSchedulerProvider(
        instance, provideSchedulerProvider.get());
    RoosterAlarmService_MembersInjector.injectPreferenceRepo(
        instance, providePreferenceRepoProvider.get());
    RoosterAlarmService_MembersInjector.injectRoosterRepo(instance, provideRoosterRepoProvider.get());
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private NetModule netModule;

    private DataModule dataModule;

    private Builder() {}

    /**
     * AppModule must be passed in, or build() throws IllegalStateException naming the class.
     * NetModule and DataModule fall back to new instances from their no-argument constructors.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (netModule == null) {
        this.netModule = new NetModule();
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Passing null throws NullPointerException at once rather than failing later in build() or
     * initialize.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }
  }
}

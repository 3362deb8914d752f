/*
 * Dagger factory for GeofenceProvider that holds a provider for each of the four inputs of
 * AppModule.provideGeofenceProvider. It resolves all four on every get() call before invoking the
 * module. A null result becomes a NullPointerException with a fixed message. The static create
 * method only wraps the constructor, and the proxy method builds the value directly from
 * already-resolved arguments.
 */
package dalradex.co.app.roadrooster.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import dalradex.co.app.roadrooster.data.providers.GeofenceProvider;
import dalradex.co.app.roadrooster.data.repo.RoosterRepo;
import dalradex.co.app.roadrooster.logging.Logger;
import dalradex.co.app.roadrooster.rx.SchedulerProvider;

public final class AppModule_ProvideGeofenceProviderFactory implements Factory<GeofenceProvider> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<RoosterRepo> roosterRepoProvider;

  private final Provider<Logger> loggerProvider;

  public AppModule_ProvideGeofenceProviderFactory(
      AppModule module, 
      Provider<Context> contextProvider, 
      Provider<SchedulerProvider> schedulerProvider, 
      Provider<RoosterRepo> roosterRepoProvider, 
      Provider<Logger> loggerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.schedulerProvider = schedulerProvider;
    this.roosterRepoProvider = roosterRepoProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public GeofenceProvider get() {  
    // Providers are resolved in parameter order: context, scheduler, repo, logger. Whether each
    // returns a new or shared instance depends on how that provider was bound; this factory itself
    // caches nothing.
    return Preconditions.checkNotNull(module.provideGeofenceProvider(contextProvider.get(), schedulerProvider.get(), roosterRepoProvider.get(), loggerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideGeofenceProviderFactory create(
      AppModule module, 
      Provider<Context> contextProvider, 
      Provider<SchedulerProvider> schedulerProvider, 
      Provider<RoosterRepo> roosterRepoProvider, 
      Provider<Logger> loggerProvider) {  
    return new AppModule_ProvideGeofenceProviderFactory(module, contextProvider, schedulerProvider, roosterRepoProvider, loggerProvider);
  }

  /** Proxies {@link AppModule#provideGeofenceProvider(Context, SchedulerProvider, RoosterRepo, Logger)}. */
  public static GeofenceProvider proxyProvideGeofenceProvider(
      AppModule instance, 
      Context context, 
      SchedulerProvider schedulerProvider, 
      RoosterRepo roosterRepo, 
      Logger logger) {
    // Argument order follows provideGeofenceProvider, which puts context first, not
    // GeofenceProviderImpl's constructor, which puts the scheduler first.
    return Preconditions.checkNotNull(instance.provideGeofenceProvider(context, schedulerProvider, roosterRepo, logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}

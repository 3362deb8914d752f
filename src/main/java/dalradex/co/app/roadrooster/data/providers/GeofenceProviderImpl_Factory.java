/*
 * Dagger factory that builds GeofenceProviderImpl. The four Providers are stored at construction,
 * and each get() call reads them at that moment and passes the results to the constructor in its
 * declared order: scheduler, application context, repository, logger.
 */
package dalradex.co.app.roadrooster.data.providers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import dalradex.co.app.roadrooster.data.repo.RoosterRepo;
import dalradex.co.app.roadrooster.logging.Logger;
import dalradex.co.app.roadrooster.rx.SchedulerProvider;

public final class GeofenceProviderImpl_Factory implements Factory<GeofenceProviderImpl> {
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RoosterRepo> roosterRepoProvider;

  private final Provider<Logger> loggerProvider;

  public GeofenceProviderImpl_Factory(Provider<SchedulerProvider> schedulerProvider,
      Provider<Context> contextProvider,
      Provider<RoosterRepo> roosterRepoProvider,
      Provider<Logger> loggerProvider) {
    this.schedulerProvider = schedulerProvider;
    this.contextProvider = contextProvider;
    this.roosterRepoProvider = roosterRepoProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public GeofenceProviderImpl get() {
    // Every call builds a new instance; any reuse depends on how the component holding this
    // factory scopes it.
    return new GeofenceProviderImpl(schedulerProvider.get(), contextProvider.get(), roosterRepoProvider.get(), loggerProvider.get());
  }

  /**
   * Static shortcut that creates the factory from the same four Providers in the same order.
   */
  public static GeofenceProviderImpl_Factory create(Provider<SchedulerProvider> schedulerProvider, Provider<Context> contextProvider, Provider<RoosterRepo> roosterRepoProvider, Provider<Logger> loggerProvider) {
    return new GeofenceProviderImpl_Factory(schedulerProvider, contextProvider, roosterRepoProvider, loggerProvider);
  }
}

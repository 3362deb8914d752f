/*
 * Dagger members injector that fills BootupTask's three injected fields. It keeps one provider per
 * field; injectMembers asks each provider for a value on every call and assigns it through the
 * static inject methods, which can also be called on their own to set a single field.
 */
package dalradex.co.app.roadrooster.receivers;

import dagger.MembersInjector;

import javax.inject.Provider;

import dalradex.co.app.roadrooster.data.providers.GeofenceProvider;
import dalradex.co.app.roadrooster.data.repo.RoosterRepo;
import dalradex.co.app.roadrooster.logging.Logger;

public final class BootupTask_MembersInjector implements MembersInjector<BootupTask> {
  private final Provider<RoosterRepo> roosterRepoProvider;
  private final Provider<GeofenceProvider> geofenceProvider;
  private final Provider<Logger> loggerProvider;

  public BootupTask_MembersInjector(
      Provider<RoosterRepo> roosterRepoProvider,
      Provider<GeofenceProvider> geofenceProvider,
      Provider<Logger> loggerProvider) {
    this.roosterRepoProvider = roosterRepoProvider;
    this.geofenceProvider = geofenceProvider;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<BootupTask> create(
      Provider<RoosterRepo> roosterRepoProvider,
      Provider<GeofenceProvider> geofenceProvider,
      Provider<Logger> loggerProvider) {
    return new BootupTask_MembersInjector(roosterRepoProvider, geofenceProvider, loggerProvider);
  }

  @Override
  public void injectMembers(BootupTask instance) {
    // Fields are set in order repository, geofence provider, logger; whether each get returns a
    // shared or a new object depends on that binding's scope.
    injectRoosterRepo(instance, roosterRepoProvider.get());
    injectGeofenceProvider(instance, geofenceProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  /**
   * Works only because the target field is package-visible and this class is in the same package.
   */
  public static void injectRoosterRepo(BootupTask instance, RoosterRepo roosterRepo) {
    instance.roosterRepo = roosterRepo;
  }

  public static void injectGeofenceProvider(BootupTask instance, GeofenceProvider geofenceProvider) {
    instance.geofenceProvider = geofenceProvider;
  }

  public static void injectLogger(BootupTask instance, Logger logger) {
    instance.logger = logger;
  }
}

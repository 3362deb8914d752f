/*
 * Stores one Provider for each injected dependency of RoosterTrackingService. When injectMembers
 * runs, it takes a value from each provider and writes it into the matching service field. create
 * builds the same object as the constructor. Each static inject method sets a single field and can
 * be called on its own. Fields are set in a fixed order: scheduler, preferences, roosters,
 * location, logger.
 */
package dalradex.co.app.roadrooster.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import dalradex.co.app.roadrooster.data.providers.LocationProvider;
import dalradex.co.app.roadrooster.data.repo.PreferenceRepo;
import dalradex.co.app.roadrooster.data.repo.RoosterRepo;
import dalradex.co.app.roadrooster.logging.Logger;
import dalradex.co.app.roadrooster.rx.SchedulerProvider;

public final class RoosterTrackingService_MembersInjector implements MembersInjector<RoosterTrackingService> {
  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<PreferenceRepo> preferenceRepoProvider;

  private final Provider<RoosterRepo> roosterRepoProvider;

  private final Provider<LocationProvider> locationProvider;

  private final Provider<Logger> loggerProvider;

  public RoosterTrackingService_MembersInjector(Provider<SchedulerProvider> schedulerProvider,
      Provider<PreferenceRepo> preferenceRepoProvider,
      Provider<RoosterRepo> roosterRepoProvider,
      Provider<LocationProvider> locationProvider,
      Provider<Logger> loggerProvider) {
    this.schedulerProvider = schedulerProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.roosterRepoProvider = roosterRepoProvider;
    this.locationProvider = locationProvider;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<RoosterTrackingService> create(
      Provider<SchedulerProvider> schedulerProvider,
      Provider<PreferenceRepo> preferenceRepoProvider,
      Provider<RoosterRepo> roosterRepoProvider,
      Provider<LocationProvider> locationProvider,
      Provider<Logger> loggerProvider) {
    return new RoosterTrackingService_MembersInjector(schedulerProvider, preferenceRepoProvider, roosterRepoProvider, locationProvider, loggerProvider);
  }

  @Override
  public void injectMembers(RoosterTrackingService instance) {
    // get is called on every provider at each injection, so whether the service shares instances
    // depends on how the providers are scoped.
    injectSchedulerProvider(instance, schedulerProvider.get());
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
    injectRoosterRepo(instance, roosterRepoProvider.get());
    injectLocationProvider(instance, locationProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  public static void injectSchedulerProvider(RoosterTrackingService instance,
      SchedulerProvider schedulerProvider) {
    // A direct assignment is possible because the service fields are package-private and this
    // class is in the same package.
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectPreferenceRepo(RoosterTrackingService instance,
      PreferenceRepo preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }

  public static void injectRoosterRepo(RoosterTrackingService instance, RoosterRepo roosterRepo) {
    instance.roosterRepo = roosterRepo;
  }

  public static void injectLocationProvider(RoosterTrackingService instance,
      LocationProvider locationProvider) {
    instance.locationProvider = locationProvider;
  }

  public static void injectLogger(RoosterTrackingService instance, Logger logger) {
    instance.logger = logger;
  }
}

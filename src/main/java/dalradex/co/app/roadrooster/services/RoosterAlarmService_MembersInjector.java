/*
 * Dagger members injector for RoosterAlarmService. It keeps one provider per injected field, and
 * injectMembers fetches a logger, a scheduler provider, a preference repository and a rooster
 * repository and writes them into the service's package-visible fields.
 */
package dalradex.co.app.roadrooster.services;

import dagger.MembersInjector;

import javax.inject.Provider;

import dalradex.co.app.roadrooster.data.repo.PreferenceRepo;
import dalradex.co.app.roadrooster.data.repo.RoosterRepo;
import dalradex.co.app.roadrooster.logging.Logger;
import dalradex.co.app.roadrooster.rx.SchedulerProvider;

public final class RoosterAlarmService_MembersInjector implements MembersInjector<RoosterAlarmService> {
  private final Provider<Logger> loggerProvider;
  /**
   * Each get returns a SchedulerProvider, not a Scheduler; the service picks io or ui itself.
   */
  private final Provider<SchedulerProvider> schedulerProvider;
  private final Provider<PreferenceRepo> preferenceRepoProvider;
  private final Provider<RoosterRepo> roosterRepoProvider;

  public RoosterAlarmService_MembersInjector(
      Provider<Logger> loggerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<PreferenceRepo> preferenceRepoProvider,
      Provider<RoosterRepo> roosterRepoProvider) {
    this.loggerProvider = loggerProvider;
    this.schedulerProvider = schedulerProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.roosterRepoProvider = roosterRepoProvider;
  }

  public static MembersInjector<RoosterAlarmService> create(
      Provider<Logger> loggerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<PreferenceRepo> preferenceRepoProvider,
      Provider<RoosterRepo> roosterRepoProvider) {
    return new RoosterAlarmService_MembersInjector(loggerProvider, schedulerProvider, preferenceRepoProvider, roosterRepoProvider);
  }

  @Override
  public void injectMembers(RoosterAlarmService instance) {
    // The service injects in onCreate, so all four fields are set before onStartCommand reads
    // preferenceRepo and schedulerProvider.
    injectLogger(instance, loggerProvider.get());
    injectSchedulerProvider(instance, schedulerProvider.get());
    injectPreferenceRepo(instance, preferenceRepoProvider.get());
    injectRoosterRepo(instance, roosterRepoProvider.get());
  }

  /**
   * Static setters let a caller set one field alone; they work because the service's fields are
   * package-visible and this class is in the same package.
   */
  public static void injectLogger(RoosterAlarmService instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectSchedulerProvider(RoosterAlarmService instance,
      SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectPreferenceRepo(RoosterAlarmService instance,
      PreferenceRepo preferenceRepo) {
    instance.preferenceRepo = preferenceRepo;
  }

  public static void injectRoosterRepo(RoosterAlarmService instance, RoosterRepo roosterRepo) {
    instance.roosterRepo = roosterRepo;
  }
}

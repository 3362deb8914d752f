/*
 * Dagger members injector for RoosterTriggerReceiver: injectMembers fetches a logger and a rooster
 * repository from its providers and writes them into the receiver's package-visible fields, logger
 * first.
 */
package dalradex.co.app.roadrooster.receivers;

import dagger.MembersInjector;

import javax.inject.Provider;

import dalradex.co.app.roadrooster.data.repo.RoosterRepo;
import dalradex.co.app.roadrooster.logging.Logger;

public final class RoosterTriggerReceiver_MembersInjector implements MembersInjector<RoosterTriggerReceiver> {
  private final Provider<Logger> loggerProvider;
  private final Provider<RoosterRepo> roosterRepoProvider;

  public RoosterTriggerReceiver_MembersInjector(
      Provider<Logger> loggerProvider,
      Provider<RoosterRepo> roosterRepoProvider) {
    this.loggerProvider = loggerProvider;
    this.roosterRepoProvider = roosterRepoProvider;
  }

  public static MembersInjector<RoosterTriggerReceiver> create(
      Provider<Logger> loggerProvider,
      Provider<RoosterRepo> roosterRepoProvider) {
    return new RoosterTriggerReceiver_MembersInjector(loggerProvider, roosterRepoProvider);
  }

  @Override
  public void injectMembers(RoosterTriggerReceiver instance) {
    // Providers are asked again on every call, so whether a receiver gets a shared or a new object
    // depends on each binding's scope.
    injectLogger(instance, loggerProvider.get());
    injectRoosterRepo(instance, roosterRepoProvider.get());
  }

  /**
   * Static, so one field can be set without an injector instance.
   */
  public static void injectLogger(RoosterTriggerReceiver instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectRoosterRepo(RoosterTriggerReceiver instance, RoosterRepo roosterRepo) {
    instance.roosterRepo = roosterRepo;
  }
}

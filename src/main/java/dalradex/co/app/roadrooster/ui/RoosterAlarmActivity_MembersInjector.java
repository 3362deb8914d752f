/*
 * Sets the logger and alarm presenter on a RoosterAlarmActivity by writing its fields directly.
 * The instance method takes one value from each provider and hands it to the matching static
 * setter, logger first and presenter second. The static setters can also be called on their own
 * with values already at hand.
 */
package dalradex.co.app.roadrooster.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import dalradex.co.app.roadrooster.contracts.AlarmContract;
import dalradex.co.app.roadrooster.logging.Logger;

public final class RoosterAlarmActivity_MembersInjector
    implements MembersInjector<RoosterAlarmActivity> {
  private final Provider<Logger> loggerProvider;
  private final Provider<AlarmContract.AlarmPresenter> presenterProvider;

  public RoosterAlarmActivity_MembersInjector(
      Provider<Logger> loggerProvider,
      Provider<AlarmContract.AlarmPresenter> presenterProvider) {
    this.loggerProvider = loggerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RoosterAlarmActivity> create(
      Provider<Logger> loggerProvider,
      Provider<AlarmContract.AlarmPresenter> presenterProvider) {
    return new RoosterAlarmActivity_MembersInjector(loggerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(RoosterAlarmActivity instance) {
    // Each call asks both providers again, so whether the activity gets a fresh or a shared object
    // depends on how each provider is bound.
    injectLogger(instance, loggerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectLogger(RoosterAlarmActivity instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectPresenter(RoosterAlarmActivity instance, AlarmContract.AlarmPresenter presenter) {
    instance.presenter = presenter;
  }
}

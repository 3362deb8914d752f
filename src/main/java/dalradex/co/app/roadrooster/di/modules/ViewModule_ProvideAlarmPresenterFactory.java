/*
 * Produces the alarm presenter by resolving five inputs (a scheduler provider, a location
 * provider, a rooster repo, a preference repo and a logger) and passing them to
 * ViewModule.provideAlarmPresenter, which builds a new presenter each time. get() draws every
 * input from its provider on each call, and create() only records the providers. The static proxy
 * takes inputs that are already resolved, and both paths throw a NullPointerException on a null
 * presenter.
 */
package dalradex.co.app.roadrooster.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import dalradex.co.app.roadrooster.contracts.AlarmContract;
import dalradex.co.app.roadrooster.data.providers.LocationProvider;
import dalradex.co.app.roadrooster.data.repo.PreferenceRepo;
import dalradex.co.app.roadrooster.data.repo.RoosterRepo;
import dalradex.co.app.roadrooster.logging.Logger;
import dalradex.co.app.roadrooster.rx.SchedulerProvider;

public final class ViewModule_ProvideAlarmPresenterFactory implements Factory<AlarmContract.AlarmPresenter> {
  private final ViewModule module;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<LocationProvider> locationProvider;

  private final Provider<RoosterRepo> roosterRepoProvider;

  private final Provider<PreferenceRepo> preferenceRepoProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Only stores the six references, and no provider is touched until get(), so building this
   * factory cannot fail on a missing repo or location source.
   */
  public ViewModule_ProvideAlarmPresenterFactory(ViewModule module,
      Provider<SchedulerProvider> schedulerProvider, Provider<LocationProvider> locationProvider,
      Provider<RoosterRepo> roosterRepoProvider, Provider<PreferenceRepo> preferenceRepoProvider,
      Provider<Logger> loggerProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.locationProvider = locationProvider;
    this.roosterRepoProvider = roosterRepoProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AlarmContract.AlarmPresenter get() {
    // Arguments are evaluated left to right, so the scheduler provider is resolved first and the
    // logger last. An exception from any provider stops the call before the module runs.
    return Preconditions.checkNotNull(
        module.provideAlarmPresenter(schedulerProvider.get(), locationProvider.get(), roosterRepoProvider.get(), preferenceRepoProvider.get(), loggerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ViewModule_ProvideAlarmPresenterFactory create(ViewModule module,
      Provider<SchedulerProvider> schedulerProvider, Provider<LocationProvider> locationProvider,
      Provider<RoosterRepo> roosterRepoProvider, Provider<PreferenceRepo> preferenceRepoProvider,
      Provider<Logger> loggerProvider) {
    return new ViewModule_ProvideAlarmPresenterFactory(module, schedulerProvider, locationProvider, roosterRepoProvider, preferenceRepoProvider, loggerProvider);
  }

  public static AlarmContract.AlarmPresenter proxyProvideAlarmPresenter(ViewModule instance,
      SchedulerProvider schedulerProvider, LocationProvider locationProvider,
      RoosterRepo roosterRepo, PreferenceRepo preferenceRepo, Logger logger) {
    return Preconditions.checkNotNull(
        instance.provideAlarmPresenter(schedulerProvider, locationProvider, roosterRepo, preferenceRepo, logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Builds the active-card presenter from four inputs: a scheduler provider, a rooster repo, a
 * preference repo and a location provider, each resolved through its own provider and passed to
 * ViewModule.provideActiveCardPresenter. create() only captures the module and the providers.
 * get() resolves all four on each call, and because the module method uses new, every call returns
 * a new presenter. The static proxy serves callers that already hold the resolved objects. A null
 * presenter throws.
 */
package dalradex.co.app.roadrooster.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import dalradex.co.app.roadrooster.contracts.ActiveRoostersCardContract;
import dalradex.co.app.roadrooster.data.providers.LocationProvider;
import dalradex.co.app.roadrooster.data.repo.PreferenceRepo;
import dalradex.co.app.roadrooster.data.repo.RoosterRepo;
import dalradex.co.app.roadrooster.rx.SchedulerProvider;

public final class ViewModule_ProvideActiveCardPresenterFactory implements Factory<ActiveRoostersCardContract.ActiveCardPresenter> {
  private final ViewModule module;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<RoosterRepo> roosterRepoProvider;

  private final Provider<PreferenceRepo> preferenceRepoProvider;

  /**
   * Holds a provider of LocationProvider, and its get() supplies the LocationProvider that is
   * passed to the module.
   */
  private final Provider<LocationProvider> locationProvider;

  /**
   * Parameter order follows the module method, with the rooster repo before the preference repo,
   * and not the order of the presenter constructor.
   */
  public ViewModule_ProvideActiveCardPresenterFactory(ViewModule module,
      Provider<SchedulerProvider> schedulerProvider, Provider<RoosterRepo> roosterRepoProvider,
      Provider<PreferenceRepo> preferenceRepoProvider,
      Provider<LocationProvider> locationProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.roosterRepoProvider = roosterRepoProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.locationProvider = locationProvider;
  }

  @Override
  public ActiveRoostersCardContract.ActiveCardPresenter get() {
    // All four arguments are evaluated before the module runs, so an exception from any provider
    // stops the call before a presenter is built.
    return Preconditions.checkNotNull(
        module.provideActiveCardPresenter(schedulerProvider.get(), roosterRepoProvider.get(), preferenceRepoProvider.get(), locationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ViewModule_ProvideActiveCardPresenterFactory create(ViewModule module,
      Provider<SchedulerProvider> schedulerProvider, Provider<RoosterRepo> roosterRepoProvider,
      Provider<PreferenceRepo> preferenceRepoProvider,
      Provider<LocationProvider> locationProvider) {
    return new ViewModule_ProvideActiveCardPresenterFactory(module, schedulerProvider, roosterRepoProvider, preferenceRepoProvider, locationProvider);
  }

  public static ActiveRoostersCardContract.ActiveCardPresenter proxyProvideActiveCardPresenter(
      ViewModule instance, SchedulerProvider schedulerProvider, RoosterRepo roosterRepo,
      PreferenceRepo preferenceRepo, LocationProvider locationProvider) {
    return Preconditions.checkNotNull(
        instance.provideActiveCardPresenter(schedulerProvider, roosterRepo, preferenceRepo, locationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}

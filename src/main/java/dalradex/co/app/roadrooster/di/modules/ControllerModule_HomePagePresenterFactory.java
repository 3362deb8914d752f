/*
 * Builds the home page presenter by taking a scheduler provider, a preference repo and a rooster
 * repo from their providers and passing them to ControllerModule.homePagePresenter. get() resolves
 * all three on every call, while proxyHomePagePresenter takes them already resolved, and both
 * throw rather than return null.
 */
package dalradex.co.app.roadrooster.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import dalradex.co.app.roadrooster.contracts.HomePageContract;
import dalradex.co.app.roadrooster.data.repo.PreferenceRepo;
import dalradex.co.app.roadrooster.data.repo.RoosterRepo;
import dalradex.co.app.roadrooster.rx.SchedulerProvider;

public final class ControllerModule_HomePagePresenterFactory implements Factory<HomePageContract.HomePagePresenter> {
  private final ControllerModule module;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<PreferenceRepo> preferenceRepoProvider;

  private final Provider<RoosterRepo> roosterRepoProvider;

  /**
   * Only stores the module and the three providers, so nothing is resolved until get() runs and
   * building this object never touches the repos.
   */
  public ControllerModule_HomePagePresenterFactory(ControllerModule module,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<PreferenceRepo> preferenceRepoProvider,
      Provider<RoosterRepo> roosterRepoProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.roosterRepoProvider = roosterRepoProvider;
  }

  @Override
  public HomePageContract.HomePagePresenter get() {
    // Arguments are fetched left to right in the order the module method declares them. Whether a
    // call gets fresh instances depends on how each provider is scoped, not on this class. A null
    // presenter from the module throws a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.homePagePresenter(schedulerProvider.get(), preferenceRepoProvider.get(), roosterRepoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ControllerModule_HomePagePresenterFactory create(ControllerModule module,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<PreferenceRepo> preferenceRepoProvider,
      Provider<RoosterRepo> roosterRepoProvider) {
    return new ControllerModule_HomePagePresenterFactory(module, schedulerProvider, preferenceRepoProvider, roosterRepoProvider);
  }

  public static HomePageContract.HomePagePresenter proxyHomePagePresenter(
      ControllerModule instance, SchedulerProvider schedulerProvider,
      PreferenceRepo preferenceRepo, RoosterRepo roosterRepo) {
    return Preconditions.checkNotNull(
        instance.homePagePresenter(schedulerProvider, preferenceRepo, roosterRepo), "Cannot return null from a non-@Nullable @Provides method");
  }
}

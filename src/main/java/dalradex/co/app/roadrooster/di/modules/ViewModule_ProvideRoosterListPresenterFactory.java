/*
 * Supplies the rooster list presenter by resolving a scheduler provider, a rooster repo, a
 * preference repo and a logger and passing them to ViewModule.provideRoosterListPresenter, which
 * forwards them to the presenter constructor in the same order. get() resolves all four and builds
 * a new presenter on every call, and create() only stores the providers. The static proxy accepts
 * inputs that are already resolved. A null presenter throws.
 */
package dalradex.co.app.roadrooster.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import dalradex.co.app.roadrooster.contracts.RoosterListContract;
import dalradex.co.app.roadrooster.data.repo.PreferenceRepo;
import dalradex.co.app.roadrooster.data.repo.RoosterRepo;
import dalradex.co.app.roadrooster.logging.Logger;
import dalradex.co.app.roadrooster.rx.SchedulerProvider;

public final class ViewModule_ProvideRoosterListPresenterFactory implements Factory<RoosterListContract.ListPresenter> {
  private final ViewModule module;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<RoosterRepo> roosterRepoProvider;

  private final Provider<PreferenceRepo> preferenceRepoProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Captures only the module and the providers, so a null provider here surfaces as an exception
   * at the first get() call.
   */
  public ViewModule_ProvideRoosterListPresenterFactory(ViewModule module,
      Provider<SchedulerProvider> schedulerProvider, Provider<RoosterRepo> roosterRepoProvider,
      Provider<PreferenceRepo> preferenceRepoProvider, Provider<Logger> loggerProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.roosterRepoProvider = roosterRepoProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public RoosterListContract.ListPresenter get() {
    // The module method is unscoped, so two injections of the list presenter never share one
    // instance, though they may share repos if those bindings are scoped.
    return Preconditions.checkNotNull(
        module.provideRoosterListPresenter(schedulerProvider.get(), roosterRepoProvider.get(), preferenceRepoProvider.get(), loggerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ViewModule_ProvideRoosterListPresenterFactory create(ViewModule module,
      Provider<SchedulerProvider> schedulerProvider, Provider<RoosterRepo> roosterRepoProvider,
      Provider<PreferenceRepo> preferenceRepoProvider, Provider<Logger> loggerProvider) {
    return new ViewModule_ProvideRoosterListPresenterFactory(module, schedulerProvider, roosterRepoProvider, preferenceRepoProvider, loggerProvider);
  }

  public static RoosterListContract.ListPresenter proxyProvideRoosterListPresenter(ViewModule instance,
      SchedulerProvider schedulerProvider, RoosterRepo roosterRepo, PreferenceRepo preferenceRepo,
      Logger logger) {
    return Preconditions.checkNotNull(
        instance.provideRoosterListPresenter(schedulerProvider, roosterRepo, preferenceRepo, logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}

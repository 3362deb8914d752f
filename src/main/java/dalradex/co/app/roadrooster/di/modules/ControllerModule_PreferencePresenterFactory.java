/*
 * Supplies the preferences presenter by resolving a scheduler provider, a preference repo and a
 * logger and passing them to ControllerModule.preferencePresenter. create() wires the providers
 * once and get() draws values from them on every call. proxyPreferencePresenter serves callers
 * that already hold the three objects, and both paths throw rather than return null.
 */
package dalradex.co.app.roadrooster.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import dalradex.co.app.roadrooster.contracts.PreferencesContract;
import dalradex.co.app.roadrooster.data.repo.PreferenceRepo;
import dalradex.co.app.roadrooster.logging.Logger;
import dalradex.co.app.roadrooster.rx.SchedulerProvider;

public final class ControllerModule_PreferencePresenterFactory implements Factory<PreferencesContract.PreferencePresenter> {
  private final ControllerModule module;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<PreferenceRepo> preferenceRepoProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * The module is stored as given and is not null-checked here, so a null module fails only when
   * get() first calls it.
   */
  public ControllerModule_PreferencePresenterFactory(ControllerModule module,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<PreferenceRepo> preferenceRepoProvider, Provider<Logger> loggerProvider) {
    this.module = module;
    this.schedulerProvider = schedulerProvider;
    this.preferenceRepoProvider = preferenceRepoProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public PreferencesContract.PreferencePresenter get() {
    // Each provider is asked once per call, so two get() calls share a repo or logger only if that
    // binding is scoped.
    return Preconditions.checkNotNull(
        module.preferencePresenter(schedulerProvider.get(), preferenceRepoProvider.get(), loggerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ControllerModule_PreferencePresenterFactory create(ControllerModule module,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<PreferenceRepo> preferenceRepoProvider, Provider<Logger> loggerProvider) {
    return new ControllerModule_PreferencePresenterFactory(module, schedulerProvider, preferenceRepoProvider, loggerProvider);
  }

  public static PreferencesContract.PreferencePresenter proxyPreferencePresenter(
      ControllerModule instance, SchedulerProvider schedulerProvider,
      PreferenceRepo preferenceRepo, Logger logger) {
    return Preconditions.checkNotNull(
        instance.preferencePresenter(schedulerProvider, preferenceRepo, logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}

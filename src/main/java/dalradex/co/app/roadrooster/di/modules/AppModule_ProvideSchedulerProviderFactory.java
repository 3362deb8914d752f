/*
 * Supplies the SchedulerProvider from AppModule to the graph, through a factory tied to one module
 * or a static call on any module. Both paths reject null.
 */
package dalradex.co.app.roadrooster.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dalradex.co.app.roadrooster.rx.SchedulerProvider;

/**
 * Wraps AppModule.provideSchedulerProvider and rejects a null result.
 */
public final class AppModule_ProvideSchedulerProviderFactory implements Factory<SchedulerProvider> {
  private final AppModule module;

  public AppModule_ProvideSchedulerProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    // Each get calls the module again, so whether callers share one SchedulerProvider depends on
    // the module, not on this factory. A null result throws here.
    return Preconditions.checkNotNull(module.provideSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideSchedulerProviderFactory create(AppModule module) {
    return new AppModule_ProvideSchedulerProviderFactory(module);
  }

  /** Proxies {@link AppModule#provideSchedulerProvider()}. */
  public static SchedulerProvider proxyProvideSchedulerProvider(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

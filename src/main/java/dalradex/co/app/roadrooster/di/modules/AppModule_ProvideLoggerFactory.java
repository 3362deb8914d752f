/*
 * Dagger factory for the Logger binding. get() and the static proxy both call
 * AppModule.provideLogger, which constructs a new LoggerImpl on each call, and both turn a null
 * result into a NullPointerException.
 */
package dalradex.co.app.roadrooster.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dalradex.co.app.roadrooster.logging.Logger;

public final class AppModule_ProvideLoggerFactory implements Factory<Logger> {
  private final AppModule module;

  public AppModule_ProvideLoggerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Logger get() {  
    return Preconditions.checkNotNull(module.provideLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create only wraps the module; no logger is built until get().
   */
  public static AppModule_ProvideLoggerFactory create(AppModule module) {  
    return new AppModule_ProvideLoggerFactory(module);
  }

  /** Proxies {@link AppModule#provideLogger()}. */
  public static Logger proxyProvideLogger(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

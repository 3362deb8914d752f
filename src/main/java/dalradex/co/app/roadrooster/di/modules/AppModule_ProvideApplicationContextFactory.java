/*
 * Supplies the application Context from AppModule to the graph, either through a factory bound to
 * one module or through a static call on any module. Both paths refuse a null result.
 */
package dalradex.co.app.roadrooster.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps AppModule.provideApplicationContext and rejects a null result.
 */
public final class AppModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvideApplicationContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Asks the module again on every get, so any sharing of one Context depends on the module or a
    // scope around this factory. A null result throws with this message instead of reaching the
    // caller.
    return Preconditions.checkNotNull(module.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideApplicationContextFactory create(AppModule module) {
    return new AppModule_ProvideApplicationContextFactory(module);
  }

  /** Proxies {@link AppModule#provideApplicationContext()}. */
  public static Context proxyProvideApplicationContext(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

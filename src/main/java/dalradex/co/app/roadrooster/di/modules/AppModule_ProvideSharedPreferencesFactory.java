/*
 * Supplies SharedPreferences from AppModule to the graph, either through a factory bound to one
 * module or through a static call given any module. Null is refused on both paths.
 */
package dalradex.co.app.roadrooster.di.modules;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps AppModule.provideSharedPreferences and rejects a null result.
 */
public final class AppModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  public AppModule_ProvideSharedPreferencesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    // No caching here: every get calls the module, and a null result throws with the message below
    // rather than being injected.
    return Preconditions.checkNotNull(module.provideSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideSharedPreferencesFactory create(AppModule module) {
    return new AppModule_ProvideSharedPreferencesFactory(module);
  }

  /** Proxies {@link AppModule#provideSharedPreferences()}. */
  public static SharedPreferences proxyProvideSharedPreferences(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

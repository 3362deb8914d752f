/*
 * Dagger factory for GeoProvider that resolves the application context from contextProvider on
 * every get() call. It passes that context to AppModule.provideGeoProvider and rejects a null
 * result with a NullPointerException.
 */
package dalradex.co.app.roadrooster.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import dalradex.co.app.roadrooster.data.providers.GeoProvider;

public final class AppModule_ProvideGeoProviderFactory implements Factory<GeoProvider> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideGeoProviderFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GeoProvider get() {  
    // The context is fetched here rather than in the constructor, so the context binding is only
    // consulted when a GeoProvider is actually requested.
    return Preconditions.checkNotNull(module.provideGeoProvider(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideGeoProviderFactory create(AppModule module, Provider<Context> contextProvider) {  
    return new AppModule_ProvideGeoProviderFactory(module, contextProvider);
  }

  /** Proxies {@link AppModule#provideGeoProvider(Context)}. */
  public static GeoProvider proxyProvideGeoProvider(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideGeoProvider(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}

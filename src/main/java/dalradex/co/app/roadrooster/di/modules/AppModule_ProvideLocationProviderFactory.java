/*
 * Dagger factory for LocationProvider that pulls a FusedLocationProviderClient from clientProvider
 * on each get(). It passes the client to AppModule.provideLocationProvider and fails with a
 * NullPointerException if the module returns null.
 */
package dalradex.co.app.roadrooster.di.modules;

import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import dalradex.co.app.roadrooster.data.providers.LocationProvider;

public final class AppModule_ProvideLocationProviderFactory implements Factory<LocationProvider> {
  private final AppModule module;

  /**
   * Resolved on each get(), so the scoping of the client binding decides whether the same client
   * is reused.
   */
  private final Provider<FusedLocationProviderClient> clientProvider;

  public AppModule_ProvideLocationProviderFactory(AppModule module, Provider<FusedLocationProviderClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public LocationProvider get() {  
    return Preconditions.checkNotNull(module.provideLocationProvider(clientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvideLocationProviderFactory create(AppModule module, Provider<FusedLocationProviderClient> clientProvider) {  
    return new AppModule_ProvideLocationProviderFactory(module, clientProvider);
  }

  /** Proxies {@link AppModule#provideLocationProvider(FusedLocationProviderClient)}. */
  public static LocationProvider proxyProvideLocationProvider(AppModule instance, FusedLocationProviderClient client) {
    // Skips the Provider indirection: the caller supplies an already-built client.
    return Preconditions.checkNotNull(instance.provideLocationProvider(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Dagger factory for the fused location client. get() calls AppModule's provider method each time
 * and turns a null result into a NullPointerException, while the static proxy does the same for
 * callers already holding a module instance.
 */
package dalradex.co.app.roadrooster.di.modules;

import com.google.android.gms.location.FusedLocationProviderClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideFusedLocationProviderClientFactory implements Factory<FusedLocationProviderClient> {
  private final AppModule module;

  public AppModule_ProvideFusedLocationProviderClientFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FusedLocationProviderClient get() {  
    return Preconditions.checkNotNull(module.provideFusedLocationProviderClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the module; nothing is built until get() is called.
   */
  public static AppModule_ProvideFusedLocationProviderClientFactory create(AppModule module) {  
    return new AppModule_ProvideFusedLocationProviderClientFactory(module);
  }

  /** Proxies {@link AppModule#provideFusedLocationProviderClient()}. */
  public static FusedLocationProviderClient proxyProvideFusedLocationProviderClient(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideFusedLocationProviderClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

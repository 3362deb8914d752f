/*
 * Exposes ResolverAPI for injection by fetching a Retrofit instance from its provider and passing
 * it to NetModule.provideResolverAPI. A Retrofit binding must therefore be resolvable wherever
 * this factory is used. A null API from the module throws instead of being injected, and the
 * static proxy accepts a Retrofit that is already built.
 */
package dalradex.co.app.roadrooster.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import dalradex.co.app.roadrooster.net.api.ResolverAPI;

public final class NetModule_ProvideResolverAPIFactory implements Factory<ResolverAPI> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvideResolverAPIFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ResolverAPI get() {
    // Retrofit is fetched again on each call, so sharing one Retrofit across calls depends on how
    // its provider is scoped.
    return Preconditions.checkNotNull(
        module.provideResolverAPI(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvideResolverAPIFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvideResolverAPIFactory(module, retrofitProvider);
  }

  public static ResolverAPI proxyProvideResolverAPI(NetModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideResolverAPI(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}

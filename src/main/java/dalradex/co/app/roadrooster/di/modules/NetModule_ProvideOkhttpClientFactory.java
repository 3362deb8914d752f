/*
 * Hands out the OkHttp client by resolving a logger and passing it to
 * NetModule.provideOkhttpClient. get() repeats both steps on every call and throws a
 * NullPointerException if the module returns null. The static proxy does the same with a logger
 * already in hand.
 */
package dalradex.co.app.roadrooster.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import dalradex.co.app.roadrooster.logging.Logger;

public final class NetModule_ProvideOkhttpClientFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  private final Provider<Logger> loggerProvider;

  public NetModule_ProvideOkhttpClientFactory(NetModule module,
      Provider<Logger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public OkHttpClient get() {
    // The logger is the only dependency the client draws from the graph through this factory.
    return Preconditions.checkNotNull(
        module.provideOkhttpClient(loggerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetModule_ProvideOkhttpClientFactory create(NetModule module,
      Provider<Logger> loggerProvider) {
    return new NetModule_ProvideOkhttpClientFactory(module, loggerProvider);
  }

  public static OkHttpClient proxyProvideOkhttpClient(NetModule instance,
      Logger logger) {
    return Preconditions.checkNotNull(
        instance.provideOkhttpClient(logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Opens the Realm database for injection: get() pulls a configuration from its provider and passes
 * it to DataModule.provideRealm, so a configuration binding must be wired in first. A null result
 * throws, and the static proxy takes a configuration that is already built.
 */
package dalradex.co.app.roadrooster.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import javax.inject.Provider;

public final class DataModule_ProvideRealmFactory implements Factory<Realm> {
  private final DataModule module;

  private final Provider<RealmConfiguration> configProvider;

  public DataModule_ProvideRealmFactory(DataModule module,
      Provider<RealmConfiguration> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public Realm get() {
    // Every call opens a Realm through Realm.getInstance, so each instance handed out here is
    // bound to the calling thread.
    return Preconditions.checkNotNull(
        module.provideRealm(configProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataModule_ProvideRealmFactory create(DataModule module,
      Provider<RealmConfiguration> configProvider) {
    return new DataModule_ProvideRealmFactory(module, configProvider);
  }

  public static Realm proxyProvideRealm(DataModule instance,
      RealmConfiguration config) {
    return Preconditions.checkNotNull(
        instance.provideRealm(config), "Cannot return null from a non-@Nullable @Provides method");
  }
}

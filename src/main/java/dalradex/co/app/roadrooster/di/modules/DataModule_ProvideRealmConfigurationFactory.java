/*
 * Wraps DataModule.provideRealmConfiguration as a provider with no inputs of its own. get() calls
 * the module each time and throws if it returns null, and the static proxy does the same for a
 * module instance passed in directly.
 */
package dalradex.co.app.roadrooster.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

public final class DataModule_ProvideRealmConfigurationFactory implements Factory<RealmConfiguration> {
  private final DataModule module;

  public DataModule_ProvideRealmConfigurationFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public RealmConfiguration get() {
    // The module method builds a new configuration on each call, so any reuse is left to whoever
    // holds this factory.
    return Preconditions.checkNotNull(
        module.provideRealmConfiguration(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataModule_ProvideRealmConfigurationFactory create(DataModule module) {
    return new DataModule_ProvideRealmConfigurationFactory(module);
  }

  public static RealmConfiguration proxyProvideRealmConfiguration(DataModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRealmConfiguration(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

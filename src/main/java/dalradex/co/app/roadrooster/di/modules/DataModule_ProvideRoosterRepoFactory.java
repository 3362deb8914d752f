/*
 * Supplies the rooster repo by taking a Realm configuration from its provider and passing it to
 * DataModule.provideRoosterRepo, which builds the repo from the configuration rather than from an
 * open Realm. get() resolves the configuration on each call and the static proxy accepts one
 * directly. Both throw on a null repo.
 */
package dalradex.co.app.roadrooster.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.realm.RealmConfiguration;

import javax.inject.Provider;

import dalradex.co.app.roadrooster.data.repo.RoosterRepo;

public final class DataModule_ProvideRoosterRepoFactory implements Factory<RoosterRepo> {
  private final DataModule module;

  private final Provider<RealmConfiguration> configurationProvider;

  public DataModule_ProvideRoosterRepoFactory(DataModule module,
      Provider<RealmConfiguration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public RoosterRepo get() {
    // If the configuration provider is unscoped, each get() also builds a fresh configuration
    // before it builds the repo.
    return Preconditions.checkNotNull(
        module.provideRoosterRepo(configurationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DataModule_ProvideRoosterRepoFactory create(DataModule module,
      Provider<RealmConfiguration> configurationProvider) {
    return new DataModule_ProvideRoosterRepoFactory(module, configurationProvider);
  }

  public static RoosterRepo proxyProvideRoosterRepo(DataModule instance,
      RealmConfiguration configuration) {
    return Preconditions.checkNotNull(
        instance.provideRoosterRepo(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}

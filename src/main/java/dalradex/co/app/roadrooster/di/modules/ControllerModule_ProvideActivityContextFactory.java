/*
 * Supplies a Context from a ControllerModule, through a factory bound to one module or a static
 * call on any module. Null is refused on both paths.
 */
package dalradex.co.app.roadrooster.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Asks the module for the controller's activity on every get, and rejects a null one.
 */
public final class ControllerModule_ProvideActivityContextFactory implements Factory<Context> {
  private final ControllerModule module;

  public ControllerModule_ProvideActivityContextFactory(ControllerModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // The module is asked on every get rather than once, so the result can differ between calls if
    // the module's answer does. A null result throws.
    return Preconditions.checkNotNull(module.provideActivityContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ControllerModule_ProvideActivityContextFactory create(ControllerModule module) {
    return new ControllerModule_ProvideActivityContextFactory(module);
  }

  /** Proxies {@link ControllerModule#provideActivityContext()}. */
  public static Context proxyProvideActivityContext(ControllerModule instance) {
    return Preconditions.checkNotNull(instance.provideActivityContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

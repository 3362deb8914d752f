/*
 * Supplies SuggestionsAdapter instances to Dagger: create returns one shared factory, and each get
 * call builds a new adapter with the no-argument constructor.
 */
package dalradex.co.app.roadrooster.ui.views.editor;

import dagger.internal.Factory;

public final class SuggestionsAdapter_Factory implements Factory<SuggestionsAdapter> {
  private static final SuggestionsAdapter_Factory INSTANCE = new SuggestionsAdapter_Factory();

  @Override
  public SuggestionsAdapter get() {
    return new SuggestionsAdapter();
  }

  public static SuggestionsAdapter_Factory create() {
    return INSTANCE;
  }
}

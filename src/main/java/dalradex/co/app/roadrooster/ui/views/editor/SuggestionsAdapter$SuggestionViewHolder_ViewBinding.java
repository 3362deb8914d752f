/*
 * Binds a suggestion row: the title and more text views go onto the holder, and a debounced click
 * on the item view calls the holder's click(). unbind clears both text fields and the listener,
 * and throws if called twice.
 */
package dalradex.co.app.roadrooster.ui.views.editor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalradex.co.app.roadrooster.R;

public class SuggestionsAdapter$SuggestionViewHolder_ViewBinding implements Unbinder {
  private SuggestionsAdapter.SuggestionViewHolder target;

  /**
   * The item view is kept here because the holder has no field for it, yet its listener must be
   * detached on unbind.
   */
  private View itemView;

  @UiThread
  public SuggestionsAdapter$SuggestionViewHolder_ViewBinding(
      final SuggestionsAdapter.SuggestionViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    // As with title and more, a layout without R.id.item makes this lookup throw.
    itemView = Utils.findRequiredView(source, R.id.item, "method 'click'");
    itemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionsAdapter.SuggestionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.more = null;

    itemView.setOnClickListener(null);
    itemView = null;
  }
}

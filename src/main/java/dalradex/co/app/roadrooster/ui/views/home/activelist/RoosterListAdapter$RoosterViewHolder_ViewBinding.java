/*
 * Connects one rooster row holder to its inflated row. It stores the title, note and toggle views
 * in the holder and routes clicks on the toggle, the row and the remove control to toggle, open
 * and remove. unbind undoes this once, clearing the fields and the three listeners.
 */
package dalradex.co.app.roadrooster.ui.views.home.activelist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalradex.co.app.roadrooster.R;

/**
 * Binds the views of one rooster row and routes taps on the row, its toggle and its remove
 * control to the holder.
 */
public class RoosterListAdapter$RoosterViewHolder_ViewBinding implements Unbinder {
  private RoosterListAdapter.RoosterViewHolder target;

  private View itemView;

  private View enabledView;

  private View removeView;

  @UiThread
  public RoosterListAdapter$RoosterViewHolder_ViewBinding(
      final RoosterListAdapter.RoosterViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextView.class);
    // The toggle's view is kept both as a plain View for removing its listener and, cast, as the
    // holder's field.
    enabledView = Utils.findRequiredView(source, R.id.enabled, "field 'enabled' and method 'toggle'");
    target.enabled = Utils.castView(enabledView, R.id.enabled, "field 'enabled'", ToggleButton.class);
    // Debounced: further taps are ignored until this one has been handled on the main thread, so a
    // double tap does not flip the rooster twice.
    enabledView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggle();
      }
    });
    // The row and remove views are found only for their clicks and are not stored in the holder.
    itemView = Utils.findRequiredView(source, R.id.item, "method 'open'");
    itemView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.open();
      }
    });
    removeView = Utils.findRequiredView(source, R.id.remove, "method 'remove'");
    removeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remove();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoosterListAdapter.RoosterViewHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.note = null;
    target.enabled = null;

    enabledView.setOnClickListener(null);
    enabledView = null;
    itemView.setOnClickListener(null);
    itemView = null;
    removeView.setOnClickListener(null);
    removeView = null;
  }
}

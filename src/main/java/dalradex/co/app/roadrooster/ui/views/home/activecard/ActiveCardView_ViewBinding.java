/*
 * Connects an ActiveCardView to its inflated layout. The constructor looks up each required view
 * by id, casts it and stores it in the card's fields, attaches click handlers for the vibration
 * and notification toggles, and loads the blink animation. unbind reverses this once, nulling the
 * fields and removing the two listeners, so the card must not use its views afterwards.
 */
package dalradex.co.app.roadrooster.ui.views.home.activecard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalradex.co.app.roadrooster.R;

/**
 * Binds the card's views and blink animation, and routes the two toggles to the card.
 */
public class ActiveCardView_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses null to detect a second call.
   */
  private ActiveCardView target;

  /**
   * Kept apart from the card's typed field so unbind can still clear the listener after that field
   * is nulled.
   */
  private View vibrationView;

  private View notificationView;

  @UiThread
  public ActiveCardView_ViewBinding(ActiveCardView target) {
    // The card is itself the root to search, so it binds to its own children.
    this(target, target);
  }

  @UiThread
  public ActiveCardView_ViewBinding(final ActiveCardView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or of another type, naming the field in the message,
    // so a layout change fails here rather than later.
    target.velocity = Utils.findRequiredViewAsType(source, R.id.velocity, "field 'velocity'", TextView.class);
    target.remaining = Utils.findRequiredViewAsType(source, R.id.remaining, "field 'remaining'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.noinfo = Utils.findRequiredViewAsType(source, R.id.noinfo, "field 'noinfo'", TextView.class);
    target.countLabel = Utils.findRequiredViewAsType(source, R.id.count_label, "field 'countLabel'", TextView.class);
    vibrationView = Utils.findRequiredView(source, R.id.vibration, "field 'vibration' and method 'setVibration'");
    target.vibration = Utils.castView(vibrationView, R.id.vibration, "field 'vibration'", ToggleButton.class);
    // Debounced: further clicks are ignored until the main thread has handled this one, so one tap
    // gives one setVibration call.
    vibrationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setVibration();
      }
    });
    notificationView = Utils.findRequiredView(source, R.id.notification, "field 'notification' and method 'setNotification'");
    target.notification = Utils.castView(notificationView, R.id.notification, "field 'notification'", ToggleButton.class);
    notificationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setNotification();
      }
    });
    target.meta = Utils.findRequiredViewAsType(source, R.id.meta, "field 'meta'", ViewGroup.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextView.class);
    target.noteWrap = Utils.findRequiredView(source, R.id.note_wrap, "field 'noteWrap'");
    target.signal = Utils.findRequiredView(source, R.id.signal, "field 'signal'");

    // Loaded fresh for each binding from the view's context; unbind does not clear it.
    target.blink = AnimationUtils.loadAnimation(source.getContext(), R.anim.blink);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActiveCardView target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.velocity = null;
    target.remaining = null;
    target.name = null;
    target.count = null;
    target.noinfo = null;
    target.countLabel = null;
    target.vibration = null;
    target.notification = null;
    target.meta = null;
    target.note = null;
    target.noteWrap = null;
    target.signal = null;

    // Listeners are removed so the views no longer call into a card whose fields are cleared.
    vibrationView.setOnClickListener(null);
    vibrationView = null;
    notificationView.setOnClickListener(null);
    notificationView = null;
  }
}

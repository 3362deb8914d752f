/*
 * The constructor fills six labelled views into the PreferenceView's fields and puts a debouncing
 * click listener on four rows, each of which calls one controller method. unbind reverses both
 * steps. The binding keeps the target and the four clickable views only so that unbind can release
 * them, and unbind may run only once.
 */
package dalradex.co.app.roadrooster.ui.views.preferences;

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
 * Binds the preference toggles and labels, and routes the back, unit, ringtone and contact rows
 * to the controller.
 */
public class PreferenceView_ViewBinding implements Unbinder {
  private PreferenceView target;

  private View backView;

  private View unitView;

  private View ringtoneView;

  private View contactView;

  @UiThread
  public PreferenceView_ViewBinding(final PreferenceView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is of another
    // type; the quoted name is used only in that error message.
    target.sound = Utils.findRequiredViewAsType(source, R.id.sound, "field 'sound'", ToggleButton.class);
    target.vibration = Utils.findRequiredViewAsType(source, R.id.vibration, "field 'vibration'", ToggleButton.class);
    target.unitLabel = Utils.findRequiredViewAsType(source, R.id.unitLabel, "field 'unitLabel'", TextView.class);
    target.unitMeta = Utils.findRequiredViewAsType(source, R.id.unitMeta, "field 'unitMeta'", TextView.class);
    target.ringtoneMeta = Utils.findRequiredViewAsType(source, R.id.ringtoneMeta, "field 'ringtoneMeta'", TextView.class);
    target.supportMeta = Utils.findRequiredViewAsType(source, R.id.supportMeta, "field 'supportMeta'", TextView.class);
    backView = Utils.findRequiredView(source, R.id.back, "method 'back'");
    // DebouncingOnClickListener drops a click that comes before its posted re-enable runs on the
    // main thread, so a double tap calls back only once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    unitView = Utils.findRequiredView(source, R.id.unit, "method 'toggleUnit'");
    unitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleUnit();
      }
    });
    ringtoneView = Utils.findRequiredView(source, R.id.ringtone, "method 'setRingtone'");
    ringtoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setRingtone();
      }
    });
    contactView = Utils.findRequiredView(source, R.id.contact, "method 'contact'");
    contactView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.contact();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared first, while the view fields below are still
    // reached through the copy.
    PreferenceView target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sound = null;
    target.vibration = null;
    target.unitLabel = null;
    target.unitMeta = null;
    target.ringtoneMeta = null;
    target.supportMeta = null;

    // Clearing each listener drops the views' references to the controller, and nulling the fields
    // drops the binding's references to the views.
    backView.setOnClickListener(null);
    backView = null;
    unitView.setOnClickListener(null);
    unitView = null;
    ringtoneView.setOnClickListener(null);
    ringtoneView = null;
    contactView.setOnClickListener(null);
    contactView = null;
  }
}

/*
 * Connects a RoosterAlarmActivity to its layout. The constructor looks up eight views by id and
 * stores them in the activity's fields, then loads an arrow animation and a toast background from
 * the same context. unbind clears the view fields again. A binding can be unbound only once; a
 * second call throws.
 */
package dalradex.co.app.roadrooster.ui;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.robinhood.ticker.TickerView;

import dalradex.co.app.roadrooster.R;

public class RoosterAlarmActivity_ViewBinding implements Unbinder {
  private RoosterAlarmActivity target;

  @UiThread
  public RoosterAlarmActivity_ViewBinding(RoosterAlarmActivity target) {
    // With no source given, views are looked up under the activity window's decor view, so the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoosterAlarmActivity_ViewBinding(RoosterAlarmActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view has another
    // type, so a layout mismatch fails here instead of leaving a null field.
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TickerView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.snooze = Utils.findRequiredViewAsType(source, R.id.snooze, "field 'snooze'", TextView.class);
    target.velocityIcon = Utils.findRequiredViewAsType(source, R.id.velocity_icon, "field 'velocityIcon'", ImageView.class);

    Context context = source.getContext();
    target.arrowAnimation = AnimationUtils.loadAnimation(context, R.anim.arrow_up);
    target.bgToast = ContextCompat.getDrawable(context, R.drawable.bg_toast);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoosterAlarmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target marks this binding as used, so a repeated unbind hits the check above.
    this.target = null;

    target.distance = null;
    target.unit = null;
    target.name = null;
    target.more = null;
    target.note = null;
    target.arrow = null;
    target.snooze = null;
    target.velocityIcon = null;
  }
}

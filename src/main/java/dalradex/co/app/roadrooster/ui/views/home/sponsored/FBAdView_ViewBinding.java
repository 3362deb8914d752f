/*
 * Finds the five child views of an FBAdView by id inside a source view and assigns them to its
 * fields, and unbind later sets them back to null. FBAdView calls the two-argument form, passing
 * itself and its inflated ad layout.
 */
package dalradex.co.app.roadrooster.ui.views.home.sponsored;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.ads.AdIconView;

import dalradex.co.app.roadrooster.R;

public class FBAdView_ViewBinding implements Unbinder {
    private FBAdView target;

    @UiThread
    public FBAdView_ViewBinding(FBAdView target) {
        // Uses the target itself as the view to search, for cases where the ids are its own
        // children.
        this(target, target);
    }

    @UiThread
    public FBAdView_ViewBinding(FBAdView target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is absent from the source
        // or the view has another type, so the layout must contain all five ids.
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", AdIconView.class);
        target.headline = Utils.findRequiredViewAsType(source, R.id.headline, "field 'headline'", TextView.class);
        target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", TextView.class);
        target.adchoices = Utils.findRequiredViewAsType(source, R.id.adchoices, "field 'adchoices'", RelativeLayout.class);
        target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FBAdView target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.headline = null;
        target.body = null;
        target.adchoices = null;
        target.action = null;
    }
}

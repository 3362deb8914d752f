/*
 * Connects a FaqController to its inflated layout. The constructor finds both text views by id,
 * gives the back view a debounced click listener that calls back(), and reads the two HTML strings
 * from resources. unbind undoes the view part and clears the target.
 */
package dalradex.co.app.roadrooster.ui.views.faq;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalradex.co.app.roadrooster.R;

public class FaqController_ViewBinding implements Unbinder {
    private FaqController target;

    private View backView;

    @UiThread
    public FaqController_ViewBinding(final FaqController target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type; the quoted name
        // labels the field in that error.
        target.addRooster = Utils.findRequiredViewAsType(source, R.id.faq_add_rooster, "field 'addRooster'", TextView.class);
        target.pref = Utils.findRequiredViewAsType(source, R.id.faq_pref, "field 'pref'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.back();
            }
        });
        Resources res = source.getContext().getResources();
        target.addRoosterHtml = res.getString(R.string.faq_a_add);
        target.prefHtml = res.getString(R.string.faq_a_preference);
    }

    @Override
    @CallSuper
    public void unbind() {
        FaqController target = this.target;
        // A second unbind fails here rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addRooster = null;
        target.pref = null;

        // Clearing the listener drops the anonymous class's hold on the target; the two strings
        // are left set.
        backView.setOnClickListener(null);
        backView = null;
    }
}

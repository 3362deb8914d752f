/*
 * ButterKnife.bind creates this from the controller. It keeps the target and the back view only so
 * that unbind can release them.
 */
package dalradex.co.app.roadrooster.ui.views.terms;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalradex.co.app.roadrooster.R;

/**
 * Routes the back control to the controller, and detaches it on unbind.
 */
public class TermsController_ViewBinding implements Unbinder {
    private TermsController target;

    private View backView;

    @UiThread
    public TermsController_ViewBinding(final TermsController target, View source) {
        this.target = target;

        backView = Utils.findRequiredView(source, R.id.back, "method 'back'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The debouncing listener lets only the first of several quick taps through, so
                // one double tap does not run back twice.
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Only one unbind is allowed; a second one throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}

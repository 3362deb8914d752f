/*
 * Base for screens built as controllers that get their presenter by injection. onCreateView
 * inflates the layout, injects the controller through a component that is built on first use and
 * then cached, and only then calls postInflate, so subclasses can use presenter() there. It also
 * offers helpers for hiding the keyboard, asking the host activity for a window style and checking
 * a permission.
 */
package dalradex.co.app.roadrooster.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.bluelinelabs.conductor.rxlifecycle2.RxController;

import javax.inject.Inject;

import dalradex.co.app.roadrooster.di.components.ControllerComponent;
import dalradex.co.app.roadrooster.di.components.DaggerControllerComponent;
import dalradex.co.app.roadrooster.di.modules.ControllerModule;
import dalradex.co.app.roadrooster.ui.MainActivity;
import dalradex.co.app.roadrooster.utils.U;

public abstract class BaseController<PresenterType> extends RxController {
    @Inject
    PresenterType presenter;
    /**
     * Built by getComponent on its first call and returned unchanged by later calls.
     */
    ControllerComponent component;

    public BaseController() {
        this(null);
    }

    public BaseController(@Nullable Bundle args) {
        super(args);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {

        View view = inflate(inflater, container);

        // Injection comes after inflation and before postInflate. Moving it later would leave the
        // presenter null inside postInflate.
        inject(getComponent());
        postInflate(view);
        return view;
    }

    protected abstract View inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup container);

    protected ControllerComponent getComponent() {
        if (component == null)
            component = DaggerControllerComponent.builder()
                    .controllerModule(new ControllerModule(this))
                    .appComponent(U.appComponent(getApplicationContext()))
                    .build();
        return component;
    }

    protected abstract void inject(ControllerComponent component);

    protected abstract void postInflate(View view);

    /**
     * Does nothing when the controller has no activity, nothing has focus or the input method
     * service is unavailable.
     */
    protected void closeKeyboard() {
        Activity activity = this.getActivity();
        if (activity != null) {
            View focused = activity.getCurrentFocus();
            if (focused != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        }
    }

    protected void requestWindowStyle(MainActivity.WindowStyle style) {
        Activity activity = getActivity();
        // Skipped for a missing or finishing activity. The host must be a MainActivity or the cast
        // throws.
        if (activity != null && !activity.isFinishing())
            ((MainActivity) activity).requestWindowStyle(style);
    }

    protected boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(getApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Null until the presenter field has been injected.
     */
    protected PresenterType presenter() {
        return presenter;
    }

}

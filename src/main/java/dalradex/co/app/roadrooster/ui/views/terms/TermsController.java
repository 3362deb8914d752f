/*
 * The controller has no dependencies, so inject does nothing. After inflation, ButterKnife wires
 * the back control to back, and both that control and the system back button pop this controller
 * off its router. Each attach asks the activity for the opaque primary window style.
 */
package dalradex.co.app.roadrooster.ui.views.terms;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import dalradex.co.app.roadrooster.R;
import dalradex.co.app.roadrooster.di.components.ControllerComponent;
import dalradex.co.app.roadrooster.ui.MainActivity;
import dalradex.co.app.roadrooster.ui.views.BaseController;

/**
 * Shows the terms of use, with a way back.
 */
public class TermsController extends BaseController {

    @OnClick(R.id.back)
    public void back() {
        getRouter().popCurrentController();
    }

    @Override
    protected void inject(ControllerComponent component) {

    }

    @Override
    protected View inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.controller_terms, container, false);
    }

    @Override
    protected void postInflate(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onAttach(@NonNull View view) {
        super.onAttach(view);
        requestWindowStyle(MainActivity.WindowStyle.OPAQUE_PRIMARY);
    }

    @Override
    public boolean handleBack() {
        back();
        // Returning true tells Conductor the back press was handled, so its default back handling
        // is not applied as well.
        return true;
    }
}

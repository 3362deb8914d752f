/*
 * Declares the controller-scoped component that injects presenters into the active card view, the
 * rooster list and the alarm activity, drawing on ViewModule and on the objects AppComponent
 * exposes.
 */
package dalradex.co.app.roadrooster.di.components;

import dagger.Component;

import dalradex.co.app.roadrooster.di.modules.ViewModule;
import dalradex.co.app.roadrooster.di.scopes.ControllerScope;
import dalradex.co.app.roadrooster.ui.RoosterAlarmActivity;
import dalradex.co.app.roadrooster.ui.views.home.activecard.ActiveCardView;
import dalradex.co.app.roadrooster.ui.views.home.activelist.RoosterList;

@ControllerScope
@Component(
        modules = ViewModule.class,
        dependencies = AppComponent.class
)
public interface ViewComponent {

    void inject(ActiveCardView cardView);
    void inject(RoosterList roosterList);
    void inject(RoosterAlarmActivity roosterAlarmActivity);
}

/*
 * Declares the per-screen Dagger component. It draws app-wide objects from AppComponent and screen
 * bindings from ControllerModule, and injects presenters and helpers into the home, editor and
 * preference views.
 */
package dalradex.co.app.roadrooster.di.components;

import android.content.Context;

import dagger.Component;

import dalradex.co.app.roadrooster.di.modules.ControllerModule;
import dalradex.co.app.roadrooster.di.qualifiers.ActivityContext;
import dalradex.co.app.roadrooster.di.scopes.ControllerScope;
import dalradex.co.app.roadrooster.ui.views.editor.EditorPageView;
import dalradex.co.app.roadrooster.ui.views.home.HomePage;
import dalradex.co.app.roadrooster.ui.views.preferences.PreferenceView;

@ControllerScope
@Component(dependencies = {AppComponent.class}, modules = {ControllerModule.class})
public interface ControllerComponent
{
    // The qualifier marks this as the activity context that ControllerModule supplies.
    @ActivityContext Context context();

    void inject(HomePage homePage);
    void inject(EditorPageView editorPageView);
    void inject(PreferenceView preferenceView);
}

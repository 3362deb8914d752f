/*
 * Scope annotation: bindings marked with it share one instance per component.
 */
package dalradex.co.app.roadrooster.di.scopes;

import javax.inject.Scope;

@Scope
public @interface ActivityScope {
}

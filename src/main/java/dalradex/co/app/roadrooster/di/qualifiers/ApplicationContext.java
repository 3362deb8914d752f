/*
 * Qualifier annotation for telling apart injection bindings sharing one type.
 */
package dalradex.co.app.roadrooster.di.qualifiers;

import javax.inject.Qualifier;

@Qualifier
public @interface ApplicationContext {
}

/*
 * Qualifier annotation that tells apart injected bindings of one type.
 */
package dalradex.co.app.roadrooster.di.qualifiers;

import javax.inject.Qualifier;

@Qualifier
public @interface ActivityContext {
}

// Stand-in for Realm's @RealmModule: names the model classes of a schema.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RealmModule {
    /**
     * Lacks Realm's allClasses and library elements.
     */
    Class<?>[] classes() default {};
}

// Stand-in for Cling's output argument annotation (org.fourthline.cling.binding.annotations), written from this app's callers.
package org.fourthline.cling.binding.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Without a getter name the argument is the action's return value. With one, it is that getter's
 * result on the returned object, or on the service itself when the action returns nothing.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface UpnpOutputArgument {

    String name();

    String getterName() default "";
}

// Stand-in for Cling's action annotation (org.fourthline.cling.binding.annotations), written from this app's callers.
package org.fourthline.cling.binding.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method as a UPnP action. Without a name, the action is the method name with its first
 * letter in upper case (getMediaInfo gives GetMediaInfo).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface UpnpAction {

    String name() default "";

    UpnpOutputArgument[] out() default {};
}

// Stand-in for Cling's annotation binder (org.fourthline.cling.binding.annotations.AnnotationLocalServiceBinder), written from this app's callers.
package org.fourthline.cling.binding.annotations;

import org.fourthline.cling.binding.LocalServiceBinder;
import org.fourthline.cling.model.meta.LocalService;
import org.fourthline.cling.model.types.UDAServiceType;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a service class's @UpnpService type and the @UpnpAction methods of it and its
 * superclasses. Actions are invoked on the implementation, so an override answers for the
 * annotated method of its base.
 */
public class AnnotationLocalServiceBinder implements LocalServiceBinder {

    @Override
    public LocalService read(Class<?> clazz) {
        UpnpService service = clazz.getAnnotation(UpnpService.class);
        if (service == null) {
            throw new IllegalArgumentException("Not a @UpnpService class: " + clazz.getName());
        }
        Map<String, Method> actions = new LinkedHashMap<String, Method>();
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                UpnpAction action = method.getAnnotation(UpnpAction.class);
                if (action != null) {
                    String name = action.name().isEmpty()
                            ? Character.toUpperCase(method.getName().charAt(0)) + method.getName().substring(1)
                            : action.name();
                    if (!actions.containsKey(name)) {
                        actions.put(name, method);
                    }
                }
            }
        }
        return new LocalService(new UDAServiceType(service.type(), service.version()), actions);
    }
}

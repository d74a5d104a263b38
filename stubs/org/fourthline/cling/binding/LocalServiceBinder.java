// Stand-in for Cling's service binder (org.fourthline.cling.binding.LocalServiceBinder), written from this app's callers.
package org.fourthline.cling.binding;

import org.fourthline.cling.model.meta.LocalService;

public interface LocalServiceBinder {

    LocalService read(Class<?> clazz);
}

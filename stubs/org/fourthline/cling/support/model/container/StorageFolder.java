// Stand-in for Cling's storage folder container (org.fourthline.cling.support.model.container.StorageFolder), written from this app's callers.
package org.fourthline.cling.support.model.container;

public class StorageFolder extends Container {

    public static final Class CLASS = new Class("object.container.storageFolder");

    public StorageFolder() {
        setClazz(CLASS);
    }
}

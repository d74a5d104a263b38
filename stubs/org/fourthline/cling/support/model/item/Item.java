// Stand-in for Cling's DIDL-Lite item (org.fourthline.cling.support.model.item.Item), written from this app's callers.
package org.fourthline.cling.support.model.item;

import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.Res;

public class Item extends DIDLObject {

    public Item() {
        super(new Class("object.item"));
    }

    /**
     * A copy that keeps the other item's upnp:class, properties and resources.
     */
    public Item(Item other) {
        super(other);
    }

    protected Item(Class clazz, String id, String parentID, String title, String creator, Res... resources) {
        super(clazz, id, parentID, title, creator, resources);
    }
}

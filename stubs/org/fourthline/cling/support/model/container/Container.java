// Stand-in for Cling's DIDL-Lite container (org.fourthline.cling.support.model.container.Container), written from this app's callers.
package org.fourthline.cling.support.model.container;

import org.fourthline.cling.support.model.DIDLObject;

public class Container extends DIDLObject {

    private Integer childCount;
    private boolean searchable;

    public Container() {
        super(new Class("object.container"));
    }

    public Integer getChildCount() {
        return childCount;
    }

    public void setChildCount(Integer childCount) {
        this.childCount = childCount;
    }

    public boolean isSearchable() {
        return searchable;
    }

    public void setSearchable(boolean searchable) {
        this.searchable = searchable;
    }
}

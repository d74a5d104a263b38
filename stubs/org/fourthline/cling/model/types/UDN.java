// Stand-in for Cling's unique device name (org.fourthline.cling.model.types.UDN), written from this app's callers.
package org.fourthline.cling.model.types;

public class UDN {

    private final String identifier;

    public UDN(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public String toString() {
        return "uuid:" + identifier;
    }
}

// Stand-in for Cling's manufacturer details (org.fourthline.cling.model.meta.ManufacturerDetails), written from this app's callers.
package org.fourthline.cling.model.meta;

public class ManufacturerDetails {

    private final String manufacturer;

    public ManufacturerDetails(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    @Override
    public String toString() {
        return manufacturer;
    }
}

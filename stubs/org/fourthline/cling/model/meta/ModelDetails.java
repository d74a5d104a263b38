// Stand-in for Cling's model details (org.fourthline.cling.model.meta.ModelDetails), written from this app's callers.
package org.fourthline.cling.model.meta;

public class ModelDetails {

    private final String modelName;
    private final String modelDescription;
    private final String modelNumber;

    public ModelDetails(String modelName, String modelDescription, String modelNumber) {
        this.modelName = modelName;
        this.modelDescription = modelDescription;
        this.modelNumber = modelNumber;
    }

    @Override
    public String toString() {
        return modelName + " (" + modelDescription + ") " + modelNumber;
    }
}

// Stand-in for Cling's storage media (org.fourthline.cling.support.model.StorageMedium), written from this app's callers.
package org.fourthline.cling.support.model;

public enum StorageMedium {
    NETWORK
}

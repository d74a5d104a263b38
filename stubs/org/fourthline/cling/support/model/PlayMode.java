// Stand-in for Cling's play modes (org.fourthline.cling.support.model.PlayMode), written from this app's callers.
package org.fourthline.cling.support.model;

public enum PlayMode {
    NORMAL
}

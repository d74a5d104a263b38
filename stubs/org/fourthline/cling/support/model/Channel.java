// Stand-in for Cling's audio channels (org.fourthline.cling.support.model.Channel), written from this app's callers.
package org.fourthline.cling.support.model;

public enum Channel {
    Master, LF, RF
}

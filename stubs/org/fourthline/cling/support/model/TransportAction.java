// Stand-in for Cling's transport actions a renderer offers (org.fourthline.cling.support.model.TransportAction), written from this app's callers.
package org.fourthline.cling.support.model;

public enum TransportAction {
    Play, Stop, Pause, Seek
}

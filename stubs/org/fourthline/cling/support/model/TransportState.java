// Stand-in for Cling's transport states of a renderer instance (org.fourthline.cling.support.model.TransportState), written from this app's callers.
package org.fourthline.cling.support.model;

public enum TransportState {
    STOPPED, PLAYING, TRANSITIONING, PAUSED_PLAYBACK, NO_MEDIA_PRESENT
}

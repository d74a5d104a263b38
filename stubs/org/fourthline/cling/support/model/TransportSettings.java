// Stand-in for Cling's transport settings (org.fourthline.cling.support.model.TransportSettings), written from this app's callers.
package org.fourthline.cling.support.model;

public class TransportSettings {

    private final PlayMode playMode;

    public TransportSettings(PlayMode playMode) {
        this.playMode = playMode;
    }

    public PlayMode getPlayMode() {
        return playMode;
    }
}

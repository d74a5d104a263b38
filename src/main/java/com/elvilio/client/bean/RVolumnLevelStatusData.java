package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * Payload of status-volume-r.
 */
public class RVolumnLevelStatusData implements Serializable {
    private int volume;

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}

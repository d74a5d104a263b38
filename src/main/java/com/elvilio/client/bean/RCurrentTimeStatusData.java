package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * Payload of status-currentTime-r.
 */
public class RCurrentTimeStatusData implements Serializable {
    private int currentTime;

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }
}

package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * Payload of status-totalTime-r.
 */
public class RTotalTimeStatusData implements Serializable {
    private int totalTime;

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }
}

package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * Server settings carried in a frame's "config": time is the ping interval in ms.
 */
public class WssConfigInfo implements Serializable {
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

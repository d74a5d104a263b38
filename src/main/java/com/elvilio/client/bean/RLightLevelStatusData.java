package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * Payload of status-light-r.
 */
public class RLightLevelStatusData implements Serializable {
    private int light;

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }
}

package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * status-light-r frame: command plus its RLightLevelStatusData payload.
 */
public class RLightLevelStatusResponse implements Serializable {
    private String command;
    private RLightLevelStatusData data;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public RLightLevelStatusData getData() {
        return data;
    }

    public void setData(RLightLevelStatusData data) {
        this.data = data;
    }
}

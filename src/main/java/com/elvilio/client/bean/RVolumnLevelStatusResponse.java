package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * status-volume-r frame: command plus its RVolumnLevelStatusData payload.
 */
public class RVolumnLevelStatusResponse implements Serializable {
    private String command;
    private RVolumnLevelStatusData data;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public RVolumnLevelStatusData getData() {
        return data;
    }

    public void setData(RVolumnLevelStatusData data) {
        this.data = data;
    }
}

package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * status-currentTime-r frame: command plus its RCurrentTimeStatusData payload.
 */
public class RCurrentTimeStatusResponse implements Serializable {
    private String command;
    private RCurrentTimeStatusData data;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public RCurrentTimeStatusData getData() {
        return data;
    }

    public void setData(RCurrentTimeStatusData data) {
        this.data = data;
    }
}

package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * status-totalTime-r frame: command plus its RTotalTimeStatusData payload.
 */
public class RTotalTimeStatusResponse implements Serializable {
    private String command;
    private RTotalTimeStatusData data;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public RTotalTimeStatusData getData() {
        return data;
    }

    public void setData(RTotalTimeStatusData data) {
        this.data = data;
    }
}

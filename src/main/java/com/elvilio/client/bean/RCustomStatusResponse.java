package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * custom-info-r frame: command plus its RCustomStatusData payload.
 */
public class RCustomStatusResponse implements Serializable {
    private String command;
    private RCustomStatusData data;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public RCustomStatusData getData() {
        return data;
    }

    public void setData(RCustomStatusData data) {
        this.data = data;
    }
}

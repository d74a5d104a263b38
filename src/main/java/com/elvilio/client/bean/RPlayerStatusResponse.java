package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * status-isPlay-r frame: command plus its RPlayerStatusData payload.
 */
public class RPlayerStatusResponse implements Serializable {
    private String command;
    private RPlayerStatusData data;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public RPlayerStatusData getData() {
        return data;
    }

    public void setData(RPlayerStatusData data) {
        this.data = data;
    }
}

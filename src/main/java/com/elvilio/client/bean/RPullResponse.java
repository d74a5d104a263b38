/*
 * Received pull message: the command name, the mscid_s it concerns and an RPullResponseData
 * payload.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * There is no toString override, so logging this object prints only the class name and hash code,
 * not its fields.
 */
public class RPullResponse implements Serializable {
    private String command;
    private String mscid_s;
    private RPullResponseData data;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getMscid_s() {
        return mscid_s;
    }

    public void setMscid_s(String mscid_s) {
        this.mscid_s = mscid_s;
    }

    public RPullResponseData getData() {
        return data;
    }

    public void setData(RPullResponseData data) {
        this.data = data;
    }
}

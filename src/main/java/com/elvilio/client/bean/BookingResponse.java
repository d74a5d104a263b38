/*
 * Received booking message: the command name, the mscid_s it concerns and a BookingData payload.
 * It has the same command, mscid_s and data layout as RPullResponse and RSearchResponse.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

public class BookingResponse implements Serializable {
    private String command;
    /**
     * This is kept as an opaque string, and nothing here parses or checks it.
     */
    private String mscid_s;
    private BookingData data;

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

    public BookingData getData() {
        return data;
    }

    public void setData(BookingData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BookingResponse{" +
                "command='" + command + '\'' +
                ", mscid_s='" + mscid_s + '\'' +
                ", data=" + data +
                '}';
    }
}

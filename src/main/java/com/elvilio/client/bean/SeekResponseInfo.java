/*
 * Received seek message: a command string plus its SeekDataInfo payload, laid out the same way as
 * BarrageResponseInfo.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

public class SeekResponseInfo implements Serializable {
    private String command;
    /**
     * This may be null when the message carried no payload, and toString then prints data=null.
     */
    private SeekDataInfo data;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public SeekDataInfo getData() {
        return data;
    }

    public void setData(SeekDataInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SeekResponseInfo{" +
                "command='" + command + '\'' +
                ", data=" + data +
                '}';
    }
}

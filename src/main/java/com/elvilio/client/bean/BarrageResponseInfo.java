/*
 * Holds one received message as a command string plus its BarrageDataInfo payload, and toString
 * prints both on one line for logging.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

public class BarrageResponseInfo implements Serializable {
    /**
     * Nothing here checks that this command matches the payload type, so whoever fills the object
     * must keep the two consistent.
     */
    private String command;
    private BarrageDataInfo data;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public BarrageDataInfo getData() {
        return data;
    }

    public void setData(BarrageDataInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BarrageResponseInfo{" +
                "command='" + command + '\'' +
                ", data=" + data +
                '}';
    }
}

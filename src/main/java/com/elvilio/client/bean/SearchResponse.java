package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * Search frame: command plus a data object holding the text to search for.
 */
public class SearchResponse implements Serializable {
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
}

package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * Payload of a barrage or search frame: the text.
 */
public class BarrageDataInfo implements Serializable {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

/*
 * Payload of SeekResponseInfo. Because seekTo is an int, an absent value reads as 0 and cannot be
 * told apart from an explicit 0.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

public class SeekDataInfo implements Serializable {
    private int seekTo; //跳到的播放位置

    public int getSeekTo() {
        return seekTo;
    }

    public void setSeekTo(int seekTo) {
        this.seekTo = seekTo;
    }

    @Override
    public String toString() {
        return "SeekDataInfo{" +
                "seekTo=" + seekTo +
                '}';
    }
}

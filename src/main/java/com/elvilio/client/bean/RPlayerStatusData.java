package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * Payload of status-isPlay-r.
 */
public class RPlayerStatusData implements Serializable {
    private int isPlay;

    public int getIsPlay() {
        return isPlay;
    }

    public void setIsPlay(int isPlay) {
        this.isPlay = isPlay;
    }
}

package com.elvilio.client.bean;

import java.io.Serializable;

/**
 * Player state that the TV reports unasked (passiveCommonInfo-r); the keys sit at the frame's top level.
 */
public class RPassiveInfo implements Serializable {
    private int playerStatus; //播放状态
    private int currentTime; //当前时间
    private int totalTime; //总时长
    private int volume; //音量
    private int light; //亮度

    public int getPlayerStatus() {
        return playerStatus;
    }

    public void setPlayerStatus(int playerStatus) {
        this.playerStatus = playerStatus;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    @Override
    public String toString() {
        return "RPassiveInfo{" +
                "playerStatus=" + playerStatus +
                ", currentTime=" + currentTime +
                ", totalTime=" + totalTime +
                ", volume=" + volume +
                ", light=" + light +
                '}';
    }
}

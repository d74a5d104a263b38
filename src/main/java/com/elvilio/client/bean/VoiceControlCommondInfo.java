/*
 * Parsed voice command: the recognized text, an int type code from the table below the field, a
 * search keyword, fast-forward and rewind amounts, and a volume level. toString dumps them all.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

public class VoiceControlCommondInfo implements Serializable {
    private String voiceText; //识别文本
    /**
     * An unset type reads as 0, which the table maps to volume up, so a message missing this field
     * cannot be told apart from a volume-up command.
     */
    private int voiceCommondType; //语音识别类型
    /*
        0：音量加
        1：音量减
        2：设置音量
        3：来点儿热闹的
        4：换一部
        5：返回大厅
        6：播放
        7：暂停
        8：快进
        9：快推
        10：声音关闭
        11：声音开启
        12：声音静音
        13：暂停
        14：快进
        15：快退（30s）
     */

    private String searchKeyWord; // 语音识别点播关键字
    /**
     * The class gives no units for the two time fields or the volume level. It only stores the
     * ints, and each defaults to 0 when not set.
     */
    private int quickForwardTime; //快进时间
    private int backForwardTime; //快退时间
    /**
     * There is no range check, so negative or very large volume values are stored unchanged.
     */
    private int voiceLevel; //音量大小

    public String getVoiceText() {
        return voiceText;
    }

    public void setVoiceText(String voiceText) {
        this.voiceText = voiceText;
    }

    public int getVoiceCommondType() {
        return voiceCommondType;
    }

    public void setVoiceCommondType(int voiceCommondType) {
        this.voiceCommondType = voiceCommondType;
    }

    public String getSearchKeyWord() {
        return searchKeyWord;
    }

    public void setSearchKeyWord(String searchKeyWord) {
        this.searchKeyWord = searchKeyWord;
    }

    public int getQuickForwardTime() {
        return quickForwardTime;
    }

    public void setQuickForwardTime(int quickForwardTime) {
        this.quickForwardTime = quickForwardTime;
    }

    public int getBackForwardTime() {
        return backForwardTime;
    }

    public void setBackForwardTime(int backForwardTime) {
        this.backForwardTime = backForwardTime;
    }

    public int getVoiceLevel() {
        return voiceLevel;
    }

    public void setVoiceLevel(int voiceLevel) {
        this.voiceLevel = voiceLevel;
    }

    @Override
    public String toString() {
        return "VoiceControlCommondInfo{" +
                "voiceText='" + voiceText + '\'' +
                ", voiceCommondType=" + voiceCommondType +
                ", searchKeyWord='" + searchKeyWord + '\'' +
                ", quickForwardTime=" + quickForwardTime +
                ", backForwardTime=" + backForwardTime +
                ", voiceLevel=" + voiceLevel +
                '}';
    }
}

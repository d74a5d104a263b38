/*
 * Carries what the terminal should play (billing type, media and episode ids, name, play URL,
 * playback position and the channel's time window) as a Parcelable bean, so it can be handed
 * across components inside a Parcel. Callers fill it through the setters. writeToParcel flattens
 * it field by field, and CREATOR rebuilds it through the Parcel constructor, which must read the
 * same types in the same order.
 */
package com.alvolio.ott.tv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 告知终端播放内容用
 */
public class AuthContent implements Parcelable {
    /**
     * 计费标识
     * 1-专业-免费
     * 2-专业-付费
     * 3-个人-免费
     * 4-个人-付费
     */
    private int itemType;
    // 媒资ID
    private String pId;
    // 分发平台
    private String platform;
    // 传递throttle-epg值
    private String extendParams;
    // epid
    private String episodeId;
    // 集序号
    private String episodeSequence;
    // 名称
    private String name;
    // 播放地址
    private String playUrl;
    // 当前播放时间
    private int currentTime;
    // 频道开始时间
    private String startTime;
    // 频道结束时间
    private String endTime;

    public String getEpisodeSequence() {
        return episodeSequence;
    }

    public void setEpisodeSequence(String episodeSequence) {
        this.episodeSequence = episodeSequence;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public String getPId() {
        return pId;
    }

    public void setPId(String pId) {
        this.pId = pId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtendParams() {
        return extendParams;
    }

    public void setExtendParams(String extendParams) {
        this.extendParams = extendParams;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Prints every parcelled field in the same order the Parcel uses, for logging.
     */
    @Override
    public String toString() {
        return "AuthContent{" +
                "itemType=" + itemType +
                ", pId='" + pId + '\'' +
                ", platform='" + platform + '\'' +
                ", name='" + name + '\'' +
                ", extendParams='" + extendParams + '\'' +
                ", episodeId='" + episodeId + '\'' +
                ", episodeSequence='" + episodeSequence + '\'' +
                ", playUrl='" + playUrl + '\'' +
                ", currentTime=" + currentTime +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                '}';
    }

    /**
     * Zero, because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves both ints at 0 and every string null until the setters run.
     */
    public AuthContent() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: itemType, pId, platform, name,
     * extendParams, episodeId, episodeSequence, playUrl, currentTime, startTime, endTime. Here
     * name comes right after platform, unlike the field declarations. If a field is added, removed
     * or moved on only one side, every later read shifts and gets the wrong value.
     */
    public AuthContent(Parcel in) {
        this.itemType=in.readInt();
        this.pId = in.readString();
        this.platform = in.readString();
        this.name=in.readString();
        this.extendParams=in.readString();
        this.episodeId=in.readString();
        this.episodeSequence=in.readString();
        this.playUrl=in.readString();
        this.currentTime=in.readInt();
        this.startTime=in.readString();
        this.endTime=in.readString();
    }

    /**
     * Each write pairs with one read in the Parcel constructor. writeString accepts null and
     * readString returns it as null, so string fields that were never set survive the round trip
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemType);
        dest.writeString(this.pId);
        dest.writeString(this.platform);
        dest.writeString(this.name);
        dest.writeString(this.extendParams);
        dest.writeString(this.episodeId);
        dest.writeString(this.episodeSequence);
        dest.writeString(this.playUrl);
        dest.writeInt(this.currentTime);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
    }

    /**
     * Android looks this static field up by name to rebuild instances. newArray only allocates the
     * array and leaves every slot null.
     */
    public static final Creator<AuthContent> CREATOR = new Creator<AuthContent>() {
        @Override
        public AuthContent createFromParcel(Parcel source) {
            return new AuthContent(source);
        }

        @Override
        public AuthContent[] newArray(int size) {
            return new AuthContent[size];
        }
    };
}

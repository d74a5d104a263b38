/*
 * Holds the identifiers and reporting endpoints used for statistics collection (user id, device
 * id, province code, platform level, and the HTTP and WebSocket API roots) and carries them across
 * a Parcel. The auth module fills the values through the setters. writeToParcel and the Parcel
 * constructor then move the six strings in one fixed order that both sides must share.
 */
package com.alvolio.ott.tv;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 信息收集用
 */
public class WscStatisticsInfo implements Parcelable {
    /**
     * 由鉴权模块设置userid
     */
    private String userid = "";

    /**
     * 由鉴权模块设置设备id
     */
    private String stbid = "";

    /**
     * 由鉴权模块设置省份CODE
     */
    private String epgprovince = "";

    /**
     * 由鉴权模块设置服务器所属层级
     */
    private String platform = "";

    /**
     * 由鉴权模块设置http发送的大数据接口地址
     */
    private String httpRootApiUrl = "";

    /**
     * 由鉴权模块设置ws发送的大数据接口地址
     */
    private String wsRootApiUrl = "";

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getStbid() {
        return stbid;
    }

    public void setStbid(String stbid) {
        this.stbid = stbid;
    }

    public String getEpgprovince() {
        return epgprovince;
    }

    public void setEpgprovince(String epgprovince) {
        this.epgprovince = epgprovince;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getHttpRootApiUrl() {
        return httpRootApiUrl;
    }

    public void setHttpRootApiUrl(String httpRootApiUrl) {
        this.httpRootApiUrl = httpRootApiUrl;
    }

    public String getWsRootApiUrl() {
        return wsRootApiUrl;
    }

    public void setWsRootApiUrl(String wsRootApiUrl) {
        this.wsRootApiUrl = wsRootApiUrl;
    }

    @Override
    public String toString() {
        return "WscStatisticsInfo{" +
                "userid='" + userid + '\'' +
                ", stbid='" + stbid + '\'' +
                ", epgprovince='" + epgprovince + '\'' +
                ", platform='" + platform + '\'' +
                ", httpRootApiUrl='" + httpRootApiUrl + '\'' +
                ", wsRootApiUrl='" + wsRootApiUrl + '\'' +
                '}';
    }

    /**
     * No file descriptors are parcelled, so this returns 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keeps the empty-string defaults from the field initializers. A null passed to a setter
     * replaces a default and is carried through a Parcel as null.
     */
    public WscStatisticsInfo() {
    }

    /**
     * Reads the six strings in declaration order, the same order writeToParcel writes. The values
     * read overwrite the empty defaults, so a null that was written comes back as null.
     */
    public WscStatisticsInfo(Parcel in) {
        this.userid=in.readString();
        this.stbid=in.readString();
        this.epgprovince=in.readString();
        this.platform=in.readString();
        this.httpRootApiUrl=in.readString();
        this.wsRootApiUrl=in.readString();
    }

    /**
     * This field order is the wire format. Swapping two writes on one side only swaps the values
     * on arrival; for example, userid would receive the stbid.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userid);
        dest.writeString(this.stbid);
        dest.writeString(this.epgprovince);
        dest.writeString(this.platform);
        dest.writeString(this.httpRootApiUrl);
        dest.writeString(this.wsRootApiUrl);
    }

    /**
     * Android uses this to recreate instances from a Parcel.
     */
    public static final Creator<WscStatisticsInfo> CREATOR=new Creator<WscStatisticsInfo>(){
        @Override
        public WscStatisticsInfo createFromParcel(Parcel source) {
            return new WscStatisticsInfo(source);
        }

        @Override
        public WscStatisticsInfo[] newArray(int size) {
            return new WscStatisticsInfo[size];
        }
    };
}

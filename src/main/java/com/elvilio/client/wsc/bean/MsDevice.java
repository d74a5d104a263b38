package com.elvilio.client.wsc.bean;

import java.io.Serializable;

/**
 * A device bound to this one, as MsSdk hands it to IMsSdkCallBack.
 */
public class MsDevice implements Serializable {
    private int isOnline; //0:离线 1:在线
    private String msid;
    private String msid_name;
    private String last_online_time;
    private int type; //0:网关,1:机顶盒
    private String brand;
    private String userid;
    private String platform;
    private boolean mainUser; //是否主用户

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public String getMsid() {
        return msid;
    }

    public void setMsid(String msid) {
        this.msid = msid;
    }

    public String getMsid_name() {
        return msid_name;
    }

    public void setMsid_name(String msid_name) {
        this.msid_name = msid_name;
    }

    public String getLast_online_time() {
        return last_online_time;
    }

    public void setLast_online_time(String last_online_time) {
        this.last_online_time = last_online_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public boolean isMainUser() {
        return mainUser;
    }

    public void setMainUser(boolean mainUser) {
        this.mainUser = mainUser;
    }
}

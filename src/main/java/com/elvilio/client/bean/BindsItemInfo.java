/*
 * Describes one device bound to a user: its mscid and name, device type, online state and
 * last-online time, brand, owning user, platform and main-device flag. toString dumps every field
 * for logs.
 */
package com.elvilio.client.bean;

import java.io.Serializable;

public class BindsItemInfo implements Serializable {
    private String mscid;
    /**
     * mscid_name keeps its underscore in both the field and the accessor names, so accessor-based
     * and field-based mappings use the same property name.
     */
    private String mscid_name;
    /**
     * As an int, an unset type reads as 0, which the code table beside it maps to gateway.
     */
    private int type; //0:网关，1：set top box
    private String last_online_time; //最后一次上线时间
    /**
     * This is stored as a String, so compare it with "1" or "0" using equals. Do not treat it as a
     * number or a boolean.
     */
    private String online; //和设备的连接状态 0:离线 1：在线
    private String brand;
    private String userid;
    private String platform;
    /**
     * Under JavaBeans naming, the pair isMainUser and setMainUser describes a property called
     * mainUser, while the field is isMainUser. Tools that read accessors and tools that read
     * fields will therefore name this value differently.
     */
    private boolean isMainUser; //是否是主机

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
        return isMainUser;
    }

    public void setMainUser(boolean mainUser) {
        isMainUser = mainUser;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getMscid() {
        return mscid;
    }

    public void setMscid(String mscid) {
        this.mscid = mscid;
    }

    public String getMscid_name() {
        return mscid_name;
    }

    public void setMscid_name(String mscid_name) {
        this.mscid_name = mscid_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLast_online_time() {
        return last_online_time;
    }

    public void setLast_online_time(String last_online_time) {
        this.last_online_time = last_online_time;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    @Override
    public String toString() {
        return "BindsItemInfo{" +
                "mscid='" + mscid + '\'' +
                ", mscid_name='" + mscid_name + '\'' +
                ", type=" + type +
                ", last_online_time='" + last_online_time + '\'' +
                ", online='" + online + '\'' +
                ", brand='" + brand + '\'' +
                ", userid='" + userid + '\'' +
                ", platform='" + platform + '\'' +
                ", isMainUser=" + isMainUser +
                '}';
    }
}

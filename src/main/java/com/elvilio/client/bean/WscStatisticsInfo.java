package com.elvilio.client.bean;

import java.io.Serializable;

public class WscStatisticsInfo implements Serializable {
    private String copyrighteId = ""; //标记字段，用来标记机顶盒的是哪家的码流
    /**
     * The class applies no default beyond the empty string, so a record built without calling
     * setAction carries an empty action.
     */
    private String action = ""; //此时的动作描述, 开机的时候为launch字段，其它行为，根据用户名的实际动作设置，不得更改
    private String brand = ""; // 机顶盒品牌信息
    /**
     * These five fields share the same identifier description. The class neither picks one of them
     * nor requires any to be set, so a record may carry several of them or none.
     */
    private String userid = ""; // 机顶盒的唯一标示信息
    private String phoneno = ""; // 机顶盒的唯一标示信息
    private String imei = ""; // 机顶盒的唯一标示信息
    private String stbid = ""; // 机顶盒的唯一标示信息
    private String epgaccountidentity = ""; // 机顶盒的唯一标示信息
    /**
     * Province and city code are free strings with no format check.
     */
    private String epgprovince = ""; //机顶盒所在的省
    private String epgcitycode = ""; //机顶盒所在的地市
    private String platform = ""; //平台型号
    /**
     * The three lancher fields are held apart from userid, epgprovince and stbid, so setting one
     * group never changes the other.
     */
    private String lancherUserid = ""; //前台userid
    private String lancherProvince = ""; //前台province
    private String lancherStbid = ""; //前台stbid

    public String getCopyrighteId() {
        return copyrighteId;
    }

    public void setCopyrighteId(String copyrighteId) {
        this.copyrighteId = copyrighteId;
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

    public String getPhoneno() {
        return phoneno;
    }

    public void setPhoneno(String phoneno) {
        this.phoneno = phoneno;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getStbid() {
        return stbid;
    }

    public void setStbid(String stbid) {
        this.stbid = stbid;
    }

    public String getEpgaccountidentity() {
        return epgaccountidentity;
    }

    public void setEpgaccountidentity(String epgaccountidentity) {
        this.epgaccountidentity = epgaccountidentity;
    }

    public String getEpgprovince() {
        return epgprovince;
    }

    public void setEpgprovince(String epgprovince) {
        this.epgprovince = epgprovince;
    }

    public String getEpgcitycode() {
        return epgcitycode;
    }

    public void setEpgcitycode(String epgcitycode) {
        this.epgcitycode = epgcitycode;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getLancherUserid() {
        return lancherUserid;
    }

    public void setLancherUserid(String lancherUserid) {
        this.lancherUserid = lancherUserid;
    }

    public String getLancherProvince() {
        return lancherProvince;
    }

    public void setLancherProvince(String lancherProvince) {
        this.lancherProvince = lancherProvince;
    }

    public String getLancherStbid() {
        return lancherStbid;
    }

    public void setLancherStbid(String lancherStbid) {
        this.lancherStbid = lancherStbid;
    }

    /**
     * This prints every field, including phoneno, imei and the other identifiers, so logging the
     * object writes them all to the log.
     */
    @Override
    public String toString() {
        return "WscStatisticsInfo{" +
                "copyrighteId='" + copyrighteId + '\'' +
                ", action='" + action + '\'' +
                ", brand='" + brand + '\'' +
                ", userid='" + userid + '\'' +
                ", phoneno='" + phoneno + '\'' +
                ", imei='" + imei + '\'' +
                ", stbid='" + stbid + '\'' +
                ", epgaccountidentity='" + epgaccountidentity + '\'' +
                ", epgprovince='" + epgprovince + '\'' +
                ", epgcitycode='" + epgcitycode + '\'' +
                ", platform='" + platform + '\'' +
                ", lancherUserid='" + lancherUserid + '\'' +
                ", lancherProvince='" + lancherProvince + '\'' +
                ", lancherStbid='" + lancherStbid + '\'' +
                '}';
    }
}

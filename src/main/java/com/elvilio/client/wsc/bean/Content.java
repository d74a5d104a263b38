/*
 * Holds the descriptive, identifying, user and playback values of one playable item as a
 * serializable bean, with a plain getter and setter per field. The values include a base URL and
 * tvPlayUrl, each with low, mid and high rate variants, plus timing values, skip flags and images.
 * Every text field starts as "" and every number or flag at its Java default, so a fresh object
 * never returns null until a setter stores one. No setter validates or relates one field to
 * another, and toString renders the fields by string concatenation.
 */
package com.elvilio.client.wsc.bean;

import java.io.Serializable;

/**
 * Implements Serializable, so every field below is part of the serialized form; all of them are
 * Strings or primitives, which keeps the whole object serializable.
 */
public class Content implements Serializable {
    /*
        播放来源类型
         */
    private int formType;

    /*播放的视频名称
     */
    private String name = "";

    /*国家/地区
     */
    private String country = "";

    /*节目完整度
     */
    private int intergrity;

    /*节目的播放类型
     */
    private int broadcastType;

    /*
    播放年龄
     */
    private String broadcastAge = "";

    /*
    发布者
     */
    private String issuer = "";

    /*
    语言
     */
    private String language = "";

    /*
    原始地址
     */
    private String url = "";

    /*
    电视C4或C5 URL
     */
    private String tvPlayUrl = "";

    /*
    开始时间, 选填
     */
    private String beginTime = "";

    /**
     * Pairs with beginTime, and like it is kept as unparsed text; it reads as "" until setEndTime
     * is called.
     */
    private String endTime = "";

    /*
    低码率URL
     */
    private String lowRateUrl = "";
    /*
    电视C4或C5低码率URL 选填
     */
    private String lowTvPlayUrl = "";
    /*
   中等码率URL 选填
    */
    private String midRateUrl = "";

    /*
        电视C4或C5中码率URL 选填
         */
    private String midTvPlayUrl = "";

    /*
           高码率URL 选填
            */
    private String highRateUrl = "";

    /*
        电视C4或C5高码率URL 选填
         */
    private String highTvPlayUrl = "";


    /*
    播放当前节目的时间
     */
    private int currentTime;

    /*
    内容ID，Code
     */
    private String contentId = "";


    /*
    节目ID 选填
     */
    private String programId = "";

    /*
    父节目ID 选填
     */
    private String pContentId = "";

    /*
    是否有下一集
     */
    private int next;


    /*
    用户ID
     */
    private String userId = "";

    /*
    用户授权码
     */
    private String userToken = "";

    /**
     * 用户编号
     */
    private String userNum = "";


    /**
     * Reached through getMId and setMId; under JavaBeans naming the property is MId, because the
     * first two letters of the accessor suffix are upper case.
     */
    private String mId = "";


    /**
     * 订购关系ID
     */
    private String cmId = "";

    /**
     * Starts as "", like the other identifier fields, and no code in this class fills it from
     * another field.
     */
    private String childContId = "";

    /**
     * 分类节点ID
     */
    private String nodeId = "";


    /**
     * 对象类型
     */
    private String objType = "";

    /**
     * 是否多码流视频模式
     */

    private boolean isMultiVideoMode;

    /**
     * This identifier and the ones down to assetId are independent text values; the class never
     * derives one from another or checks their format.
     */
    private String prdContId = "";

    private String cspId = "";

    private String accessPlatFormType = "";

    private String firstClassify = "";

    private String assetId = "";
    //码率参数
    private String rate = "";

    /**
     * The two skip flags are stored separately from skipStartTime and skipEndTime; setting a flag
     * does not set or check its time, and each time stays 0 until it is set.
     */
    private boolean skipStart;
    private boolean skipEnd;
    private long skipStartTime;
    private long skipEndTime;
    private boolean delBook;

    /**
     * Both episode and episodeCode are free text that defaults to ""; the class does not keep them
     * consistent with each other.
     */
    private String episode = "";

    private String episodeCode = "";


    /*
    视频子类型
     */
    private String videoSubType = "";

    /*
    横版图片url
     */
    private String imageSUrl = "";
    /*
    竖版图片url
     */
    private String imageHUrl = "";

     /*
    自定义字段扩展
     */
    private String customExtParam = "";

    /**
     * 移动端内容id
     * */
    private String mobcontId="";
    /**
     * 机顶盒端内容id
     * */
    private String stbcontId="";

    public String getMobcontId() {
        return mobcontId;
    }

    /**
     * Accepts null, which replaces the "" default, so code that reads these text fields back must
     * allow null once a caller has passed it; the same holds for every String setter here.
     */
    public void setMobcontId(String mobcontId) {
        this.mobcontId = mobcontId;
    }

    public String getStbcontId() {
        return stbcontId;
    }

    public void setStbcontId(String stbcontId) {
        this.stbcontId = stbcontId;
    }

    public String getImageSUrl() {
        return imageSUrl;
    }

    public void setImageSUrl(String imageSUrl) {
        this.imageSUrl = imageSUrl;
    }

    public String getImageHUrl() {
        return imageHUrl;
    }

    public void setImageHUrl(String imageHUrl) {
        this.imageHUrl = imageHUrl;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public boolean isSkipStart() {
        return skipStart;
    }

    public void setSkipStart(boolean skipStart) {
        this.skipStart = skipStart;
    }

    public boolean isSkipEnd() {
        return skipEnd;
    }

    public void setSkipEnd(boolean skipEnd) {
        this.skipEnd = skipEnd;
    }

    public void setDelBook(boolean delBook) {
        this.delBook = delBook;
    }

    public long getSkipStartTime() {
        return skipStartTime;
    }

    public void setSkipStartTime(long skipStartTime) {
        this.skipStartTime = skipStartTime;
    }

    public long getSkipEndTime() {
        return skipEndTime;
    }

    public void setSkipEndTime(long skipEndTime) {
        this.skipEndTime = skipEndTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLowRateUrl() {
        return lowRateUrl;
    }

    public void setLowRateUrl(String lowRateUrl) {
        this.lowRateUrl = lowRateUrl;
    }

    public String getLowTvPlayUrl() {
        return lowTvPlayUrl;
    }

    public void setLowTvPlayUrl(String lowTvPlayUrl) {
        this.lowTvPlayUrl = lowTvPlayUrl;
    }

    public String getMidRateUrl() {
        return midRateUrl;
    }

    public void setMidRateUrl(String midRateUrl) {
        this.midRateUrl = midRateUrl;
    }

    public String getMidTvPlayUrl() {
        return midTvPlayUrl;
    }

    public void setMidTvPlayUrl(String midTvPlayUrl) {
        this.midTvPlayUrl = midTvPlayUrl;
    }

    public String getHighRateUrl() {
        return highRateUrl;
    }

    public void setHighRateUrl(String highRateUrl) {
        this.highRateUrl = highRateUrl;
    }

    public String getHighTvPlayUrl() {
        return highTvPlayUrl;
    }

    public void setHighTvPlayUrl(String highTvPlayUrl) {
        this.highTvPlayUrl = highTvPlayUrl;
    }

    /**
     * The accessor keeps the field's is prefix, so JavaBeans introspection sees a property named
     * isMultiVideoMode rather than multiVideoMode.
     */
    public boolean isIsMultiVideoMode() {
        return isMultiVideoMode;
    }

    public void setIsMultiVideoMode(boolean isMultiVideoMode) {
        this.isMultiVideoMode = isMultiVideoMode;
    }

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public String getMId() {
        return mId;
    }

    public void setMId(String mId) {
        this.mId = mId;
    }

    public String getCmId() {
        return cmId;
    }

    public void setCmId(String cmId) {
        this.cmId = cmId;
    }

    public String getChildContId() {
        return childContId;
    }

    public void setChildContId(String childContId) {
        this.childContId = childContId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getTvPlayUrl() {
        return tvPlayUrl;
    }

    public void setTvPlayUrl(String tvPlayUrl) {
        this.tvPlayUrl = tvPlayUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCustomExtParam() {
        return customExtParam;
    }

    public void setCustomExtParam(String customExtParam) {
        this.customExtParam = customExtParam;
    }

    /**
     * An int with no range check, so any value passes, and it is 0 until set.
     */
    public int getFormType() {
        return formType;
    }

    public void setFormType(int formType) {
        this.formType = formType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getIntergrity() {
        return intergrity;
    }

    public void setIntergrity(int intergrity) {
        this.intergrity = intergrity;
    }

    public int getBroadcastType() {
        return broadcastType;
    }

    public void setBroadcastType(int broadcastType) {
        this.broadcastType = broadcastType;
    }

    public String getBroadcastAge() {
        return broadcastAge;
    }

    public void setBroadcastAge(String broadcastAge) {
        this.broadcastAge = broadcastAge;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Stored as an int, unlike the long skip times and the text begin and end times; it is 0 until
     * set.
     */
    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * JavaBeans naming keeps the capital P here, so the property is PContentId, while the field is
     * pContentId.
     */
    public String getPContentId() {
        return pContentId;
    }

    public void setPContentId(String pContentId) {
        this.pContentId = pContentId;
    }

    /**
     * next is an int rather than a boolean, so callers compare it with a number; it stays 0 until
     * setNext is called.
     */
    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public String getPrdContId() {
        return prdContId;
    }

    public void setPrdContId(String prdContId) {
        this.prdContId = prdContId;
    }

    public String getCspId() {
        return cspId;
    }

    public void setCspId(String cspId) {
        this.cspId = cspId;
    }

    public String getAccessPlatFormType() {
        return accessPlatFormType;
    }

    public void setAccessPlatFormType(String accessPlatFormType) {
        this.accessPlatFormType = accessPlatFormType;
    }

    public String getFirstClassify() {
        return firstClassify;
    }

    public void setFirstClassify(String firstClassify) {
        this.firstClassify = firstClassify;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getEpisode() {
        return episode;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public String getEpisodeCode() {
        return episodeCode;
    }

    public void setEpisodeCode(String episodeCode) {
        this.episodeCode = episodeCode;
    }

    public String getVideoSubType() {
        return videoSubType;
    }

    public void setVideoSubType(String videoSubType) {
        this.videoSubType = videoSubType;
    }

    @Override
    public String toString() {
        // Built by plain concatenation: text values are wrapped in single quotes and numbers and
        // booleans are not, and a null text prints as 'null'. A fresh object therefore starts with
        // Content{formType=0, name='', country='', intergrity=0, and every other field follows in
        // the same style.
        return "Content{" +
                "formType=" + formType +
                ", name='" + name + '\'' +
                ", country='" + country + '\'' +
                ", intergrity=" + intergrity +
                ", broadcastType=" + broadcastType +
                ", broadcastAge='" + broadcastAge + '\'' +
                ", issuer='" + issuer + '\'' +
                ", language='" + language + '\'' +
                ", url='" + url + '\'' +
                ", tvPlayUrl='" + tvPlayUrl + '\'' +
                ", beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", lowRateUrl='" + lowRateUrl + '\'' +
                ", lowTvPlayUrl='" + lowTvPlayUrl + '\'' +
                ", midRateUrl='" + midRateUrl + '\'' +
                ", midTvPlayUrl='" + midTvPlayUrl + '\'' +
                ", highRateUrl='" + highRateUrl + '\'' +
                ", highTvPlayUrl='" + highTvPlayUrl + '\'' +
                ", currentTime=" + currentTime +
                ", contentId='" + contentId + '\'' +
                ", programId='" + programId + '\'' +
                ", pContentId='" + pContentId + '\'' +
                ", next=" + next +
                ", userId='" + userId + '\'' +
                ", userToken='" + userToken + '\'' +
                ", userNum='" + userNum + '\'' +
                ", mId='" + mId + '\'' +
                ", cmId='" + cmId + '\'' +
                ", childContId='" + childContId + '\'' +
                ", nodeId='" + nodeId + '\'' +
                ", objType='" + objType + '\'' +
                ", isMultiVideoMode=" + isMultiVideoMode +
                ", prdContId='" + prdContId + '\'' +
                ", cspId='" + cspId + '\'' +
                ", accessPlatFormType='" + accessPlatFormType + '\'' +
                ", firstClassify='" + firstClassify + '\'' +
                ", assetId='" + assetId + '\'' +
                ", rate='" + rate + '\'' +
                ", skipStart=" + skipStart +
                ", skipEnd=" + skipEnd +
                ", skipStartTime=" + skipStartTime +
                ", skipEndTime=" + skipEndTime +
                ", episode='" + episode + '\'' +
                ", episodeCode='" + episodeCode + '\'' +
                ", videoSubType='" + videoSubType + '\'' +
                ", imageSUrl='" + imageSUrl + '\'' +
                ", imageHUrl='" + imageHUrl + '\'' +
                ", customExtParam='" + customExtParam + '\'' +
                ", mobcontId='" + mobcontId + '\'' +
                ", stbcontId='" + stbcontId + '\'' +
                '}';
    }
}

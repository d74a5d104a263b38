/*
 * Holds the parameters for one video request, on demand or live, as plain settable fields. The
 * identity fields start as empty strings, so an unset name or id reads back as "" rather than
 * null. episode, pContentId and liveVideoInfo start as null, and currentDuration starts as 0. It
 * can be written with Java serialization only if any LiveVideoInfo it holds is serializable as
 * well.
 */
package wd.android.app.bean;

import java.io.Serializable;

/**
 * 视频请求参数类
 * 将收到的push数据进行封装使内外数据统一
 */
public class VideoRequestInfo implements Serializable {
    private String name = "";           // 名字
    private String contentId = "";      // 节目Id
    private String nodeId = "";         // 节点Id
    private String objType = "";        // 0代表点播 1代表直播
    private String rate = "";           // 清晰度
    private String clientId = "";       // 终端类型

    /**
     * An int, so a position above 2147483647 in whatever unit callers use cannot be stored here.
     */
    private int currentDuration;        // 播放位置

    private String episode;             // 是否是列表，0表示不是，1表示是
    private String pContentId;          // 系列剧主id
    private LiveVideoInfo liveVideoInfo;

    public String getPContentId() {
        return pContentId;
    }

    public void setPContentId(String pContentId) {
        this.pContentId = pContentId;
    }

    public String getEpisode() {
        return episode;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public LiveVideoInfo getLiveVideoInfo() {
        return liveVideoInfo;
    }

    public void setLiveVideoInfo(LiveVideoInfo liveVideoInfo) {
        this.liveVideoInfo = liveVideoInfo;
    }

    /**
     * The no-argument constructor adds nothing; every starting value comes from the field
     * initialisers above.
     */
    public VideoRequestInfo() {
        super();
    }

    public int getCurrentDuration() {
        return currentDuration;
    }

    public void setCurrentDuration(int currentDuration) {
        this.currentDuration = currentDuration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    @Override
    public String toString() {
        // Prints the fields in a fixed order with pContentId last. An unset episode shows as
        // 'null' in quotes, unlike the empty-string fields, which show as ''.
        return "VideoRequestInfo{" +
                "name='" + name + '\'' +
                ", contentId='" + contentId + '\'' +
                ", nodeId='" + nodeId + '\'' +
                ", objType='" + objType + '\'' +
                ", rate='" + rate + '\'' +
                ", clientId='" + clientId + '\'' +
                ", currentDuration=" + currentDuration +
                ", episode='" + episode + '\'' +
                ", liveVideoInfo=" + liveVideoInfo +
                ", pContentId='" + pContentId + '\'' +
                '}';
    }
}

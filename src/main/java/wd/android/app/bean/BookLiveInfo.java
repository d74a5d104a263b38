package wd.android.app.bean;

import java.io.Serializable;

/**
 * 预约直播: a booked live program, by content id, with its name and start time.
 */
public class BookLiveInfo implements Serializable {
    private String contentId;
    private String name;
    private String beginTime;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }
}

/*
 * Adds setters that write straight into fields inherited from Cling's MediaInfo, so the current
 * URI, its metadata and duration can change on one object in place.
 */
package com.cmcc.dlna.renderer.model;

import org.fourthline.cling.support.model.MediaInfo;

/**
 * 当前片源信息，由播放器在 setURI 和播放状态更新时填写
 */
public class SWMediaInfo extends MediaInfo {

    public void setCurrentURI(String currentURI) {
        this.currentURI = currentURI;
    }

    public void setCurrentURIMetaData(String currentURIMetaData) {
        this.currentURIMetaData = currentURIMetaData;
    }

    public void setMediaDuration(String mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    @Override
    public String toString() {
        // Leaves out the URI metadata, which can be a long DIDL-Lite string.
        return "SWMediaInfo[currentURI=" + currentURI + ", mediaDuration=" + mediaDuration + "]";
    }
}

/*
 * Adds setters over fields inherited from Cling's PositionInfo, so track number, URI, duration and
 * both times can be updated on one object in place.
 */
package com.cmcc.dlna.renderer.model;

import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import org.fourthline.cling.support.model.PositionInfo;

/**
 * 当前播放位置，时间格式为 HH:MM:SS
 */
public class SWPositionInfo extends PositionInfo {

    /**
     * Uses the unsigned 4-byte wrapper that the inherited field is declared with.
     */
    public void setTrack(UnsignedIntegerFourBytes track) {
        this.track = track;
    }

    public void setTrackURI(String trackURI) {
        this.trackURI = trackURI;
    }

    public void setTrackDuration(String trackDuration) {
        this.trackDuration = trackDuration;
    }

    public void setRelTime(String relTime) {
        this.relTime = relTime;
    }

    public void setAbsTime(String absTime) {
        this.absTime = absTime;
    }
}

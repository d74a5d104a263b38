// Stand-in for Cling's position info (org.fourthline.cling.support.model.PositionInfo), written from this app's callers.
package org.fourthline.cling.support.model;

import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;

/**
 * The answer to GetPositionInfo. Subclasses fill the fields.
 */
public class PositionInfo {

    protected UnsignedIntegerFourBytes track = new UnsignedIntegerFourBytes(0);
    protected String trackDuration = "00:00:00";
    protected String trackURI = "";
    protected String relTime = "00:00:00";
    protected String absTime = "00:00:00";

    public UnsignedIntegerFourBytes getTrack() {
        return track;
    }

    public String getTrackDuration() {
        return trackDuration;
    }

    public String getTrackURI() {
        return trackURI;
    }

    public String getRelTime() {
        return relTime;
    }

    public String getAbsTime() {
        return absTime;
    }
}

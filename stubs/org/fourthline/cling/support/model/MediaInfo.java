// Stand-in for Cling's media info (org.fourthline.cling.support.model.MediaInfo), written from this app's callers.
package org.fourthline.cling.support.model;

/**
 * The answer to GetMediaInfo. Subclasses fill the fields.
 */
public class MediaInfo {

    protected String currentURI = "";
    protected String currentURIMetaData = "";
    protected String mediaDuration = "00:00:00";

    public String getCurrentURI() {
        return currentURI;
    }

    public String getCurrentURIMetaData() {
        return currentURIMetaData;
    }

    public String getMediaDuration() {
        return mediaDuration;
    }
}

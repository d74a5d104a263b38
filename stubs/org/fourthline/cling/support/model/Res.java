// Stand-in for Cling's DIDL-Lite resource (org.fourthline.cling.support.model.Res), written from this app's callers.
package org.fourthline.cling.support.model;

/**
 * A res element: the URI of the media with its protocol info, size in bytes, duration
 * (H:MM:SS[.f]), bitrate and resolution (WxH).
 */
public class Res {

    private final ProtocolInfo protocolInfo;
    private final Long size;
    private String duration;
    private final Long bitrate;
    private String resolution;
    private final String value;

    public Res(ProtocolInfo protocolInfo, Long size, String duration, Long bitrate, String value) {
        this.protocolInfo = protocolInfo;
        this.size = size;
        this.duration = duration;
        this.bitrate = bitrate;
        this.value = value;
    }

    public Res(ProtocolInfo protocolInfo, Long size, String value) {
        this(protocolInfo, size, null, null, value);
    }

    public ProtocolInfo getProtocolInfo() {
        return protocolInfo;
    }

    public Long getSize() {
        return size;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Long getBitrate() {
        return bitrate;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(int x, int y) {
        this.resolution = x + "x" + y;
    }

    public String getValue() {
        return value;
    }
}

// Stand-in for Cling's AVTransport:1 service base (org.fourthline.cling.support.avtransport.AbstractAVTransportService), written from this app's callers.
package org.fourthline.cling.support.avtransport;

import org.fourthline.cling.binding.annotations.UpnpAction;
import org.fourthline.cling.binding.annotations.UpnpInputArgument;
import org.fourthline.cling.binding.annotations.UpnpOutputArgument;
import org.fourthline.cling.binding.annotations.UpnpService;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import org.fourthline.cling.support.lastchange.LastChange;
import org.fourthline.cling.support.model.DeviceCapabilities;
import org.fourthline.cling.support.model.MediaInfo;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.TransportAction;
import org.fourthline.cling.support.model.TransportInfo;
import org.fourthline.cling.support.model.TransportSettings;

/**
 * The actions of AVTransport:1 with their UPnP argument names; subclasses implement them.
 * State changes are evented through the LastChange the subclass writes to.
 */
@UpnpService(type = "AVTransport")
public abstract class AbstractAVTransportService {

    protected final LastChange lastChange;

    protected AbstractAVTransportService(LastChange lastChange) {
        this.lastChange = lastChange;
    }

    public abstract UnsignedIntegerFourBytes[] getCurrentInstanceIds();

    @UpnpAction(out = @UpnpOutputArgument(name = "Actions"))
    public abstract TransportAction[] getCurrentTransportActions(
            @UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes instanceId) throws AVTransportException;

    /**
     * Only PlayMedia is returned in this stub. Cling's GetDeviceCapabilities also returns RecMedia
     * and RecQualityModes from the same DeviceCapabilities object.
     */
    @UpnpAction(out = @UpnpOutputArgument(name = "PlayMedia", getterName = "getPlayMedia"))
    public abstract DeviceCapabilities getDeviceCapabilities(
            @UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes instanceId) throws AVTransportException;

    /**
     * Three outputs in this stub. Cling's GetMediaInfo also returns NrTracks, NextURI,
     * NextURIMetaData, PlayMedium, RecordMedium and WriteStatus.
     */
    @UpnpAction(out = {
            @UpnpOutputArgument(name = "MediaDuration", getterName = "getMediaDuration"),
            @UpnpOutputArgument(name = "CurrentURI", getterName = "getCurrentURI"),
            @UpnpOutputArgument(name = "CurrentURIMetaData", getterName = "getCurrentURIMetaData")})
    public abstract MediaInfo getMediaInfo(
            @UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes instanceId) throws AVTransportException;

    /**
     * Cling's GetPositionInfo also returns TrackMetaData, RelCount and AbsCount, which this stub
     * leaves out.
     */
    @UpnpAction(out = {
            @UpnpOutputArgument(name = "Track", getterName = "getTrack"),
            @UpnpOutputArgument(name = "TrackDuration", getterName = "getTrackDuration"),
            @UpnpOutputArgument(name = "TrackURI", getterName = "getTrackURI"),
            @UpnpOutputArgument(name = "RelTime", getterName = "getRelTime"),
            @UpnpOutputArgument(name = "AbsTime", getterName = "getAbsTime")})
    public abstract PositionInfo getPositionInfo(
            @UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes instanceId) throws AVTransportException;

    @UpnpAction(out = {
            @UpnpOutputArgument(name = "CurrentTransportState", getterName = "getCurrentTransportState"),
            @UpnpOutputArgument(name = "CurrentTransportStatus", getterName = "getCurrentTransportStatus"),
            @UpnpOutputArgument(name = "CurrentSpeed", getterName = "getCurrentSpeed")})
    public abstract TransportInfo getTransportInfo(
            @UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes instanceId) throws AVTransportException;

    /**
     * Only PlayMode is returned here. Cling's GetTransportSettings also returns RecQualityMode.
     */
    @UpnpAction(out = @UpnpOutputArgument(name = "PlayMode", getterName = "getPlayMode"))
    public abstract TransportSettings getTransportSettings(
            @UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes instanceId) throws AVTransportException;

    @UpnpAction
    public abstract void next(@UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes instanceId)
            throws AVTransportException;

    @UpnpAction
    public abstract void pause(@UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes instanceId)
            throws AVTransportException;

    @UpnpAction
    public abstract void play(@UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes instanceId,
                              @UpnpInputArgument(name = "Speed") String speed) throws AVTransportException;

    @UpnpAction
    public abstract void previous(@UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes instanceId)
            throws AVTransportException;

    @UpnpAction
    public abstract void record(@UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes instanceId)
            throws AVTransportException;

    @UpnpAction
    public abstract void seek(@UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes instanceId,
                              @UpnpInputArgument(name = "Unit") String unit,
                              @UpnpInputArgument(name = "Target") String target) throws AVTransportException;

    @UpnpAction
    public abstract void setAVTransportURI(@UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes instanceId,
                                           @UpnpInputArgument(name = "CurrentURI") String currentURI,
                                           @UpnpInputArgument(name = "CurrentURIMetaData") String currentURIMetaData)
            throws AVTransportException;

    @UpnpAction
    public abstract void setNextAVTransportURI(@UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes instanceId,
                                               @UpnpInputArgument(name = "NextURI") String nextURI,
                                               @UpnpInputArgument(name = "NextURIMetaData") String nextURIMetaData)
            throws AVTransportException;

    @UpnpAction
    public abstract void setPlayMode(@UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes instanceId,
                                     @UpnpInputArgument(name = "NewPlayMode") String newPlayMode)
            throws AVTransportException;

    @UpnpAction
    public abstract void setRecordQualityMode(@UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes instanceId,
                                              @UpnpInputArgument(name = "NewRecordQualityMode") String newRecordQualityMode)
            throws AVTransportException;

    @UpnpAction
    public abstract void stop(@UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes instanceId)
            throws AVTransportException;
}

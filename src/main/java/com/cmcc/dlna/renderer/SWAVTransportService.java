/*
 * Serves the UPnP AVTransport actions for the renderer on top of Cling's
 * AbstractAVTransportService. Each action that reaches a player looks up the SWMediaPlayerDMR
 * registered under the request's instance ID. getInstance turns an unknown ID into
 * INVALID_INSTANCE_ID, so those actions fail before any player is touched. Device capabilities
 * (network storage only) and transport settings (normal play mode) are fixed values that ignore
 * player state. Seek converts its target string with SWUtil.getTime, and setAVTransportURI parses
 * the URI before handing it on. Next, previous, record and the next-URI, play-mode and
 * record-quality setters only log.
 */
package com.cmcc.dlna.renderer;

import com.cmcc.dlna.util.LogUtil;
import com.cmcc.dlna.util.SWUtil;

import java.net.URI;
import java.util.Map;

import org.fourthline.cling.model.types.ErrorCode;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import org.fourthline.cling.support.avtransport.AVTransportErrorCode;
import org.fourthline.cling.support.avtransport.AVTransportException;
import org.fourthline.cling.support.avtransport.AbstractAVTransportService;
import org.fourthline.cling.support.lastchange.LastChange;
import org.fourthline.cling.support.model.DeviceCapabilities;
import org.fourthline.cling.support.model.MediaInfo;
import org.fourthline.cling.support.model.PlayMode;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.StorageMedium;
import org.fourthline.cling.support.model.TransportAction;
import org.fourthline.cling.support.model.TransportInfo;
import org.fourthline.cling.support.model.TransportSettings;

public class SWAVTransportService extends AbstractAVTransportService {

    /**
     * Player map supplied by the caller. This class only reads it, by instance ID, and never adds
     * or removes entries.
     */
    private final Map<UnsignedIntegerFourBytes, SWMediaPlayerDMR> players;

    public SWAVTransportService(LastChange lastChange, Map<UnsignedIntegerFourBytes, SWMediaPlayerDMR> players) {
        super(lastChange);
        this.players = players;
    }

    /**
     * Throws for any ID without an entry. For example, with one player keyed 0, a request for
     * instance 1 fails with INVALID_INSTANCE_ID.
     */
    private SWMediaPlayerDMR getInstance(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
        SWMediaPlayerDMR mediaPlayer = getPlayers().get(instanceId);
        if (mediaPlayer == null) {
            throw new AVTransportException(AVTransportErrorCode.INVALID_INSTANCE_ID);
        }
        return mediaPlayer;
    }

    private Map<UnsignedIntegerFourBytes, SWMediaPlayerDMR> getPlayers() {
        return players;
    }

    @Override
    public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
        return null;
    }

    @Override
    public TransportAction[] getCurrentTransportActions(UnsignedIntegerFourBytes instanceId)
                    throws AVTransportException {
        LogUtil.getInstance().debug("getCurrentTransportActions()");
        return getInstance(instanceId).getCurrentTransportActions();
    }

    @Override
    public DeviceCapabilities getDeviceCapabilities(UnsignedIntegerFourBytes instanceId)
                    throws AVTransportException {
        LogUtil.getInstance().debug("getDeviceCapabilities()");
        // Called only to validate the ID; the player is not used and a fixed capabilities object
        // is returned.
        getInstance(instanceId);
        return new DeviceCapabilities(new StorageMedium[] { StorageMedium.NETWORK });
    }

    @Override
    public MediaInfo getMediaInfo(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
        LogUtil.getInstance().debug("====getMediaInfo()");
        return getInstance(instanceId).getCurrentMediaInfo();
    }

    @Override
    public PositionInfo getPositionInfo(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
        // Each of the three lookups in this method can throw for an invalid ID, so the exception
        // surfaces before the return.
        LogUtil.getInstance().debug("getPositionInfo()===" + getInstance(instanceId).getCurrentPositionInfo().getRelTime());
        LogUtil.getInstance().debug("getPositionInfo()===" + getInstance(instanceId).getCurrentPositionInfo().getAbsTime());
        return getInstance(instanceId).getCurrentPositionInfo();
    }

    @Override
    public TransportInfo getTransportInfo(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
        LogUtil.getInstance().debug(
                        "getTransportInfo()==TransportState=" + getInstance(instanceId).getCurrentTransportInfo().getCurrentTransportState());
        LogUtil.getInstance().debug(
                        "getTransportInfo()==TransportState=" + getInstance(instanceId).getCurrentTransportInfo().toString());
        return getInstance(instanceId).getCurrentTransportInfo();
    }

    @Override
    public TransportSettings getTransportSettings(UnsignedIntegerFourBytes instanceId)
                    throws AVTransportException {
        LogUtil.getInstance().debug("getTransportSettings()==" + instanceId);
        // Validates the ID only; the play mode reported is always NORMAL.
        getInstance(instanceId);
        return new TransportSettings(PlayMode.NORMAL);
    }

    @Override
    public void next(UnsignedIntegerFourBytes instanceId) {
        LogUtil.getInstance().debug("next()");
    }

    @Override
    public void pause(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
        LogUtil.getInstance().debug("pause()");
        getInstance(instanceId).pause();
    }

    @Override
    public void play(UnsignedIntegerFourBytes instanceId, String speed) throws AVTransportException {
        LogUtil.getInstance().debug("play()");
        LogUtil.getInstance().debug("instanceId=" + instanceId + ",speed=" + speed);
        getInstance(instanceId).play();
    }

    @Override
    public void previous(UnsignedIntegerFourBytes instanceId) {
        LogUtil.getInstance().debug("previous()");
    }

    @Override
    public void record(UnsignedIntegerFourBytes instanceId) {
        LogUtil.getInstance().debug("record()");
    }

    @Override
    public void seek(UnsignedIntegerFourBytes instanceId, String unit, String target)
                    throws AVTransportException {
        LogUtil.getInstance().debug("seek()=======unit=" + unit + ",target=" + target);
        // -1 marks "no seek". Any unit other than REL_TIME or ABS_TIME leaves it at -1, and the
        // request is then skipped without an error.
        int seekTime = -1;
        // Both units go through the same conversion, so relative and absolute targets reach the
        // player in the same form.
        if (unit.equals("REL_TIME")) {
            seekTime = SWUtil.getTime(target);
            LogUtil.getInstance().info("==========" + seekTime);
        } else if (unit.equals("ABS_TIME")) {
            seekTime = SWUtil.getTime(target);
            LogUtil.getInstance().info("==========" + seekTime);
        }
        LogUtil.getInstance().debug("seek()=======seekTime=" + seekTime);
        if (seekTime != -1) {
            getInstance(instanceId).seek(seekTime);
        }

    }

    @Override
    public void setAVTransportURI(UnsignedIntegerFourBytes instanceId, String currentURI,
                    String currentURIMetaData) throws AVTransportException {
        LogUtil.getInstance().debug("setAVTransportURI()");
        LogUtil.getInstance().debug("instanceId=" + instanceId + ",currentURI=" + currentURI);
        URI uri = null;
        try {
            // java.net.URI throws NullPointerException for null and URISyntaxException for
            // malformed text. Both are caught and reported as INVALID_ARGS.
            uri = new URI(currentURI);
        } catch (Exception ex) {
            LogUtil.getInstance().debug("CurrentURI can not be null or malformed");
            throw new AVTransportException(ErrorCode.INVALID_ARGS, "CurrentURI can not be null or malformed");
        }

        LogUtil.getInstance().debug("instanceId=" + instanceId + ",uri=" + uri);
        // The metadata string is passed to the player as received.
        getInstance(instanceId).setURI(uri, currentURIMetaData);

    }

    @Override
    public void setNextAVTransportURI(UnsignedIntegerFourBytes instanceId, String nextURI,
                    String nextURIMetaData) {
        LogUtil.getInstance().debug("setNextAVTransportURI()");
    }

    @Override
    public void setPlayMode(UnsignedIntegerFourBytes instanceId, String newPlayMode) {
        LogUtil.getInstance().debug("setPlayMode()");
    }

    @Override
    public void setRecordQualityMode(UnsignedIntegerFourBytes instanceId, String newRecordQualityMode) {
        LogUtil.getInstance().debug("setRecordQualityMode()");
    }

    @Override
    public void stop(UnsignedIntegerFourBytes instanceId) throws AVTransportException {
        LogUtil.getInstance().debug("== stop()");
        getInstance(instanceId).stop();
    }
}

/*
 * Serves UPnP RenderingControl for the renderer and adds two private custom actions declared by
 * MixDlnaAbstractAudioRenderingControl. Volume and mute calls first require the Master channel,
 * then look up the player by instance ID and read or set its volume. Mute is reported as a volume
 * of exactly zero. getMixDlnaCustom and sendMixDlnaCustom pass the custom type and payload to the
 * MG_DMCControlTool singleton. The first returns the reply string, while the second queues the
 * command and returns at once.
 */
package com.cmcc.dlna.renderer;

import com.cmcc.dlna.util.LogUtil;

import java.util.Map;

import org.fourthline.cling.model.types.ErrorCode;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import org.fourthline.cling.model.types.UnsignedIntegerTwoBytes;
import org.fourthline.cling.support.lastchange.LastChange;
import org.fourthline.cling.support.model.Channel;
import org.fourthline.cling.support.renderingcontrol.MixDlnaAbstractAudioRenderingControl;
import org.fourthline.cling.support.renderingcontrol.RenderingControlErrorCode;
import org.fourthline.cling.support.renderingcontrol.RenderingControlException;

public class SWAudioRenderingControl extends MixDlnaAbstractAudioRenderingControl {

    private final Map<UnsignedIntegerFourBytes, SWMediaPlayerDMR> players;

    public SWAudioRenderingControl(LastChange lastChange, Map<UnsignedIntegerFourBytes, SWMediaPlayerDMR> players) {
        super(lastChange);
        this.players = players;
    }

    /**
     * Any channel other than Master is rejected with ARGUMENT_VALUE_INVALID, so every action that
     * calls this supports only the master channel.
     */
    protected void checkChannel(String channelString) throws RenderingControlException {
        Channel channel = getChannel(channelString);
        if (!channel.equals(Channel.Master)) {
            throw new RenderingControlException(ErrorCode.ARGUMENT_VALUE_INVALID,
                            "Unsupported audio channel: " + channelString);
        }
    }

    @Override
    protected Channel[] getCurrentChannels() {
        return null;

    }

    @Override
    public UnsignedIntegerFourBytes[] getCurrentInstanceIds() {
        return null;
    }

    /**
     * An unknown instance ID raises INVALID_INSTANCE_ID before any player call.
     */
    protected SWMediaPlayerDMR getInstance(UnsignedIntegerFourBytes instanceId) throws RenderingControlException {
        SWMediaPlayerDMR mediaPlayer = getPlayers().get(instanceId);
        if (mediaPlayer == null) {
            throw new RenderingControlException(RenderingControlErrorCode.INVALID_INSTANCE_ID);
        }
        return mediaPlayer;
    }

    /**
     * DLNA私有协议GET请求
     * 
     * @param instanceId
     * @param Channel
     * @param customType
     *            可以通过该参数获取具体的customType
     * @param mixParam
     * @return {@link MG_DMCControlTool} 处理返回数据
     */
    @Override
    public String getMixDlnaCustom(UnsignedIntegerFourBytes instanceId, String Channel,
                    UnsignedIntegerTwoBytes customType, String mixParam) throws RenderingControlException {
        checkChannel(Channel);
        // Widens the unsigned two-byte value to double, for example 39 to 39.0. That is the form
        // handleGetMixDlnaCustom compares against its int codes.
        double customType_ = customType.getValue().longValue();
        LogUtil.getInstance().debug("== getMixDlnaCustom, mixParam=" + mixParam + ",customType_=" + customType_);
        return MG_DMCControlTool.sharedInstance().handleGetMixDlnaCustom(customType_, mixParam);
    }

    @Override
    public boolean getMute(UnsignedIntegerFourBytes instanceId, String channelName) throws RenderingControlException {
        LogUtil.getInstance().debug("====getMute====");
        checkChannel(channelName);
        // Mute is derived from volume: true only when the player reports exactly 0.0.
        return getInstance(instanceId).getVolume() == 0.0;
    }

    protected Map<UnsignedIntegerFourBytes, SWMediaPlayerDMR> getPlayers() {
        return players;
    }

    @Override
    public UnsignedIntegerTwoBytes getVolume(UnsignedIntegerFourBytes instanceId, String channelName)
                    throws RenderingControlException {
        checkChannel(channelName);
        // The cast truncates any fractional volume, so 37.8 is reported as 37.
        int currentValue = (int) getInstance(instanceId).getVolume();
        LogUtil.getInstance().debug("Getting backend volume: " + currentValue);

        return new UnsignedIntegerTwoBytes(currentValue);
    }

    /**
     * DLNA私有协议SEND请求<br/>
     * sendMixDlnaCustom的数据内容由控制接口MG_DMCControlTool统一管理
     * 
     * @param instanceId
     * @param Channel
     * @param customType_Port
     *            可以通过该参数获取具体的customType_Port
     * @param mixContent
     *            交由{@link MG_DMCControlTool}处理
     */
    @Override
    public void sendMixDlnaCustom(UnsignedIntegerFourBytes instanceId, String Channel,
                    UnsignedIntegerTwoBytes customType_Port, String mixContent) throws RenderingControlException {
        checkChannel(Channel);
        double dedirctValue = customType_Port.getValue().longValue();
        LogUtil.getInstance().debug(
                        "sendMixDlnaCustom customType_= " + dedirctValue + ",DesiredMixContent=" + mixContent);
        // Returns before the command is handled, because the tool queues it to its handler.
        MG_DMCControlTool.sharedInstance().handleSendMixDlnaCustom(dedirctValue, mixContent);
    }

    @Override
    public void setMute(UnsignedIntegerFourBytes instanceId, String channelName,
                    boolean desiredMute) throws RenderingControlException {
        checkChannel(channelName);
        LogUtil.getInstance().debug("Setting backend mute to: " + desiredMute);
        getInstance(instanceId).setMute(desiredMute);
    }

    @Override
    public void setVolume(UnsignedIntegerFourBytes instanceId, String channelName,
                    UnsignedIntegerTwoBytes desiredVolume) throws RenderingControlException {
        checkChannel(channelName);
        // The requested volume reaches the player as a whole-number double, for example 50 becomes
        // 50.0.
        double dedirctValue = desiredVolume.getValue().longValue();
        LogUtil.getInstance().debug("Setting backend volume to: " + dedirctValue);
        getInstance(instanceId).setVolume(dedirctValue);
    }
}

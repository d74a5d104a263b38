package org.fourthline.cling.support.renderingcontrol;

import org.fourthline.cling.binding.annotations.UpnpAction;
import org.fourthline.cling.binding.annotations.UpnpInputArgument;
import org.fourthline.cling.binding.annotations.UpnpOutputArgument;
import org.fourthline.cling.model.types.UnsignedIntegerFourBytes;
import org.fourthline.cling.model.types.UnsignedIntegerTwoBytes;
import org.fourthline.cling.support.lastchange.LastChange;

/**
 * RenderingControl with the two private Mix-DLNA actions: GetMixDlnaCustom asks the TV for data
 * of a custom type and returns the reply body, SendMixDlnaCustom hands a custom command to the TV.
 */
public abstract class MixDlnaAbstractAudioRenderingControl extends AbstractAudioRenderingControl {

    protected MixDlnaAbstractAudioRenderingControl(LastChange lastChange) {
        super(lastChange);
    }

    @UpnpAction(out = @UpnpOutputArgument(name = "CurrentMixContent"))
    public abstract String getMixDlnaCustom(@UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes instanceId,
                                            @UpnpInputArgument(name = "Channel") String channel,
                                            @UpnpInputArgument(name = "CustomType") UnsignedIntegerTwoBytes customType,
                                            @UpnpInputArgument(name = "MixParam") String mixParam)
            throws RenderingControlException;

    @UpnpAction
    public abstract void sendMixDlnaCustom(@UpnpInputArgument(name = "InstanceID") UnsignedIntegerFourBytes instanceId,
                                           @UpnpInputArgument(name = "Channel") String channel,
                                           @UpnpInputArgument(name = "CustomType") UnsignedIntegerTwoBytes customType,
                                           @UpnpInputArgument(name = "DesiredMixContent") String mixContent)
            throws RenderingControlException;
}

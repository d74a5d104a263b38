/*
 * Tests the renderer's RenderingControl service and the private mix actions it forwards to the
 * multi-screen service. Before each test, SWDLNAService is created, FakeTvPlayer is installed and
 * a video is pushed and played, so volume and mute requests reach a running fake. After each test,
 * the fake is removed and the service destroyed. rc prefixes every request with InstanceID 0 and
 * the Master channel.
 */
package com.cmcc.dlna.renderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.cmcc.dlna.ControlPoint;
import com.elvilio.client.server.MultiScreenServer;
import com.elvilio.client.wsc.interfaces.IMediaControlCallBack;
import com.cmcc.dlna.service.SWDLNAService;

import org.fourthline.cling.model.action.ActionException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import wd.android.app.service.MultiScreenService;
import wd.android.custom.StandIns;

@RunWith(RobolectricTestRunner.class)
public class SWAudioRenderingControlTest {

    private final FakeTvPlayer tv = new FakeTvPlayer();
    private ServiceController<SWDLNAService> dlna;

    @Before
    public void startDlnaAndPlayAVideo() throws Exception {
        dlna = Robolectric.buildService(SWDLNAService.class).create();
        SWMediaPlayerDMR.setDLNAIjkplayerDMRCallBack(tv);
        ControlPoint.invoke("MediaRenderer", "AVTransport", "SetAVTransportURI", "InstanceID", "0",
                "CurrentURI", "http://phone:8080/clip.mp4", "CurrentURIMetaData", "");
        // Play starts the fake, which is why every expected calls list begins with "run".
        ControlPoint.invoke("MediaRenderer", "AVTransport", "Play", "InstanceID", "0", "Speed", "1");
    }

    @After
    public void stopDlna() {
        SWMediaPlayerDMR.setDLNAIjkplayerDMRCallBack(null);
        dlna.destroy();
    }

    private static Map<String, String> rc(String action, String... args) throws Exception {
        // Four slots hold the fixed InstanceID and Channel pairs, and args are copied after them;
        // for example, rc("SetVolume", "DesiredVolume", "25") sends six strings.
        String[] all = new String[args.length + 4];
        all[0] = "InstanceID";
        all[1] = "0";
        all[2] = "Channel";
        all[3] = "Master";
        System.arraycopy(args, 0, all, 4, args.length);
        return ControlPoint.invoke("MediaRenderer", "RenderingControl", action, all);
    }

    /** Job: a controller reads and sets the TV player's volume and mute. */
    @Test
    public void controllerSetsVolumeAndMute() throws Exception {
        // 40 is the fake's initial volume.
        assertEquals("40", rc("GetVolume").get("CurrentVolume"));
        rc("SetVolume", "DesiredVolume", "25");
        assertEquals(25, tv.volume);
        assertEquals("0", rc("GetMute").get("CurrentMute"));
        rc("SetMute", "DesiredMute", "1");
        // Volume 0 is sent after mute, yet GetMute must still report 1. setVolume records no call,
        // so calls holds only run and "mute true".
        rc("SetVolume", "DesiredVolume", "0");
        assertEquals("1", rc("GetMute").get("CurrentMute"));
        assertEquals("[run, mute true]", tv.calls.toString());
    }

    /** Only the Master channel is served. */
    @Test
    public void otherChannelsAreRefused() throws Exception {
        try {
            // Channel LF instead of Master is refused with error 600.
            ControlPoint.invoke("MediaRenderer", "RenderingControl", "GetVolume", "InstanceID", "0", "Channel", "LF");
            fail();
        } catch (ActionException e) {
            assertEquals(600, e.getErrorCode());
        }
    }

    /**
     * Job: the phone's private requests reach the multi-screen service; a get is answered with the
     * reply the TV's UI gives (or the TV's network type for 1002), a send is handed to the UI.
     */
    @Test
    public void privateActionsGoThroughTheMultiScreenService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIns.installServices(app);
        MultiScreenServer server = StandIns.startServer(app, 0);
        // A CopyOnWriteArrayList, so proxy calls can append while the test reads it.
        final List<String> ui = new CopyOnWriteArrayList<String>();
        // A dynamic proxy implements IMediaControlCallBack and logs each UI call as its method
        // name plus its arguments. An onPlayerStatus call with no arguments answers at once with
        // rPlayerStatus(1), which the type-33 get returns as isPlay 1.
        MultiScreenService.setIMediaControlCallBack((IMediaControlCallBack) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {IMediaControlCallBack.class}, (proxy, method, args) -> {
                    ui.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    if (method.getName().equals("onPlayerStatus") && args == null) {
                        MultiScreenService.rPlayerStatus(1);
                    }
                    return null;
                }));
        ServiceController<MultiScreenService> multiScreen = ControlPoint.started(MultiScreenService.class);
        try {
            // Type 33 asks the UI for the player status; the reply ends with the isPlay 1 supplied
            // by the proxy.
            String reply = rc("GetMixDlnaCustom", "CustomType", "33", "MixParam", "").get("CurrentMixContent");
            assertTrue(reply, reply.endsWith("\"command\":\"status-isPlay-r\",\"data\":{\"isPlay\":1}}"));
            // Type 39 with customInfoType 1000 is answered with a fixed status string.
            assertEquals("{\"cg\":\"\",\"command\":\"custom-info-r\",\"data\":{\"customInfoType\":1000,"
                    + "\"customStatusInfo\":\"DLNA不处理异步截屏请求\"}}", rc("GetMixDlnaCustom", "CustomType", "39",
                    "MixParam", "{\"customInfoType\":1000}").get("CurrentMixContent"));
            ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Type 1002 reports the active network as 1 for Wi-Fi and 0 for Ethernet, so each type
            // is made active in turn.
            for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_ETHERNET}) {
                shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        type, 0, true, NetworkInfo.State.CONNECTED));
                assertEquals("{\"cg\":\"\",\"command\":\"custom-info-r\",\"data\":{\"customInfoType\":1002,"
                        + "\"customStatusInfo\":\"" + (type == ConnectivityManager.TYPE_WIFI ? 1 : 0) + "\"}}",
                        rc("GetMixDlnaCustom", "CustomType", "39", "MixParam", "{\"customInfoType\":1002}")
                                .get("CurrentMixContent"));
            }
            // A get of type 32 must leave isDlnaMode false.
            rc("GetMixDlnaCustom", "CustomType", "32", "MixParam", "");
            assertFalse(MG_DMCControlTool.isDlnaMode);
            // A send of type 32 hands its data text to the UI as onBarrage; idling the main looper
            // lets that call arrive.
            rc("SendMixDlnaCustom", "CustomType", "32", "DesiredMixContent", "{\"data\":{\"text\":\"hello\"}}");
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ui.toString(), ui.contains("onBarrage[hello]"));
        } finally {
            // Clears the static callback and stops both services even when an assertion fails, so
            // later tests inherit none of this state.
            MultiScreenService.setIMediaControlCallBack(null);
            multiScreen.destroy();
            server.stop();
        }
    }
}

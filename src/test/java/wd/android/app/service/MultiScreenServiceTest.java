/*
 * Exercises MultiScreenService and the MsSdk WebSocket client against a local MultiScreenServer
 * from StandIns. Peer objects play phones and other TVs on the server's WebSocket. Both UI
 * callback interfaces are replaced by recorder proxies, which log each call as "method[args]" in
 * events, keep the last arguments per method, and can run a canned reply. Tests start the service
 * through Robolectric, then use await to wait for events, frames or started activities. await
 * idles the paused main looper every 10 ms for up to 15 s. tearDown closes the service or the SDK
 * and, if this TV was online, waits for a fresh Disconnect event before stopping the server, so no
 * live connection carries into the next test.
 */
package wd.android.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alvolio.ott.tv.ProvinceMultiScreenService;
import com.alvolio.ott.tv.helper.MultiScreenHelperService;
import com.elvilio.client.bean.BatchExchangeFunc2;
import com.elvilio.client.bean.BatchExchangeParam;
import com.elvilio.client.bean.RPassiveInfo;
import com.elvilio.client.bean.WscStatisticsInfo;
import com.elvilio.client.listern.SendMsgListern;
import com.elvilio.client.wsc.MediaControl;
import com.elvilio.client.wsc.MsManager;
import com.elvilio.client.wsc.MsSdk;
import com.elvilio.client.wsc.bean.Content;
import com.elvilio.client.wsc.bean.MsDevice;
import com.elvilio.client.wsc.tool.MsWebSocket;
import com.elvilio.client.wsc.tool.WebSocketClient;

import com.elvilio.client.server.MultiScreenServer;
import com.elvilio.client.wsc.interfaces.IMediaControlCallBack;
import com.elvilio.client.wsc.interfaces.IMsSdkCallBack;
import com.elvilio.client.wsc.utils.WscUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import wd.android.app.tool.MyPreference;
import wd.android.custom.Peer;
import wd.android.custom.StandIns;

@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MultiScreenServiceTest {
    private Application app;
    private MultiScreenServer server;
    private ServiceController<MultiScreenService> service;
    /**
     * Identity that WscUtils generates for this app; the server is asked about it by isOnline, and
     * phone peers address it.
     */
    private String tv;
    /** Every call the service hands to the UI's callbacks, as "method[args]". */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /** The arguments of the last call of each method. */
    private final Map<String, Object[]> last = new HashMap<>();
    /** What the UI's callback does when the named no-argument call arrives. */
    private final Map<String, Runnable> answers = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandIns.installServices(app);
        server = StandIns.startServer(app, 0);
        tv = WscUtils.generateUserIdentity(app);
        // The callbacks are set through static setters, so the service started later reports to
        // these recorders.
        MultiScreenService.setIMediaControlCallBack(recorder(IMediaControlCallBack.class));
        MultiScreenService.setIMsSdkCallBack(recorder(IMsSdkCallBack.class));
    }

    @After
    public void tearDown() throws Exception {
        // Online state and event count are captured first, so the wait below only counts a
        // Disconnect reported after teardown begins; an earlier one, as after a dropped
        // connection, would otherwise satisfy it at once.
        boolean online = server.isOnline(tv);
        int n = events.size();
        if (service != null) {
            service.destroy();
        } else if (online) {
            MsSdk.getIstance().deInit();
        }
        if (online) {
            await(() -> events.subList(n, events.size()).contains("reportWebsocketStatus[Disconnect, 0]"));
        }
        server.stop();
    }

    <T> T recorder(Class<T> type) {
        // Every call on the proxy returns null, so recorder only fits interfaces whose methods
        // return void or an object type.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            // No-argument calls are logged by bare name, such as "onEndVideoPlay"; others append
            // Arrays.toString, giving for example "reportWebsocketStatus[Connected, 0]".
            events.add(m.getName() + (args == null ? "" : Arrays.toString(args)));
            last.put(m.getName(), args);
            // Canned replies only run for no-argument calls, such as onVolume in the status test.
            if (args == null && answers.containsKey(m.getName())) {
                answers.get(m.getName()).run();
            }
            return null;
        }));
    }

    void startService() throws Exception {
        // create then startCommand with flags 0 and start id 1 runs the service as a started
        // service; the check-version flag is then set to true.
        service = Robolectric.buildService(MultiScreenService.class).create().startCommand(0, 1);
        new MyPreference(app).setIsCheckVersion(true);
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling before the first check lets an already-due condition pass without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    void awaitEvent(String event) throws InterruptedException {
        try {
            await(() -> events.contains(event));
        } catch (AssertionError e) {
            // The failure message lists every recorded event, so a missing event can be compared
            // with what arrived.
            throw new AssertionError("no " + event + " in " + events);
        }
    }

    void connectTv() throws Exception {
        server.setWsAutoConnect(true);
        startService();
        awaitEvent("reportWebsocketStatus[Connected, 0]");
    }

    /** The next frame with that command that reaches the peer, while the app runs. */
    static JSONObject frame(Peer peer, String command) throws InterruptedException {
        JSONObject[] f = new JSONObject[1];
        // The one-slot array holds the peer's result because a lambda cannot assign a local
        // variable.
        await(() -> (f[0] = peer.take(command)) != null);
        return f[0];
    }

    void awaitEventStarting(String prefix) throws InterruptedException {
        // Prefix matching serves events whose tail varies, such as object toString output or
        // generated codes.
        await(() -> events.stream().anyMatch(e -> e.startsWith(prefix)));
    }

    @Test
    public void startFetchesBindsAndConnects() throws Exception {
        server.setWsAutoConnect(true);
        startService();
        // On start the service fetches binds and reports "0000" with an empty device list before
        // the socket connects.
        awaitEvent("onFetchBinds[0000, true, []]");
        awaitEvent("reportWebsocketStatus[Connected, 0]");
        assertTrue(server.isOnline(tv));
    }

    @Test
    public void pingKeepsAliveAndDropReconnects() throws Exception {
        server.setWsAutoConnect(true);
        startService();
        awaitEvent("reportWebsocketStatus[Connected, 0]");
        // idleFor advances the looper clock by 10 s, so timed ping work runs without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        awaitEvent("reportWebsocketStatus[Conneted_Ping_Pong, 0]");

        server.drop(tv);
        awaitEvent("reportWebsocketStatus[Disconnect, 0]");
        // Clearing events makes the next Connected wait need a new connection; 60 s of looper time
        // is then given for the reconnect.
        events.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        awaitEvent("reportWebsocketStatus[Connected, 0]");
        assertEquals(true, server.isOnline(tv));
    }

    @Test
    public void provinceRedirectMovesToOtherServer() throws Exception {
        MultiScreenServer other = new MultiScreenServer();
        other.start(0, 0);
        // The server answers with zone "99" and the other server's URLs; the service reports error
        // "0110" with both URLs joined by a comma.
        server.setZone("99", other.getHttpUrl(), other.getWsUrl());
        connectTv();
        awaitEvent("onError[0110, not at service zone, " + other.getHttpUrl() + "," + other.getWsUrl() + "]");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> other.isOnline(tv));
        // Three seconds of looper time later the TV is online at the other server, and its
        // WebSocket URL is saved as the center URL.
        assertEquals(other.getWsUrl(), MsSdk.getIstance().getCenterWsRootApiUrl(app));
        MultiScreenService.setIMediaControlCallBack(null);
        service.destroy();
        // Clearing service stops tearDown from destroying it again, and because the TV is then
        // offline on the first server, tearDown skips its Disconnect wait.
        service = null;
        await(() -> !other.isOnline(tv));
        other.stop();
    }

    @Test
    public void barcodeOutOfZoneSavesCenterUrls() throws Exception {
        server.setZone("99", "http://127.0.0.1:1", "ws://127.0.0.1:1");
        startService();
        MultiScreenService.fetchBarcode("TV", new WscStatisticsInfo());
        // Out of zone, the barcode request reports "0010" with a null barcode, yet the zone's HTTP
        // URL is still saved.
        awaitEvent("onBarcode[0010, not at service zone, null]");
        assertEquals("http://127.0.0.1:1", MsSdk.getIstance().getCenterHttpRootApiUrl(app));
    }

    @Test
    public void barcodeBindsAndDefaultUser() throws Exception {
        startService();
        MultiScreenService.fetchBarcode("TV", new WscStatisticsInfo());
        // The barcode starts with the server's /qr URL carrying this TV's identity, followed by a
        // fixed value and a variable tail.
        awaitEventStarting("onBarcode[0000, ok, " + server.getHttpUrl() + "/qr?msip=" + tv + ",699213,");
        JSONObject phone = new JSONObject();
        phone.put("s_mscid_name", "Phone");
        phone.put("userid", "u1");
        phone.put("platform", "p");
        // The phone binds over HTTP as "phone-1" to this TV's identity.
        assertEquals("0000", Peer.post(server.getHttpUrl() + "/bindbox?m_mscid=" + tv, "phone-1", phone).getString("code"));

        MultiScreenService.fetchBinds();
        awaitEventStarting("onFetchBinds[0000, false, [com");
        // The third argument of onFetchBinds is the device list; the bound phone is offline and is
        // the main user.
        MsDevice device = ((List<MsDevice>) last.get("onFetchBinds")[2]).get(0);
        assertEquals("phone-1", device.getMsid());
        assertEquals("Phone", device.getMsid_name());
        assertEquals(0, device.getIsOnline());
        assertTrue(device.isMainUser());
        MsSdk.getIstance().setDefaultUser("me", "p", "u1", "p");
        // Setting the default user succeeds for "u1" and reports "0001" for an unknown user.
        awaitEvent("onSetDefaultUser[0000, ok]");
        MsSdk.getIstance().setDefaultUser("me", "p", "nobody", "p");
        awaitEvent("onSetDefaultUser[0001, no such user]");
        MultiScreenService.unBind("phone-1");
        awaitEvent("onUnBind[0000, ok]");
        // After unBind, clearing events means only a fetch made after it can match the empty list.
        events.clear();
        MultiScreenService.fetchBinds();
        awaitEvent("onFetchBinds[0000, false, []]");
    }

    @Test
    public void bindToScannedBarcodeAndExchangeContent() throws Exception {
        startService();
        JSONObject other = new JSONObject();
        other.put("m_mscid_name", "Other TV");
        other.put("copyrighteId", "c");
        other.put("brand", "b");
        other.put("action", "a");
        // A second TV posts to /getBarcode as "tv-2", and this TV binds with the barcode it gets.
        String barcode = Peer.post(server.getHttpUrl() + "/getBarcode", "tv-2", other).getString("barcode");
        MsSdk.getIstance().bind(barcode, "Other TV", new WscStatisticsInfo());
        awaitEventStarting("onBind[0000, [com");
        assertEquals("tv-2", ((List<MsDevice>) last.get("onBind")[1]).get(0).getMsid());

        Peer phone = new Peer(server.getWsUrl(), "phone-1", "tv-2");
        Peer tv2 = new Peer(server.getWsUrl(), "tv-2", null);
        phone.send("{\"cg\":\"00\",\"command\":\"push\",\"data\":{\"content\":[{\"name\":\"Film\",\"contentId\":\"c1\",\"nodeId\":\"n1\"}]}}");
        // The push has passed through the server to tv-2 before the batch query asks for content
        // "c1".
        frame(tv2, "push");
        BatchExchangeParam param = new BatchExchangeParam();
        BatchExchangeFunc2 func2 = new BatchExchangeFunc2();
        func2.setId("1");
        func2.setContentId("c1");
        param.setFunc2(Collections.singletonList(func2));
        List<String> results = new CopyOnWriteArrayList<>();
        // Each result is the code followed by the first returned name, so "0000Film" means the
        // pushed title was found by content id.
        MsSdk.getIstance().batchExchangeContent(param, (code, response) -> results.add(code + response.getFunc2Ret().get(0).getPomsData().getName()));
        await(() -> results.contains("0000Film"));
        phone.closeBlocking();
        tv2.closeBlocking();
    }

    @Test
    public void phoneCommandsReachTv() throws Exception {
        connectTv();
        Peer phone = new Peer(server.getWsUrl(), "phone-1", tv);
        for (String frame : new String[]{
                "\"command\":\"connectedNotify\",\"s_msid\":\"phone-1\",\"isBindBefore\":1",
                "\"command\":\"barrage\",\"data\":{\"text\":\"hi\"}",
                "\"command\":\"seek\",\"data\":{\"seekTo\":30}",
                "\"command\":\"search\",\"data\":{\"text\":\"news\"}",
                "\"command\":\"booking\",\"data\":{\"content\":[{\"name\":\"Match\"}],\"bookingTime\":\"20:00\"}",
                "\"command\":\"custom-info\",\"customInfoType\":1,\"customParam\":\"x\"",
                "\"command\":\"endVideoPlay\""}) {
            // Each fragment is wrapped as a full frame, for example
            // {"cg":"00","command":"endVideoPlay"}.
            phone.send("{\"cg\":\"00\"," + frame + "}");
        }
        // The waits can come in any order, since each one searches the whole event list.
        awaitEvent("onConnectedNotify[phone-1, true]");
        awaitEvent("onBarrage[hi]");
        awaitEvent("onSeek[30]");
        awaitEvent("onSearch[news]");
        awaitEventStarting("onBook[BookingData{content=[");
        awaitEvent("onCustomInfo[1, x]");
        awaitEvent("onEndVideoPlay");
        phone.closeBlocking();
    }

    @Test
    public void statusQueriesAnsweredByUiOrDefaults() throws Exception {
        connectTv();
        Peer phone = new Peer(server.getWsUrl(), "phone-1", tv);
        // When the UI's onVolume call arrives, this reply calls rVolume(7), which answers the
        // phone's volume query.
        answers.put("onVolume", () -> MultiScreenService.rVolume(7));
        phone.send("{\"cg\":\"00\",\"command\":\"status-volume\"}");
        JSONObject volume = frame(phone, "status-volume-r");
        assertEquals(7, volume.getJSONObject("data").getIntValue("volume"));
        // The reply's cg is the asking phone's id, so it is routed back to that phone.
        assertEquals("phone-1", volume.getString("cg"));

        MultiScreenService.setIMediaControlCallBack(null);
        phone.send("{\"cg\":\"00\",\"command\":\"status-isPlay\"}");
        phone.send("{\"cg\":\"00\",\"command\":\"status-currentTime\"}");
        phone.send("{\"cg\":\"00\",\"command\":\"status-totalTime\"}");
        phone.send("{\"cg\":\"00\",\"command\":\"status-content\"}");
        // With no media callback set, the queries get defaults: not playing (0), times of -1, and
        // empty content.
        assertEquals(0, frame(phone, "status-isPlay-r").getJSONObject("data").getIntValue("isPlay"));
        assertEquals(-1, frame(phone, "status-currentTime-r").getJSONObject("data").getIntValue("currentTime"));
        assertEquals(-1, frame(phone, "status-totalTime-r").getJSONObject("data").getIntValue("totalTime"));
        assertEquals(0, frame(phone, "status-content-r").getJSONObject("data").getJSONArray("content").size());
        MultiScreenService.setIMediaControlCallBack(recorder(IMediaControlCallBack.class));
        phone.closeBlocking();
    }

    @Test
    public void pushPlaysWithProvincePlatform() throws Exception {
        // The province service's platform is carried into the play activity as the "platform"
        // extra.
        ProvinceMultiScreenService.statistics.setPlatform("P1");
        connectTv();
        Peer phone = new Peer(server.getWsUrl(), "phone-1", tv);
        phone.send("{\"cg\":\"00\",\"command\":\"push\",\"data\":{\"content\":[{\"name\":\"Film\",\"contentId\":\"c1\",\"pContentId\":\"contentId=c1;objType=vod;\"}]}}");
        Intent[] started = new Intent[1];
        // getNextStartedActivity returns null until an activity is started, so it is polled.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("wd.android.app.ui.activity.PlayVideoActivity", started[0].getComponent().getClassName());
        assertEquals("P1", started[0].getStringExtra("platform"));
        List<?> contents = (List<?>) started[0].getSerializableExtra("contents");
        assertEquals("c1", ((Content) contents.get(0)).getMobcontId());

        phone.send("{\"cg\":\"00\",\"command\":\"push\",\"data\":{\"content\":[{\"name\":\"Live\",\"isMultiVideoMode\":true,\"pContentId\":\"contentId=c2;objType=videolive;\"}]}}");
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        // A videolive item in multi-video mode opens the four-video activity rather than the
        // single player.
        assertEquals("wd.android.app.ui.activity.FourPlayVideoActivity", started[0].getComponent().getClassName());
        phone.closeBlocking();
    }

    @Test
    public void controlKeyGoesThroughHelperApp() throws Exception {
        connectTv();
        // The helper's key list is static, so it is cleared first to keep keys from earlier tests
        // out.
        MultiScreenHelperService.keys.clear();
        Peer phone = new Peer(server.getWsUrl(), "phone-1", tv);
        phone.send("{\"cg\":\"00\",\"command\":\"control\",\"action\":\"22\"}");
        // The action, sent as the string "22", reaches the helper app as the integer key 22.
        await(() -> MultiScreenHelperService.keys.contains(22));
        phone.closeBlocking();
    }

    @Test
    public void voiceAndPullGoToOtherAppsByBroadcast() throws Exception {
        connectTv();
        Peer phone = new Peer(server.getWsUrl(), "phone-1", tv);
        phone.send("{\"cg\":\"00\",\"command\":\"voiceControl\",\"voiceText\":\"louder\",\"voiceCommondType\":3,\"voiceLevel\":5}");
        awaitEventStarting("onVoiceCommond[");
        // Broadcasts share one action; broadcastCommondType 0 marks the voice command and 1 marks
        // the pull request.
        Intent voice = shadowOf(app).getBroadcastIntents().stream().filter(i -> i.getIntExtra("broadcastCommondType", -1) == 0).findFirst().get();
        assertEquals("yd.multiscreen.broadcast", voice.getAction());
        assertEquals(5, JSONObject.parseObject(voice.getStringExtra("VoiceControlCommondInfo")).getIntValue("voiceLevel"));

        phone.send("{\"cg\":\"00\",\"command\":\"pull\"}");
        await(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> i.getIntExtra("broadcastCommondType", -1) == 1));
        // A reply that is not JSON is sent before the valid one; the pull-r frame the phone
        // receives carries the valid content.
        app.sendBroadcast(new Intent("ydMultiScreenResponsePullDataBroadCaseName")
                .putExtra("ydMultiScreenResponsePullData", "not json"));
        app.sendBroadcast(new Intent("ydMultiScreenResponsePullDataBroadCaseName")
                .putExtra("ydMultiScreenResponsePullData", "{\"content\":[{\"name\":\"Channel 1\"}]}"));
        JSONObject pull = frame(phone, "pull-r");
        assertEquals("Channel 1", pull.getJSONObject("data").getJSONArray("content").getJSONObject(0).getString("name"));
        phone.closeBlocking();
    }

    @Test
    public void unaskedReportsReachPhones() throws Exception {
        connectTv();
        Peer phone = new Peer(server.getWsUrl(), "phone-1", tv);
        Content content = new Content();
        content.setName("Film");
        List<Content> contents = Collections.singletonList(content);
        RPassiveInfo info = new RPassiveInfo();
        info.setPlayerStatus(1);
        info.setVolume(4);
        // Each report goes out unasked as a frame named after it, for example rPlayerStatus as
        // status-isPlay-r and onResponsePull as pull-r.
        MultiScreenService.rPassiveVideoContent(contents);
        MultiScreenService.rPassiveCommonInfo(info);
        MultiScreenService.rFourVideoPlayStatus(contents);
        MultiScreenService.rCustomStatusInfo(2, "y");
        MultiScreenService.onResponsePull(contents);
        MultiScreenService.rGetContent(contents);
        MultiScreenService.rPlayerStatus(1);
        MultiScreenService.rVolume(3);
        MultiScreenService.rCurrentTime(5);
        MultiScreenService.rTotalTime(9);
        assertEquals("Film", frame(phone, "passiveVideoContent-r").getJSONObject("data").getJSONArray("content").getJSONObject(0).getString("name"));
        // In passiveCommonInfo-r the volume sits at the top level of the frame, not under data.
        assertEquals(4, frame(phone, "passiveCommonInfo-r").getIntValue("volume"));
        assertNotNull(frame(phone, "fourVideoStatus-r"));
        assertEquals("y", frame(phone, "custom-info-r").getJSONObject("data").getString("customStatusInfo"));
        assertNotNull(frame(phone, "pull-r"));
        assertNotNull(frame(phone, "status-content-r"));
        assertEquals(1, frame(phone, "status-isPlay-r").getJSONObject("data").getIntValue("isPlay"));
        assertEquals(3, frame(phone, "status-volume-r").getJSONObject("data").getIntValue("volume"));
        assertEquals(5, frame(phone, "status-currentTime-r").getJSONObject("data").getIntValue("currentTime"));
        assertEquals(9, frame(phone, "status-totalTime-r").getJSONObject("data").getIntValue("totalTime"));
        phone.closeBlocking();
    }

    @Test
    public void sentMessageIsAcknowledgedByTaskId() throws Exception {
        connectTv();
        Peer phone = new Peer(server.getWsUrl(), "phone-1", tv);
        // The task id in the middle of the event varies, so only its start and end are matched:
        // "delivered" while the phone is connected, "offline" after it closes.
        WebSocketClient.getInstance().sendWSSMessage("{\"cg\":\"00\",\"command\":\"pull-r\"}", recorder(SendMsgListern.class));
        await(() -> events.stream().anyMatch(e -> e.startsWith("onSuccess[") && e.endsWith(", delivered]")));
        phone.closeBlocking();
        WebSocketClient.getInstance().sendWSSMessage("{\"cg\":\"00\",\"command\":\"pull-r\"}", recorder(SendMsgListern.class));
        await(() -> events.stream().anyMatch(e -> e.endsWith(", offline]")));
    }

    @Test
    public void phoneRoleReachesTvThroughServer() throws Exception {
        // The phone role initialises MsSdk directly, without the service, so tearDown ends the
        // session with deInit.
        MsSdk.getIstance().init(app, "a", "k", tv, recorder(IMsSdkCallBack.class));
        MsWebSocket socket = new MsWebSocket(app, recorder(IMediaControlCallBack.class));
        Peer tvPeer = new Peer(server.getWsUrl(), "tv-9", null);
        socket.start(tv, "tv-9", null, true);
        // Starting the socket announces this device to "tv-9" with a connectedNotify carrying this
        // identity.
        assertEquals(tv, frame(tvPeer, "connectedNotify").getString("s_msid"));

        Content content = new Content();
        content.setContentId("c1");
        new MediaControl(socket).push(Collections.singletonList(content));
        assertEquals("c1", frame(tvPeer, "push").getJSONObject("data").getJSONArray("content").getJSONObject(0).getString("contentId"));
        new MediaControl(socket).getPlayerStatus();
        String channel = frame(tvPeer, "status-isPlay").getString("cg");
        // The answer reuses the query's cg, so it is routed back and reported as
        // onPlayerStatus[1].
        tvPeer.send("{\"cg\":\"" + channel + "\",\"command\":\"status-isPlay-r\",\"data\":{\"isPlay\":1}}");
        awaitEvent("onPlayerStatus[1]");

        MsManager manager = new MsManager(socket);
        manager.control(22);
        manager.search("news");
        manager.endVideoPlay();
        // The control key arrives in the frame as the integer action 22.
        assertEquals(22, frame(tvPeer, "control").getIntValue("action"));
        assertNotNull(frame(tvPeer, "search"));
        assertNotNull(frame(tvPeer, "endVideoPlay"));
        tvPeer.closeBlocking();
    }
}

/*
 * Runs the multi-screen debug activity against a local MultiScreenServer from StandIns, with
 * MultiScreenService connected under the TV's identity and a Peer posing as phone-1. Buttons on
 * the screen send reports that the phone reads as frames. Frames the phone sends come back as
 * answer frames and as lines appended to the statusHint text, and direct calls to onError and
 * onControl append to that same log. The activity is built only once the server sees the TV
 * online, and tearDown undoes the setup in reverse order.
 */
package wd.android.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvolio.ott.tv.R;
import com.elvilio.client.server.MultiScreenServer;
import com.elvilio.client.wsc.utils.WscUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import wd.android.app.service.MultiScreenService;
import wd.android.app.tool.MyPreference;
import wd.android.app.tool.Utility;
import wd.android.custom.Peer;
import wd.android.custom.StandIns;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MixDlnaUnitTestActivityTest {
    private MultiScreenServer server;
    private ServiceController<MultiScreenService> service;
    private ActivityController<MixDlnaUnitTestActivity> screen;
    private MixDlnaUnitTestActivity activity;
    private String tv;
    private Peer phone;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandIns.installServices(app);
        server = StandIns.startServer(app, 0);
        server.setWsAutoConnect(true);
        tv = WscUtils.generateUserIdentity(app);
        service = Robolectric.buildService(MultiScreenService.class).create().startCommand(0, 1);
        new MyPreference(app).setIsCheckVersion(true);
        // Idles the looper each round until the server sees the TV's identity online, so each test
        // starts with the service connected.
        await(() -> server.isOnline(tv));
        screen = Robolectric.buildActivity(MixDlnaUnitTestActivity.class).setup();
        activity = screen.get();
        phone = new Peer(server.getWsUrl(), "phone-1", tv);
    }

    @After
    public void tearDown() throws Exception {
        // The phone closes first, and the activity is torn down only if a test has not already
        // destroyed it. The service stops next, and the server is stopped only after it reports
        // the TV offline.
        phone.closeBlocking();
        if (!activity.isDestroyed()) {
            screen.pause().stop().destroy();
        }
        service.destroy();
        await(() -> !server.isOnline(tv));
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // The 15 s deadline is wall-clock time; idle() runs only tasks already due and does not
        // move the paused looper's clock.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling before the first check lets a condition made true by already queued work pass
            // without any sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Once the deadline passes with the condition still false, the assertion fails with
            // "timed out".
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    JSONObject frame(String command) throws InterruptedException {
        JSONObject[] f = new JSONObject[1];
        // The one-element array lets the lambda hand back what it took: the wait ends on the first
        // non-null result of phone.take for that command.
        await(() -> (f[0] = phone.take(command)) != null);
        return f[0];
    }

    String log() {
        // The status hint view holds the log the activity appends to; tests match substrings of it
        // or its whole text.
        return ((TextView) activity.findViewById(R.id.statusHint)).getText().toString();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        // Idles once so work the click posts runs before the test checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buttonsReportToPhone() throws Exception {
        click(R.id.reportFourVideoStatus);
        click(R.id.reportPassiveVideoContent);
        click(R.id.reportCommonPassiveInfo);
        click(R.id.isXiriSupportMultiScreen);
        // Frames are taken by command name, so the asserts need not follow the order of the
        // clicks.
        assertEquals("潮童天下精编版", frame("fourVideoStatus-r").getJSONObject("data").getJSONArray("content").getJSONObject(3).getString("name"));
        assertEquals("63178053220171211012", frame("passiveVideoContent-r").getJSONObject("data").getJSONArray("content").getJSONObject(0).getString("contentId"));
        JSONObject common = frame("passiveCommonInfo-r");
        assertEquals(10000, common.getIntValue("currentTime"));
        assertEquals(1200000, common.getIntValue("totalTime"));
        assertTrue(log().contains("== 返回4路播放器数据状态到从屏"));
        assertTrue(log().contains("== 返回通用状态数据"));
        assertTrue(log().contains("==此盒子灵犀插件是支持多屏互动新功能的"));
        // Only the prefix is checked; the test does not fix the id that follows it.
        assertTrue(((TextView) activity.findViewById(R.id.deviceIdDisp)).getText().toString().startsWith("设备ID:"));

        click(R.id.cleanLog);
        // After clearing, a single newline is left rather than an empty string.
        assertEquals("\n", log());
    }

    @Test
    public void screenshotThroughHelperApp() throws Exception {
        click(R.id.catchScreen);
        View preview = activity.findViewById(R.id.catchScreenImgL);
        // The preview is waited for rather than checked right after the click.
        await(() -> preview.getVisibility() == View.VISIBLE);
        View image = activity.findViewById(R.id.catchScreenImg);
        assertEquals(Utility.dp2px(activity, 200), image.getLayoutParams().width);
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        // Height keeps the screen's aspect ratio in integer arithmetic. With width 200 dp in
        // pixels, say 200, on a 320x480 screen, 200 * 480 / 320 gives 300.
        assertEquals(image.getLayoutParams().width * h / w, image.getLayoutParams().height);

        // customInfoType 1000 with the phone's own id as parameter is answered with a path ending
        // in screenshot.png.
        phone.send("{\"cg\":\"00\",\"command\":\"custom-info\",\"customInfoType\":1000,\"customParam\":\"phone-1\"}");
        JSONObject shot = frame("custom-info-r").getJSONObject("data");
        assertEquals(1000, shot.getIntValue("customInfoType"));
        assertTrue(shot.getString("customStatusInfo").endsWith("screenshot.png"));
    }

    @Test
    public void listenerAnswersAndLogsPhoneCommands() throws Exception {
        // All frames are sent back to back, and each effect is looked up afterwards by command or
        // log line, so the loop never waits between sends.
        for (String frame : new String[]{
                "\"command\":\"connectedNotify\",\"s_msid\":\"phone-1\",\"isBindBefore\":1",
                "\"command\":\"barrage\",\"data\":{\"text\":\"hi\"}",
                "\"command\":\"seek\",\"data\":{\"seekTo\":30}",
                "\"command\":\"search\",\"data\":{\"text\":\"news\"}",
                "\"command\":\"booking\",\"data\":{\"content\":[{\"name\":\"Match\"}],\"bookingTime\":\"20:00\"}",
                "\"command\":\"voiceControl\",\"voiceText\":\"louder\",\"voiceCommondType\":3",
                "\"command\":\"custom-info\",\"customInfoType\":1001,\"customParam\":\"abc\"",
                "\"command\":\"custom-info\",\"customInfoType\":7,\"customParam\":\"x\"",
                "\"command\":\"status-volume\"",
                "\"command\":\"status-light\"",
                "\"command\":\"status-currentTime\"",
                "\"command\":\"status-content\"",
                "\"command\":\"endVideoPlay\""}) {
            // Each fragment gets cg "00" put in front and braces around it to form one JSON frame.
            phone.send("{\"cg\":\"00\"," + frame + "}");
        }
        assertEquals("战狼2", frame("search-r").getJSONObject("data").getJSONArray("content").getJSONObject(0).getString("name"));
        // Type 1001 is answered with a fixed JSON string; the type 7 frame has no assertion of its
        // own.
        assertEquals("{\"param1\":\"其他自定义业务参数\"}", frame("custom-info-r").getJSONObject("data").getString("customStatusInfo"));
        assertEquals(5, frame("status-volume-r").getJSONObject("data").getIntValue("volume"));
        assertEquals(10, frame("status-light-r").getJSONObject("data").getIntValue("light"));
        assertEquals(10000, frame("status-currentTime-r").getJSONObject("data").getIntValue("currentTime"));
        assertEquals("战狼2", frame("status-content-r").getJSONObject("data").getJSONArray("content").getJSONObject(0).getString("name"));
        // A passiveVideoContent-r frame also arrives after these commands, naming the same first
        // content.
        assertEquals("战狼2", frame("passiveVideoContent-r").getJSONObject("data").getJSONArray("content").getJSONObject(0).getString("name"));
        String log = log();
        // The whole log is passed as the assertion message, so a missing line shows what was
        // logged instead.
        assertTrue(log, log.contains("== 主屏收到从屏的弹幕数据,contents=hi"));
        assertTrue(log, log.contains("== 主屏收到从屏的进度数据,seekTo=30"));
        assertTrue(log, log.contains("== 主屏收到从屏的语音搜素数据,text=news"));
        assertTrue(log, log.contains("== 主屏收到从屏的预约数据,contents="));
        assertTrue(log, log.contains("== 主屏收到从屏的语音控制数据,info="));
        assertTrue(log, log.contains("== 主屏收到从屏的实时文字输入数据,customParam=abc"));
        assertTrue(log, log.contains("== 主屏收到从屏的结束视频播放指令"));

        TextView status = activity.findViewById(R.id.wssStatus);
        // Advancing the paused clock ten seconds runs tasks that fall due within it. The wait then
        // watches the connection status text until it counts the first pong.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        await(() -> status.getText().toString().equals("连接状态:收到pong心跳消息,次数:1"));
    }

    @Test
    public void errorCodesKeysAndLeaving() throws Exception {
        // The exact log below proves three things: code 0103 with a device id logs one unbind
        // line, while code 9999 and the all-null call log nothing. Control "22" is written as a
        // named key, and "999" falls back to a line showing the raw key value.
        activity.onError("0103", "unbind", "phone-9");
        activity.onError("9999", "unknown", "phone-9");
        activity.onError(null, null, null);
        activity.onControl("22");
        activity.onControl("999");
        assertEquals("==设备解绑通知,设备id为:phone-9\n== 主屏收到从屏的按键控制数据,action=向右键\n"
                + "== 主屏收到从屏的按键控制数据,action=key值为999\n", log());

        // After pause, the seek to 40 never reaches the log, and status-isPlay is answered with
        // isPlay 0.
        screen.pause();
        assertTrue(activity.isFinishing());
        phone.send("{\"cg\":\"00\",\"command\":\"seek\",\"data\":{\"seekTo\":40}}");
        phone.send("{\"cg\":\"00\",\"command\":\"status-isPlay\"}");
        // without the screen's listener the service answers by itself
        assertEquals(0, frame("status-isPlay-r").getJSONObject("data").getIntValue("isPlay"));
        assertFalse(log().contains("seekTo=40"));
    }
}

package wd.android.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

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
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import wd.android.app.tool.MyPreference;
import wd.android.custom.StandIns;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MultiScreenServiceTest {
    private Application app;
    private MultiScreenServer server;
    private ServiceController<MultiScreenService> service;
    private String tv;
    /** Every call the service hands to the UI's callbacks, as "method[args]". */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandIns.installServices(app);
        server = StandIns.startServer(app, 0);
        tv = WscUtils.generateUserIdentity(app);
        MultiScreenService.setIMediaControlCallBack(recorder(IMediaControlCallBack.class));
        MultiScreenService.setIMsSdkCallBack(recorder(IMsSdkCallBack.class));
    }

    @After
    public void tearDown() throws Exception {
        boolean online = server.isOnline(tv);
        int n = events.size();
        if (service != null) {
            service.destroy();
        }
        if (online) {
            await(() -> events.subList(n, events.size()).contains("reportWebsocketStatus[Disconnect, 0]"));
        }
        server.stop();
    }

    <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            events.add(m.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        }));
    }

    void startService() throws Exception {
        service = Robolectric.buildService(MultiScreenService.class).create().startCommand(0, 1);
        new MyPreference(app).setIsCheckVersion(true);
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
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
            throw new AssertionError("no " + event + " in " + events);
        }
    }

    @Test
    public void startFetchesBindsAndConnects() throws Exception {
        server.setWsAutoConnect(true);
        startService();
        awaitEvent("onFetchBinds[0000, true, []]");
        awaitEvent("reportWebsocketStatus[Connected, 0]");
        assertTrue(server.isOnline(tv));
    }

    @Test
    public void pingKeepsAliveAndDropReconnects() throws Exception {
        server.setWsAutoConnect(true);
        startService();
        awaitEvent("reportWebsocketStatus[Connected, 0]");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        awaitEvent("reportWebsocketStatus[Conneted_Ping_Pong, 0]");

        server.drop(tv);
        awaitEvent("reportWebsocketStatus[Disconnect, 0]");
        events.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        awaitEvent("reportWebsocketStatus[Connected, 0]");
        assertEquals(true, server.isOnline(tv));
    }
}

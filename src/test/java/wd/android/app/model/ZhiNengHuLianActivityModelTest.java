package wd.android.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.elvilio.client.server.UpdateServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import wd.android.app.bean.BaseDeviceInfo;
import wd.android.app.tool.MyPreference;
import wd.android.custom.UpdateStandIns;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ZhiNengHuLianActivityModelTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private UpdateServer server;
    private final List<BaseDeviceInfo> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = UpdateStandIns.startServer(app, 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void lookUp() throws InterruptedException {
        answers.clear();
        new ZhiNengHuLianActivityModel(app).getDeviceBaseInfo(answers::add);
        // Only the first answer is awaited; a later callback could still add to the list.
        await(() -> !answers.isEmpty());
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            // Under the paused looper mode, work posted to the main thread only runs when idle()
            // is called here.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void ipLookupFindsThePlaceAndKeepsIt() throws Exception {
        server.setPlace("127.0.0.1", "广东省", "深圳市", 340);
        lookUp();
        assertEquals("深圳市", answers.get(0).getContent().getAddress_detail().getCity());
        MyPreference prefs = new MyPreference(app);
        assertEquals("广东省", prefs.getWebprovince());
        assertEquals(340, prefs.getWebcityCode());

        server.setPlace("127.0.0.1", "北京市", "北京市", 131);
        lookUp();
        // The server now reports a different province, yet the first answer is still the stored
        // city; the new province only reaches the preferences afterwards.
        assertEquals("the kept place answers first", "深圳市", answers.get(0).getContent().getAddress_detail().getCity());
        await(() -> "北京市".equals(prefs.getWebprovince()));
        // By the time the preferences change, no second answer has been added, so the fresh lookup
        // updates storage without calling back again.
        assertEquals(1, answers.size());
    }

    @Test
    public void unknownAddressAnswersNothing() throws Exception {
        lookUp();
        // With no place set on the server, the single answer is null.
        assertEquals(null, answers.get(0));
    }
}

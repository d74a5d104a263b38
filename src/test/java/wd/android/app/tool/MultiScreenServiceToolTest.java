package wd.android.app.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alvolio.ott.tv.AuthContent;
import com.alvolio.ott.tv.ProvinceMultiScreenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import wd.android.custom.StandIns;

@RunWith(RobolectricTestRunner.class)
public class MultiScreenServiceToolTest {

    @Test
    public void provinceServiceAuthUserStatisticsPullAndNotifications() {
        Application app = RuntimeEnvironment.getApplication();
        StandIns.installServices(app);
        ProvinceMultiScreenService.userId = "u7";
        ProvinceMultiScreenService.statistics.setPlatform("P1");
        MultiScreenServiceTool tool = MultiScreenServiceTool.getInstance();
        tool.bindTvService(app, true);
        // The bind only completes once the main looper runs, so readiness is checked after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tool.ifProvinceServiceIsReady());

        List<String> results = new ArrayList<>();
        AuthContent content = new AuthContent();
        content.setPId("p1");
        tool.getAuthData(content, c -> results.add("auth " + c.getPId() + " " + c.getPlatform()));
        tool.getUserInfo((businessId, userId, ret) -> results.add("user " + userId + " " + ret));
        tool.getStatisticsData(info -> results.add("statistics " + info.getPlatform()));
        tool.pull(c -> results.add("pull " + c.getPId()));
        tool.setBindListEmptyFlag("1");
        tool.gotDevicesBindedNotify();
        tool.endVideoPlayNotify();
        shadowOf(Looper.getMainLooper()).idle();
        // Auth echoes the item's pId with platform P1, the user info gives "u7" with result 0, and
        // pull returns the same pId; the notifications add no results.
        assertEquals("[auth p1 P1, user u7 0, statistics P1, pull p1]", results.toString());
        assertEquals("1", ProvinceMultiScreenService.bindListEmptyFlag);
        assertEquals(1, ProvinceMultiScreenService.bindedNotifies);
        assertEquals(1, ProvinceMultiScreenService.endPlayNotifies);
    }
}

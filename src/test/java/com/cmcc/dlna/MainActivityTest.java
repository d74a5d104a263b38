/*
 * Checks that MainActivity's two buttons start and stop the DLNA service, using ControlPoint to
 * create the service the click asked for.
 */
package com.cmcc.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.cmcc.dlna.service.SWDLNAService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Job: the two buttons start DLNA (both devices registered, file server up) and stop it. */
    @Test
    public void buttonsStartAndStopTheDevices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.findViewById(R.id.createRenderer).performClick();
        ServiceController<SWDLNAService> service = ControlPoint.started(SWDLNAService.class);

        assertEquals(2, SWDLNAService.registry.getLocalDevices().size());
        // %2F makes the path an encoded slash followed by not-shared. A 404 shows that the file
        // server is up and serves nothing for that path.
        URL url = new URL("http://127.0.0.1:" + SWDLNAService.httpServer.getPort() + "/%2Fnot-shared");
        assertEquals(404, ((HttpURLConnection) url.openConnection()).getResponseCode());

        activity.findViewById(R.id.deleteRenderer).performClick();
        assertEquals(SWDLNAService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // stopService only records the request under Robolectric, so destroy runs onDestroy by
        // hand, after which no local device may remain registered.
        service.destroy();
        assertTrue(SWDLNAService.registry.getLocalDevices().isEmpty());
    }
}

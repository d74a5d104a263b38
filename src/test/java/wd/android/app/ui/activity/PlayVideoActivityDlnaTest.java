/*
 * Starts the DLNA renderer service under Robolectric, then acts as a control point that sends
 * AVTransport actions through avt and checks their effect on PlayVideoActivity. A listener on the
 * AVTransport service's property-change support records each event's new value as a string, so the
 * test can inspect what the renderer reports, even after the activity is torn down. The Play
 * action must start the activity. The test rebuilds that activity from the intent Robolectric
 * captured, then steers it with Seek, Pause and Stop, using ControlPoint.await wherever a change
 * arrives asynchronously.
 */
package wd.android.app.ui.activity;

import static com.cmcc.dlna.ControlPoint.avt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cmcc.dlna.ControlPoint;
import com.cmcc.dlna.service.SWDLNAService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityDlnaTest {

    /**
     * Job: a controller's push opens the TV player, though no player screen was open; pause, seek and
     * the position reach it, and what the player reports (its length, its end) becomes events.
     */
    @Test
    public void controllerPushPlaysInTheTvPlayer() throws Exception {
        ServiceController<SWDLNAService> dlna = Robolectric.buildService(SWDLNAService.class).create();
        final List<String> events = new ArrayList<String>();
        ControlPoint.service("MediaRenderer", "AVTransport").getManager().getPropertyChangeSupport()
                .addPropertyChangeListener(new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent event) {
                        events.add((String) event.getNewValue());
                    }
                });
        avt("SetAVTransportURI", "CurrentURI", "http://phone:8080/clip.mp4", "CurrentURIMetaData", "<DIDL-Lite><item id=\"1\">"
                + "<dc:title>Clip</dc:title><res protocolInfo=\"http-get:*:video/mp4:*\">http://phone:8080/clip.mp4</res>"
                + "</item></DIDL-Lite>");
        avt("Play", "Speed", "1");
        // Play leaves the activity start as a pending intent. Building from
        // getNextStartedActivity() and calling setup() runs the very screen the push asked for,
        // taking it through create, start and resume.
        ActivityController<PlayVideoActivity> tv = Robolectric.buildActivity(PlayVideoActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // the player's report of playing carries its length
        ControlPoint.await(() -> "00:30:00".equals(avt("GetMediaInfo").get("MediaDuration")));

        avt("Seek", "Unit", "REL_TIME", "Target", "00:10:00");
        // Seek is confirmed by polling the renderer's reported relative time, not by reading the
        // activity.
        ControlPoint.await(() -> "00:10:00".equals(avt("GetPositionInfo").get("RelTime")));
        avt("Pause");
        assertEquals(1, tv.get().getPlayStaus());

        avt("Stop");
        // Stop takes effect only once queued main-looper work runs, so 500 ms of looper time pass
        // before the finishing check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(tv.get().isFinishing());
        // Counts the events so far, so the check below reads the first event raised during
        // teardown rather than one raised by Play or Seek.
        int before = events.size();
        tv.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.get(before).contains("<TransportState val=\"STOPPED\"/>"));
        dlna.destroy();
    }
}

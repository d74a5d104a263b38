/*
 * Exercises the renderer's AVTransport service through a UPnP control point, against a running
 * SWDLNAService with FakeTvPlayer installed as the player. startDlna creates the service, installs
 * the fake and records every new value published by the AVTransport manager into events. stopDlna
 * removes the fake and destroys the service, so each test starts clean. The tests push a URI with
 * SetAVTransportURI, drive Play, Seek, Pause and Stop, and check both the fake's calls and the
 * reported state. Delayed work, such as Stop and toasts, runs only when the main looper is idled.
 */
package com.cmcc.dlna.renderer;

import static com.cmcc.dlna.ControlPoint.avt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import com.cmcc.data.MediaInfo;
import com.cmcc.dlna.ControlPoint;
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
import org.robolectric.shadows.ShadowToast;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SWAVTransportServiceTest {

    private static final String URI = "http://phone:8080/clip.mp4";
    /**
     * A DIDL-Lite item whose res has duration 0:01:40.000, so the player is given 100 s. Its
     * mediainfo JSON carries a one-entry playlist named Episode 1.
     */
    private static final String METADATA = "<DIDL-Lite><item id=\"1\" parentID=\"0\" restricted=\"1\">"
            + "<dc:title>Clip</dc:title><upnp:artist>Ann</upnp:artist>"
            + "<res protocolInfo=\"http-get:*:video/mp4:*\" size=\"2048\" duration=\"0:01:40.000\">" + URI + "</res>"
            + "<mediainfo>{\"list\":[{\"name\":\"Episode 1\",\"url\":\"" + URI + "\",\"objType\":\"video\"}]}</mediainfo>"
            + "</item></DIDL-Lite>";

    private final FakeTvPlayer tv = new FakeTvPlayer();
    /**
     * New property values from the AVTransport manager, in arrival order; lastEvent reads the
     * newest.
     */
    private final List<String> events = new ArrayList<String>();
    private ServiceController<SWDLNAService> dlna;

    @Before
    public void startDlna() {
        dlna = Robolectric.buildService(SWDLNAService.class).create();
        SWMediaPlayerDMR.setDLNAIjkplayerDMRCallBack(tv);
        ControlPoint.service("MediaRenderer", "AVTransport").getManager().getPropertyChangeSupport()
                .addPropertyChangeListener(new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent event) {
                        events.add((String) event.getNewValue());
                    }
                });
    }

    @After
    public void stopDlna() {
        SWMediaPlayerDMR.setDLNAIjkplayerDMRCallBack(null);
        dlna.destroy();
    }

    private String lastEvent() {
        // Throws IndexOutOfBoundsException if no event has arrived yet.
        return events.get(events.size() - 1);
    }

    /** Job: a controller pushes a video with DIDL-Lite and mediainfo, plays, seeks, pauses, stops. */
    @Test
    public void controllerPlaysAVideoOnTheTv() throws Exception {
        avt("SetAVTransportURI", "CurrentURI", URI, "CurrentURIMetaData", METADATA);
        // Setting a URI leaves the transport STOPPED with only Play offered, as the published
        // event shows.
        assertEquals("STOPPED", avt("GetTransportInfo").get("CurrentTransportState"));
        assertEquals("<Event xmlns=\"urn:schemas-upnp-org:metadata-1-0/AVT/\"><InstanceID val=\"0\">"
                + "<TransportState val=\"STOPPED\"/><CurrentTransportActions val=\"Play\"/></InstanceID></Event>", lastEvent());
        assertEquals(URI, avt("GetMediaInfo").get("CurrentURI"));

        avt("Play", "Speed", "1");
        assertEquals("Episode 1", tv.started.getContents().get(0).getName());
        assertEquals("video", tv.started.getMime_type());
        assertEquals("Ann", tv.started.getArtist());
        // 100 comes from the res duration 0:01:40, which is 1*60 + 40 seconds.
        assertEquals(100, tv.started.getDuration());
        assertEquals("PLAYING", avt("GetTransportInfo").get("CurrentTransportState"));
        assertEquals("Stop,Pause,Seek", avt("GetCurrentTransportActions").get("Actions"));
        Map<String, String> position = avt("GetPositionInfo");
        // The fake reports currentTime 5 and duration 100, which are formatted as 00:00:05 and
        // 00:01:40.
        assertEquals("00:00:05", position.get("RelTime"));
        assertEquals("00:01:40", position.get("TrackDuration"));

        // A TRACK_NR seek reaches no player call. Only the REL_TIME seek shows up, since 00:00:30
        // is 30 seconds, giving "seek 30".
        avt("Seek", "Unit", "TRACK_NR", "Target", "1");
        avt("Seek", "Unit", "REL_TIME", "Target", "00:00:30");
        avt("Pause");
        assertTrue(lastEvent().contains("<TransportState val=\"PAUSED_PLAYBACK\"/>"));
        avt("Stop");
        // Stop takes effect only after 500 ms, so the looper is advanced that far before "stop"
        // appears in calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("[run, seek 30, pause, stop]", tv.calls.toString());

        // the player reports that it stopped
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.cmcc.action.SWMEDIA_PLAY_STATUS").putExtra("status", 0));
        // Broadcasts are delivered on the main looper, so idling lets the status reach the
        // renderer before the STOPPED event is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lastEvent().contains("<TransportState val=\"STOPPED\"/>"));
        assertEquals("NORMAL", avt("GetTransportSettings").get("PlayMode"));
        assertEquals("NETWORK", avt("GetDeviceCapabilities").get("PlayMedia"));
    }

    /** The mediainfo playlist is kept when other elements, such as the resource, follow it. */
    @Test
    public void mediainfoBeforeTheResourceStillGivesThePlaylist() throws Exception {
        // Here mediainfo comes before res, unlike in METADATA, and res carries a size but no
        // duration.
        avt("SetAVTransportURI", "CurrentURI", URI, "CurrentURIMetaData", "<DIDL-Lite><item id=\"1\" parentID=\"0\" restricted=\"1\">"
                + "<dc:title>Clip</dc:title>"
                + "<mediainfo>{\"list\":[{\"name\":\"Episode 1\",\"url\":\"" + URI + "\",\"objType\":\"video\"}]}</mediainfo>"
                + "<res protocolInfo=\"http-get:*:video/mp4:*\" size=\"1024\">" + URI + "</res></item></DIDL-Lite>");
        avt("Play", "Speed", "1");
        assertEquals("Episode 1", tv.started.getContents().get(0).getName());
        // the size and the playlist also cross a Parcel, as in the player's status broadcast
        Parcel parcel = Parcel.obtain();
        // Round-trips the started MediaInfo: write it, rewind to 0, then read it back through
        // CREATOR. Size 1024 and the playlist must both survive the parcel format.
        tv.started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        MediaInfo copy = MediaInfo.CREATOR.createFromParcel(parcel);
        assertEquals(1024, copy.getSize());
        assertEquals("Episode 1", copy.getContents().get(0).getName());
    }

    /** A second push within 5 s is dropped with a toast, and the Play that follows it is skipped. */
    @Test
    public void pushRepeatedWithinFiveSecondsIsDropped() throws Exception {
        avt("SetAVTransportURI", "CurrentURI", URI, "CurrentURIMetaData", "");
        // This second push comes within 5 s, so it is rejected and CurrentURI keeps the first
        // value.
        avt("SetAVTransportURI", "CurrentURI", "http://phone:8080/other.mp4", "CurrentURIMetaData", "");
        // The toast is posted to the main looper, so it exists only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("投屏连续操作过快，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(URI, avt("GetMediaInfo").get("CurrentURI"));
        // The first Play after the dropped push is skipped, leaving the state STOPPED; the next
        // Play starts the player once.
        avt("Play", "Speed", "1");
        assertEquals("STOPPED", avt("GetTransportInfo").get("CurrentTransportState"));
        avt("Play", "Speed", "1");
        assertEquals("[run]", tv.calls.toString());
    }

    /** Stop waits 500 ms, so a Play in between keeps the video going. */
    @Test
    public void playRightAfterStopCancelsTheStop() throws Exception {
        avt("SetAVTransportURI", "CurrentURI", URI, "CurrentURIMetaData", METADATA);
        avt("Play", "Speed", "1");
        avt("Stop");
        // This Play falls inside the 500 ms window and cancels the pending Stop. Idling a full
        // second shows that no stop ever reaches the player.
        avt("Play", "Speed", "1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[run, run]", tv.calls.toString());
        assertEquals("PLAYING", avt("GetTransportInfo").get("CurrentTransportState"));
    }

    /** Errors of bad requests; an image plays nothing on the TV player and offers only Stop. */
    @Test
    public void badRequestsFailAndAnImageOffersOnlyStop() throws Exception {
        // Instance 7 does not exist, giving 718, the AVTransport error for an invalid InstanceID.
        assertEquals(718, errorOf("GetTransportInfo", "InstanceID", "7"));
        // A URI containing a space is refused with 402, the UPnP code for invalid arguments.
        assertEquals(402, errorOf("SetAVTransportURI", "InstanceID", "0", "CurrentURI", "a b", "CurrentURIMetaData", ""));
        // A .jpg URI is handled as an image: Play calls nothing on the fake, and only Stop is
        // offered.
        avt("SetAVTransportURI", "CurrentURI", "http://phone:8080/photo.jpg", "CurrentURIMetaData", "");
        avt("Play", "Speed", "1");
        assertEquals("Stop", avt("GetCurrentTransportActions").get("Actions"));
        assertEquals("[]", tv.calls.toString());
    }

    /**
     * Returns the ActionException's error code. Any other exception, or an action that succeeds,
     * fails the test with an AssertionError.
     */
    private static int errorOf(String action, String... args) {
        try {
            ControlPoint.invoke("MediaRenderer", "AVTransport", action, args);
        } catch (ActionException e) {
            return e.getErrorCode();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError(action + " did not fail");
    }
}

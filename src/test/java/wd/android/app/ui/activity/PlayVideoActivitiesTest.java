/*
 * Drives the player screens through a phone's push. Setup starts a StandIns server,
 * MultiScreenService and a Peer posing as the phone. Each test sends a push frame, catches the
 * intent started for it and builds PlayVideoActivity or FourPlayVideoActivity from that intent by
 * hand. Tests then steer playback with remote keys, phone frames and direct listener calls, and
 * check the player's state, dialogs and the frames reported back. The main looper is paused, so
 * helpers idle it or advance its clock explicitly. Every controller built is kept in players, so
 * tearDown can close those still alive before the service and server stop.
 */
package wd.android.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import wd.android.app.player.MyIjkPlayerView;
import wd.android.app.service.MultiScreenService;
import wd.android.app.tool.MyPreference;
import wd.android.app.ui.fragment.VideoPlayFragment;
import wd.android.custom.Peer;
import wd.android.custom.StandIns;

/** The players from a phone's push: the service starts them with the intent MyServiceTool builds. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PlayVideoActivitiesTest {
    private Application app;
    private MultiScreenServer server;
    private ServiceController<MultiScreenService> service;
    private String tv;
    private Peer phone;
    /**
     * The most recent single-screen player built by push; historySavedOnLeaving destroys it
     * directly.
     */
    private ActivityController<PlayVideoActivity> controller;
    /** Every player started, to be closed after the test so that their players stop. */
    private final List<ActivityController<?>> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandIns.installServices(app);
        server = StandIns.startServer(app, 0);
        server.setWsAutoConnect(true);
        // The service starts before the wait below, which blocks until the server sees the TV's
        // identity online.
        service = Robolectric.buildService(MultiScreenService.class).create().startCommand(0, 1);
        new MyPreference(app).setIsCheckVersion(true);
        tv = WscUtils.generateUserIdentity(app);
        await(() -> server.isOnline(tv));
        phone = new Peer(server.getWsUrl(), "phone-1", tv);
    }

    @After
    public void tearDown() throws Exception {
        // Players a test has not destroyed already are paused, stopped and destroyed in order
        // before the phone and service go away.
        for (ActivityController<?> player : players) {
            if (!player.get().isDestroyed()) {
                player.pause().stop().destroy();
            }
        }
        phone.closeBlocking();
        service.destroy();
        // The server is stopped only once it sees the TV offline.
        await(() -> !server.isOnline(tv));
        server.stop();
    }

    /** Runs the main looper, its clock still, until the condition holds; fails after 15 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // This version checks before idling, so a condition already true returns without touching
        // the looper. After each failed check it sleeps 10 ms and idles once; idle runs due tasks
        // only and leaves the clock where it is.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void idle(int seconds) {
        // Advances the paused looper's clock by the given seconds and runs each task falling due,
        // so timers fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The phone pushes the contents; the intent of the activity the service starts for them. */
    Intent pushed(String contents) throws Exception {
        phone.send("{\"cg\":\"00\",\"command\":\"push\",\"data\":{\"content\":" + contents + "}}");
        Intent[] started = new Intent[1];
        // The intent is read from the application's shadow, which records started activities; the
        // wait ends on the first one seen after the push.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The player for the pushed contents, resumed but not yet shown (showing it runs the clock for a second). */
    ActivityController<PlayVideoActivity> push(String contents) throws Exception {
        // Lifecycle steps are driven one by one up to resume, leaving out visible, so a test can
        // see the loading overlay first. postCreate gets null as there is no saved state.
        controller = Robolectric.buildActivity(PlayVideoActivity.class, pushed(contents)).create().start().postCreate(null).resume();
        players.add(controller);
        return controller;
    }

    PlayVideoActivity play(String contents) throws Exception {
        // visible() and one idle run the work posted when the window shows.
        PlayVideoActivity activity = push(contents).visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    JSONObject frame(String command) throws InterruptedException {
        JSONObject[] f = new JSONObject[1];
        await(() -> (f[0] = phone.take(command)) != null);
        return f[0];
    }

    /** Waits for the phone to be told that the TV plays the content of that name. */
    void awaitReported(String name) throws InterruptedException {
        await(() -> {
            // Each check advances the clock 50 ms so reports can fire, then takes one frame; a
            // frame naming another content does not end the wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            JSONObject f = phone.take("passiveVideoContent-r");
            return f != null && name.equals(f.getJSONObject("data").getJSONArray("content").getJSONObject(0).getString("name"));
        });
    }

    /** A remote key, after the pause that tells it from a repeat. */
    static void key(Activity activity, int keyCode) throws InterruptedException {
        Thread.sleep(450);
        // Down and up go through the decor view, so the window's normal key dispatch handles them;
        // the idle then runs what the key posted.
        activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int seconds(PlayVideoActivity activity) {
        // Position is in milliseconds and integer division gives whole seconds: 91500 ms reads as
        // 91.
        return ((IjkVideoView) activity.findViewById(R.id.mIjkVideoView)).getCurrentPosition() / 1000;
    }

    @Test
    public void playsPushedVideoFromSkipStartAndReports() throws Exception {
        // currentTime is 30, but skipStart with skipStartTime 90 makes the check below expect
        // playback to start at 90 to 92 s.
        ActivityController<PlayVideoActivity> c = push("[{\"name\":\"Film\",\"contentId\":\"c1\",\"tvPlayUrl\":\"http://127.0.0.1/film.m3u8\","
                + "\"pContentId\":\"contentId=c1;nodeId=n1;objType=video;\",\"currentTime\":30,\"skipStart\":true,\"skipStartTime\":90}]");
        PlayVideoActivity a = c.get();
        // Before visible(), the loading overlay shows the content name.
        assertEquals(View.VISIBLE, a.findViewById(R.id.preLoadingL).getVisibility());
        assertEquals("Film", ((TextView) a.findViewById(R.id.videoNameLoading)).getText().toString());
        c.visible();
        assertTrue(((IjkVideoView) a.findViewById(R.id.mIjkVideoView)).isPlaying());
        assertEquals(View.GONE, a.findViewById(R.id.preLoadingL).getVisibility());
        assertTrue(seconds(a) >= 90 && seconds(a) < 93);
        awaitReported("Film");
        frame("passiveCommonInfo-r");
        // The control bar shows at start and is gone after nine more seconds of clock.
        assertEquals(View.VISIBLE, a.findViewById(R.id.l_layout_control_container).getVisibility());
        idle(9);
        assertEquals(View.GONE, a.findViewById(R.id.l_layout_control_container).getVisibility());
    }

    static String episode(int n) {
        return "{\"name\":\"Ep" + n + "\",\"contentId\":\"e" + n + "\",\"tvPlayUrl\":\"http://127.0.0.1/e" + n
                + ".m3u8\",\"pContentId\":\"contentId=e" + n + ";nodeId=s1;objType=video;\"}";
    }

    static Dialog dialogWith(int id) throws InterruptedException {
        // Only the latest showing dialog counts, and only once it contains the given view.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void remoteKeysSeekPauseSetRatioPickEpisodeAndLeave() throws Exception {
        PlayVideoActivity a = play("[" + episode(1) + "," + episode(2) + "," + episode(3) + "]");
        MyIjkPlayerView view = a.findViewById(R.id.mMyIjkPlayerView);
        // Each test stream reports a duration of 1800, and the tests wait for it before seeking or
        // pressing keys.
        await(() -> view.getDuration() == 1800);
        int before = seconds(a);
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        idle(1);
        int afterRight = seconds(a);
        // A right press moves ahead about 20 s. The check allows ±2 s because of the clock second
        // idled after the key; the left press check allows ±3.
        assertTrue(Math.abs(afterRight - before - 20) <= 2);
        key(a, KeyEvent.KEYCODE_DPAD_LEFT);
        idle(1);
        assertTrue(Math.abs(seconds(a) - afterRight + 20) <= 3);

        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(view.isPlaying());
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(view.isPlaying());

        key(a, KeyEvent.KEYCODE_MENU);
        // The settings dialog is found by view id 20003, the option labelled 4:3.
        Dialog settings = dialogWith(20003);
        assertEquals("4:3", ((TextView) settings.findViewById(20003)).getText().toString());
        settings.findViewById(20003).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing 4:3 stores video rate 5 in preferences and closes the dialog.
        assertEquals(5, new MyPreference(app).getVideoRate());
        assertFalse(settings.isShowing());

        key(a, KeyEvent.KEYCODE_DPAD_UP);
        Dialog episodes = dialogWith(R.id.subsetRecyclerViewPullToRefresh);
        // The header shows the count, 3 here; only the first row carries the playing marker.
        assertEquals("共3集", ((TextView) episodes.findViewById(R.id.subTitleHint)).getText().toString());
        RecyclerView list = ((PullToRefreshRecyclerView) episodes.findViewById(R.id.subsetRecyclerViewPullToRefresh)).getRefreshableView();
        await(() -> list.getChildCount() == 3);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.subset_current_play).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.subset_current_play).getVisibility());
        // Clicking the second row switches to Ep2, which reaches the phone as a passive content
        // report.
        list.getChildAt(1).performClick();
        awaitReported("Ep2");
        episodes.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(episodes.isShowing());

        key(a, KeyEvent.KEYCODE_BACK);
        assertTrue(a.isFinishing());
    }

    @Test
    public void nextEpisodeWhenOneEndsAndLeavesAfterTheLast() throws Exception {
        PlayVideoActivity a = play("[" + episode(1) + "," + episode(2) + "]");
        MyIjkPlayerView view = a.findViewById(R.id.mMyIjkPlayerView);
        await(() -> view.getDuration() == 1800);
        // A seek to 1795 of 1800 lets the first episode end while the clock is advanced, moving to
        // Ep2 without finishing. The same seek on the last episode makes the screen finish, which
        // the test checks one clock second at a time.
        phone.send("{\"cg\":\"00\",\"command\":\"seek\",\"data\":{\"seekTo\":1795}}");
        awaitReported("Ep2");
        assertFalse(a.isFinishing());
        phone.send("{\"cg\":\"00\",\"command\":\"seek\",\"data\":{\"seekTo\":1795}}");
        await(() -> {
            idle(1);
            return a.isFinishing();
        });
    }

    /** A live programme of channel ch1 from minutes before now to minutes after it. */
    static String programme(String id, String name, int fromMinutes, int toMinutes) {
        // Times are formatted in the default zone, which atNoon has shifted; fromMinutes -10 gives
        // a begin time ten minutes before now.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        return "{\"name\":\"" + name + "\",\"contentId\":\"" + id + "\",\"tvPlayUrl\":\"http://127.0.0.1/ch1.m3u8?c=1\","
                + "\"pContentId\":\"contentId=" + id + ";nodeId=ch1;objType=videolive;\","
                + "\"beginTime\":\"" + format.format(new Date(now + fromMinutes * 60000L)) + "\","
                + "\"endTime\":\"" + format.format(new Date(now + toMinutes * 60000L)) + "\"}";
    }

    /**
     * A programme is given by its day and its times of day, so the live tests run at about noon: the
     * default time zone is one in which it is now about 12:00.
     */
    static void atNoon() {
        // minutesOfDay counts from UTC midnight, and the offset is noon minus that. At 03:30 UTC,
        // 210 minutes gives (720 - 210) * 60000 ms, 8.5 hours ahead, so local time is 12:00.
        long minutesOfDay = System.currentTimeMillis() / 60000 % (24 * 60);
        TimeZone.setDefault(new SimpleTimeZone((int) (12 * 60 - minutesOfDay) * 60000, "noon"));
    }

    @Test
    public void liveMovesBackInTime() throws Exception {
        // The zone in force is saved and restored in finally, because the default zone is shared
        // with every later test.
        TimeZone zone = TimeZone.getDefault();
        try {
            atNoon();
            ActivityController<PlayVideoActivity> c = push("[" + programme("p2", "Noon", -10, 10) + "]");
            MyIjkPlayerView view = c.get().findViewById(R.id.mMyIjkPlayerView);
            // Waits, before the screen shows, until the player has built its live info, so the
            // keys act on a live programme.
            await(() -> view.getLiveVideoInfo() != null);
            PlayVideoActivity a = c.visible().get();
            for (int i = 0; i < 3; i++) {
                // Three left presses move back in time; a playseek of 180 to 189 afterwards means
                // about 60 s per press.
                key(a, KeyEvent.KEYCODE_DPAD_LEFT);
            }
            idle(1);
            int playseek = Integer.parseInt(view.getLiveVideoInfo().getPlayseek());
            assertTrue(playseek >= 180 && playseek < 190);
            Field path = IjkVideoView.class.getDeclaredField("mPath");
            path.setAccessible(true);
            // Moving back rewrites the played address to the stream address plus &playseek= and
            // that value, read from IjkVideoView's private mPath.
            assertEquals("http://127.0.0.1/ch1.m3u8?c=1&playseek=" + view.getLiveVideoInfo().getPlayseek(),
                    path.get(a.findViewById(R.id.mIjkVideoView)));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void liveGoesOnToTheNextProgramme() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        try {
            atNoon();
            // Morning ended a minute ago and Noon began a minute ago; after six seconds of clock,
            // status-content must name Noon.
            ActivityController<PlayVideoActivity> c = push("[" + programme("p1", "Morning", -120, -1) + ","
                    + programme("p2", "Noon", -1, 60) + "]");
            MyIjkPlayerView view = c.get().findViewById(R.id.mMyIjkPlayerView);
            await(() -> view.getLiveVideoInfo() != null);
            c.visible();
            idle(6);
            phone.send("{\"cg\":\"00\",\"command\":\"status-content\"}");
            assertEquals("Noon", frame("status-content-r").getJSONObject("data").getJSONArray("content").getJSONObject(0).getString("name"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void failedPlayTriesTheOtherPlayerThenOffersRetry() throws Exception {
        // The address "nothing" cannot play; the retry layout is hidden just after showing and
        // visible one clock second later.
        PlayVideoActivity a = play("[{\"name\":\"Broken\",\"tvPlayUrl\":\"nothing\",\"pContentId\":\"contentId=b;nodeId=n;objType=video;\"}]");
        assertEquals(View.GONE, a.findViewById(R.id.ll_retry).getVisibility());
        idle(1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_retry).getVisibility());
    }

    void voice(int type, String more) {
        // voiceText is empty, and voiceCommondType picks the action. more is appended raw, so it
        // must start with a comma, as ",\"voiceLevel\":5" does.
        phone.send("{\"cg\":\"00\",\"command\":\"voiceControl\",\"voiceText\":\"\",\"voiceCommondType\":" + type + more + "}");
    }

    @Test
    public void phoneAndVoiceControlThePlay() throws Exception {
        PlayVideoActivity a = play("[" + episode(1) + "," + episode(2) + "]");
        IjkVideoView video = a.findViewById(R.id.mIjkVideoView);
        MyIjkPlayerView view = a.findViewById(R.id.mMyIjkPlayerView);
        await(() -> view.getDuration() == 1800);
        phone.send("{\"cg\":\"00\",\"command\":\"seek\",\"data\":{\"seekTo\":600}}");
        await(() -> seconds(a) >= 600);
        // As the waits show, type 7 pauses, 6 resumes, 2 with voiceLevel 5 sets the volume later
        // reported as 5, and 4 moves to Ep2.
        voice(7, "");
        await(() -> !video.isPlaying());
        voice(6, "");
        await(video::isPlaying);
        voice(2, ",\"voiceLevel\":5");
        phone.send("{\"cg\":\"00\",\"command\":\"status-volume\"}");
        assertEquals(5, frame("status-volume-r").getJSONObject("data").getIntValue("volume"));
        voice(4, "");
        awaitReported("Ep2");
    }

    @Test
    public void historySavedOnLeaving() throws Exception {
        PlayVideoActivity a = play("[{\"name\":\"Film\",\"contentId\":\"c1\",\"userId\":\"u1\",\"tvPlayUrl\":\"http://127.0.0.1/film.m3u8\","
                + "\"pContentId\":\"contentId=c1;nodeId=n1;objType=video;\"}]");
        MyIjkPlayerView view = a.findViewById(R.id.mMyIjkPlayerView);
        await(() -> view.getDuration() == 1800);
        // Sixty seconds of clock pass so the played position reaches at least 60 before leaving.
        idle(60);
        await(() -> view.getcurrentDuration() >= 60);
        // After destroy, one history entry reaches the server; the test waits for exactly one.
        controller.pause().stop().destroy();
        await(() -> server.getHistory().size() == 1);
        Map<String, String> saved = server.getHistory().get(0);
        assertEquals("u1", saved.get("userId"));
        assertEquals("c1", saved.get("contId"));
        assertEquals("1800", saved.get("totalTime"));
        assertTrue(Integer.parseInt(saved.get("currTime")) >= 60);
    }

    @Test
    public void fastForwardPastTheEndPlaysTheNextEpisode() throws Exception {
        PlayVideoActivity a = play("[" + episode(1) + "," + episode(2) + "]");
        MyIjkPlayerView view = a.findViewById(R.id.mMyIjkPlayerView);
        await(() -> view.getDuration() == 1800);
        phone.send("{\"cg\":\"00\",\"command\":\"seek\",\"data\":{\"seekTo\":1790}}");
        // The right key is pressed only once the position is past 1790, the forward logo is gone
        // and the progress bar reads 994 or more.
        await(() -> seconds(a) >= 1790 && a.findViewById(R.id.player_forward_logo).getVisibility() == View.GONE);
        await(() -> ((SeekBar) a.findViewById(R.id.sb_l_player_progress)).getProgress() >= 994);
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        IjkVideoView video = a.findViewById(R.id.mIjkVideoView);
        // Going past the end starts Ep2: the view is preparing, the phone hears Ep2, and the bar
        // drops back under 100.
        await(() -> video.getCurrentState() == IjkVideoView.STATE_PREPARING);
        awaitReported("Ep2");
        await(() -> ((SeekBar) a.findViewById(R.id.sb_l_player_progress)).getProgress() < 100);
    }

    /** The episode list loaded, the player's listener, to send it end events. */
    static MyIjkPlayerView.MyIjkPlayerViewListern listLoaded(PlayVideoActivity a) throws Exception {
        MyIjkPlayerView view = a.findViewById(R.id.mMyIjkPlayerView);
        // Up then back opens and closes the episode dialog, loading the episode list before the
        // listener is fetched for direct end events.
        await(() -> view.getDuration() == 1800);
        key(a, KeyEvent.KEYCODE_DPAD_UP);
        dialogWith(R.id.subsetRecyclerViewPullToRefresh).getWindow().getDecorView()
                .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return view.getmMyIjkPlayerViewListern();
    }

    /** The address played once the first episode is left and a second has passed. */
    static String nextPlayed(PlayVideoActivity a) throws Exception {
        // mPath is private in IjkVideoView, so it is read by reflection.
        Field path = IjkVideoView.class.getDeclaredField("mPath");
        path.setAccessible(true);
        IjkVideoView video = a.findViewById(R.id.mIjkVideoView);
        // Each round advances one clock second until the view plays an address other than the
        // first episode's.
        await(() -> {
            idle(1);
            try {
                return video.isPlaying() && !"http://127.0.0.1/e1.m3u8".equals(path.get(video));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // Ten more rounds of 100 ms real sleep and one clock second each leave time for a further
        // episode change before the address is read.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            idle(1);
        }
        return (String) path.get(video);
    }

    /** The end that follows a fast-forward to the end, or a second tick past skip-end, moves on one episode only. */
    @Test
    public void endEventsMoveOnOneEpisodeOnly() throws Exception {
        PlayVideoActivity a = play("[" + episode(1) + "," + episode(2) + "," + episode(3) + "]");
        MyIjkPlayerView.MyIjkPlayerViewListern l = listLoaded(a);
        // A fast-forward completion followed by a play completion counts as one end, so playback
        // lands on e2, not e3.
        l.onQuickFarwardPlayComplete();
        l.onPlayComplete();
        assertEquals("http://127.0.0.1/e2.m3u8", nextPlayed(a));
        // The first player is finished before the next push; tearDown still closes both through
        // players.
        a.finish();
        String skip = ",\"skipEnd\":true,\"skipEndTime\":1700}";
        // replace swaps each episode's closing brace for the skip fields plus a brace, so episodes
        // 1 and 2 skip their end at 1700. Ticks at 1750 and then 1751 of 1800 still move only to
        // e2.
        a = play("[" + episode(1).replace("}", skip) + "," + episode(2).replace("}", skip) + "," + episode(3) + "]");
        l = listLoaded(a);
        l.onPlayProgressChangeListener(1750, 1800);
        l.onPlayProgressChangeListener(1751, 1800);
        assertEquals("http://127.0.0.1/e2.m3u8", nextPlayed(a));
    }

    /** An episode gone offline is told, and the end of the one playing goes on to the episode after it. */
    @Test
    public void offlineNextEpisodeLetsTheEndGoOn() throws Exception {
        // Ep2 has no tvPlayUrl. The fast-forward end brings the offline toast, and the play
        // completion after it goes to e3.
        PlayVideoActivity a = play("[" + episode(1) + ",{\"name\":\"Ep2\",\"contentId\":\"e2\",\"pContentId\":\"contentId=e2;nodeId=s1;objType=video;\"},"
                + episode(3) + "]");
        MyIjkPlayerView.MyIjkPlayerViewListern l = listLoaded(a);
        l.onQuickFarwardPlayComplete();
        await(() -> "该节目内容已下线".equals(ShadowToast.getTextOfLatestToast()));
        l.onPlayComplete();
        assertEquals("http://127.0.0.1/e3.m3u8", nextPlayed(a));
    }

    /** Voice episode commands answer 0 done, 1 not a series, 2 at the last, 3 no such episode, 4 at the first. */
    @Test
    public void voiceEpisodeCommandsReportWhyNot() throws Exception {
        PlayVideoActivity a = play("[" + episode(1) + "," + episode(2) + "]");
        // The fragment is looked up with its class name as tag.
        VideoPlayFragment f = (VideoPlayFragment) a.getSupportFragmentManager().findFragmentByTag(VideoPlayFragment.class.getName());
        List<Integer> codes = new ArrayList<>();
        // Each call reports one code through the callback. The first is awaited; the next three
        // (index 5 of 2 episodes, then next twice) must add 3, 0 and 2 in call order.
        f.handleVoiceControlSubset(VideoPlayFragment.playSubSetPrev, 0, codes::add);
        await(() -> codes.size() == 1);
        f.handleVoiceControlSubset(VideoPlayFragment.playSubSetIndex, 5, codes::add);
        f.handleVoiceControlSubset(VideoPlayFragment.playSubSetNext, 0, codes::add);
        f.handleVoiceControlSubset(VideoPlayFragment.playSubSetNext, 0, codes::add);
        assertEquals(Arrays.asList(4, 3, 0, 2), codes);

        PlayVideoActivity single = play("[{\"name\":\"Film\",\"contentId\":\"c9\",\"tvPlayUrl\":\"http://127.0.0.1/c9.m3u8\","
                + "\"pContentId\":\"contentId=c9;nodeId=n9;objType=video;\"}]");
        VideoPlayFragment g = (VideoPlayFragment) single.getSupportFragmentManager().findFragmentByTag(VideoPlayFragment.class.getName());
        codes.clear();
        // A push of a single item answers next with 1.
        g.handleVoiceControlSubset(VideoPlayFragment.playSubSetNext, 0, codes::add);
        await(() -> codes.size() == 1);
        assertEquals(1, (int) codes.get(0));
    }

    static String channel(int n) {
        return "{\"name\":\"Ch" + n + "\",\"contentId\":\"l" + n + "\",\"isMultiVideoMode\":true,\"tvPlayUrl\":\"http://127.0.0.1/ch" + n
                + ".m3u8\",\"pContentId\":\"contentId=l" + n + ";nodeId=ch" + n + ";objType=videolive;\"}";
    }

    /** The names of the panes' contents, in pane order, from the next four-screen status the phone gets. */
    String fourStatus() throws InterruptedException {
        StringBuilder names = new StringBuilder();
        // Names follow the content array's order, so "Ch2 Ch1 Ch3 Ch4" means the first two panes
        // swapped.
        for (Object c : frame("fourVideoStatus-r").getJSONObject("data").getJSONArray("content")) {
            names.append(((JSONObject) c).getString("name")).append(' ');
        }
        return names.toString().trim();
    }

    static View pane(Activity activity, int id) {
        // Each pane has its own view with id mIjkVideoView, so the lookup starts from the pane's
        // container.
        return activity.findViewById(id).findViewById(R.id.mIjkVideoView);
    }

    @Test
    public void fourScreenLivePanesSwitchCloseAndZoom() throws Exception {
        ActivityController<FourPlayVideoActivity> c = Robolectric.buildActivity(FourPlayVideoActivity.class,
                pushed("[" + channel(1) + "," + channel(2) + "," + channel(3) + "," + channel(4) + "]")).setup();
        players.add(c);
        FourPlayVideoActivity a = c.get();
        idle(1);
        int[] panes = {R.id.videoPlayRootView1, R.id.videoPlayRootView2, R.id.videoPlayRootView3, R.id.videoPlayRootView4};
        for (int id : panes) {
            assertTrue(((IjkVideoView) pane(a, id)).isPlaying());
        }
        assertEquals("Ch1 Ch2 Ch3 Ch4", fourStatus());

        // Right moves focus to the second pane and center opens its menu, which offers switch but
        // hides zoom.
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT);
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        Dialog menu = dialogWith(R.id.switchPlay);
        assertEquals(View.GONE, menu.findViewById(R.id.zoomMax).getVisibility());
        // Switching swaps the second pane with the first, so the first pane now plays ch2's
        // address.
        menu.findViewById(R.id.switchPlay).performClick();
        assertEquals("Ch2 Ch1 Ch3 Ch4", fourStatus());
        Field path = IjkVideoView.class.getDeclaredField("mPath");
        path.setAccessible(true);
        assertEquals("http://127.0.0.1/ch2.m3u8", path.get(pane(a, R.id.videoPlayRootView1)));
        idle(1);

        // Two down presses reach the fourth pane; closing it drops Ch4 from the report and hides
        // its container.
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        key(a, KeyEvent.KEYCODE_DPAD_DOWN);
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        dialogWith(R.id.deleVideoPlay).findViewById(R.id.deleVideoPlay).performClick();
        assertEquals("Ch2 Ch1 Ch3", fourStatus());
        assertEquals(View.GONE, a.findViewById(R.id.videoPlayRootView4).getVisibility());

        // The menu now shown offers zoom and hides switch. Zooming hides the small panes and keeps
        // the first playing, and another center pauses it.
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        menu = dialogWith(R.id.zoomMax);
        assertEquals(View.GONE, menu.findViewById(R.id.switchPlay).getVisibility());
        menu.findViewById(R.id.zoomMax).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.findViewById(R.id.smallVideoPlayRootView).getVisibility());
        assertTrue(((IjkVideoView) pane(a, R.id.videoPlayRootView1)).isPlaying());
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(((IjkVideoView) pane(a, R.id.videoPlayRootView1)).isPlaying());
    }

    /** With the main pane closed, switching another pane to it does nothing, and the screen stays. */
    @Test
    public void switchAfterClosingTheMainPaneKeepsTheOthers() throws Exception {
        ActivityController<FourPlayVideoActivity> c = Robolectric.buildActivity(FourPlayVideoActivity.class,
                pushed("[" + channel(1) + "," + channel(2) + "," + channel(3) + "]")).setup();
        players.add(c);
        FourPlayVideoActivity a = c.get();
        idle(1);
        assertEquals("Ch1 Ch2 Ch3", fourStatus());
        // Center opens the first pane's menu, and closing that pane leaves Ch2 and Ch3. A switch
        // from the next menu must not finish the screen.
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        dialogWith(R.id.deleVideoPlay).findViewById(R.id.deleVideoPlay).performClick();
        assertEquals("Ch2 Ch3", fourStatus());
        key(a, KeyEvent.KEYCODE_DPAD_CENTER);
        dialogWith(R.id.switchPlay).findViewById(R.id.switchPlay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
    }

    /** A menu open when the system recreates the screen comes back and still acts on its pane. */
    @Test
    public void menuShownAcrossARecreateStillSwitches() throws Exception {
        ActivityController<FourPlayVideoActivity> c = Robolectric.buildActivity(FourPlayVideoActivity.class,
                pushed("[" + channel(1) + "," + channel(2) + "]")).setup();
        players.add(c);
        idle(1);
        key(c.get(), KeyEvent.KEYCODE_DPAD_RIGHT);
        key(c.get(), KeyEvent.KEYCODE_DPAD_CENTER);
        dialogWith(R.id.switchPlay);
        // recreate destroys and rebuilds the activity from saved state. The first fourStatus call
        // after it discards one queued report, so the assert reads the next, and the dialog found
        // again must still swap the two panes.
        c.recreate();
        idle(1);
        fourStatus();
        assertEquals("Ch1 Ch2", fourStatus());
        dialogWith(R.id.switchPlay).findViewById(R.id.switchPlay).performClick();
        assertEquals("Ch2 Ch1", fourStatus());
    }
}

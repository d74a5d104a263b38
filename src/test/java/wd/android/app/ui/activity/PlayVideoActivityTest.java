package wd.android.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alvolio.ott.tv.R;
import com.elvilio.client.wsc.bean.Content;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.Collections;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import wd.android.app.service.MyServiceTool;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PlayVideoActivityTest {

    @Test
    public void playsPushedVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Content content = new Content();
        content.setName("Film");
        content.setTvPlayUrl("http://127.0.0.1/film.m3u8");
        content.setPContentId("contentId=c1;nodeId=n1;objType=video;");
        MyServiceTool.playVideoByPlayVideoActivity(app, null, Collections.singletonList(content), "P1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<PlayVideoActivity> c = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
        PlayVideoActivity a = c.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Film", ((TextView) a.findViewById(R.id.videoNameLoading)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        IjkVideoView v = a.findViewById(R.id.mIjkVideoView);
        assertTrue(v.isPlaying());
        assertEquals(View.GONE, a.findViewById(R.id.preLoadingL).getVisibility());
        System.out.println("pos " + v.getCurrentPosition());
    }
}

package wd.android.app.ui.activity;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.alvolio.ott.tv.R;
import com.elvilio.client.bean.VoiceControlCommondInfo;
import com.elvilio.client.wsc.bean.Content;

import java.util.List;

import wd.android.app.bean.LiveVideoInfo;
import wd.android.app.bean.SubSetInfo;
import wd.android.app.player.MyIjkPlayerView;
import wd.android.app.presenter.VideoPlayPresenter;
import wd.android.app.service.MultiScreenService;
import wd.android.app.service.MyServiceTool;
import wd.android.app.ui.fragment.VideoPlayFragment;
import wd.android.app.ui.interfaces.IVideoPlayActivityView;
import wd.android.framework.BasePresenter;
import wd.android.framework.util.MyHandler;

/**
 * 普通播放器: plays the first of the pushed contents (extra "contents", a list or its JSON text) in a
 * VideoPlayFragment, and plays on in it when the fragment asks for another episode, a time-shift or
 * the next live programme. While in front it answers the phone's media control.
 */
public class PlayVideoActivity extends BasePlayActivity implements IVideoPlayActivityView,
        VideoPlayFragment.VideoPlayFragmentListern {

    private VideoPlayFragment mVideoPlayFragment;
    private List<Content> mContents;
    private String objType;
    private MyHandler mHandler = new MyHandler();

    @Override
    public int getRootViewId() {
        return R.layout.play_video_activity;
    }

    @Override
    public BasePresenter getPresenter(BasePresenter presenter) {
        return new VideoPlayPresenter(this, this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mContents = getContents();
        Content content = mContents.get(0);
        objType = MyServiceTool.getObjTypeFromPcontendId(content.getPContentId());
        String url = TextUtils.isEmpty(content.getTvPlayUrl()) ? content.getUrl() : content.getTvPlayUrl();
        mVideoPlayFragment = new VideoPlayFragment(url, content.getName(), content, mHandler, content.getCurrentTime(), 0,
                objType, content.getRate(), null, content.getEpisodeCode(), getIntent().getStringExtra("platform"));
        mVideoPlayFragment.setmVideoPlayFragmentListern(this);
    }

    /**
     * The fragment is added once the activity has started, so that its presenter's loader starts at
     * once and the presenter is there when the fragment begins to play.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mFragmentHelper.replace(VideoPlayFragment.class.getName(), R.id.playVideoRoot, mVideoPlayFragment);
    }

    @Override
    public void notifyNetworkAvailable(boolean available, int networkType) {
    }

    /**
     * Another episode or the next live programme: the content now names it, so that it is what is
     * reported and saved in the history.
     */
    @Override
    public void playVideo(SubSetInfo subSetInfo, int index) {
        Content content = mContents.get(0);
        content.setContentId(subSetInfo.getContentId());
        content.setName(subSetInfo.getTitleName());
        mVideoPlayFragment.setVideoPlayFragmentParam(subSetInfo.getPlayUrl(), subSetInfo.getTitleName(), content, mHandler,
                subSetInfo.getCurrentDuration(), index, objType, subSetInfo.getLiveVideoInfo());
    }

    @Override
    public void onPlayProgressChangeListener(int currentDuration, int totalDuration) {
    }

    @Override
    public void onLiveVideoMoveBackPlay(LiveVideoInfo info) {
        mVideoPlayFragment.setVideoPlayFragmentParam(info.getOriginalPlayUrl() + "&playseek=" + info.getPlayseek(), info.getVideoTitle(),
                info.getContent(), mHandler, 0, 0, objType, info);
    }

    @Override
    public void onPull() {
        mContents.get(0).setCurrentTime(mVideoPlayFragment.getCurrentDuration());
        MultiScreenService.onResponsePull(mContents);
    }

    @Override
    public void onVideoContent() {
        MultiScreenService.rGetContent(mContents);
    }

    @Override
    public void onPlayerStatus() {
        MultiScreenService.rPlayerStatus(mVideoPlayFragment.getCurrentState());
    }

    @Override
    public void onCurrentTime() {
        MultiScreenService.rCurrentTime(mVideoPlayFragment.getCurrentDuration());
    }

    @Override
    public void onTotalTime() {
        MultiScreenService.rTotalTime(mVideoPlayFragment.getTotalTime());
    }

    @Override
    public void onVolume() {
        MultiScreenService.rVolume(mVideoPlayFragment.getCurrentVolume());
    }

    @Override
    public void onSeek(int currentTime) {
        mVideoPlayFragment.seek(currentTime);
    }

    /**
     * Voice commands by number: 0 and 1 volume up and down, 2 set the volume, 4 the next episode, 5
     * leave, 6 play, 7 and 13 pause, 8 and 14 forward, 9 and 15 back, 10 and 12 mute, 11 sound on.
     */
    @Override
    public void onVoiceCommond(VoiceControlCommondInfo info) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (info.getVoiceCommondType()) {
            case 0:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                break;
            case 1:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                break;
            case 2:
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, info.getVoiceLevel(), AudioManager.FLAG_SHOW_UI);
                break;
            case 4:
                mVideoPlayFragment.handleVoiceControlSubset(VideoPlayFragment.playSubSetNext, 0, null);
                break;
            case 5:
                finish();
                break;
            case 6:
                mVideoPlayFragment.voicePlay();
                break;
            case 7:
            case 13:
                mVideoPlayFragment.voicePause();
                break;
            case 8:
            case 14:
                mVideoPlayFragment.handWardPlay(MyIjkPlayerView.FORWARD, info.getQuickForwardTime());
                break;
            case 9:
            case 15:
                mVideoPlayFragment.handWardPlay(MyIjkPlayerView.BACKFORWARD, info.getBackForwardTime());
                break;
            case 10:
            case 12:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, AudioManager.FLAG_SHOW_UI);
                break;
            case 11:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, AudioManager.FLAG_SHOW_UI);
                break;
        }
    }
}

package wd.android.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alvolio.ott.tv.R;
import com.cmcc.data.MediaInfo;
import com.cmcc.dlna.renderer.DLNAIjkplayerDMRInterface;
import com.cmcc.dlna.renderer.SWMediaPlayerDMR;
import com.cmcc.dlna.util.MediaParams;
import com.elvilio.client.bean.VoiceControlCommondInfo;
import com.elvilio.client.wsc.bean.Content;

import java.util.List;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import wd.android.app.bean.LiveVideoInfo;
import wd.android.app.bean.SubSetInfo;
import wd.android.app.player.MyIjkPlayerView;
import wd.android.app.presenter.VideoPlayPresenter;
import wd.android.app.service.MultiScreenService;
import wd.android.app.service.MyServiceTool;
import wd.android.app.ui.fragment.VideoPlayFragment;
import wd.android.app.ui.interfaces.IVideoPlayActivityView;
import wd.android.custom.MainApp;
import wd.android.framework.BasePresenter;
import wd.android.framework.util.MyHandler;

/**
 * 普通播放器: plays the first of the pushed contents (extra "contents") in a
 * VideoPlayFragment, and plays on in it when the fragment asks for another episode, a time-shift or
 * the next live programme. While in front it answers the phone's media control. It is also the DLNA
 * renderer's player: the last one created takes the renderer's commands, and one that plays a DLNA
 * push (platform "DLNA") reports its state changes to the renderer by broadcast.
 */
public class PlayVideoActivity extends BasePlayActivity implements IVideoPlayActivityView,
        VideoPlayFragment.VideoPlayFragmentListern, DLNAIjkplayerDMRInterface {

    private static final String PLATFORM_DLNA = "DLNA";
    /** The DLNA push last started, sent with the state reports. */
    private static MediaInfo mDlnaMediaInfo;
    private VideoPlayFragment mVideoPlayFragment;
    private List<Content> mContents;
    private String objType;
    private MyHandler mHandler = new MyHandler();
    /** The state last reported to the renderer, a MediaParams.PLAYSTATUS_* value. */
    private int mPlayStatus;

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
        SWMediaPlayerDMR.setDLNAIjkplayerDMRCallBack(this);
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
        sendPlayStatus(MediaParams.PLAYSTATUS_NORMAL_PLAY);
    }

    /** A remote key may have paused or resumed the play. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = super.onKeyDown(keyCode, event);
        sendPlayStatus(getPlayStaus());
        return consumed;
    }

    /** The play has ended: the renderer starts the next Play afresh. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendPlayStatus(MediaParams.PLAYSTATUS_MIXDLNA_PULL);
    }

    private void sendPlayStatus(int status) {
        if (status != mPlayStatus && PLATFORM_DLNA.equals(getIntent().getStringExtra("platform"))) {
            mPlayStatus = status;
            sendBroadcast(new Intent(MediaParams.BROADCAST_ACTION_NAME).putExtra(MediaParams.BROADCAST_FIELD_STATUS, status)
                    .putExtra(MediaParams.BROADCAST_FIELD_DATA, mDlnaMediaInfo));
        }
    }

    /**
     * Called on the player last registered, which may be closed or never shown: the pushed contents
     * play in a new player, after the one in front has ended.
     */
    @Override
    public void runIjkplayer(MediaInfo mediaInfo) {
        mDlnaMediaInfo = mediaInfo;
        MyServiceTool.playVideoByPlayVideoActivity(MainApp.context, this, mediaInfo.getContents(), PLATFORM_DLNA);
    }

    @Override
    public void stop() {
        finish();
    }

    @Override
    public void pause() {
        mVideoPlayFragment.voicePause();
        sendPlayStatus(getPlayStaus());
    }

    @Override
    public void resume() {
        mVideoPlayFragment.voicePlay();
    }

    @Override
    public void seek(int position) {
        mVideoPlayFragment.seek(position);
    }

    /** In percent of the music stream's range. */
    @Override
    public void setVolume(double volumePercentage) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                (int) (volumePercentage * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100), AudioManager.FLAG_SHOW_UI);
    }

    @Override
    public int getVolume() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void setMute(boolean b) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, b ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, AudioManager.FLAG_SHOW_UI);
    }

    /** Seconds. */
    @Override
    public int getDuration() {
        return mVideoPlayFragment.getTotalTime();
    }

    /** Seconds. */
    @Override
    public int getCurrentTime() {
        return mVideoPlayFragment.getCurrentDuration();
    }

    /** Also asked of the player MainApp registers, which has no fragment. */
    @Override
    public int getPlayStaus() {
        int state = mVideoPlayFragment == null ? IjkVideoView.STATE_IDLE : mVideoPlayFragment.getCurrentState();
        return state == IjkVideoView.STATE_PLAYING ? MediaParams.PLAYSTATUS_NORMAL_PLAY
                : state == IjkVideoView.STATE_PAUSED ? MediaParams.PLAYSTATUS_PAUSE : MediaParams.PLAYSTATUS_STOP;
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
    public void onSeek(int seekTo) {
        mVideoPlayFragment.seek(seekTo);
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

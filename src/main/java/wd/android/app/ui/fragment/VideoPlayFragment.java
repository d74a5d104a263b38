/*
 * Runs a full-screen video playback page: it starts a stream in MyIjkPlayerView, turns remote-key
 * presses into seek, pause, settings and episode-list actions, and moves on to the next episode or
 * live programme when one ends. Requests go to VideoPlayerFragmentPresenter, and its answers
 * return through the IVideoPlayFragmentView callbacks showSubSet, playVideo, handleVideoLive and
 * responseRateInfo. The episode list mSubSetInfo and the position subsetIndex are shared by the
 * key handler, the completion path and the voice-control methods. The flag
 * isHandleQuickFarwardComplete lets one finished item start only one advance. Player status goes
 * to MultiScreenService through one reused RPassiveInfo on start, pause toggle, completion,
 * errors, volume changes, progress values divisible by ten, and destroy.
 */
package wd.android.app.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvolio.ott.tv.R;
import com.elvilio.client.bean.RPassiveInfo;
import com.elvilio.client.utils.LogUtil;
import com.elvilio.client.wsc.bean.Content;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import wd.android.app.bean.CommonResInfo;
import wd.android.app.bean.LiveListItemInfo;
import wd.android.app.bean.LiveVideoInfo;
import wd.android.app.bean.SubSetInfo;
import wd.android.app.bean.SubSetListItemInfo;
import wd.android.app.bean.VideoRateInfo;
import wd.android.app.bean.VideoRequestInfo;
import wd.android.app.player.MyIjkPlayerView;
import wd.android.app.presenter.VideoPlayerFragmentPresenter;
import wd.android.app.service.MultiScreenService;
import wd.android.app.tool.MyPreference;
import wd.android.app.tool.Utility;
import wd.android.app.ui.adapter.PlayerSubsetListAdapter;
import wd.android.app.ui.fragment.dialog.PlayerSettingPopWindow;
import wd.android.app.ui.fragment.dialog.PlayerSubSetPopWindow;
import wd.android.app.ui.interfaces.IVideoPlayFragmentView;
import wd.android.framework.BasePresenter;
import wd.android.framework.ui.BaseFragment;
import wd.android.framework.util.MyHandler;
import wd.android.util.util.UIUtils;

/**
 * 播放公共
 */
@SuppressLint("ValidFragment")
public class VideoPlayFragment extends BaseFragment implements View.OnClickListener, IVideoPlayFragmentView {

    private static final String TAG = "VideoPlayFragment";
    /**
     * Set false when startToPlay begins playback, and set true again by a handler callback one
     * second later.
     */
    private boolean canBack;
    private MyIjkPlayerView mMyIjkPlayerView;
    /**
     * Stream address, set by the constructor or by setVideoPlayFragmentParam; when it is empty,
     * startToPlay closes the activity instead of playing.
     */
    private String playUrl = "";
    private String playerTittle = "";
    public static String paramPlayUrl = "playUrl";
    public static String paramPlayerTittle = "playerTittle";
    private MyHandler mHandler;
    private PlayerSubSetPopWindow mPlayerSubSetPopWindow;
    private PlayerSettingPopWindow mPlayerSettingPopWindow;
    private VideoPlayerFragmentPresenter mVideoPlayerFragmentPresenter;
    private SubSetInfo mSubSetInfo;
    /**
     * Command codes for handleVoiceControlSubset: play the next item, the previous item, or the
     * item at a given index.
     */
    public static final int playSubSetNext = 0;
    public static final int playSubSetPrev = 1;
    public static final int playSubSetIndex = 2;
    /**
     * Position of the current item in the content list of mSubSetInfo. handlePlayComplete and the
     * voice methods move it, and it is reset to 0 once the last item has finished.
     */
    private int subsetIndex;
    private VideoPlayFragmentListern mVideoPlayFragmentListern;
    /**
     * Aspect ratio code, loaded from MyPreference in initData and saved again by setAspectRatio;
     * it is applied again on every playback start.
     */
    private int mCurrentAspectRatio;
    private MyPreference mMyPreference;
    private Content mContent;
    private int playIndex = 0;
    private TextView tv_retry;
    private LinearLayout ll_retry;
    private boolean isEableToPlay = true;
    /**
     * Resume position passed in by the caller; getSkipStartTime uses it unless a later skip-intro
     * point applies.
     */
    private int playTimeStart;
    /**
     * Guard that lets one finished item trigger at most one advance. It is cleared before
     * handlePlayComplete runs, and set true again when playback restarts or when an advance
     * attempt is abandoned.
     */
    private boolean isHandleQuickFarwardComplete = true;
    private String objType;
    /**
     * Set on the first start of a videolive stream, so the one-off replay in onStartListener
     * happens once and later starts skip the content push.
     */
    private boolean isResetLivePlay;
    private LiveVideoInfo mLiveVideoInfo;
    /**
     * Live programme list and the index of the programme now playing; handleVideoLive fills them
     * and playNextLiveVideo moves the index forward.
     */
    private List<LiveListItemInfo> liveList;
    private int liveVideoIndex;
    private String episode = "";
    private String platform = "";
    /**
     * A single status object reused for every report; sendCommonInfo overwrites its fields before
     * each send.
     */
    private RPassiveInfo mRPassiveInfo = new RPassiveInfo();
    private int mCurrentTime;
    private int mTotalTime;
    private int mLight;
    private int mPlayerStatus;
    /**
     * Handler that only posts the delayed canBack reset; its handleMessage body is empty.
     */
    private MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };
    public static final int TIME_INTERVAL_SEND_COMMOM_INFO = 10;
    /**
     * Latest position from the progress callback. onDestroy sets it to -1, so the final status
     * report carries -1.
     */
    private int currentDuration;
    /**
     * Last volume reported; MyVolumeReceiver compares against it so status is sent only when the
     * level actually changes.
     */
    private int mVolume;
    private MyVolumeReceiver mVolumeReceiver;
    public static final String ACTION_VOLUME_BRODCASTRECEIVER = "android.media.VOLUME_CHANGED_ACTION";
    private String mRate;
    private boolean isLock;
    /**
     * True after player type 1 has also failed; cleared whenever a new play starts.
     */
    private boolean isPlayFail;
    private boolean haveTwoG3GplaySettings;

    /**
     * Empty constructor. It leaves playUrl as an empty string, so startToPlay would close the
     * activity unless setVideoPlayFragmentParam supplies a URL first.
     */
    public VideoPlayFragment() {

    }

    /**
     * Stores every playback input before the view exists; initView and initData read them later,
     * so nothing plays until the fragment is attached.
     */
    public VideoPlayFragment(String playUrl, String playerTittle, Content content, MyHandler handler, int playTimeStart,
                             int subsetIndex, String objType, String rate, LiveVideoInfo liveVideoInfo, String episode, String platform) {
        this.playUrl = playUrl;
        this.playerTittle = playerTittle;
        this.mHandler = handler;
        this.playTimeStart = playTimeStart;
        this.mContent = content;
        this.subsetIndex = subsetIndex;
        this.objType = objType;
        this.mLiveVideoInfo = liveVideoInfo;
        this.mRate = rate;
        this.isPlayFail = false;
        this.episode = episode;
        this.platform = platform;
    }

    /**
     * Reuses an already shown fragment for another item. If the view exists, it reconfigures the
     * player (type 2, live info, objType) and plays the bare URL, without the title or skip-intro
     * start time that startToPlay passes. Rate, episode and platform keep their earlier values.
     */
    public void setVideoPlayFragmentParam(String playUrl, String playerTittle, Content content, MyHandler handler, int playTimeStart,
                                          int subsetIndex, String objType, LiveVideoInfo liveVideoInfo) {
        this.playUrl = playUrl;
        this.playerTittle = playerTittle;
        this.mHandler = handler;
        this.playTimeStart = playTimeStart;
        this.mContent = content;
        this.subsetIndex = subsetIndex;
        this.objType = objType;
        this.mLiveVideoInfo = liveVideoInfo;
        this.isPlayFail = false;
        if (mMyIjkPlayerView != null) {
            mMyIjkPlayerView.setLiveVideoInfo(liveVideoInfo);
            mMyIjkPlayerView.setObjType(objType);
            mMyIjkPlayerView.setPlayerType(2);
            if (liveVideoInfo != null) {
                LogUtil.getInstance().debug("== aaa jimsu Frag设置时移信息, liveVideoCurrentTimeMillions="
                        + liveVideoInfo.getLiveVideoCurrentTimeMillions());
            }
            mMyIjkPlayerView.setLiveInitInfo();
            mMyIjkPlayerView.playUrl(playUrl);
        }
    }

    @Override
    public BasePresenter getPresenter(BasePresenter relatedPresenter) {
        // Keeps the presenter so that later requests (play URL, subsets, rates, history) all go
        // through the same instance.
        mVideoPlayerFragmentPresenter = new VideoPlayerFragmentPresenter(this, getActivity());
        return mVideoPlayerFragmentPresenter;
    }

    @Override
    public int getRootViewId() {
        return R.layout.video_play_frag;
    }

    @Override
    public void initView(final View rootView, Bundle savedInstanceState) {
        mMyIjkPlayerView = (MyIjkPlayerView) rootView.findViewById(R.id.mMyIjkPlayerView);
        tv_retry = (TextView) rootView.findViewById(R.id.tv_retry);
        ll_retry = (LinearLayout) rootView.findViewById(R.id.ll_retry);
        // The retry layout stays hidden until player type 1 also reports an error.
        ll_retry.setVisibility(View.GONE);
        isPlayFail = false;
        if (mLiveVideoInfo != null) {
        }
        // Playback starts with player type 2; onErrorListener falls back to type 1.
        mMyIjkPlayerView.setPlayerType(2);
        mMyIjkPlayerView.setLiveVideoInfo(mLiveVideoInfo);
        mMyIjkPlayerView.setmMyIjkPlayerViewListern(new MyIjkPlayerView.MyIjkPlayerViewListern() {

            @Override
            public void onStartListener(int current) {

                // A new start re-arms the completion guard, so the end of this item can advance
                // again.
                isHandleQuickFarwardComplete = true;
                showHint("== jimsu 20171121 onStartListener");
                // Non-live items push content and status on every start; videolive pushes them
                // only on its first start, before isResetLivePlay is set below.
                if (!isResetLivePlay) {
                    if (mContent != null) {
                        List<Content> contents = new ArrayList<Content>();
                        contents.add(mContent);
                        MultiScreenService.rPassiveVideoContent(contents);
                    }
                    sendCommonInfo(mRPassiveInfo);
                }

                // Applies the stored ratio again on each start, including after a fallback replay
                // or a new item.
                setAspectRatio(mCurrentAspectRatio);

                // A videolive stream is replayed once on its first start; the log text says this
                // avoids a black screen. isResetLivePlay is never cleared in this class, so this
                // happens once per fragment.
                if (!TextUtils.isEmpty(objType) && objType.equals("videolive") && !isResetLivePlay) {
                    isResetLivePlay = true;
                    mMyIjkPlayerView.playUrl(playUrl);
                    showHint("== jimsu 20171121 当前节目刚开始播放需要重置一下播放,否则有可能产生黑屏现象");
                }
            }

            @Override
            public void onQuickFarwardPlayComplete() {

                // Only the first completion signal for an item is acted on; for videolive the
                // signal is consumed without advancing.
                if (isHandleQuickFarwardComplete) {
                    if (!TextUtils.isEmpty(objType) && objType.equals("videolive")) {
                        showHint("== 非多路直播忽略 onQuickFarwardPlayComplete");
                        isHandleQuickFarwardComplete = false;
                    } else {
                        isHandleQuickFarwardComplete = false;
                        showHint("== jimsu 20171108 快进播放完成一个视频, onQuickFarwardPlayComplete");
                        handlePlayComplete();
                    }
                }
            }

            @Override
            public void onPlayComplete() {

                // Live streams never advance here; the guard is re-armed instead. For other types,
                // the guard blocks a second advance when a quick-forward or skip-outro completion
                // has already handled this item.
                if (!TextUtils.isEmpty(objType) && objType.equals("videolive")) {
                    isHandleQuickFarwardComplete = true;
                    showHint("== 非多路直播类忽略 onPlayComplete");
                } else {
                    if (isHandleQuickFarwardComplete) {
                        isHandleQuickFarwardComplete = false;
                        LogUtil.getInstance().debug("== 播放完成,取下一集继续播放");
                        handlePlayComplete();
                    }
                    sendCommonInfo(mRPassiveInfo);
                }

            }

            @Override
            public void onPlayProgressChangeListener(int currentDuration, int totalDuration) {

                // Stored for getCurrentDuration and getTotalTime, which sendCommonInfo reads.
                VideoPlayFragment.this.currentDuration = currentDuration;
                VideoPlayFragment.this.mTotalTime = totalDuration;

                // Status goes out whenever the position is a multiple of ten, for example at 0, 10
                // and 20.
                if (currentDuration % 10 == 0) {
                    sendCommonInfo(mRPassiveInfo);
                }

                if (mVideoPlayFragmentListern != null) {
                    mVideoPlayFragmentListern.onPlayProgressChangeListener(currentDuration, totalDuration);
                }

                //如果开启了跳过片尾,则在总长大于0的情况下
                int skipEndTime = getSkipEndTime();

                if (skipEndTime > 0 && totalDuration > 0 && currentDuration >= skipEndTime && isHandleQuickFarwardComplete) {
                    isHandleQuickFarwardComplete = false;
                    LogUtil.getInstance().debug("== 跳过片尾完成,取下一集继续播放");
                    handlePlayComplete();
                }
            }

            @Override
            public void onErrorListener(IMediaPlayer mp, int what, int extra, int playerType) {

                // Any error re-arms the guard. A type 2 failure replays the same URL with type 1;
                // a type 1 failure marks the play as failed and shows the retry layout. Any other
                // type value only reports status.
                isHandleQuickFarwardComplete = true;
                sendCommonInfo(mRPassiveInfo);
                if (playerType == 2) {
                    mMyIjkPlayerView.setPlayerType(1);
                    mMyIjkPlayerView.playUrl(playUrl);
                    showHint("== jimsu 20171130 使用PV_PLAYER__IjkMediaPlayer播放失败,用系统播放器播放");
                } else if (playerType == 1) {
                    isPlayFail = true;
                    ll_retry.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onLiveVideoMoveBackPlay(LiveVideoInfo liveVideoInfo) {

                // Attaches the current content to the live info before passing it on; nothing
                // happens when no listener is set.
                if (mVideoPlayFragmentListern != null) {
                    if (liveVideoInfo != null) {
                        liveVideoInfo.setContent(mContent);
                    }
                    mVideoPlayFragmentListern.onLiveVideoMoveBackPlay(liveVideoInfo);
                }

            }

            @Override
            public void onNotifyPlayNextLiveVideo() {
                playNextLiveVideo();
            }
        });

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Set to -1 before the final report, so it carries -1 for both position and length.
        currentDuration = -1;
        mTotalTime = -1;
        sendCommonInfo(mRPassiveInfo);
        // The unregister call is wrapped, and any exception it throws is ignored.
        try {
            getActivity().unregisterReceiver(mVolumeReceiver);
        } catch (Exception ignored) {

        }

        if (mMyIjkPlayerView != null) {
            mMyIjkPlayerView.handleIjkPlayerDestroy();
        }
        // History is saved only for non-live content with a positive duration and a non-empty user
        // id; length and position are sent as strings.
        int isLive = (!TextUtils.isEmpty(objType) && objType.equals("videolive")) ? 1 : 0;
        if (mMyIjkPlayerView != null && mMyIjkPlayerView.getDuration() > 0 && mContent != null && !TextUtils.isEmpty(mContent.getUserId())) {
            if (isLive != 1) {
                mVideoPlayerFragmentPresenter.savePlayHistory(mContent, mMyIjkPlayerView.getDuration() + "", mMyIjkPlayerView.getcurrentDuration()
                        + "", isLive + "", "123", episode, platform , playerTittle);
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The order matters: the receiver and the baseline volume come first, the preference must
        // exist before the ratio is read, and objType and live info must be on the player before
        // startToPlay runs.
        registerVolumeReceiver();
        mVolume = getCurrentVolume();
        isPlayFail = false;
        mMyPreference = new MyPreference(getContext());
        mCurrentAspectRatio = mMyPreference.getVideoRate();
        mMyIjkPlayerView.setObjType(objType);
        if (mLiveVideoInfo != null) {

        }
        mMyIjkPlayerView.setLiveInitInfo();
        startToPlay();
    }

    private void startToPlay() {

        isPlayFail = false;
        ll_retry.setVisibility(View.GONE);
        // An empty URL closes the activity and shows a failure toast instead of playing.
        if (TextUtils.isEmpty(playUrl)) {
            getActivity().finish();
            UIUtils.showToast(getContext(), "播放失败,播放地址不能为空!");
        } else {
            isEableToPlay = true;
            mMyIjkPlayerView.setVisibility(View.VISIBLE);
            String realUrl = playUrl;
            // The start position comes from getSkipStartTime, so the skip-intro or resume point
            // applies only on this path.
            int startTime = getSkipStartTime();
            mMyIjkPlayerView.playUrl(realUrl, playerTittle, startTime);
            LogUtil.getInstance().debug("== jimsu 20171110 realUrl=" + realUrl + ",startTime=" + startTime);
            canBack = false;
            // Holds canBack false for one second after playback is requested.
            myHandler.getHandler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    myHandler.getHandler().removeCallbacks(this);
                    canBack = true;
                }
            }, 1000);
            // A videolive item without live info asks the presenter for it, and the answer arrives
            // in handleVideoLive. pContentId is read as 'contentId=...;nodeId=...;objType=...' and
            // each value is the text after its key; for example,
            // 'contentId=A1;nodeId=N2;objType=video' gives A1, N2 and video.
            if (!TextUtils.isEmpty(objType) && objType.equals("videolive") && mLiveVideoInfo == null && mContent != null) {
                VideoRequestInfo videoRequestInfo = new VideoRequestInfo();
                videoRequestInfo.setContentId(mContent.getContentId());
                String pContentId = mContent.getPContentId();
                videoRequestInfo.setRate("3");
                videoRequestInfo.setName(mContent.getName());
                videoRequestInfo.setClientId("123");
                videoRequestInfo.setPContentId(pContentId);
                String[] paramA = pContentId.split(";");
                if (paramA != null && paramA.length > 0) {
                    String contentIdS = paramA[0];
                    // The parsed contentId is used only when the content has none of its own.
                    if (TextUtils.isEmpty(videoRequestInfo.getContentId())) {
                        videoRequestInfo.setContentId(contentIdS.substring(contentIdS.indexOf("contentId=") + 10));
                    }
                    if (paramA.length > 1) {
                        String nodeIdS = paramA[1];
                        videoRequestInfo.setNodeId(nodeIdS.substring(nodeIdS.indexOf("nodeId=") + 7));
                    }

                    if (paramA.length > 2) {
                        String objTypeS = paramA[2];
                        videoRequestInfo.setObjType(objTypeS.substring(objTypeS.indexOf("objType=") + 8));
                    }
                }


                mVideoPlayerFragmentPresenter.getVideoLiveInfo(videoRequestInfo);
            }

        }

    }

    /**
     * Overridden with an empty body, so visibility hints have no effect here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    @Override
    public void onPause() {

        super.onPause();

        if (mMyIjkPlayerView != null) {
            // Leaving the page pauses through the same player call that the public
            // handleHomeKeyPause uses.
            mMyIjkPlayerView.handleHomeKeyPause();
        }
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onClick(View v) {
        // Only reads the id; a click has no action.
        v.getId();
    }

    @Override
    public void onStop() {

        super.onStop();
        mMyIjkPlayerView.handleOnStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean consume = true;
        // Left and right seek by getSeekS seconds and show the controls. The fast-repeat filter
        // applies only when objType is set and is not videolive; an empty objType or a live stream
        // seeks on every press.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // 非直播时，快速连按忽略
            if (TextUtils.isEmpty(objType) || objType.equals("videolive") || !Utility.isFastKeyClickForQuickSeek()) {
                mMyIjkPlayerView.switchControlShow(true);
                mMyIjkPlayerView.quickPlayHandler(MyIjkPlayerView.BACKFORWARD, getSeekS());
            }

        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // 非直播时，快速连按忽略
            if (TextUtils.isEmpty(objType) || objType.equals("videolive") || !Utility.isFastKeyClickForQuickSeek()) {
                mMyIjkPlayerView.switchControlShow(true);
                mMyIjkPlayerView.quickPlayHandler(MyIjkPlayerView.FORWARD, getSeekS());
            }

        } else {
            // All other keys are dropped while Utility.isFastKeyClick reports a rapid repeat;
            // consume stays true, so the event is still swallowed.
            if (Utility.isFastKeyClick()) {
                LogUtil.getInstance().debug("==" + TAG + " onKeyDown isFastKeyClick handle nothing!!!");

            } else {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    // Back plays the exit animation and then lets the base class decide whether to
                    // consume the key.
                    mMyIjkPlayerView.handleExitPlayerAnimation();
                    consume = super.onKeyDown(keyCode, event);
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    // Center toggles play and pause, shows the controls and reports the new state.
                    mMyIjkPlayerView.playOrPause();

                    mMyIjkPlayerView.switchControlShow(true);
                    sendCommonInfo(mRPassiveInfo);

                } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                    // 点击menu，弹出画面调节界面

                    if (mContent != null) {
                        // Menu builds a rate-list request, and the answer opens the settings
                        // window in responseRateInfo. The rate starts from the content's rate, is
                        // forced to "3" for videolive and videoreview, and otherwise is replaced
                        // by mRate when that is set. Here the contentId is always taken from
                        // pContentId.
                        VideoRequestInfo videoRequestInfo = new VideoRequestInfo();
                        videoRequestInfo.setContentId(mContent.getContentId());
                        videoRequestInfo.setRate(mContent != null ? mContent.getRate() : "");
                        String pContentId = mContent.getPContentId();

                        if (!TextUtils.isEmpty(objType) && (objType.equals("videolive") || objType.equals("videoreview"))) {
                            videoRequestInfo.setRate("3");
                        } else {
                            if (!TextUtils.isEmpty(mRate)) {
                                videoRequestInfo.setRate(mRate);
                            }
                        }

                        videoRequestInfo.setName(playerTittle);
                        videoRequestInfo.setClientId("123");
                        String[] paramA = pContentId.split(";");
                        if (paramA != null && paramA.length > 0) {
                            String contentIdS = paramA[0];
                            videoRequestInfo.setContentId(contentIdS.substring(contentIdS.indexOf("contentId=") + 10));
                            if (paramA.length > 1) {
                                String nodeIdS = paramA[1];
                                videoRequestInfo.setNodeId(nodeIdS.substring(nodeIdS.indexOf("nodeId=") + 7));
                            }

                            if (paramA.length > 2) {
                                String objTypeS = paramA[2];
                                videoRequestInfo.setObjType(objTypeS.substring(objTypeS.indexOf("objType=") + 8));
                            }
                        }
                        mVideoPlayerFragmentPresenter.getRateList(videoRequestInfo);
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP
                        || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // Up and down open the episode list through getSubset(false), except for live
                    // content and for video of subtype videofilm. The objType checked here is the
                    // content's own value, not the field.
                    boolean isSkipGetSubset = false;
                    if (mContent != null) {
                        String objType = mContent.getObjType();
                        String videoSubType = mContent.getVideoSubType();
                        if (!TextUtils.isEmpty(objType) && objType.equals("videolive")) {
                            // 直播类型，直接返回不获取
                            isSkipGetSubset = true;
                        } else if (!TextUtils.isEmpty(objType) && objType.equals("video") && !TextUtils.isEmpty(videoSubType)
                                && videoSubType.equals("videofilm")) {//非剧集，直接返回不获取
                            isSkipGetSubset = true;

                        }
                    }
                    if (!isSkipGetSubset) {
                        getSubset(false);
                    }
                } else {
                    // Keys not handled above go to the base class.
                    consume = super.onKeyDown(keyCode, event);
                }
            }



        }

        return consume;
    }




    @Override
    public void showSubSet(SubSetInfo subSetInfo, final int index, String param, boolean isGetSubSetListToPlayNext) {
        // Receives the answer to getSubset. With isGetSubSetListToPlayNext set, it continues after
        // a finished item: with 5 items and index 2 it plays index 3; at index 4, or with one item
        // or none, the activity closes. Otherwise it opens the episode picker, but only when there
        // are at least two items.
        if (subSetInfo != null) {
            // 1.wifi局域网播放中,按键【上】或者【下】可以弹出切换剧集（若只有一集内容，则按键无反应）

            closePop();
            // The stored list and index are replaced by the presenter's answer before either
            // branch runs.
            mSubSetInfo = subSetInfo;
            subsetIndex = index;
            if (isGetSubSetListToPlayNext) {
                if (mSubSetInfo != null && mSubSetInfo.getContList() != null && mSubSetInfo.getContList().size() > 1) {
                    if (subsetIndex >= mSubSetInfo.getContList().size() - 1) {
                        // 全部播放完成,
                        subsetIndex = 0;
                        LogUtil.getInstance().debug("== 全部视频播放完成,从第1集重新播放");
                        getActivity().finish();
                        return;
                    } else {
                        subsetIndex++;
                        LogUtil.getInstance().debug("== 快进播放下一个视频");
                        // 播放下一集
                        SubSetListItemInfo item = mSubSetInfo.getContList().get(subsetIndex);
                        // When the next entry is null, execution falls through and re-arms the
                        // guard without playing.
                        if (item != null) {
                            playSubSet(item);
                            return;
                        }
                    }
                } else {
                    getActivity().finish();
                }
            } else {
                if (subSetInfo.getContList() != null && subSetInfo.getContList().size() > 1) {
                    mPlayerSubSetPopWindow = new PlayerSubSetPopWindow(getActivity(), subSetInfo.getContList(), index, subSetInfo.getName(),
                            new PlayerSubsetListAdapter.OnItemClickListener() {

                                @Override
                                public void setSelect(SubSetListItemInfo item, String episode) {
                                    // The episode label chosen in the picker is copied onto the
                                    // item before playSubSet reads it.
                                    if (item != null) {
                                        item.setEpisode(episode);
                                    }
                                    playSubSet(item);
                                }

                                @Override
                                public void getItemHeight(int itemHeight) {
                                    // 获取item高
                                    mPlayerSubSetPopWindow.setListDefaultPosition(itemHeight);
                                }
                            }, mFragmentHelper);

                    mFragmentHelper.showDialog(null, mPlayerSubSetPopWindow);

                }
            }
        }


        // Reached on every path that does not return early, so completion handling is re-armed.
        isHandleQuickFarwardComplete = true;
        showHint("== jimsu 20171108 isHandleQuickFarwardComplete = true 111");

    }

    @Override
    public void playVideo(SubSetInfo subSetInfo) {

        // Nothing happens when no listener is set. A null result makes the toast say the programme
        // is offline and re-arms the guard; otherwise the listener plays it at the current
        // subsetIndex.
        if (mVideoPlayFragmentListern != null) {
            if (subSetInfo == null) {
                isHandleQuickFarwardComplete = true;
                UIUtils.showToast(getActivity(), "该节目内容已下线");
            } else {
                mVideoPlayFragmentListern.playVideo(subSetInfo, subsetIndex);
            }

        }
    }

    /**
     * Callbacks to the hosting page: play a resolved item, report progress ticks, and pass on live
     * time-shift requests.
     */
    public interface VideoPlayFragmentListern {
        public void playVideo(SubSetInfo subSetInfo, int index);

        public void onPlayProgressChangeListener(int currentDuration, int totalDuration);

        public void onLiveVideoMoveBackPlay(LiveVideoInfo liveVideoInfo);
    }

    @Override
    public void handleVideoLive(SubSetInfo subSetInfo) {

        // Finds the programme whose playbill id appears inside the subset's param and makes it the
        // current live index; with no match, liveVideoIndex keeps its earlier value. The start,
        // end and day are then shown on the player.
        if (subSetInfo != null) {
            mSubSetInfo = subSetInfo;
            liveList = mSubSetInfo.getLiveList();
            if (liveList != null && liveList.size() > 0) {
                for (int i = 0; i < liveList.size(); i++) {

                    LiveListItemInfo item = liveList.get(i);
                    if (item != null) {
                        if (!TextUtils.isEmpty(item.getPlaybillId()) && !TextUtils.isEmpty(subSetInfo.getParam()) && subSetInfo.getParam().contains(item.getPlaybillId())) {
                            liveVideoIndex = i;
                            break;
                        }
                    }
                }
            }
            mMyIjkPlayerView.showLiveVideoTime(subSetInfo.getSTime(), subSetInfo.getETime(), subSetInfo.getCurDay());
        }
    }


    /**
     * Runs when the player sends its next-live notice. It steps to the next programme, reuses
     * mSubSetInfo with a new content id and title, and asks the listener to play it at index 0.
     * After the last programme it only logs.
     */
    private void playNextLiveVideo() {
        if (liveList != null && liveList.size() > 0 ) {
            if (liveVideoIndex < liveList.size() - 1) {
                liveVideoIndex++;
                LogUtil.getInstance().debug("== 播放下一个当前直播视频");
                LiveListItemInfo item = liveList.get(liveVideoIndex);
                if (item != null) {
                    String contentId = item.getPlaybillId();
                    if (mSubSetInfo != null && !TextUtils.isEmpty(contentId)) {
                        mSubSetInfo.setContentId(contentId);
                        mSubSetInfo.setTitleName(item.getName());
                        mVideoPlayFragmentListern.playVideo(mSubSetInfo, 0);
                    }

                }
            } else {
                LogUtil.getInstance().debug("== 全部当前直播视频播放完成");
            }
        }
    }

    @Override
    public void responseRateInfo(SubSetInfo subSetInfo) {

        // Any open picker or settings window is closed first, so only one window is shown at a
        // time.
        closePop();
        mPlayerSettingPopWindow = new PlayerSettingPopWindow(getActivity(), subSetInfo, mCurrentAspectRatio, new PlayerSettingPopWindow.PlayerSettingPopWindowListern() {

            @Override
            public void onSelectSettingItem(String[][] leftMenu, int ltIndex, int rtIndex, VideoRateInfo mVideoRateInfo) {
                // Left column 0 sets the picture ratio: right items 0 to 3 map to ratio codes 0,
                // 3, 4 and 5, which are saved and applied before the second level closes. Column 1
                // shows a thanks toast, and any other column shows the chosen label from leftMenu
                // as a toast.
                if (ltIndex == 0) {
                    if (rtIndex == 0) {
                        setAspectRatio(0);
                    } else if (rtIndex == 1) {
                        setAspectRatio(3);
                    } else if (rtIndex == 2) {
                        setAspectRatio(4);
                    } else if (rtIndex == 3) {
                        setAspectRatio(5);
                    }
                    mPlayerSettingPopWindow.closePop2();
                } else if (ltIndex == 1) {
                    UIUtils.showToast(getActivity(), "感谢反馈");
                } else {
                    UIUtils.showToast(getActivity(), leftMenu[ltIndex][rtIndex]);
                }
            }

        }, mFragmentHelper);

        mFragmentHelper.showDialog(null, mPlayerSettingPopWindow);
    }

    @Override
    public void showSaveVideoHistoryResponse(CommonResInfo commonResInfo) {
        // Only logs, and only when the presenter returns a non-null result.
        if (commonResInfo != null) {
            LogUtil.getInstance().debug("== 保存视频播放记录成功!");
        }
    }

    @Override
    public void notifyNetworkAvailable(boolean isAvailable, int networkerType) {
    }

    /**
     * Advances after an item ends. With more than one item it plays the next entry, or at the end
     * resets subsetIndex to 0 and closes the activity. A one-item list closes the activity. With
     * no list yet it calls getSubset(true), and showSubSet carries on from there.
     */
    private void handlePlayComplete() {

        if (mSubSetInfo != null && mSubSetInfo.getContList() != null && mSubSetInfo.getContList().size() > 1) {
            // 播放下一个视频
            if (subsetIndex < mSubSetInfo.getContList().size() - 1) {
                subsetIndex++;
                LogUtil.getInstance().debug("== 快进播放下一个视频");
                SubSetListItemInfo item = mSubSetInfo.getContList().get(subsetIndex);
                if (item != null) {
                    playSubSet(item);
                } else {
                    // A null next entry plays nothing, so the guard is re-armed for the next
                    // completion signal.
                    isHandleQuickFarwardComplete = true;
                    showHint("== jimsu 20171108 isHandleQuickFarwardComplete = true 333");
                }
            } else {
                // 全部视频播放完成,
                subsetIndex = 0;
                LogUtil.getInstance().debug("== 全部视频播放完成,从第1集重新播放");
                getActivity().finish();

            }
        } else {
            if (mSubSetInfo != null && mSubSetInfo.getContList() != null && mSubSetInfo.getContList().size() == 1) {
                getActivity().finish();
            } else {
                getSubset(true);
            }
        }


    }

    /**
     * Requests the episode list for mContent. Only the nodeId is parsed, from the second segment
     * of pContentId; for example, 'contentId=A1;nodeId=N2' gives N2. Without content it only
     * re-arms the guard.
     */
    private void getSubset(boolean isGetSubSetListToPlayNext) {
        // 1.wifi局域网播放中,按键【上】或者【下】可以弹出切换剧集（若只有一集内容，则按键无反应）

        if (mContent != null) {
            VideoRequestInfo videoRequestInfo = new VideoRequestInfo();
            videoRequestInfo.setContentId(mContent.getContentId());
            String pContentId = mContent.getPContentId();
            videoRequestInfo.setRate(mContent != null ? mContent.getRate() : "");
            String[] pContentIdA = pContentId.split(";");
            videoRequestInfo.setClientId("123");
            if (pContentIdA != null) {
                if (pContentIdA.length > 1) {
                    String nodeIds = pContentIdA[1];
                    videoRequestInfo.setNodeId(nodeIds.substring(nodeIds.indexOf("nodeId=") + 7));
                }


            }

            mVideoPlayerFragmentPresenter.getSubset(videoRequestInfo, isGetSubSetListToPlayNext);
        } else {
            isHandleQuickFarwardComplete = true;
            showHint("== jimsu 20171108 isHandleQuickFarwardComplete = true 444");
        }

    }

    /**
     * Parses an episode's param into a request that starts at position 0 and carries the item's
     * episode label, then asks the presenter for the play URL. If the parse gives an empty
     * contentId, the current video restarts at 0 instead. A null item or an empty param only
     * re-arms the guard.
     */
    private void playSubSet(SubSetListItemInfo item) {

        if (item != null) {
            String param = item.getParam();
            //contentId=xxx;nodeId=xxx;objType=xxx
            if (!TextUtils.isEmpty(param)) {

                VideoRequestInfo videoRequestInfo = new VideoRequestInfo();

                videoRequestInfo.setName(item.getName());
                videoRequestInfo.setClientId("123");
                videoRequestInfo.setCurrentDuration(0);
                videoRequestInfo.setRate(mContent != null ? mContent.getRate() : "");
                videoRequestInfo.setEpisode(item.getEpisode());
                String[] paramA = param.split(";");
                if (paramA != null && paramA.length > 0) {
                    String contentIdS = paramA[0];
                    videoRequestInfo.setContentId(contentIdS.substring(contentIdS.indexOf("contentId=") + 10));
                    if (paramA.length > 1) {
                        String nodeIdS = paramA[1];
                        videoRequestInfo.setNodeId(nodeIdS.substring(nodeIdS.indexOf("nodeId=") + 7));
                    }

                    if (paramA.length > 2) {
                        String objTypeS = paramA[2];
                        videoRequestInfo.setObjType(objTypeS.substring(objTypeS.indexOf("objType=") + 8));
                    }
                }

                if (TextUtils.isEmpty(videoRequestInfo.getContentId())) {
                    mMyIjkPlayerView.seek(0);
                    isHandleQuickFarwardComplete = true;
                    showHint("== jimsu 20171108 isHandleQuickFarwardComplete = true 999");
                } else {
                    mVideoPlayerFragmentPresenter.getPlayUrl(videoRequestInfo, platform);
                }


            } else {
                isHandleQuickFarwardComplete = true;
                showHint("== jimsu 20171108 isHandleQuickFarwardComplete = true 555");
            }
        } else {
            isHandleQuickFarwardComplete = true;
            showHint("== jimsu 20171108 isHandleQuickFarwardComplete = true 666");
        }


    }

    /**
     * Called before a new window opens; each window is closed only if it has been created.
     */
    public void closePop() {
        if (mPlayerSubSetPopWindow != null) {
            mPlayerSubSetPopWindow.closePop();
        }

        if (mPlayerSettingPopWindow != null) {
            mPlayerSettingPopWindow.closePop();
        }

    }


    /**
     * Receives the result code of handleVoiceControlSubset: 0 success, 1 no multi-item list, 2
     * already last, 3 error or unknown command, 4 already first.
     */
    public interface handleVoiceControlSubsetListern {
        void getErrorCode(int errorCode);
    }

    public VideoPlayFragmentListern getmVideoPlayFragmentListern() {
        return mVideoPlayFragmentListern;
    }

    public void setmVideoPlayFragmentListern(VideoPlayFragmentListern mVideoPlayFragmentListern) {
        this.mVideoPlayFragmentListern = mVideoPlayFragmentListern;
    }

    /**
     * Writes to the debug log only; nothing is shown on screen.
     */
    private void showHint(String msg) {
        LogUtil.getInstance().debug(msg);
    }




    /**
     * Stores the code in the field and in the preference before applying it, so later starts and
     * the initData of a later instance use the same ratio.
     */
    private void setAspectRatio(int type) {
        mCurrentAspectRatio = type;
        mMyPreference.setVideoRate(type);
        if(mMyIjkPlayerView != null){
            mMyIjkPlayerView.setAspectRatio(type);
        }

    }

    /**
     * 播放/暂停切换
     */
    public void handlePlayPause(){
        if(mMyIjkPlayerView != null){
            mMyIjkPlayerView.playOrPause();
            mMyIjkPlayerView.switchControlShow(true);
        }

    }

    /**
     * Seeks like the left and right keys but skips the fast-repeat filter and the getSeekS step;
     * the caller chooses the direction and seconds.
     */
    public void handWardPlay(int seekType , int seconds){
        if(mMyIjkPlayerView != null){
            mMyIjkPlayerView.switchControlShow(true);
            mMyIjkPlayerView.quickPlayHandler(seekType, seconds);
        }

    }

    /**
     * Seeks only to a position below duration minus one: with duration 100, 98 succeeds and 99
     * returns false. It also returns false when the view is missing.
     */
    public boolean seek(int seconds) {
        if(mMyIjkPlayerView != null){
            int d = mMyIjkPlayerView.getDuration();
            if(seconds < (d-1)){
                mMyIjkPlayerView.seek(seconds);
                mMyIjkPlayerView.switchControlShow(true);
                return true;
            }
        }
        return false;
    }


    /**
     * 暂停
     */
    public void voicePause() {
        if (mMyIjkPlayerView != null) {
            mMyIjkPlayerView.voicePause();
            mMyIjkPlayerView.switchControlShow(true);

        }
    }

    /**
     * 播放
     */
    public void voicePlay() {
        if (mMyIjkPlayerView != null) {
            mMyIjkPlayerView.voicePlay();
            mMyIjkPlayerView.switchControlShow(true);
        }
    }

    /**
     * 快进播放下一个视频
     *
     * @return 返回 0成功， 1.非选集 2.已是最后一个 3.内部错误
     */
    public int voicePlayNextSubset() {

        int errCode = 0;
        if (mSubSetInfo != null && mSubSetInfo.getContList() != null && mSubSetInfo.getContList().size() > 1) {
            // 播放下一个视频
            if (subsetIndex < mSubSetInfo.getContList().size() - 1) {
                subsetIndex++;
                LogUtil.getInstance().debug("== 播放下一个视频");
                SubSetListItemInfo item = mSubSetInfo.getContList().get(subsetIndex);
                if (item != null) {
                    playSubSet(item);
                    errCode = 0;
                } else {
                    errCode = 3;
                }

            } else {
                errCode = 2;
            }
        } else {
            errCode = 1;
        }

        return errCode;
    }

    /**
     * 播放上一个视频
     *
     * @return 返回 0成功， 1.非选集 3.内部错误 4.已是第一个
     */
    public int voicePlayPrevSubset() {

        int errCode = 0;
        if (mSubSetInfo != null && mSubSetInfo.getContList() != null && mSubSetInfo.getContList().size() > 1) {
            // 播放上一个视频
            if (subsetIndex > 0) {
                subsetIndex--;
                LogUtil.getInstance().debug("== 播放上一个视频");
                SubSetListItemInfo item = mSubSetInfo.getContList().get(subsetIndex);
                if (item != null) {
                    playSubSet(item);
                    errCode = 0;
                } else {
                    errCode = 3;
                }

            } else {
                errCode = 4;
            }
        } else {
            errCode = 1;
        }

        return errCode;
    }

    /**
     * Plays the entry at index. With 6 items, index 5 plays and index 6 leaves code 3 with
     * subsetIndex unchanged; a list of fewer than two items gives 1.
     */
    public int voicePlayIndexSubset(int index) {

        int errCode = 3;
        if (mSubSetInfo != null && mSubSetInfo.getContList() != null && mSubSetInfo.getContList().size() > 1) {

            if (index >= 0 && index < mSubSetInfo.getContList().size()) {
                subsetIndex = index;
                LogUtil.getInstance().debug("== 播放指定集视频");
                SubSetListItemInfo item = mSubSetInfo.getContList().get(subsetIndex);
                if (item != null) {
                    playSubSet(item);
                    errCode = 0;
                } else {
                    errCode = 3;
                }
            }
        } else {
            errCode = 1;
        }
        return errCode;
    }

    /**
     * 点播点播控制
     *
     * @param commondType 0 播放下一个 , 1 播放上一个 ,2播放指定集
     */
    public void handleVoiceControlSubset(final int commondType, final int index, final handleVoiceControlSubsetListern listener) {

        // When no list is loaded, it first fetches one, takes the list and index from the answer,
        // and then applies the command; the listener gets the code either way. With no content it
        // reports 3 at once.
        if (mSubSetInfo == null) {
            if (mContent != null) {
                VideoRequestInfo videoRequestInfo = new VideoRequestInfo();
                videoRequestInfo.setContentId(mContent.getContentId());
                String[] pContentIdA = mContent.getPContentId().split(";");
                videoRequestInfo.setClientId("123");
                if (pContentIdA != null) {
                    if (pContentIdA.length > 1) {
                        String nodeIds = pContentIdA[1];
                        videoRequestInfo.setNodeId(nodeIds.substring(nodeIds.indexOf("nodeId=") + 7));
                    }


                }

                mVideoPlayerFragmentPresenter.getSubsetForVoiceControl(videoRequestInfo, new VideoPlayerFragmentPresenter.GetSebsetLister() {

                    @Override
                    public void handleSubSetForVoiceControl(SubSetInfo subSet, int selectIndex) {
                        int errCode = 3;
                        if (subSet != null) {
                            mSubSetInfo = subSet;
                            subsetIndex = selectIndex;
                            if (commondType == playSubSetNext) {
                                errCode = voicePlayNextSubset();
                            } else if (commondType == playSubSetPrev) {
                                errCode = voicePlayPrevSubset();
                            } else if (commondType == playSubSetIndex) {
                                errCode = voicePlayIndexSubset(index);
                            }
                        }

                        if (listener != null) {
                            listener.getErrorCode(errCode);
                        }
                    }
                });
            } else {
                int errCode = 3;
                if (listener != null) {
                    listener.getErrorCode(errCode);
                }
            }


        } else {

            // With a loaded list, a list of fewer than two items reports 1, and an unknown command
            // reports 3.
            if (mSubSetInfo != null && mSubSetInfo.getContList() != null && mSubSetInfo.getContList().size() > 1 ) {

                int errCode = 3;
                if (commondType == playSubSetNext) {
                    errCode = voicePlayNextSubset();
                } else if (commondType == playSubSetPrev) {
                    errCode = voicePlayPrevSubset();
                } else if (commondType == playSubSetIndex) {
                    errCode = voicePlayIndexSubset(index);
                }

                if (listener != null) {
                    listener.getErrorCode(errCode);
                }

            } else {

                // 只有一集
                int errCode = 1;
                if (listener != null) {
                    listener.getErrorCode(errCode);
                }
            }

        }

    }

    /**
     * The step grows with the length in seconds: over 3600 gives 60, over 3000 gives 50, and so on
     * down to over 300 giving 5, with 3 otherwise. For example, a 2000-second video steps by 30. A
     * non-positive duration or a missing view keeps 60.
     */
    private int getSeekS() {
        int seeks = 60;
        if(mMyIjkPlayerView != null){
            int d = mMyIjkPlayerView.getDuration() ;
            if(d > 0){
                if (d > 3600) {
                    seeks = 60;
                } else if (d > 3000) {
                    seeks = 50;
                } else if (d > 2400) {
                    seeks = 40;
                } else if (d > 1800) {
                    seeks = 30;
                } else if (d > 1200) {
                    seeks = 20;
                } else if (d > 600) {
                    seeks = 10;
                }else if (d > 300) {
                    seeks = 5;
                } else {
                    seeks = 3;
                }
            }
        }
        return seeks;
    }

    /**
     * Returns null when the player view is missing.
     */
    public Bitmap catchVideo(){
        return mMyIjkPlayerView != null? mMyIjkPlayerView.catchVideo() : null;
    }

    /**
     * Returns false when the player view is missing; otherwise returns the player's own result.
     */
    public boolean handleHomeKeyPause(){
        return mMyIjkPlayerView != null ? mMyIjkPlayerView.handleHomeKeyPause() : false;
    }

    public boolean resumePlay(){
        return mMyIjkPlayerView != null ? mMyIjkPlayerView.resumePlay() : false;
    }

    /**
     * 跳过片头
     */
    private int getSkipStartTime() {

        // Live streams always start at playTimeStart. Otherwise, with skip-intro on, the intro end
        // is used only when it is later than the resume point: an intro of 90 with a resume of 30
        // gives 90, and a resume of 200 gives 200. The long value is cast to int.
        long startTime = 0;
        boolean isVideoLive = false;
        boolean isSkipStart = false;
        long skipStartTime = 0;
        if (!TextUtils.isEmpty(objType) && objType.equals("videolive")) {
            isVideoLive = true;
        }
        if (!isVideoLive && mContent != null) {
            isSkipStart = mContent.isSkipStart();
            skipStartTime = mContent.getSkipStartTime();
        }
        if (!isVideoLive && isSkipStart && skipStartTime > 0 && skipStartTime > playTimeStart) {
            startTime = skipStartTime;
        } else {
            startTime = playTimeStart;
        }

        return (int) startTime;
    }

    private int getSkipEndTime() {

        // Returns the outro point for non-live content with skip-outro on and a positive time, and
        // 0 otherwise; the progress callback treats 0 as turned off.
        int endTime = 0;
        boolean isVideoLive = false;
        boolean isSkipEnd = false;
        long skipEndTime = 0;
        if (!TextUtils.isEmpty(objType) && objType.equals("videolive")) {
            isVideoLive = true;
        }
        if (!isVideoLive && mContent != null) {
            isSkipEnd = mContent.isSkipEnd();
            skipEndTime = mContent.getSkipEndTime();
        }
        if (!isVideoLive && isSkipEnd && skipEndTime > 0) {
            endTime = (int) skipEndTime;
        }

        return endTime;

    }

    /**
     * Returns 0 when the player view is missing.
     */
    public int getCurrentState() {
        return mMyIjkPlayerView != null ? mMyIjkPlayerView.getCurrentState() : 0;
    }

    public int getCurrentVolume() {
        return Utility.getSystemVolume(getActivity());
    }

    public int getCurrentDuration() {
        return currentDuration;
    }

    public int getTotalTime() {
        return mTotalTime;
    }

    /**
     * Fills the shared status object with state, position, length and system volume (light is
     * always 0), then passes it to MultiScreenService. Position and length are the values last
     * stored by the progress callback or by onDestroy.
     */
    private void sendCommonInfo(RPassiveInfo rPassiveInfo) {

        rPassiveInfo.setPlayerStatus(getCurrentState());
        rPassiveInfo.setCurrentTime(getCurrentDuration());
        rPassiveInfo.setLight(0);
        rPassiveInfo.setTotalTime(getTotalTime());
        rPassiveInfo.setVolume(getCurrentVolume());
        MultiScreenService.rPassiveCommonInfo(rPassiveInfo);
    }

    /**
     * Listens for the system volume-change broadcast; a failed registration is ignored.
     */
    private void registerVolumeReceiver() {

        try {
            mVolumeReceiver = new MyVolumeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_VOLUME_BRODCASTRECEIVER);
            getActivity().registerReceiver(mVolumeReceiver, intentFilter);

        } catch (Exception ignored) {
        }

    }

    private class MyVolumeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A volume change sends status only when the level differs from the last one stored,
            // and then stores the new level.
            if (intent != null && intent.getAction() != null && !intent.getAction().equals("") && intent.getAction().equals(ACTION_VOLUME_BRODCASTRECEIVER)) {
                int currentVolume = getCurrentVolume();
                if (mVolume != currentVolume) {
                    sendCommonInfo(mRPassiveInfo);
                    mVolume = currentVolume;
                }
            }
        }
    }

    /**
     * True once player type 1 has also failed, until a new play begins.
     */
    public boolean isPlayFail() {
        return isPlayFail;
    }
}

/*
 * Drives one video view inside a multi-stream playback screen where several of these fragments can
 * run at once. The host configures it through the constructor or one of three parameter setters.
 * Once initView has bound MyIjkPlayerView, those setters push the decoder choice and live-stream
 * data to the view, and most of them start playback. Player callbacks feed back into the fragment:
 * they restart a live stream once after its first start, fall back from player type 2 to type 1 on
 * error, track progress, and forward events to a VideoPlayFragmentListern. Presenter requests
 * (live info, rate list, episode list, play URL) answer through the IVideoPlayFragmentView
 * methods. Episode state (mSubSetInfo, subsetIndex) and playbill state (liveList, liveVideoIndex)
 * are shared by the key, voice and completion paths. playerIndex 0 is the main stream, which
 * reports player state; 1 to 3 are muted, non-MediaCodec streams.
 */
package wd.android.app.ui.fragment;

import android.annotation.SuppressLint;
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

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import wd.android.app.bean.CommonResInfo;
import wd.android.app.bean.LiveListItemInfo;
import wd.android.app.bean.LiveVideoInfo;
import wd.android.app.bean.SubSetInfo;
import wd.android.app.bean.SubSetListItemInfo;
import wd.android.app.bean.VideoRateInfo;
import wd.android.app.bean.VideoRequestInfo;
import wd.android.app.model.interfaces.IPlayerModel;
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
 * @功能描述 : 视频播放
 */
@SuppressLint("ValidFragment")
public class FoureVideoPlayFragment extends BaseFragment implements View.OnClickListener, IVideoPlayFragmentView {
    private static final String TAG = "VideoPlayFragment";
    public static String paramPlayUrl = "playUrl";
    public static String paramPlayerTittle = "playerTittle";
    private String playUrl = "";
    private String playerTittle = "";
    private MyIjkPlayerView mMyIjkPlayerView;
    private MyHandler mHandler;
    private int subsetIndex;// 当前播放的集数下标
    /**
     * Start position handed to playUrl with the URL and title each time playback is started from
     * the stored parameters.
     */
    private int playTimeStart;
    /**
     * Compared against "videolive", which selects the live branches, and against "videoreview" in
     * the menu rate request; an empty value counts as not live.
     */
    private String objType;
    private VideoPlayerFragmentPresenter mVideoPlayerFragmentPresenter;
    private Content mContent;
    private PlayerSubSetPopWindow mPlayerSubSetPopWindow;
    private PlayerSettingPopWindow mPlayerSettingPopWindow;
    /**
     * Cleared by startToPlay and set back to true by a runnable posted one second later.
     */
    private boolean canBack = false;
    private SubSetInfo mSubSetInfo;
    private int playIndex = 0;
    /**
     * Set back to true at the end of every episode-switch path (success, empty param, empty
     * content id, null item) and on each player start or error.
     */
    private boolean isHandleQuickFarwardComplete = true;
    private String platform = "";
    private MyPreference mMyPreference;
    /**
     * Loaded from MyPreference in initData and re-applied on every player start, so the ratio
     * chosen in the settings popup carries over to later fragments.
     */
    private int mCurrentAspectRatio;
    private boolean isStartToPlay;//真正开始播放
    private String mRate;
    /**
     * Last position and length delivered by the player's progress callback; sendCommonInfo reports
     * these cached values rather than querying the view.
     */
    private int currentDuration;
    private int mTotalTime;
    private boolean isFullPlay;//是否全屏播放
    private LiveVideoInfo mLiveVideoInfo;
    private InitFragDoneListern mInitFragDoneListern;
    /**
     * A single instance is refilled and sent on each sendCommonInfo call instead of building a new
     * one per report.
     */
    private RPassiveInfo mRPassiveInfo = new RPassiveInfo();

    private VideoPlayFragmentListern mVideoPlayFragmentListern;
    /**
     * Guards the one-time restart of a live stream after its first start. It is cleared by
     * setFourVideoPlayFragmentParam and playNextLiveVideo so that the next live stream gets its
     * own restart.
     */
    private boolean isResetLivePlay;
    private int playerIndex;//播放显示类型
    /**
     * Programme list of the current live channel, plus the position of the programme now playing.
     * playNextLiveVideo advances the position and stops at the last entry.
     */
    private List<LiveListItemInfo> liveList;
    private int liveVideoIndex;
    private LinearLayout ll_retry;
    private TextView tv_retry;
    /**
     * Becomes true only when the fallback player type 1 also reports an error. Each parameter
     * setter and each view setup clears it.
     */
    private boolean isPlayFail;
    private boolean isLock;
    private boolean haveTwoG3GplaySettings;
    /**
     * Command codes accepted by handleVoiceControlSubset to choose next, previous or a given
     * episode.
     */
    public static final int playSubSetNext = 0;//播放下一集
    public static final int playSubSetPrev = 1;//播放上一集
    public static final int playSubSetIndex = 2;//播放指定集

    public FoureVideoPlayFragment() {
    }

    /**
     * Only stores the values; nothing reaches the player view here, because the view exists only
     * after initView. This is the only place that sets mRate and platform.
     */
    public FoureVideoPlayFragment(String playUrl, String playerTittle, Content mContent, MyHandler mHandler
            , int playTimeStart, int subsetIndex, String objType, String mRate, LiveVideoInfo mLiveVideoInfo, int playerIndex, String platform) {
        this.playUrl = playUrl;
        this.playerTittle = playerTittle;
        this.mHandler = mHandler;
        this.playTimeStart = playTimeStart;
        this.mContent = mContent;
        this.subsetIndex = subsetIndex;
        this.objType = objType;
        this.mLiveVideoInfo = mLiveVideoInfo;
        this.mRate = mRate;
        this.playerIndex = playerIndex;
        this.isPlayFail = false;
        this.platform = platform;
    }

    /**
     * Replaces the stored parameters and, if the view already exists, restarts playback with them.
     * A null liveList or subSetInfo, or a liveVideoIndex of -1, keeps the current value, so
     * callers can update the URL alone. Without a view, the method returns after storing the
     * fields and nothing plays.
     */
    public void setVideoPlayFragmentParam(String playUrl, String playerTittle, Content mContent, MyHandler mHandler
            , int playTimeStart, int subsetIndex, String objType, LiveVideoInfo mLiveVideoInfo, int playerIndex, List<LiveListItemInfo> liveList, int liveVideoIndex, SubSetInfo subSetInfo) {
        this.playUrl = playUrl;
        this.playerTittle = playerTittle;
        this.mHandler = mHandler;
        this.playTimeStart = playTimeStart;
        this.mContent = mContent;
        this.subsetIndex = subsetIndex;
        this.objType = objType;
        this.mLiveVideoInfo = mLiveVideoInfo;
        this.playerIndex = playerIndex;
        this.isPlayFail = false;
        if (liveList != null) {
            this.liveList = liveList;
        }
        if (liveVideoIndex != -1) {
            this.liveVideoIndex = liveVideoIndex;
        }
        if (subSetInfo != null) {
            this.mSubSetInfo = subSetInfo;
        }
        // The view receives the live info before the null check can end the method, so
        // setLiveInitInfo below reads the new value.
        if (mMyIjkPlayerView != null) {//更新播放地址
            mMyIjkPlayerView.setLiveVideoInfo(mLiveVideoInfo);
        } else {
            return;
        }
        //小流逻辑
        mMyIjkPlayerView.setObjType(objType);
        // Every branch uses player type 2. The only difference is that small streams 1 to 3 turn
        // MediaCodec off while the main stream and any other index turn it on.
        if (playerIndex == 1 || playerIndex == 2 || playerIndex == 3) {
            mMyIjkPlayerView.setPlayerType(2);
            mMyIjkPlayerView.setUsingMediaCodec(false);
        } else {
            mMyIjkPlayerView.setPlayerType(2);
            mMyIjkPlayerView.setUsingMediaCodec(true);
        }
        if (mLiveVideoInfo != null) {
            LogUtil.getInstance().debug("== aaa jimsu Frag设置时移信息, liveVideoCurrentTimeMillions=" + mLiveVideoInfo.getLiveVideoCurrentTimeMillions());
        }
        // Live data is applied before playUrl so that the new stream starts with the time-shift
        // position set above.
        mMyIjkPlayerView.setLiveInitInfo();
        mMyIjkPlayerView.playUrl(this.playUrl, this.playerTittle, this.playTimeStart);
        this.isStartToPlay = true;
    }

    /**
     * Starts a live stream only after fetching its programme data. It returns early, without
     * playing, when the view is missing, when objType is not "videolive" or when mContent is null.
     * The play call happens inside the presenter callback, so playback begins asynchronously.
     * onFail only logs, leaving the view as it was.
     */
    public void playFourVideoPlayFragmentWithParam(String playUrl, String playerTittle, Content mContent, MyHandler mHandler
            , int playTimeStart, int subsetIndex, String objType, LiveVideoInfo mLiveVideoInfo, int playerIndex, final GetLiveVideoInfoListern listern) {
        this.playUrl = playUrl;
        this.playerTittle = playerTittle;
        this.mHandler = mHandler;
        this.playTimeStart = playTimeStart;
        this.mContent = mContent;
        this.subsetIndex = subsetIndex;
        this.objType = objType;
        this.mLiveVideoInfo = mLiveVideoInfo;
        this.playerIndex = playerIndex;
        this.isPlayFail = false;
        if (mMyIjkPlayerView == null) {
            return;
        }
        if (TextUtils.isEmpty(objType) || !objType.equals("videolive")) {
            LogUtil.getInstance().debug("== call jimsu 20171215 playFourVideoPlayFragmentWithParam getVideoLiveInfoForFourVideo objType == null!");
            return;
        }
        if (mContent != null) {
            VideoRequestInfo info = new VideoRequestInfo();
            info.setContentId(mContent.getContentId());
            String pContentId = mContent.getPContentId();
            info.setRate("3");
            info.setName(mContent.getName());
            info.setClientId("123");
            // pContentId holds semicolon-separated key=value parts in the order contentId, nodeId,
            // objType. For "contentId=A1;nodeId=N2;objType=videolive", part 0 gives indexOf 0 + 10
            // = "A1", part 1 gives "N2" and part 2 gives "videolive". The content id from this
            // string is used only when mContent has none.
            String[] paramA = pContentId.split(";");
            if (paramA != null && paramA.length > 0) {
                String contentIdS = paramA[0];
                if (TextUtils.isEmpty(info.getContentId())) {
                    info.setContentId(contentIdS.substring(contentIdS.indexOf("contentId=") + 10));
                }
                if (paramA.length > 1) {
                    String nodeIdS = paramA[1];
                    info.setNodeId(nodeIdS.substring(nodeIdS.indexOf("nodeId=") + 7));
                }
                if (paramA.length > 2) {
                    String objTypeS = paramA[2];
                    info.setObjType(objTypeS.substring(objTypeS.indexOf("objType=") + 8));
                }
            }
            // The callback captures this call's parameters (playUrl, objType, playerIndex and so
            // on), so it plays those values even if the fields changed before the response
            // arrived.
            mVideoPlayerFragmentPresenter.getVideoLiveInfoForFourVideo(info, new IPlayerModel.GetPlayUrlListern() {
                @Override
                public void onSuccess(SubSetInfo subSetInfo) {
                    if (subSetInfo != null) {
                        subSetInfo.setTitleName(info.getName());
                        subSetInfo.setContentId(info.getContentId());
                        subSetInfo.setClientId(info.getClientId());
                        subSetInfo.setCurrentDuration(info.getCurrentDuration());
                        mSubSetInfo = subSetInfo;
                        liveList = subSetInfo.getLiveList();
                        // The current programme is the one whose playbill id equals the content id
                        // copied from the request. If none matches, liveVideoIndex keeps its
                        // previous value.
                        if (liveList != null && liveList.size() > 0) {// 找到liveVideoIndex
                            for (int i = 0; i < liveList.size(); i++) {
                                LiveListItemInfo itemInfo = liveList.get(i);
                                if (itemInfo != null && !TextUtils.isEmpty(itemInfo.getPlaybillId())
                                        && itemInfo.getPlaybillId().equals(subSetInfo.getContentId())) {
                                    liveVideoIndex = i;
                                    break;
                                }
                            }
                        }
                        // Shows the programme's start and end time and day taken from the
                        // response.
                        mMyIjkPlayerView.showLiveVideoTime(subSetInfo.getSTime(), subSetInfo.getETime(), subSetInfo.getCurDay());
                    } else {
                        LogUtil.getInstance().debug("== call jimsu 20171215 playFourVideoPlayFragmentWithParam getVideoLiveInfoForFourVideo info2 == null!");
                        return;
                    }
                    mMyIjkPlayerView.setObjType(objType);
                    //小流逻辑
                    if (playerIndex == 1 || playerIndex == 2 || playerIndex == 3) {
                        mMyIjkPlayerView.setPlayerType(2);
                        mMyIjkPlayerView.setUsingMediaCodec(false);
                    } else {
                        mMyIjkPlayerView.setPlayerType(2);
                        mMyIjkPlayerView.setUsingMediaCodec(true);
                    }
                    mMyIjkPlayerView.setLiveInitInfo();
                    // The listener runs after setLiveInitInfo and before playUrl, so it receives
                    // the view's live info as prepared for this stream.
                    if (listern != null) {
                        listern.getLiveVideoInfo(mMyIjkPlayerView.getLiveVideoInfo());
                    }
                    mMyIjkPlayerView.playUrl(playUrl, playerTittle, playTimeStart);
                    isStartToPlay = true;
                }

                @Override
                public void onFail() {
                    LogUtil.getInstance().debug("== call jimsu 20171215 playFourVideoPlayFragmentWithParam getVideoLiveInfoForFourVideo fail!");
                }
            });
        }
    }

    /**
     * Stores the parameters and prepares the view (live info, object type, decoder, live init) but
     * does not start playback, so a separate start call is required. It clears isResetLivePlay so
     * the next live start triggers the one-time restart again.
     */
    public void setFourVideoPlayFragmentParam(String playUrl, String playerTittle, Content mContent, MyHandler mHandler
            , int playTimeStart, int subsetIndex, String objType, LiveVideoInfo mLiveVideoInfo, int playerIndex) {
        this.playUrl = playUrl;
        this.playerTittle = playerTittle;
        this.mHandler = mHandler;
        this.playTimeStart = playTimeStart;
        this.mContent = mContent;
        this.subsetIndex = subsetIndex;
        this.objType = objType;
        this.mLiveVideoInfo = mLiveVideoInfo;
        this.playerIndex = playerIndex;
        this.isPlayFail = false;
        this.isResetLivePlay = false;
        if (mMyIjkPlayerView == null) {
            return;
        }
        //小流逻辑
        mMyIjkPlayerView.setLiveVideoInfo(mLiveVideoInfo);
        mMyIjkPlayerView.setObjType(objType);
        if (playerIndex == 1 || playerIndex == 2 || playerIndex == 3) {
            mMyIjkPlayerView.setPlayerType(2);
            mMyIjkPlayerView.setUsingMediaCodec(false);
        } else {
            mMyIjkPlayerView.setPlayerType(2);
            mMyIjkPlayerView.setUsingMediaCodec(true);
        }
        if (mLiveVideoInfo != null) {
            LogUtil.getInstance().debug("== aaa jimsu Frag设置时移信息, liveVideoCurrentTimeMillions=" + mLiveVideoInfo.getLiveVideoCurrentTimeMillions());
        }
        mMyIjkPlayerView.setLiveInitInfo();
    }

    @Override
    public BasePresenter getPresenter(BasePresenter basePresenter) {
        mVideoPlayerFragmentPresenter = new VideoPlayerFragmentPresenter(this, getActivity());
        return mVideoPlayerFragmentPresenter;
    }

    @Override
    public int getRootViewId() {
        return R.layout.video_play_frag;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mMyIjkPlayerView = (MyIjkPlayerView) view.findViewById(R.id.mMyIjkPlayerView);
        tv_retry = (TextView) view.findViewById(R.id.tv_retry);
        ll_retry = (LinearLayout) view.findViewById(R.id.ll_retry);
        ll_retry.setVisibility(View.GONE);
        this.isPlayFail = false;
        if (mLiveVideoInfo != null) {
        }
        //小流逻辑
        if (playerIndex == 1 || playerIndex == 2 || playerIndex == 3) {
            mMyIjkPlayerView.setPlayerType(2);
            mMyIjkPlayerView.setUsingMediaCodec(false);
        } else {
            mMyIjkPlayerView.setPlayerType(2);
            mMyIjkPlayerView.setUsingMediaCodec(true);
        }

        mMyIjkPlayerView.setLiveVideoInfo(mLiveVideoInfo);
        mMyIjkPlayerView.setmMyIjkPlayerViewListern(new MyIjkPlayerView.MyIjkPlayerViewListern() {
            @Override
            public void onStartListener(int current) {
                isHandleQuickFarwardComplete = true;
                showHint("== jimsu 20171121 onStartListener");
                if (!isResetLivePlay) {// 开播就发送命令一次
                    if (playerIndex == 0) {
                        sendCommonInfo();
                    }
                }
                // Re-applies the stored ratio, because a freshly started stream does not keep the
                // previous setting.
                setAspectRatio(mCurrentAspectRatio);
                if (!TextUtils.isEmpty(objType) && objType.equals("videolive")) {
                    if (!isResetLivePlay) {
                        isResetLivePlay = true;
                        mMyIjkPlayerView.playUrl(playUrl);
                        showHint("== jimsu 20171121 当前节目刚开始播放需要重置一下播放,否则有可能产生黑屏现象");
                    }
                }
                if (playerIndex == 1 || playerIndex == 2 || playerIndex == 3) {// 小流默认播放静音
                    setVolumnMute();
                }
                // Controls and the centre logo are hidden on each start before the host listener
                // is told the start position.
                mMyIjkPlayerView.hideVideoViewController();
                mMyIjkPlayerView.hideMidPlayLogo();
                if (mVideoPlayFragmentListern != null) {
                    mVideoPlayFragmentListern.onStartListener(current);
                }
            }

            @Override
            public void onQuickFarwardPlayComplete() {
                showHint("== 多路直播忽略 onQuickFarwardPlayComplete");
            }

            @Override
            public void onPlayComplete() {
                showHint("== 多路直播忽略 onPlayComplete");
            }

            @Override
            public void onPlayProgressChangeListener(int currentDuration, int totalTime) {
                FoureVideoPlayFragment.this.currentDuration = currentDuration;
                mTotalTime = totalTime;
                if (mVideoPlayFragmentListern != null) {
                    mVideoPlayFragmentListern.onPlayProgressChangeListener(currentDuration, totalTime);
                }
            }

            @Override
            public void onErrorListener(IMediaPlayer mp, int what, int extra, int playerType) {
                isHandleQuickFarwardComplete = true;
                if (playerIndex == 0) {// 主流才发送消息,小流的状态不需要关心
                    sendCommonInfo();
                }
                if (2 == playerType) {// IjkMediaPlayer播放出现错误时切换到使用系统播放器播放
                    mMyIjkPlayerView.setPlayerType(1);
                    mMyIjkPlayerView.playUrl(playUrl);
                    showHint("== jimsu 20171130 使用PV_PLAYER__IjkMediaPlayer播放失败,用系统播放器播放");
                } else if (1 == playerType) {

                    isPlayFail = true;
                    ll_retry.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLiveVideoMoveBackPlay(LiveVideoInfo info) {
                if (mVideoPlayFragmentListern != null) {
                    if (info != null) {
                        info.setContent(mContent);
                    }
                    mVideoPlayFragmentListern.onLiveVideoMoveBackPlay(info);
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
        if (playerIndex == 0) {// 主流才发送消息,小流的状态不需要关心
            sendCommonInfo();
        }
        if (mMyIjkPlayerView != null) {
            mMyIjkPlayerView.handleIjkPlayerDestroy();
        }
        int isLive = 0;// 1直播 0点播
        if (!TextUtils.isEmpty(objType) && objType.equals("videolive")) {
            isLive = 1;
        }
        // Duration and position are passed to the presenter as strings, together with the fixed
        // client id "123", an empty field, the platform and the title.
        if (mMyIjkPlayerView != null && mMyIjkPlayerView.getDuration() > 0 && mContent != null
                && !TextUtils.isEmpty(mContent.getUserId()) && isLive != 1) {
            mVideoPlayerFragmentPresenter.savePlayHistory(mContent,
                    mMyIjkPlayerView.getDuration() + "", mMyIjkPlayerView.getcurrentDuration() + "", isLive + "", "123", "", platform, playerTittle);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mMyPreference = new MyPreference(getContext());
        this.isPlayFail = false;
        mCurrentAspectRatio = mMyPreference.getVideoRate();
        mMyIjkPlayerView.setObjType(objType);
        mMyIjkPlayerView.setUsingMediaCodec(false);
        mMyIjkPlayerView.showStartLoading(false);
        if (mLiveVideoInfo != null) {
        }
        mMyIjkPlayerView.setLiveInitInfo();
        if (mInitFragDoneListern != null) {
            mInitFragDoneListern.notifyFragInitDone();
        }
    }

    /**
     * Plays the stored URL and marks the fragment as started. An empty URL finishes the whole
     * activity and shows a toast.
     */
    public void startToPlay() {
        ll_retry.setVisibility(View.GONE);
        if (TextUtils.isEmpty(playUrl)) {
            getActivity().finish();
            UIUtils.showToast(getContext(), "播放失败,播放地址不能为空!");
            return;
        }
        mMyIjkPlayerView.showStartLoading(true);
        mMyIjkPlayerView.setVisibility(View.VISIBLE);
        String realUrl = playUrl;
        mMyIjkPlayerView.playUrl(realUrl, playerTittle, playTimeStart);
        LogUtil.getInstance().debug("== jimsu 20171110 realUrl=" + realUrl);
        canBack = false;
        // The runnable fires once, after 1000 ms; removing itself there only clears any copy still
        // queued.
        myHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                myHandler.getHandler().removeCallbacks(this);
                canBack = true;
            }
        }, 1000);
        // Returns early unless objType is "videolive" and no live info has been supplied. Only
        // that case asks the presenter for live programme data, and isStartToPlay is set on both
        // paths.
        if (TextUtils.isEmpty(objType) || !objType.equals("videolive") || mLiveVideoInfo != null) {
            LogUtil.getInstance().debug("== call jimsu 20171215 startToPlay mLiveVideoInfo == null or objType == null!");
            isStartToPlay = true;
            return;
        }
        if (mContent != null) {
            VideoRequestInfo info = new VideoRequestInfo();
            info.setContentId(mContent.getContentId());
            String pContentId = mContent.getPContentId();
            info.setRate("3");
            info.setName(mContent.getName());
            info.setClientId("123");
            // Unlike the other request builders, this one also forwards the raw pContentId string.
            info.setPContentId(pContentId);
            String[] paramA = pContentId.split(";");
            if (paramA != null && paramA.length > 0) {
                String contentIdS = paramA[0];
                if (TextUtils.isEmpty(info.getContentId())) {
                    info.setContentId(contentIdS.substring(contentIdS.indexOf("contentId=") + 10));
                }
                if (paramA.length > 1) {
                    String nodeIdS = paramA[1];
                    info.setNodeId(nodeIdS.substring(nodeIdS.indexOf("nodeId=") + 7));
                }
                if (paramA.length > 2) {
                    String objTypeS = paramA[2];
                    info.setObjType(objTypeS.substring(objTypeS.indexOf("objType=") + 8));
                }
            }
            mVideoPlayerFragmentPresenter.getVideoLiveInfo(info);
        }
        isStartToPlay = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMyIjkPlayerView != null) {
            mMyIjkPlayerView.handleHomeKeyPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMyIjkPlayerView.handleOnStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!isFullPlay()) {// 当前没有全屏播放,小窗播放,由Activity接管事件
            return super.onKeyDown(keyCode, event);
        }

        if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_LEFT) {// 左键 快退
            if (TextUtils.isEmpty(objType) || objType.equals("videolive") || !Utility.isFastKeyClickForQuickSeek()) {
                mMyIjkPlayerView.switchControlShow(true);
                mMyIjkPlayerView.quickPlayHandler(MyIjkPlayerView.BACKFORWARD, getSeekS());
            }
        } else if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_RIGHT) {// 右键 快进
            if (TextUtils.isEmpty(objType) || objType.equals("videolive") || !Utility.isFastKeyClickForQuickSeek()) {
                mMyIjkPlayerView.switchControlShow(true);
                mMyIjkPlayerView.quickPlayHandler(MyIjkPlayerView.FORWARD, getSeekS());
            }
        } else if (Utility.isFastKeyClick()) {
            LogUtil.getInstance().debug("==VideoPlayFragment onKeyDown isFastKeyClick handle nothing!!!");
        } else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {// 返回按钮  退出播放器
            mMyIjkPlayerView.handleExitPlayerAnimation();
            return super.onKeyDown(keyCode, event);
        } else if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER) {// 中心按钮  播放/暂停
            mMyIjkPlayerView.playOrPause();
            mMyIjkPlayerView.switchControlShow(true);
            if (isFullPlay() && playerIndex == 0) {// 主流才发送消息,小流的状态不需要关心
                sendCommonInfo();
            }
        } else if (keyCode == android.view.KeyEvent.KEYCODE_MENU) {// 菜单键  码率切换
            if (mContent != null) {
                VideoRequestInfo info = new VideoRequestInfo();
                info.setContentId(mContent.getContentId());
                String pContentId = mContent.getPContentId();
                if (!TextUtils.isEmpty(objType) && (objType.equals("videolive") || objType.equals("videoreview"))) {
                    info.setRate("3");
                } else {
                    if (!TextUtils.isEmpty(mRate)) {
                        info.setRate(mRate);
                    }
                }
                info.setName(playerTittle);
                info.setClientId("123");
                String[] paramA = pContentId.split(";");
                if (paramA != null && paramA.length > 0) {
                    String contentIdS = paramA[0];
                    info.setContentId(contentIdS.substring(contentIdS.indexOf("contentId=") + 10));
                    if (paramA.length > 1) {
                        String nodeIdS = paramA[1];
                        info.setNodeId(nodeIdS.substring(nodeIdS.indexOf("nodeId=") + 7));
                    }
                    if (paramA.length > 2) {
                        String objTypeS = paramA[2];
                        info.setObjType(objTypeS.substring(objTypeS.indexOf("objType=") + 8));
                    }
                }
                mVideoPlayerFragmentPresenter.getRateList(info);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * 播放指定集数的视频
     */
    @Override
    public void showSubSet(SubSetInfo info, int subsetIndex, String param, boolean isGetSubSetListToPlayNext) {
        if (info != null) {
            closePop();
            this.mSubSetInfo = info;
            this.subsetIndex = subsetIndex;
            if (isGetSubSetListToPlayNext) {
                if (mSubSetInfo != null && mSubSetInfo.getContList() != null && mSubSetInfo.getContList().size() > 1) {

                    if (this.subsetIndex < mSubSetInfo.getContList().size() - 1) {
                        ++this.subsetIndex;
                        LogUtil.getInstance().debug("== 快进播放下一个视频");
                    } else {
                        this.subsetIndex = 0;
                        LogUtil.getInstance().debug("== 全部视频播放完成,从第1集重新播放");
                    }
                    SubSetListItemInfo c = mSubSetInfo.getContList().get(this.subsetIndex);
                    if (c != null) {
                        playSubSet(c);
                        // Returning here skips the flag reset below, which playSubSet performs on
                        // its own failure paths.
                        return;
                    }
                } else {
                    getActivity().finish();
                }
            } else {
                if (info.getContList() != null && info.getContList().size() > 1) {
                    mPlayerSubSetPopWindow = new PlayerSubSetPopWindow(getActivity(), info.getContList(),
                            subsetIndex, info.getName(), new PlayerSubsetListAdapter.OnItemClickListener() {
                        @Override
                        public void setSelect(SubSetListItemInfo mSubSetListItemInfo, String episode) {
                            if (mSubSetListItemInfo != null) {
                                mSubSetListItemInfo.setEpisode(episode);
                            }
                            playSubSet(mSubSetListItemInfo);
                        }

                        @Override
                        public void getItemHeight(int itemHeight) {
                            // The picker reports its row height so it can scroll the list to the
                            // current episode.
                            mPlayerSubSetPopWindow.setListDefaultPosition(itemHeight);
                        }
                    }, mFragmentHelper);
                    mFragmentHelper.showDialog(null, mPlayerSubSetPopWindow);

                }
            }
        }
        isHandleQuickFarwardComplete = true;
        showHint("== jimsu 20171108 isHandleQuickFarwardComplete = true 111");
    }

    @Override
    public void playVideo(SubSetInfo subSetInfo) {
        if(mVideoPlayFragmentListern != null){
            if(subSetInfo == null) {
                UIUtils.showToast(getActivity(), "该节目内容已下线");
            }else{
                mVideoPlayFragmentListern.playVideo(subSetInfo, subsetIndex);
            }
        }
    }

    @Override
    public void handleVideoLive(SubSetInfo info) {
        if (info != null) {
            mSubSetInfo = info;
            liveList = info.getLiveList();
            if (liveList != null && liveList.size() > 0) {// 找到liveVideoIndex
                for (int i = 0; i < liveList.size(); i++) {
                    LiveListItemInfo itemInfo = liveList.get(i);
                    if (itemInfo != null && !TextUtils.isEmpty(itemInfo.getPlaybillId())
                            && !TextUtils.isEmpty(info.getParam())
                            && info.getParam().contains(itemInfo.getPlaybillId())) {
                        liveVideoIndex = i;
                        break;
                    }
                }
            }
            mMyIjkPlayerView.showLiveVideoTime(info.getSTime(), info.getETime(), info.getCurDay());
        } else {
            LogUtil.getInstance().debug("== call jimsu 20171215 handleVideoLive info == null!");
        }
    }

    /**
     * Moves to the next programme in liveList without wrapping; at the last entry it only logs. It
     * reuses mSubSetInfo with the new playbill id and name and asks the host to fetch a fresh URL,
     * passing index 0. Clearing isResetLivePlay lets the new stream get its one-time restart.
     */
    private void playNextLiveVideo() {
        if (liveList != null && liveList.size() > 0) {
            if (liveVideoIndex < liveList.size() - 1) {// 播放下一集
                ++liveVideoIndex;
                LogUtil.getInstance().debug("== 播放下一个当前直播视频");
                LiveListItemInfo itemInfo = liveList.get(liveVideoIndex);
                if (itemInfo != null) {
                    String contentId = itemInfo.getPlaybillId();
                    if (mSubSetInfo != null && !TextUtils.isEmpty(contentId)) {
                        isResetLivePlay = false;
                        mSubSetInfo.setContentId(contentId);// 修改ContentID最新的直播ID
                        mSubSetInfo.setTitleName(itemInfo.getName());// 修改标题为最新的直播名称
                        // 最后重新请求playurl
                        mVideoPlayFragmentListern.playVideo(mSubSetInfo, 0);
                    }
                }
            } else {
                LogUtil.getInstance().debug("== 全部当前直播视频播放完成");
            }
        }
    }

    @Override
    public void responseRateInfo(SubSetInfo mSubSetInfo) {
        closePop();
        mPlayerSettingPopWindow = new PlayerSettingPopWindow(getActivity(), mSubSetInfo, mCurrentAspectRatio,
                new PlayerSettingPopWindow.PlayerSettingPopWindowListern() {
                    @Override
                    public void onSelectSettingItem(String[][] leftMenu, int leftIndex, int rightIndex, VideoRateInfo mVideoRateInfo) {
                        if (leftIndex == 0) {
                            if (rightIndex == 0) {
                                setAspectRatio(0);
                            } else if (rightIndex == 1) {
                                setAspectRatio(3);
                            } else if (rightIndex == 2) {
                                setAspectRatio(4);
                            } else if (rightIndex == 3) {
                                setAspectRatio(5);
                            }
                        } else if (leftIndex == 1) {
                            UIUtils.showToast(getActivity(), "感谢反馈");
                        } else {
                            UIUtils.showToast(getActivity(), leftMenu[leftIndex][rightIndex]);
                        }
                    }
                }, mFragmentHelper);
        mFragmentHelper.showDialog(null, mPlayerSettingPopWindow);
    }

    @Override
    public void notifyNetworkAvailable(boolean isAvailable, int type) {

    }

    @Override
    public void showSaveVideoHistoryResponse(CommonResInfo info) {
        if (info != null) {
            LogUtil.getInstance().debug("== 保存视频播放记录成功!");
        }
    }

    /**
     * 视频播放完成的处理
     */
    private void handlePlayComplete() {
        if (mSubSetInfo != null && mSubSetInfo.getContList() != null && mSubSetInfo.getContList().size() > 1) {

            if (subsetIndex < mSubSetInfo.getContList().size() - 1) {
                ++subsetIndex;
                LogUtil.getInstance().debug("== 快进播放下一个视频");
            } else {
                subsetIndex = 0;
                LogUtil.getInstance().debug("== 全部视频播放完成,从第1集重新播放");
            }
            SubSetListItemInfo info = mSubSetInfo.getContList().get(subsetIndex);
            if (info != null) {
                playSubSet(info);
            }
            isHandleQuickFarwardComplete = true;
            showHint("== jimsu 20171108 isHandleQuickFarwardComplete = true 333");
        } else if (mSubSetInfo != null && mSubSetInfo.getContList() != null && mSubSetInfo.getContList().size() == 1) {// 当集的时候播放完直接finish
            getActivity().finish();
        } else {
            getSubset(true);
        }
    }

    /**
     * Builds the episode-list request from the content id and the nodeId part of pContentId, then
     * hands the advance flag to the presenter; showSubSet takes a flag of the same meaning.
     * Without Content, it only resets the seek flag.
     */
    private void getSubset(boolean isGetSubSetListToPlayNext) {
        if (mContent != null) {
            VideoRequestInfo info = new VideoRequestInfo();
            info.setContentId(mContent.getContentId());
            String pContentId = mContent.getPContentId();
            String[] pContentIdA = pContentId.split(";");
            info.setClientId("123");
            if (pContentIdA != null && pContentIdA.length > 1) {
                String nodeIds = pContentIdA[1];
                info.setNodeId(nodeIds.substring(nodeIds.indexOf("nodeId=") + 7));
            }
            mVideoPlayerFragmentPresenter.getSubset(info, isGetSubSetListToPlayNext);
        } else {
            isHandleQuickFarwardComplete = true;
            showHint("== jimsu 20171108 isHandleQuickFarwardComplete = true 444");
        }
    }

    /**
     * Parses an episode's param the same way as pContentId and asks for its play URL. The position
     * is reset to 0 and the episode label is kept. Example: "contentId=C9;nodeId=N1" requests C9
     * in node N1. An empty content id restarts the current video with seek(0) instead of sending a
     * request.
     */
    private void playSubSet(SubSetListItemInfo mSubSetListItemInfo) {
        if (mSubSetListItemInfo != null) {
            String param = mSubSetListItemInfo.getParam();
            if (!TextUtils.isEmpty(param)) {
                VideoRequestInfo info = new VideoRequestInfo();
                info.setName(mSubSetListItemInfo.getName());
                info.setClientId("123");
                info.setCurrentDuration(0);
                info.setEpisode(mSubSetListItemInfo.getEpisode());
                String[] paramA = param.split(";");
                if (paramA != null && paramA.length > 0) {
                    String contentIdS = paramA[0];
                    info.setContentId(contentIdS.substring(contentIdS.indexOf("contentId=") + 10));
                    if (paramA.length > 1) {
                        String nodeIdS = paramA[1];
                        info.setNodeId(nodeIdS.substring(nodeIdS.indexOf("nodeId=") + 7));
                    }
                    if (paramA.length > 2) {
                        String objTypeS = paramA[2];
                        info.setObjType(objTypeS.substring(objTypeS.indexOf("objType=") + 8));
                    }
                }
                if (TextUtils.isEmpty(info.getContentId())) {
                    mMyIjkPlayerView.seek(0);
                    isHandleQuickFarwardComplete = true;
                    showHint("== jimsu 20171108 isHandleQuickFarwardComplete = true 999");
                } else {
                    mVideoPlayerFragmentPresenter.getPlayUrl(info, platform);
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
     * Closes both popups if they exist, so a new popup never opens over an old one.
     */
    public void closePop() {
        if (mPlayerSubSetPopWindow != null) {
            mPlayerSubSetPopWindow.closePop();
        }
        if (mPlayerSettingPopWindow != null) {
            mPlayerSettingPopWindow.closePop();
        }
    }

    public VideoPlayFragmentListern getmVideoPlayFragmentListern() {
        return mVideoPlayFragmentListern;
    }

    public void setmVideoPlayFragmentListern(VideoPlayFragmentListern mVideoPlayFragmentListern) {
        this.mVideoPlayFragmentListern = mVideoPlayFragmentListern;
    }

    public interface VideoPlayFragmentListern {
        void onStartListener(int current);

        void playVideo(SubSetInfo subSetInfo, int subsetIndex);

        void onPlayProgressChangeListener(int currentDuration, int totalTime);

        void onLiveVideoMoveBackPlay(LiveVideoInfo info);
    }

    public interface GetLiveVideoInfoListern {
        void getLiveVideoInfo(LiveVideoInfo info);
    }

    public interface InitFragDoneListern {
        void notifyFragInitDone();
    }

    /**
     * Routes trace messages to the debug log only.
     */
    private void showHint(String hint) {
        LogUtil.getInstance().debug(hint);
    }

    /**
     * Used only to post the delayed canBack runnable; the message handler has an empty body.
     */
    private MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * 设置视频播放比例
     */
    private void setAspectRatio(int mCurrentAspectRatio) {
        this.mCurrentAspectRatio = mCurrentAspectRatio;
        mMyPreference.setVideoRate(mCurrentAspectRatio);
        if (mMyIjkPlayerView != null) {
            mMyIjkPlayerView.setAspectRatio(mCurrentAspectRatio);
        }

    }

    public void handlePlayPause() {
        if (mMyIjkPlayerView != null) {
            mMyIjkPlayerView.playOrPause();
            mMyIjkPlayerView.switchControlShow(true);
        }
    }

    /**
     * Lets the host seek in a given direction by a given step, showing the controls first, as the
     * arrow keys do.
     */
    public void handWardPlay(int seekType, int seekS) {
        if (mMyIjkPlayerView != null) {
            mMyIjkPlayerView.switchControlShow(true);
            mMyIjkPlayerView.quickPlayHandler(seekType, seekS);
        }
    }

    /**
     * Seeks only to a target below duration minus one, in the units getDuration returns. With a
     * duration of 100, 98 is accepted and 99 is refused. Returns false when refused or when there
     * is no view.
     */
    public boolean seek(int seekP) {
        if (mMyIjkPlayerView != null) {
            int d = mMyIjkPlayerView.getDuration();
            if (seekP < d - 1) {
                mMyIjkPlayerView.seek(seekP);
                mMyIjkPlayerView.switchControlShow(true);
                return true;
            }
        }
        return false;
    }

    public void voicePause() {
        if (mMyIjkPlayerView != null) {
            mMyIjkPlayerView.voicePause();
        }
    }

    /**
     * Multi-stream variants: pausing also shows the centre play logo, and playing hides the
     * controller.
     */
    public void voicePauseForFour() {
        if (mMyIjkPlayerView != null) {
            mMyIjkPlayerView.voicePauseForFour();
            mMyIjkPlayerView.dispMidPlayLogo();
        }
    }
    public void voicePlay() {
        if (mMyIjkPlayerView != null) {
            mMyIjkPlayerView.voicePlay();
        }
    }

    public void voicePlayForFour() {
        if (mMyIjkPlayerView != null) {
            mMyIjkPlayerView.voicePlayForFour();
            mMyIjkPlayerView.switchControlShow(false);
        }
    }

    /**
     * Returns 0 on success, 1 when there is no list of more than one episode, 2 at the last
     * episode and 3 when the next item is null. Unlike handlePlayComplete, it does not wrap: three
     * episodes at index 2 return 2. In case 3 the index has already advanced.
     */
    public int voicePlayNextSubset() {
        int result = 1;// 0 成功 1 无剧集列表 2 已是最后一集 3 剧集为空
        if (mSubSetInfo != null && mSubSetInfo.getContList() != null && mSubSetInfo.getContList().size() > 1) {
            if (subsetIndex < mSubSetInfo.getContList().size() - 1) {
                ++subsetIndex;
                LogUtil.getInstance().debug("== 播放下一个视频");
                SubSetListItemInfo c = mSubSetInfo.getContList().get(subsetIndex);
                if (c != null) {
                    playSubSet(c);
                    result = 0;
                } else {
                    result = 3;
                }
            } else {
                result = 2;
            }
        }
        return result;
    }

    /**
     * Mirror of the next-episode method, returning 4 at the first episode instead of wrapping.
     */
    public int voicePlayPrevSubset() {
        int result = 1;// 0 成功 1 无剧集列表 3 剧集为空 4 已是第一集
        if (mSubSetInfo != null && mSubSetInfo.getContList() != null && mSubSetInfo.getContList().size() > 1) {
            if (subsetIndex > 0) {
                --subsetIndex;
                LogUtil.getInstance().debug("== 播放上一个视频");
                SubSetListItemInfo c = mSubSetInfo.getContList().get(subsetIndex);
                if (c != null) {
                    playSubSet(c);
                    result = 0;
                } else {
                    result = 3;
                }
            } else {
                result = 4;
            }
        }
        return result;
    }

    public int voicePlayIndexSubset(int episodes) {
        // episodes is a 0-based index. The result starts at 0 and becomes 1 without a usable list,
        // or 3 when the index is out of range or the item is null. For five episodes, index 5
        // returns 3.
        int result = 0;// 0 成功 1 无剧集列表 3 下标越界或剧集为空
        if (mSubSetInfo != null && mSubSetInfo.getContList() != null && mSubSetInfo.getContList().size() > 1) {
            if (episodes >= 0 && episodes < mSubSetInfo.getContList().size()) {
                subsetIndex = episodes;
                LogUtil.getInstance().debug("== 播放指定集视频");
                SubSetListItemInfo c = mSubSetInfo.getContList().get(subsetIndex);
                if (c != null) {
                    playSubSet(c);
                } else {
                    result = 3;
                }
            } else {
                result = 3;
            }
        } else {
            result = 1;
        }
        return result;
    }

    public interface handleVoiceControlSubsetListern {
        void getErrorCode(int errorCode);
    }
    /**
     * Runs a voice episode command and reports a result code through the listener. If the episode
     * list hasn't been fetched, it requests it first, adopts the returned position as the current
     * index and dispatches inside the callback, so the reply is asynchronous. A null response, an
     * unknown command or missing Content reports 3, and a loaded list of one episode or none
     * reports 1.
     */
    public void handleVoiceControlSubset(final int commondType, final int episodes, final handleVoiceControlSubsetListern l) {
        if (mSubSetInfo == null) {// 剧集信息尚未获取
            if (mContent != null) {
                VideoRequestInfo info = new VideoRequestInfo();
                info.setContentId(mContent.getContentId());
                String pContentId = mContent.getPContentId();
                String[] pContentIdA = pContentId.split(";");
                info.setClientId("123");
                if (pContentIdA != null && pContentIdA.length > 1) {
                    String nodeIds = pContentIdA[1];
                    info.setNodeId(nodeIds.substring(nodeIds.indexOf("nodeId=") + 7));
                }
                mVideoPlayerFragmentPresenter.getSubsetForVoiceControl(info, new VideoPlayerFragmentPresenter.GetSebsetLister() {
                    @Override
                    public void handleSubSetForVoiceControl(SubSetInfo subsetInfo, int pos) {
                        int result = 3;
                        if (subsetInfo != null) {
                            mSubSetInfo = subsetInfo;
                            subsetIndex = pos;
                            if (commondType == playSubSetNext) {
                                result = voicePlayNextSubset();
                            } else if (commondType == playSubSetPrev) {
                                result = voicePlayPrevSubset();
                            } else if (commondType == playSubSetIndex) {
                                result = voicePlayIndexSubset(episodes);
                            }
                        }
                        if (l != null) {
                            l.getErrorCode(result);
                        }
                    }
                });
            } else {
                if (l != null) {
                    l.getErrorCode(3);
                }
            }
        } else {// 剧集信息已获取
            if (mSubSetInfo != null && mSubSetInfo.getContList() != null && mSubSetInfo.getContList().size() > 1) {
                int result = 3;
                if (commondType == playSubSetNext) {
                    result = voicePlayNextSubset();
                } else if (commondType == playSubSetPrev) {
                    result = voicePlayPrevSubset();
                } else if (commondType == playSubSetIndex) {
                    result = voicePlayIndexSubset(episodes);
                }
                if (l != null) {
                    l.getErrorCode(result);
                }
            } else {
                if (l != null) {
                    l.getErrorCode(1);
                }
            }
        }
    }

    /**
     * Chooses the seek step from the total length, with thresholds in multiples of 60. For
     * example, d = 2500 exceeds 2400 but not 3000, giving 40; d = 200 gives 3. A missing view or a
     * non-positive length keeps the default of 60.
     */
    private int getSeekS() {
        int s = 60;
        if (mMyIjkPlayerView != null) {
            int d = mMyIjkPlayerView.getDuration();
            if (d > 0) {
                if (d > 60 * 60) {
                    s = 60;
                } else if (d > 50 * 60) {
                    s = 50;
                } else if (d > 40 * 60) {
                    s = 40;
                } else if (d > 30 * 60) {
                    s = 30;
                } else if (d > 20 * 60) {
                    s = 20;
                } else if (d > 10 * 60) {
                    s = 10;
                } else if (d > 5 * 60) {
                    s = 5;
                } else {// 小于5分钟
                    s = 3;
                }
            }
        }
        return s;
    }

    /**
     * Set by each call that starts playback; the host can clear it through the setter.
     */
    public boolean isStartToPlay() {
        return isStartToPlay;
    }

    public void setStartToPlay(boolean startToPlay) {
        isStartToPlay = startToPlay;
    }

    public InitFragDoneListern getmInitFragDoneListern() {
        return mInitFragDoneListern;
    }

    public void setmInitFragDoneListern(InitFragDoneListern mInitFragDoneListern) {
        this.mInitFragDoneListern = mInitFragDoneListern;
    }

    public void setVolumnMute() {
        if (mMyIjkPlayerView != null) {
            mMyIjkPlayerView.setVolumnMute();
        }
    }

    public void showStartLoading(boolean show) {
        if (mMyIjkPlayerView != null) {
            mMyIjkPlayerView.showStartLoading(show);
        }
    }

    /**
     * Decides whether onKeyDown handles keys itself or passes them to the base class.
     */
    public boolean isFullPlay() {
        return isFullPlay;
    }

    public void setFullPlay(boolean fullPlay) {
        isFullPlay = fullPlay;
    }

    public int getCurrentDuration() {
        return currentDuration;
    }

    public int getTotalTime() {
        return mTotalTime;
    }


    /**
     * The next progress callback overwrites whatever is set here.
     */
    public void setCurrentDuration(int currentDuration) {
        this.currentDuration = currentDuration;
    }

    /**
     * Reads from the view rather than the stored field, so it reflects changes the view made after
     * setLiveInitInfo; it returns null without a view.
     */
    public LiveVideoInfo getLiveVideoInfo() {
        return mMyIjkPlayerView != null ? mMyIjkPlayerView.getLiveVideoInfo() : null;
    }

    public void pauseVideo() {
        if (mMyIjkPlayerView != null) {
            mMyIjkPlayerView.handleHomeKeyPause();
        }
    }

    public void hideVideoViewController(){
        if (mMyIjkPlayerView != null) {
            mMyIjkPlayerView.hideVideoViewController();
        }
    }

    public Bitmap catchVideo() {
        return mMyIjkPlayerView != null ? mMyIjkPlayerView.catchVideo() : null;
    }

    public boolean isPlaying() {
        return mMyIjkPlayerView != null ? mMyIjkPlayerView.isPlaying() : false;
    }

    /**
     * Returns 0 when there is no view.
     */
    public int getCurrentState() {
        return mMyIjkPlayerView != null ? mMyIjkPlayerView.getCurrentState() : 0;
    }

    public int getCurrentVolume() {
        return Utility.getSystemVolume(getActivity());
    }

    /**
     * Reports state, cached position, cached length and system volume, with brightness fixed at 0,
     * through the multi-screen service. Callers limit this to the main stream (playerIndex 0).
     */
    public void sendCommonInfo() {
        mRPassiveInfo.setPlayerStatus(getCurrentState());
        mRPassiveInfo.setCurrentTime(getCurrentDuration());
        mRPassiveInfo.setLight(0);
        mRPassiveInfo.setTotalTime(getTotalTime());
        mRPassiveInfo.setVolume(getCurrentVolume());
        MultiScreenService.rPassiveCommonInfo(mRPassiveInfo);
    }

    public List<LiveListItemInfo> getLiveList() {
        return liveList;
    }

    public int getLiveVideoIndex() {
        return liveVideoIndex;
    }

    public SubSetInfo getSubSetInfo() {
        return mSubSetInfo;
    }


    /**
     * True only after both player types have failed for the current parameters.
     */
    public boolean isPlayFail() {
        return isPlayFail;
    }
}

/*
 * initData builds one fragment and one info per pushed content, and onPostCreate adds the
 * fragments to their panes. After that, mFragments and mInfos stay index-aligned with PANES, and a
 * null slot means the pane is empty or closed. mSelectIndex marks the highlighted pane and moves
 * only over filled slots. The pop-up menu calls back zoomMax, switchPlay or deleVideoPlay with a
 * pane index. Every change to the pane set ends in reportStatus, which sends the remaining
 * contents in pane order to MultiScreenService.
 */
package wd.android.app.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.alvolio.ott.tv.R;
import com.elvilio.client.wsc.bean.Content;

import java.util.ArrayList;
import java.util.List;

import wd.android.app.bean.FourPlayVideoInfo;
import wd.android.app.bean.LiveVideoInfo;
import wd.android.app.bean.SubSetInfo;
import wd.android.app.presenter.FourVideoPlayPresenter;
import wd.android.app.service.MultiScreenService;
import wd.android.app.service.MyServiceTool;
import wd.android.app.ui.fragment.FoureVideoPlayFragment;
import wd.android.app.ui.fragment.dialog.FourVideoPlayPopWindow;
import wd.android.app.ui.interfaces.IFourVideoPlayActivityView;
import wd.android.framework.BasePresenter;
import wd.android.framework.util.MyHandler;

/**
 * 多路直播: plays up to four of the pushed live contents, the first in the main pane and the others
 * muted in the small panes. The remote's arrows choose a pane and OK opens its menu: full screen for
 * the main pane, switching a small pane with the main one, or closing a pane. Each change is reported
 * to the phones.
 */
public class FourPlayVideoActivity extends BasePlayActivity implements IFourVideoPlayActivityView,
        FoureVideoPlayFragment.VideoPlayFragmentListern, FourVideoPlayPopWindow.FourVideoPlayPopWindowListern {

    /**
     * Index i in PANES, mFragments and mInfos always means the same pane, and index 0 is the main
     * one.
     */
    private static final int[] PANES = {R.id.videoPlayRootView1, R.id.videoPlayRootView2, R.id.videoPlayRootView3,
            R.id.videoPlayRootView4};
    private FourVideoPlayPresenter mFourVideoPlayPresenter;
    /**
     * Null entries mark panes without content or panes that were closed. deleVideoPlay clears both
     * arrays together.
     */
    private FoureVideoPlayFragment[] mFragments = new FoureVideoPlayFragment[4];
    private FourPlayVideoInfo[] mInfos = new FourPlayVideoInfo[4];
    /**
     * Starts at 0, which holds a fragment whenever at least one content was pushed.
     */
    private int mSelectIndex;
    private MyHandler mHandler = new MyHandler();

    @Override
    public int getRootViewId() {
        return R.layout.four_play_video_activity;
    }

    @Override
    public BasePresenter getPresenter(BasePresenter presenter) {
        // The presenter is also kept in a field because switchPlay needs switchBean. Returning it
        // lets MyBaseActivity start and exit it.
        mFourVideoPlayPresenter = new FourVideoPlayPresenter(this, this);
        return mFourVideoPlayPresenter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        List<Content> contents = getContents();
        for (int i = 0; i < PANES.length; i++) {
            // Panes past the content count are hidden and keep null slots. For example, two
            // contents leave indexes 2 and 3 empty. Contents beyond four are ignored.
            if (i >= contents.size()) {
                findViewById(PANES[i]).setVisibility(View.GONE);
                continue;
            }
            Content content = contents.get(i);
            // The TV play URL is preferred, and the generic URL is used when it is null or empty.
            String url = TextUtils.isEmpty(content.getTvPlayUrl()) ? content.getUrl() : content.getTvPlayUrl();
            String objType = MyServiceTool.getObjTypeFromPcontendId(content.getPContentId());
            // The info keeps the same URL, title, start time and index as the fragment, so
            // switchPlay can later rebuild either pane from it.
            mInfos[i] = new FourPlayVideoInfo(url, url, content.getName(), content, mHandler, content.getCurrentTime(), 0,
                    objType, null, i, content.getContentId());
            final FoureVideoPlayFragment fragment = new FoureVideoPlayFragment(url, content.getName(), content, mHandler,
                    content.getCurrentTime(), 0, objType, content.getRate(), null, i, getIntent().getStringExtra("platform"));
            fragment.setmVideoPlayFragmentListern(this);
            // Playback starts only once the fragment reports its initialisation done. At
            // construction it is not yet attached and has no views.
            fragment.setmInitFragDoneListern(new FoureVideoPlayFragment.InitFragDoneListern() {
                @Override
                public void notifyFragInitDone() {
                    fragment.startToPlay();
                }
            });
            mFragments[i] = fragment;
        }
    }

    /**
     * The panes are added once the activity has started, so that each presenter's loader starts at
     * once. Distinct tags give the four fragments distinct loaders.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        for (int i = 0; i < PANES.length; i++) {
            if (mFragments[i] != null) {
                mFragmentHelper.replace(FoureVideoPlayFragment.class.getName() + i, PANES[i], mFragments[i]);
            }
        }
        // Highlights pane 0 and sends the first pane list to the phones.
        showSelect();
        reportStatus();
    }

    /**
     * Keys go to the full-screen pane first; otherwise the arrows choose a pane and OK opens its
     * menu.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The base activity sees the key first, and only keys it leaves unhandled reach the pane
        // selection.
        if (super.onKeyDown(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            mFragmentHelper.showDialog(null, new FourVideoPlayPopWindow(this, mSelectIndex, this, mFragmentHelper));
            return true;
        }
        // Right and down step by +1. Left and up step by 3, which modulo 4 acts as -1 without
        // going negative: from 0, left gives 3. Any other key gives 0 and is passed on.
        int step = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? 1
                : keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_UP ? PANES.length - 1 : 0;
        if (step == 0) {
            return false;
        }
        // Steps past empty slots. For example, from pane 1 with slot 2 closed, right lands on 3.
        do {
            mSelectIndex = (mSelectIndex + step) % PANES.length;
        } while (mFragments[mSelectIndex] == null);
        showSelect();
        return true;
    }

    private void showSelect() {
        for (int i = 0; i < PANES.length; i++) {
            // The yellow background of the selected container frames its pane, and all the other
            // frames are cleared.
            findViewById(PANES[i]).setBackgroundColor(i == mSelectIndex ? getResources().getColor(R.color.main_yellow) : Color.TRANSPARENT);
        }
    }

    /** The contents of the panes, main pane first, to the phones. */
    private void reportStatus() {
        // The list is built in pane order, so after a switch the content now in pane 0 is reported
        // first.
        List<Content> contents = new ArrayList<Content>();
        for (FourPlayVideoInfo info : mInfos) {
            if (info != null) {
                contents.add(info.getmContent());
            }
        }
        MultiScreenService.rFourVideoPlayStatus(contents);
    }

    @Override
    public void zoomMax(int playerIndex) {
        // Hiding the small-pane container lets the chosen pane fill the screen. Its highlight is
        // cleared so no frame shows around the picture.
        findViewById(R.id.smallVideoPlayRootView).setVisibility(View.GONE);
        findViewById(PANES[playerIndex]).setBackgroundColor(Color.TRANSPARENT);
        mFragments[playerIndex].setFullPlay(true);
    }

    /** The pane's stream and the main one change places, each with its live state. */
    @Override
    public void switchPlay(int playerIndex) {
        // Without a main pane there is nothing to switch with.
        if (mFragments[0] == null) {
            return;
        }
        for (int i : new int[]{0, playerIndex}) {
            // Live state is read back from both fragments first, since the fragments hold the
            // current channel, list position and programme list. Otherwise stale values in the
            // infos would travel through the swap.
            mInfos[i].setmLiveVideoInfo(mFragments[i].getLiveVideoInfo());
            mInfos[i].setLiveList(mFragments[i].getLiveList());
            mInfos[i].setLiveVideoIndex(mFragments[i].getLiveVideoIndex());
            mInfos[i].setSubSetInfo(mFragments[i].getSubSetInfo());
        }
        mFourVideoPlayPresenter.switchBean(mInfos[0], mInfos[playerIndex]);
        // After switchBean, each of the two fragments is reloaded from the info now at its own
        // index, with that index as its player index.
        for (int i : new int[]{0, playerIndex}) {
            FourPlayVideoInfo info = mInfos[i];
            mFragments[i].setVideoPlayFragmentParam(info.getPlayUrl(), info.getPlayerTittle(), info.getmContent(), mHandler,
                    info.getPlayTimeStart(), info.getSubsetIndex(), info.getObjType(), info.getmLiveVideoInfo(), i,
                    info.getLiveList(), info.getLiveVideoIndex(), info.getSubSetInfo());
        }
        reportStatus();
    }

    @Override
    public void deleVideoPlay(int playerIndex) {
        // The fragment is removed and both slots are nulled before reportStatus, so the closed
        // content is no longer reported.
        mFragmentHelper.removeFragment(mFragments[playerIndex]);
        findViewById(PANES[playerIndex]).setVisibility(View.GONE);
        mFragments[playerIndex] = null;
        mInfos[playerIndex] = null;
        reportStatus();
        // Selection moves to the lowest remaining pane. When no pane is left, the activity
        // finishes.
        for (int i = 0; i < PANES.length; i++) {
            if (mFragments[i] != null) {
                mSelectIndex = i;
                showSelect();
                return;
            }
        }
        finish();
    }

    @Override
    public void onPull() {
        // A pull from the phone is answered with the current pane list.
        reportStatus();
    }

    @Override
    public void notifyNetworkAvailable(boolean available, int netWorkType) {
    }

    @Override
    public void onStartListener(int current) {
    }

    /** The next live programme of the pane that played the given programme list. */
    @Override
    public void playVideo(SubSetInfo subSetInfo, int subsetIndex) {
        for (int i = 0; i < PANES.length; i++) {
            // The match is by object identity, so only the pane whose fragment holds this very
            // SubSetInfo restarts. It starts at time 0, with no live info and live index -1.
            if (mFragments[i] != null && mFragments[i].getSubSetInfo() == subSetInfo) {
                mFragments[i].setVideoPlayFragmentParam(subSetInfo.getPlayUrl(), subSetInfo.getTitleName(), mInfos[i].getmContent(),
                        mHandler, 0, subsetIndex, mInfos[i].getObjType(), null, i, null, -1, subSetInfo);
            }
        }
    }

    @Override
    public void onPlayProgressChangeListener(int currentDuration, int totalTime) {
    }

    /** Time-shift in the full-screen main pane. */
    @Override
    public void onLiveVideoMoveBackPlay(LiveVideoInfo info) {
        // The seek position is appended as a playseek parameter to the original URL and always
        // played in pane 0.
        mFragments[0].setVideoPlayFragmentParam(info.getOriginalPlayUrl() + "&playseek=" + info.getPlayseek(), info.getVideoTitle(),
                info.getContent(), mHandler, 0, 0, mInfos[0].getObjType(), info, 0, null, -1, null);
    }
}

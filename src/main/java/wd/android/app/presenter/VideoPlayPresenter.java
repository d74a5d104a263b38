/*
 * Presenter that builds a PlayModel from the given context and passes network changes on to its
 * view. Its data load and release hooks do no work.
 */
package wd.android.app.presenter;

import android.content.Context;

import wd.android.app.model.PlayModel;
import wd.android.app.ui.interfaces.IVideoPlayActivityView;
import wd.android.framework.BasePresenter;

public class VideoPlayPresenter extends BasePresenter {
    private PlayModel mPlayModel;
    private Context mContext;
    private IVideoPlayActivityView mIVideoPlayActivityView;

    public VideoPlayPresenter(IVideoPlayActivityView mIVideoPlayActivityView, Context mContext) {
        this.mContext = mContext;
        this.mIVideoPlayActivityView = mIVideoPlayActivityView;
        mPlayModel = new PlayModel(mContext);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void releaseData() {

    }

    @Override
    protected void notifyNetworkAvailable(boolean isAvailable, int type) {
        // Passes the availability flag and type through unchanged.
        mIVideoPlayActivityView.notifyNetworkAvailable(isAvailable, type);
    }


}

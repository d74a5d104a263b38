/*
 * Presenter that asks ZhiNengHuLianActivityModel for an update check and has the view show an
 * update dialog only when the reply names this app's own package and a version code higher than
 * the installed one. Its other methods delegate to ZhiNengHuLianActivityModel or XiRiModel without
 * touching the view.
 */
package wd.android.app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.elvilio.client.bean.WscStatisticsInfo;

import wd.android.app.bean.BaseDeviceInfo;
import wd.android.app.bean.VersionCheckInfo;
import wd.android.app.model.XiRiModel;
import wd.android.app.model.ZhiNengHuLianActivityModel;
import wd.android.app.model.interfaces.IZhiNengHuLianActivityModel;
import wd.android.app.tool.MyPreference;
import wd.android.app.tool.Utility;
import wd.android.app.ui.interfaces.IZhiNengHulianActivityView;
import wd.android.framework.BasePresenter;

public class ZhiNengHuLianActivityPresenter extends BasePresenter {
	private IZhiNengHulianActivityView mIZhiNengHulianActivityView;
	private Context mContext;
	private ZhiNengHuLianActivityModel mZhiNengHuLianActivityModel;
    private XiRiModel mXiRiModel;
	private MyPreference mMyPreference;
	
	public ZhiNengHuLianActivityPresenter(IZhiNengHulianActivityView v, Context c) {
		mContext = c;
		mIZhiNengHulianActivityView = v;
		mZhiNengHuLianActivityModel = new ZhiNengHuLianActivityModel(mContext);
        mXiRiModel = new XiRiModel(c);
		mMyPreference = new MyPreference(mContext);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void releaseData() {

	}

	/**
	 * Network availability changes are ignored by this presenter.
	 */
	@Override
	protected void notifyNetworkAvailable(boolean isAvailable, int type) {

	}
	
	/**
	 * 检查是否需要版本更新
	 */
	public void checkUpdate() {
		mZhiNengHuLianActivityModel
		.checkUpdate(new IZhiNengHuLianActivityModel.UpdateListener() {
		
			@Override
			public void isUpdate(boolean isUpdate,
					final VersionCheckInfo info) {

				// The checked flag is stored before any filtering, so it is set even when isUpdate
				// is false or no dialog is shown.
				mMyPreference.setIsCheckVersion(true);
				
				if (isUpdate) {
					// 先过滤，再提示信息
					if (null == info || null == info.getInfo()) {
						return;
					}
					// A reply missing its package name or version code is dropped silently.
					if (TextUtils.isEmpty(info.getInfo().getPackageName())
							|| TextUtils.isEmpty(info.getInfo()
									.getVersionCode())) {
						return;
					}
					// Updates announced for another package are ignored.
					if (!info.getInfo().getPackageName()
							.equals(mContext
									.getPackageName())) {
						return;
					}
					int newVersionCode = Utility
							.getIntFromString(info.getInfo()
									.getVersionCode());
					int oldVersionCode = Utility
							.packageCode(mContext);
					// For example, a reply version code of "120" against an installed 118 shows
					// the dialog; an equal or lower code shows nothing.
					if (newVersionCode > oldVersionCode) {
						mIZhiNengHulianActivityView.showUpdateDialog(info
								.getInfo().getType(), info.getInfo()
								.getVersionName(), info.getInfo().getDesc(), info
								.getInfo().getUrl());
					}
				}
			}
		
		});
	}
	
	public void getDeviceBaseInfo() {
		// The callback body is empty, so the device info fetched here is discarded.
		mZhiNengHuLianActivityModel.getDeviceBaseInfo(new IZhiNengHuLianActivityModel.GetDeviceBaseInfoListern() {
			
			@Override
			public void getInfo(BaseDeviceInfo baseDeviceInfo) {				
			}
		});
	}
	
	/**
	 * 换成给二维码的接口调用做的统计信息
	 * @param wscStatisticsInfo
	 */
	public WscStatisticsInfo getWscStatisticsInfoForFetchBarcode(WscStatisticsInfo wscStatisticsInfo){
	// Returns whatever the model builds for the barcode request, with no changes.
	return mZhiNengHuLianActivityModel.getWscStatisticsInfoForFetchBarcode(wscStatisticsInfo);
	}

    /**
     * Delegates directly to XiRiModel.
     */
    public void startCheckXiri() {
        mXiRiModel.startCheckXiri();
    }

    /**
     * The apk index is passed unchanged to XiRiModel.
     */
    public void installXiri(int apkIndex) {
        mXiRiModel.installXiri(apkIndex);
    }
  
}

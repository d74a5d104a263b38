/*
 * Contract with one synchronous call and two callback calls: the first fills and returns a
 * statistics object for barcode fetching, and the other two report device information and the
 * update-check result asynchronously.
 */
package wd.android.app.model.interfaces;

import com.elvilio.client.bean.WscStatisticsInfo;

import wd.android.app.bean.BaseDeviceInfo;
import wd.android.app.bean.VersionCheckInfo;

public interface IZhiNengHuLianActivityModel {

	public WscStatisticsInfo getWscStatisticsInfoForFetchBarcode(WscStatisticsInfo mWscStatisticsInfo);

	public void getDeviceBaseInfo(GetDeviceBaseInfoListern mGetDeviceBaseInfoListern);

	public void checkUpdate(UpdateListener mUpdateListener);

	public interface GetDeviceBaseInfoListern {
		public abstract void getInfo(BaseDeviceInfo info);
	}

	public interface UpdateListener {
		/**
		 * The boolean says whether an update exists; the VersionCheckInfo carries the details.
		 */
		public abstract void isUpdate(boolean isUpdate, VersionCheckInfo mVersionCheckInfo);
	}

}

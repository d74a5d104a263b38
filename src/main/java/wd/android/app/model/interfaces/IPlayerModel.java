/*
 * Contract for the player's data requests: loading a subset, resolving a play URL and saving play
 * history. Each method returns nothing and reports its outcome only through the listener passed
 * with it. The subset and play-URL callbacks both deliver a SubSetInfo.
 */
package wd.android.app.model.interfaces;

import com.elvilio.client.wsc.bean.Content;

import wd.android.app.bean.CommonResInfo;
import wd.android.app.bean.SubSetInfo;
import wd.android.app.bean.VideoRequestInfo;

public interface IPlayerModel {
	public void getSubset(VideoRequestInfo mVideoRequestInfo, GetSubsetListern mGetSubsetListern);

	public void getPlayUrl(VideoRequestInfo mVideoRequestInfo, GetPlayUrlListern mGetPlayUrlListern);

	/**
	 * Every value except the Content is passed as a String, including the times and the live flag.
	 */
	public void savePlayHistory(Content mContent, String totalTime, String currTime, String isLive, String clientId, String episode, String platform, String name, SavePlayHistoryListern mSavePlayHistoryListern);

	public interface GetSubsetListern {

		public void onFail();

		public void onSuccess(SubSetInfo mContentInfo);

	}

	public interface GetPlayUrlListern {

		public void onFail();

		public void onSuccess(SubSetInfo mContentInfo);

	}

	public interface SavePlayHistoryListern {

		/**
		 * A failure carries a code and a message string instead of no data.
		 */
		public void onFail(String code,String info);

		public void onSuccess(CommonResInfo mCommonResInfo);

	}

}

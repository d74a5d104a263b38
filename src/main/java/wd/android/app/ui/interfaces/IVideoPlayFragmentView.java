/*
 * View contract for a video-playback fragment. Through it the fragment is handed an episode to
 * play, episode lists, rate info, network changes and the save-history result, and is asked to
 * handle live streams.
 */
package wd.android.app.ui.interfaces;

import wd.android.app.bean.CommonResInfo;
import wd.android.app.bean.SubSetInfo;

public interface IVideoPlayFragmentView {

	public void playVideo(SubSetInfo detailInfo);

	public void notifyNetworkAvailable(boolean available,int netWorkType);

	public void showSaveVideoHistoryResponse(CommonResInfo result);

	/** 接受到选集 */
	public void showSubSet(SubSetInfo subSetInfo, int totalSet, String userPoster, boolean isHasMore);

	public void responseRateInfo(SubSetInfo subSetInfo);
	
	/**
	 * 根据subSetinfo 判断该视频是不是直播
	 * @param subSetInfo
	 */
	public void handleVideoLive(SubSetInfo subSetInfo);
	
	
}

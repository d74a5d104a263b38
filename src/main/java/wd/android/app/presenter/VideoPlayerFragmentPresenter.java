/*
 * Presenter that passes the video fragment's requests to a PlayModel and turns each asynchronous
 * model callback into exactly one call back to the view or to a caller-supplied listener.
 * getSubset and getSubsetForVoiceControl fetch an episode list and pick the entry whose param
 * matches the request's content id. getPlayUrl, getRateList and getVideoLiveInfo all use the same
 * model getPlayUrl request. They differ only in which request fields they copy onto the returned
 * SubSetInfo and which view method receives it. Failures reach the receiver as null, with index -1
 * for subset lookups.
 */
package wd.android.app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.elvilio.client.utils.LogUtil;
import com.elvilio.client.wsc.bean.Content;

import java.util.List;

import wd.android.app.bean.CommonResInfo;
import wd.android.app.bean.SubSetInfo;
import wd.android.app.bean.SubSetListItemInfo;
import wd.android.app.bean.VideoRequestInfo;
import wd.android.app.model.PlayModel;
import wd.android.app.model.interfaces.IPlayerModel;
import wd.android.app.ui.interfaces.IVideoPlayFragmentView;
import wd.android.framework.BasePresenter;

public class VideoPlayerFragmentPresenter extends BasePresenter {
	private Context mContext;
	private IVideoPlayFragmentView mIVideoPlayFragmentView;
	private PlayModel mPlayModel;

	public VideoPlayerFragmentPresenter(IVideoPlayFragmentView v, Context c) {
		mContext = c;
		mIVideoPlayFragmentView = v;
		mPlayModel = new PlayModel(c);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void releaseData() {

	}

	@Override
	protected void notifyNetworkAvailable(boolean isAvailable, int type) {
		// Network changes are passed straight to the view with no filtering.
		mIVideoPlayFragmentView.notifyNetworkAvailable(isAvailable, type);
	}

	public void getSubset(final VideoRequestInfo info,
			final boolean isGetSubSetListToPlayNext) {

		mPlayModel.getSubset(info, new IPlayerModel.GetSubsetListern() {

			@Override
			public void onSuccess(SubSetInfo mSubSetInfo) {
				// Stays 0 when info is null, the list is empty or nothing matches, so the first
				// entry is selected by default.
				int subsetIndex = 0;
				// Holds the param of each non-null item as the loop visits it. After a match it is
				// the matched item's param; with no match it is the last non-null item's param, or
				// "" if there was none.
				String paramS = "";
				String[] pContentIdA;
				if (null != info) {
					String contentId = info.getContentId();
					if (null != mSubSetInfo && null != mSubSetInfo.getContList()) {
						// 根据info的内容Id匹配获取mSubSetInfo的参数
						if (null != mSubSetInfo && mSubSetInfo.getContList() != null && mSubSetInfo.getContList().size() > 0) {
							List<SubSetListItemInfo> contList = mSubSetInfo.getContList();
							for (int i = 0; i < contList.size(); i++) {
								SubSetListItemInfo mSubSetListItemInfo = contList.get(i);
								if (mSubSetListItemInfo != null) {
									paramS = mSubSetListItemInfo.getParam();
									// 按分号拆分参数
									pContentIdA = paramS.split(";");
									// split never returns null, and "".split(";") gives one empty
									// element, so this check always passes for a non-null param.
									if (pContentIdA != null && pContentIdA.length > 0) {
										String contentIdParam = pContentIdA[0]; // 直播集时，第一个对应id
										// A param that is empty or starts with a semicolon has an
										// empty first field, so that item can never be matched.
										if (TextUtils.isEmpty(contentIdParam)) {
											continue;
										}
										// This is a substring test, not equality: contentId "12"
										// matches a first field of "A123". An empty contentId
										// matches the first item whose first field is non-empty.
										if(contentIdParam.contains(contentId)){
											subsetIndex = i;
											break;
										}
										
									}
								}
							}
						}
					}
				}
				// The play-next flag is passed through unchanged on both success and failure.
				mIVideoPlayFragmentView.showSubSet(mSubSetInfo, subsetIndex,
						paramS,isGetSubSetListToPlayNext);
			}

			@Override
			public void onFail() {
				// On failure the view gets null info, index -1 and an empty param.
				mIVideoPlayFragmentView.showSubSet(null, -1, "",isGetSubSetListToPlayNext);
			}
		});
	}

	/**
	 * Uses the same matching as getSubset but sends no param string. The result goes to l instead
	 * of the view; when l is null the result is dropped.
	 */
	public void getSubsetForVoiceControl(final VideoRequestInfo info,final GetSebsetLister l) {
		mPlayModel.getSubset(info, new IPlayerModel.GetSubsetListern() {

			@Override
			public void onSuccess(SubSetInfo mSubSetInfo) {
				int subsetIndex = 0;
				String[] pContentIdA;
				if (null != info) {
					String contentId = info.getContentId();
					if (null != mSubSetInfo && null != mSubSetInfo.getContList()) {
						// 根据info的内容Id匹配获取mSubSetInfo的参数
					
						if (null != mSubSetInfo && mSubSetInfo.getContList() != null && mSubSetInfo.getContList().size() > 0) {
							List<SubSetListItemInfo> contList = mSubSetInfo.getContList();
							for (int i = 0; i < contList.size(); i++) {
								SubSetListItemInfo mSubSetListItemInfo = contList.get(i);
								if (mSubSetListItemInfo != null) {
									// 按分号拆分参数
									pContentIdA = mSubSetListItemInfo.getParam().split(";");
									if (pContentIdA != null && pContentIdA.length > 0) {
										String contentIdParam = pContentIdA[0]; // 直播集时，分号前面的为id
										if (TextUtils.isEmpty(contentIdParam)) {
											continue;
										}
										if(contentIdParam.contains(contentId)){
											subsetIndex = i;
											break;
										}
									}
								}
							}
						}
					}
				}
				if(l!=null){
					l.handleSubSetForVoiceControl(mSubSetInfo, subsetIndex);
				}
			}

			@Override
			public void onFail() {
				if(l!=null){
					l.handleSubSetForVoiceControl(null, -1);
				}
			}
		});
	}
	
	/**
	 * Receives the matched index, or 0 when nothing matches; on failure it receives null info and
	 * -1.
	 */
	public static interface GetSebsetLister{
		public void handleSubSetForVoiceControl(SubSetInfo mSubSetInfo,int subsetIndex);
	}

	/**
	 * Copies request fields onto the response so that playVideo receives the title, ids, rate,
	 * current position, live info and episode in one object.
	 */
	public void getPlayUrl(final VideoRequestInfo info, String platformDes) {
		mPlayModel.getPlayUrl(info, new IPlayerModel.GetPlayUrlListern() {

			@Override
			public void onSuccess(SubSetInfo mSubSetInfo) {
				if (null != mSubSetInfo) {
					mSubSetInfo.setTitleName(info.getName());
					mSubSetInfo.setContentId(info.getContentId());					
					mSubSetInfo.setClientId(info.getClientId());
					mSubSetInfo.setRate(info.getRate());
					mSubSetInfo.setCurrentDuration(info.getCurrentDuration());
					mSubSetInfo.setLiveVideoInfo(info.getLiveVideoInfo());
					mSubSetInfo.setEpisode(info.getEpisode());

					// A response without a play URL is treated like a failure and reaches the view
					// as null.
					if (!TextUtils.isEmpty(mSubSetInfo.getPlayUrl())) {
						mIVideoPlayFragmentView.playVideo(mSubSetInfo);
					} else {
						mIVideoPlayFragmentView.playVideo(null);
					}
				} else {
					mIVideoPlayFragmentView.playVideo(null);
				}
			}

			@Override
			public void onFail() {
				mIVideoPlayFragmentView.playVideo(null);
			}
		});
	}
	
	/**
	 * get the rate info
	 * @param info
	 */
	public void getRateList(final VideoRequestInfo info) {


		// Makes the same getPlayUrl request but also copies node id and obj type, and no position.
		// It passes the response on whether or not it has a play URL, including a null response.
		mPlayModel.getPlayUrl(info, new IPlayerModel.GetPlayUrlListern() {
			
			@Override
			public void onSuccess(SubSetInfo mSubSetInfo) {
				if (null != mSubSetInfo) {
					mSubSetInfo.setTitleName(info.getName());
					mSubSetInfo.setContentId(info.getContentId());

					mSubSetInfo.setNodeId(info.getNodeId());
					mSubSetInfo.setObjType(info.getObjType());
					
					mSubSetInfo.setClientId(info.getClientId());
					mSubSetInfo.setRate(info.getRate());

				}
				mIVideoPlayFragmentView.responseRateInfo(mSubSetInfo);
			}

			@Override
			public void onFail() {
				mIVideoPlayFragmentView.responseRateInfo(null);
			}
		});
	}
	
	/**
	 * 获取视频直播信息
	 * @param info
	 */
	public void getVideoLiveInfo(final VideoRequestInfo info) {
		// Copies the parent content id and the current position. The view's handleVideoLive gets
		// null both on failure and when the model returns a null response.
		mPlayModel.getPlayUrl(info, new IPlayerModel.GetPlayUrlListern() {
			
			@Override
			public void onSuccess(SubSetInfo mSubSetInfo) {
				if (null != mSubSetInfo) {
					mSubSetInfo.setTitleName(info.getName());
					mSubSetInfo.setContentId(info.getContentId());					
					mSubSetInfo.setClientId(info.getClientId());
					mSubSetInfo.setCurrentDuration(info.getCurrentDuration());
					mSubSetInfo.setPContentId(info.getPContentId());
				}
				mIVideoPlayFragmentView.handleVideoLive(mSubSetInfo);
			}

			@Override
			public void onFail() {
				mIVideoPlayFragmentView.handleVideoLive(null);
				LogUtil.getInstance().debug("== call devuser 20171215 getVideoLiveInfo onFail!");
			}
		});
	}
	
	/**
	 * The caller's listener receives the model result directly; no request fields are copied and
	 * the view is not called.
	 */
	public void getVideoLiveInfoForFourVideo(final VideoRequestInfo info,IPlayerModel.GetPlayUrlListern listern) {
		mPlayModel.getPlayUrl(info, listern);
	}
	
	public void savePlayHistory(Content mContent, String totalTime,String currTime,String isLive,String clientId, 
			String episode,String platform,String name) {
		// Only the outcome reaches the view: the CommonResInfo on success, or null on failure. The
		// error code and message are dropped.
		mPlayModel.savePlayHistory(mContent,totalTime,currTime,isLive,clientId,episode,platform,name,new IPlayerModel.SavePlayHistoryListern() {
			
			@Override
			public void onSuccess(CommonResInfo info) {
				mIVideoPlayFragmentView.showSaveVideoHistoryResponse(info);
			}
			
			@Override
			public void onFail(String errorCode, String errorMsg) {
				mIVideoPlayFragmentView.showSaveVideoHistoryResponse(null);
			}
		});
	}


}

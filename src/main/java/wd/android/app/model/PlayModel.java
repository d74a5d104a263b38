/*
 * Sends player-related HTTP requests and reports their outcome to listener callbacks. getSubset
 * and getPlayUrl build query URLs from a VideoRequestInfo and a client ID and parse the reply as
 * SubSetInfo. savePlayHistory builds a query URL from Content fields and playback times, adds user
 * and channel headers, and parses the reply as CommonResInfo. The constructor sets the
 * content-service environment in UrlData before any of these run. Each method returns without
 * sending a request when its listener is null.
 */
package wd.android.app.model;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.wonderokhttp.http.HttpUtil;
import com.android.wonderokhttp.http.listener.JsonHttpListener;
import com.elvilio.client.utils.LogUtil;
import com.elvilio.client.wsc.bean.Content;

import java.util.Map;

import org.json.JSONObject;

import wd.android.app.bean.CommonResInfo;
import wd.android.app.bean.SubSetInfo;
import wd.android.app.bean.VideoRequestInfo;
import wd.android.app.global.UrlData;
import wd.android.app.model.interfaces.IPlayerModel;
import wd.android.app.tool.CommonUtils;

public class PlayModel implements IPlayerModel {
	private Context mContext;

	public PlayModel(Context context) {
		this.mContext = context;
		// Sets the environment in UrlData before any request is built, since the methods below
		// read their base URLs from UrlData.
		UrlData.setContentServiceEnviroment(context);
	}

	@Override
	public void getSubset(VideoRequestInfo mVideoRequestInfo,
			final GetSubsetListern l) {
		if (null == l) {
			return;
		}
		String clientID = "";
		// If the client ID lookup throws, the request still goes out with an empty clientId value.
		try {
			clientID = CommonUtils.getClientID();
		} catch (Exception e) {
		}
		// The query string is appended directly to the base URL, so detailDataUrl must already end
		// where parameters can follow.
		String requestUrl = UrlData.detailDataUrl
				+ "contentId="
				+ mVideoRequestInfo.getContentId() + "&nodeId="
				+ mVideoRequestInfo.getNodeId() + "&clientId=" + clientID
				+ "&filterType=1&rate=" + mVideoRequestInfo.getRate();
		LogUtil.getInstance().debug("== requestUrl=" + requestUrl);
		HttpUtil.exec(requestUrl, new JsonHttpListener<SubSetInfo>() {
			@Override
			protected void onFailure(Throwable error, SubSetInfo response) {
				l.onFail();
				LogUtil.getInstance().debug(
						"== call getSubset,but onFailure,response="
								+ (response != null ? response.toString() : ""));
			}

			@Override
			protected void onSuccess(int statusCode,
					Map<String, String> headers, SubSetInfo response,
					JSONObject json, boolean fromCache) {
				LogUtil.getInstance().debug(
						"== call getSubset,onSuccess,response="
								+ (response != null ? response.toString() : ""));
				// A reply counts as success only when it carries at least one content item; a null
				// or empty list goes to onFail.
				if (response != null && response.getContList() != null
						&& response.getContList().size() > 0) {
					l.onSuccess(response);
				} else {
					l.onFail();
				}
			}
		});
	}

	@Override
	public void getPlayUrl(VideoRequestInfo mVideoRequestInfo,
			final GetPlayUrlListern l) {
		if (null == l) {
			return;
		}
		String clientID = "";
		try {
			clientID = CommonUtils.getClientID();
		} catch (Exception e) {
		}
		String requestUrl = UrlData.playerDataTestUrl
				+ "contentId="
				+ mVideoRequestInfo.getContentId() + "&nodeId="
				+ mVideoRequestInfo.getNodeId() + "&objType="
				+ mVideoRequestInfo.getObjType() + "&clientId=" + clientID
				+ "&filterType=1" + "&rate=" + mVideoRequestInfo.getRate()
				+ "&playerType=4";
		LogUtil.getInstance().debug("== requestUrl=" + requestUrl);
		// The User-Agent is the device model plus the OS release; for example model "X1" on
		// release "9" gives "X1,Android9".
		String ua = Build.MODEL;
		ua = ua + ",Android" + Build.VERSION.RELEASE;
		HttpUtil.addHeader("User-Agent", ua);
		HttpUtil.addHeader("X_UP_CLIENT_CHANNEL_ID",
				"YOUR_CLIENT_CHANNEL_ID");
		HttpUtil.exec(requestUrl, new JsonHttpListener<SubSetInfo>() {
			@Override
			protected void onFailure(Throwable error, SubSetInfo response) {
				l.onFail();
				LogUtil.getInstance().debug(
						"== call getPlayUrl,but onFailure,response="
								+ (response != null ? response.toString() : ""));
			}

			@Override
			protected void onSuccess(int statusCode,
					Map<String, String> headers, SubSetInfo response,
					JSONObject json, boolean fromCache) {
				LogUtil.getInstance().debug(
						"== call getPlayUrl,onSuccess,response="
								+ (response != null ? response.toString() : ""));
				// Unlike getSubset, any non-null parsed reply counts as success here, even with no
				// content list.
				if (response != null) {
					l.onSuccess(response);
				} else {
					l.onFail();
				}
			}
		});
	}

	@Override
	public void savePlayHistory(final Content mContent, String totalTime,
			String currTime, String isLive, String clientId, String episode,
			String platform, String name, final SavePlayHistoryListern l) {
		if (null == l) {
			return;
		}
		try {
			// Replaces the caller's clientId when the lookup succeeds; if it throws, the passed
			// value is kept.
			clientId = CommonUtils.getClientID();
		} catch (Exception e) {
		}
		// playType is "2" only when currTime equals totalTime as strings; for example "3600" and
		// "3600" give "2", while "1200" and "3600" give "1".
		String playTypeS = "1";
		if (!TextUtils.isEmpty(currTime) && currTime.equals(totalTime)) {
			playTypeS = "2";
		}
		getSaveHistoryRequestBodys(mContent, totalTime, currTime, isLive,
				clientId, episode, platform, name);

		// The URL sends platform as the fixed value 0005, contName and imei as empty values, and
		// takes user and content IDs from mContent.
		String requestUrl = UrlData.saveHistoryUrl + "userId="
				+ mContent.getUserId() + "&contId=" + mContent.getContentId()
				+ "&mId=" + mContent.getMId() + "&cmId=" + mContent.getCmId()
				+ "&childContId=" + mContent.getChildContId()
				+ "&platform=0005&totalTime=" + totalTime + "&currTime="
				+ currTime + "&playType=" + playTypeS + "&contName="
				+ "&isLive=" + isLive + "&nodeId=" + mContent.getNodeId()
				+ "&source=TV&sdkVersion=24.00.00.09&playerType=4"
				+ "&res=MDPI" + "&filterType=3" + "&clientId=" + clientId
				+ "&imei=";
		// The user identity headers come from mContent, while the SDK and channel headers use
		// fixed values.
		HttpUtil.addHeader("userId", mContent.getUserId());
		HttpUtil.addHeader("userToken", mContent.getUserToken());
		HttpUtil.addHeader("userNum", mContent.getUserNum());
		HttpUtil.addHeader("SDKCEId", "YOUR_SDKCE_ID");
		HttpUtil.addHeader("X_UP_CLIENT_CHANNEL_ID",
				"YOUR_CLIENT_CHANNEL_ID");
		HttpUtil.addHeader("X_UP_CLIENT_ID", "YOUR_CLIENT_ID");

		LogUtil.getInstance().debug(
				"== call savePlayHistory requestUrl=" + requestUrl);
		HttpUtil.exec(requestUrl, new JsonHttpListener<CommonResInfo>() {
			@Override
			protected void onFailure(Throwable error, CommonResInfo response) {
				// Reports the server's code and message when a body was parsed, otherwise the code
				// "0009".
				if (response != null) {
					l.onFail(response.getCode(), response.getMsg());
				} else {
					l.onFail("0009", "未知错误");

				}
				LogUtil.getInstance().debug(
						"== call savePlayHistory,but onFailure,response="
								+ (response != null ? response.toString() : ""));
			}

			@Override
			protected void onSuccess(int statusCode,
					Map<String, String> headers, CommonResInfo response,
					JSONObject json, boolean fromCache) {
				LogUtil.getInstance().debug(
						"== call savePlayHistory,onSuccess,response="
								+ (response != null ? response.toString() : ""));
				// Success requires resultCode "0000"; any other result goes to onFail with getCode
				// and getMsg, which are separate fields from resultCode.
				if (response != null && !TextUtils.isEmpty(response.getResultCode())
						&& response.getResultCode().equals("0000")) {
					l.onSuccess(response);
				} else {
					if (response != null) {
						l.onFail(response.getCode(), response.getMsg());
					} else {
						l.onFail("0009", "未知错误");

					}
				}
			}
		});
	}

	/**
	 * Builds the history record as a JSON string, returning an empty string if any step throws.
	 */
	private String getSaveHistoryRequestBodys(Content mContent, String totalTime,
			String currTime, String isLive, String clientId, String episode,
			String platform, String name) {
		String ret = "";
		
	
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("userId", mContent.getUserId());
			jsonObject.put("userToken", mContent.getUserToken());
			jsonObject.put("userNum", mContent.getUserNum());
			jsonObject.put("contId", mContent.getContentId());
			jsonObject.put("mId", mContent.getMId());
			// The same mId value is written under both the "mId" and "id" keys.
			jsonObject.put("id", mContent.getMId());
			jsonObject.put("cmId", mContent.getCmId());
			jsonObject.put("childContId", mContent.getChildContId());
			jsonObject.put("totalTime", totalTime);
			jsonObject.put("currentTime", currTime);
			jsonObject.put("playType", "1");
			jsonObject.put("contName", mContent.getName());
			jsonObject.put("isLive", isLive);

			jsonObject.put("nodeId", mContent.getNodeId());
			// The platform parameter is sent as "source", while the "platform" key is fixed to
			// "0021".
			jsonObject.put("source", platform);
			jsonObject.put("sdkVersion", "24.00.00.09");
			jsonObject.put("playerType", "4");
			jsonObject.put("res", "MDPI");
			jsonObject.put("filterType", "3");
			jsonObject.put("clientId", clientId);
			jsonObject.put("imei", "");
			// A null episode is sent as an empty string rather than omitted.
			jsonObject.put("episode", episode == null ? "" : episode);
			jsonObject.put("platform", "0021");
			jsonObject.put("stbcontId", mContent.getStbcontId());
			jsonObject.put("mobcontId", mContent.getMobcontId());
			jsonObject.put("imageHUrl", mContent.getImageHUrl());
			jsonObject.put("imageSUrl", mContent.getImageSUrl());
			ret = jsonObject.toString();
		} catch (Exception e) {
		}
		return ret;
	}
}

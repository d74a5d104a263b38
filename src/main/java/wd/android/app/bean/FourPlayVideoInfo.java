/*
 * Mutable, serializable bundle of what one player window needs to start or switch playback: play
 * URLs, the Content item, a MyHandler for messages, the start time, subset and window indices, and
 * live-stream data. The eleven-argument constructor fills the first group of fields, while
 * liveList, liveVideoIndex and subSetInfo stay null or 0 until their setters are called. Every
 * setter stores the reference it receives, so lists and nested objects are shared with the caller
 * rather than copied. toString concatenates every field, so it also runs toString on the nested
 * content, handler, live info, list and subset.
 */
package wd.android.app.bean;

import com.elvilio.client.wsc.bean.Content;

import java.io.Serializable;
import java.util.List;

import wd.android.framework.util.MyHandler;

public class FourPlayVideoInfo implements Serializable{
	
	/**
	 * 播放地址
	 */
	private String playUrl;
	/**
	 * 切换播放地址
	 */
	private String switchPlayUrl;
	/**
	 * 子集tab选项名称
	 */
	private String playerTittle;
	/**
	 * 内容
	 */
	private Content mContent;
	/**
	 * 消息
	 */
	private MyHandler mHandler;
	/**
	 * 起始播放时间
	 */
	private int playTimeStart;
	/**
	 * 子集索引
	 */
	private int subsetIndex;
	/**
	 * 来源 首页 或者搜索页面
	 */
	private String objType;
	/**
	 * 直播视频专用
	 */
	private LiveVideoInfo mLiveVideoInfo;
	/**
	 * 播放窗口索引
	 */
	private int playerIndex;
	/**
	 * 上一次手动切换的播放时标记的内容
	 */
	private String contentIdMemo;
	/**
	 * 直播视频列表
	 */
	private List<LiveListItemInfo> liveList;
	/**
	 * 直播视频当前的第几个视频索引
	 */
	private int liveVideoIndex;
	/**
	 * Neither constructor sets this field; it stays null until setSubSetInfo is called.
	 */
	private SubSetInfo subSetInfo;

	
	
	/**
	 * Leaves every reference null and every int 0, for callers that fill the fields one at a time
	 * through setters.
	 */
	public FourPlayVideoInfo() {
		super();
	}
	
	
	
	/**
	 * Argument order matters because neighbouring parameters share types: playUrl, switchPlayUrl
	 * and playerTittle are all Strings, and playTimeStart and subsetIndex are both ints, so
	 * swapped arguments compile without complaint.
	 */
	public FourPlayVideoInfo(String playUrl, String switchPlayUrl,
			String playerTittle, Content mContent, MyHandler mHandler,
			int playTimeStart, int subsetIndex, String objType,
			 LiveVideoInfo mLiveVideoInfo, int playerIndex,
			String contentIdMemo) {
		super();
		this.playUrl = playUrl;
		this.switchPlayUrl = switchPlayUrl;
		this.playerTittle = playerTittle;
		this.mContent = mContent;
		this.mHandler = mHandler;
		this.playTimeStart = playTimeStart;
		this.subsetIndex = subsetIndex;
		this.objType = objType;
		this.mLiveVideoInfo = mLiveVideoInfo;
		this.playerIndex = playerIndex;
		this.contentIdMemo = contentIdMemo;
	}

	/**
	 * Returns the stored list reference itself, so any change made through it is seen by
	 * everything holding this object.
	 */
	public List<LiveListItemInfo> getLiveList() {
		return liveList;
	}

	public void setLiveList(List<LiveListItemInfo> liveList) {
		this.liveList = liveList;
	}

	public int getLiveVideoIndex() {
		return liveVideoIndex;
	}

	public void setLiveVideoIndex(int liveVideoIndex) {
		this.liveVideoIndex = liveVideoIndex;
	}

	public SubSetInfo getSubSetInfo() {
		return subSetInfo;
	}

	public void setSubSetInfo(SubSetInfo subSetInfo) {
		this.subSetInfo = subSetInfo;
	}

	public String getSwitchPlayUrl() {
		return switchPlayUrl;
	}



	public void setSwitchPlayUrl(String switchPlayUrl) {
		this.switchPlayUrl = switchPlayUrl;
	}



	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public String getPlayerTittle() {
		return playerTittle;
	}

	public void setPlayerTittle(String playerTittle) {
		this.playerTittle = playerTittle;
	}

	public Content getmContent() {
		return mContent;
	}

	public void setmContent(Content mContent) {
		this.mContent = mContent;
	}

	public MyHandler getmHandler() {
		return mHandler;
	}

	public void setmHandler(MyHandler mHandler) {
		this.mHandler = mHandler;
	}

	public int getPlayTimeStart() {
		return playTimeStart;
	}

	public void setPlayTimeStart(int playTimeStart) {
		this.playTimeStart = playTimeStart;
	}

	public int getSubsetIndex() {
		return subsetIndex;
	}

	public void setSubsetIndex(int subsetIndex) {
		this.subsetIndex = subsetIndex;
	}

	public String getObjType() {
		return objType;
	}

	public void setObjType(String objType) {
		this.objType = objType;
	}

	public LiveVideoInfo getmLiveVideoInfo() {
		return mLiveVideoInfo;
	}

	public void setmLiveVideoInfo(LiveVideoInfo mLiveVideoInfo) {
		this.mLiveVideoInfo = mLiveVideoInfo;
	}

	public int getPlayerIndex() {
		return playerIndex;
	}

	public void setPlayerIndex(int playerIndex) {
		this.playerIndex = playerIndex;
	}

	public String getContentIdMemo() {
		return contentIdMemo;
	}

	public void setContentIdMemo(String contentIdMemo) {
		this.contentIdMemo = contentIdMemo;
	}

	/**
	 * Output includes each nested object's own toString, so its length grows with the size of
	 * liveList.
	 */
	@Override
	public String toString() {
		return "FourPlayVideoInfo{playUrl='" + playUrl + "', switchPlayUrl='"
				+ switchPlayUrl + "', playerTittle='" + playerTittle
				+ "', mContent=" + mContent + ", mHandler=" + mHandler
				+ ", playTimeStart=" + playTimeStart + ", subsetIndex="
				+ subsetIndex + ", objType='" + objType + "', mLiveVideoInfo="
				+ mLiveVideoInfo + ", playerIndex=" + playerIndex
				+ ", contentIdMemo='" + contentIdMemo + "', liveList=" + liveList
				+ ", liveVideoIndex=" + liveVideoIndex + ", subSetInfo="
				+ subSetInfo + "}";
	}
}

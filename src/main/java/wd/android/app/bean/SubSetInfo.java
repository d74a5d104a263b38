/*
 * Serializable, mutable description of a playable subset: its item list (contList), a live list,
 * the play URL, identifiers, rate fields, skip settings, timing strings and a nested
 * LiveVideoInfo. Some string fields start as the empty string and the rest start as null, so
 * callers have to handle both kinds of unset value. Two accessor pairs, getsTime/setsTime and
 * getSTime/setSTime, read and write the same sTime field, and the geteTime and getETime pairs
 * likewise share eTime. Lists and nested objects are stored by reference and never copied.
 */
package wd.android.app.bean;

import java.io.Serializable;
import java.util.List;

public class SubSetInfo implements Serializable {

	private List<SubSetListItemInfo> contList;
	private List<LiveListItemInfo> liveList;
	private String playUrl;
	private String titleName;
	private String param;
	/**
	 * Starts as the empty string, as do nodeId, objType, rate and clientId, so calling methods on
	 * these before their setters run does not throw; passing null to a setter still replaces the
	 * default with null.
	 */
	private String contentId = "";
	private String supportRate;
	private String matchedRate;
	private String name;
	private String assertId;
	private String assertNodeId;
	private String nodeId = "";
	private String objType = "";
	private String rate = "";
	private String clientId = "";
	private int currentDuration;
	/**
	 * The value is a String, so a caller checks against "3" rather than 3, and nothing in this
	 * class limits it to the four listed codes.
	 */
	private String skipState; // 是否跳片0：否；1:开头；2：片尾；3:开头和片尾
	/**
	 * Kept as text with no parsing here; a caller turning "90" into 90 seconds must itself handle
	 * null or non-numeric text, and the same holds for endValue.
	 */
	private String titleValue;// 片头时长秒
	private String endValue;// 片尾时长秒
	private String episode;// 集数
	private String nodeName;
	private String curDay;
	private LiveVideoInfo liveVideoInfo;
	private String sTime; // 直播视频的的开始时间
	private String eTime;

	/**
	 * Unlike contentId, this field has no empty-string default and stays null until setPContentId
	 * is called.
	 */
	private String pContentId; // 保存父id

	public String getPContentId() {
		return pContentId;
	}

	public void setPContentId(String pContentId) {
		this.pContentId = pContentId;
	}

	public String getEpisode() {
		return episode;
	}

	public void setEpisode(String episode) {
		this.episode = episode;
	}

	public String getSkipState() {
		return skipState;
	}

	public void setSkipState(String skipState) {
		this.skipState = skipState;
	}

	public String getTitleValue() {
		return titleValue;
	}

	public void setTitleValue(String titleValue) {
		this.titleValue = titleValue;
	}

	public String getEndValue() {
		return endValue;
	}

	public void setEndValue(String endValue) {
		this.endValue = endValue;
	}

	public List<LiveListItemInfo> getLiveList() {
		return liveList;
	}

	public void setLiveList(List<LiveListItemInfo> liveList) {
		this.liveList = liveList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Reads the same field as getSTime, so both spellings always return the same value.
	 */
	public String getsTime() {
		return sTime;
	}

	/**
	 * Writes the same field as setSTime, so whichever of the two runs last decides the stored
	 * value.
	 */
	public void setsTime(String sTime) {
		this.sTime = sTime;
	}

	public String geteTime() {
		return eTime;
	}

	public void seteTime(String eTime) {
		this.eTime = eTime;
	}

	public LiveVideoInfo getLiveVideoInfo() {
		return liveVideoInfo;
	}

	public void setLiveVideoInfo(LiveVideoInfo liveVideoInfo) {
		this.liveVideoInfo = liveVideoInfo;
	}

	public String getMatchedRate() {
		return matchedRate;
	}

	public void setMatchedRate(String matchedRate) {
		this.matchedRate = matchedRate;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getCurDay() {
		return curDay;
	}

	public void setCurDay(String curDay) {
		this.curDay = curDay;
	}

	public String getSTime() {
		return sTime;
	}

	public void setSTime(String sTime) {
		this.sTime = sTime;
	}

	public String getETime() {
		return eTime;
	}

	public void setETime(String eTime) {
		this.eTime = eTime;
	}

	/**
	 * Held as an int that defaults to 0; no setter here bounds it.
	 */
	public int getCurrentDuration() {
		return currentDuration;
	}

	public void setCurrentDuration(int currentDuration) {
		this.currentDuration = currentDuration;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getObjType() {
		return objType;
	}

	public void setObjType(String objType) {
		this.objType = objType;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getSupportRate() {
		return supportRate;
	}

	public void setSupportRate(String supportRate) {
		this.supportRate = supportRate;
	}

	/**
	 * Returns the stored list itself; null means setContList was never called or was given null.
	 */
	public List<SubSetListItemInfo> getContList() {
		return contList;
	}

	public void setContList(List<SubSetListItemInfo> contList) {
		this.contList = contList;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getAssertId() {
		return assertId;
	}

	public void setAssertId(String assertId) {
		this.assertId = assertId;
	}

	public String getAssertNodeId() {
		return assertNodeId;
	}

	public void setAssertNodeId(String assertNodeId) {
		this.assertNodeId = assertNodeId;
	}

	/**
	 * Prints contList and liveList through List.toString, which calls toString on every element,
	 * so large lists give very long output.
	 */
	@Override
	public String toString() {
		return "SubSetInfo{contList=" + contList + ", liveList=" + liveList
				+ ", playUrl='" + playUrl + "', titleName='" + titleName
				+ "', param='" + param + "', contentId='" + contentId
				+ "', supportRate='" + supportRate + "', matchedRate='"
				+ matchedRate + "', name='" + name + "', assertId='" + assertId
				+ "', assertNodeId='" + assertNodeId + "', nodeId='" + nodeId
				+ "', objType='" + objType + "', rate='" + rate + "', clientId='"
				+ clientId + "', currentDuration=" + currentDuration
				+ ", skipState='" + skipState + "', titleValue='" + titleValue
				+ "', endValue='" + endValue + "', episode='" + episode
				+ "', nodeName='" + nodeName + "', curDay='" + curDay + "', sTime='"
				+ sTime + "', eTime='" + eTime + "', liveVideoInfo="
				+ liveVideoInfo + ", pContentId='" + pContentId + "'}";
	}

}

/*
 * Serializable value holder for one live or time-shifted video: display time strings with and
 * without the year, a day string, four long timestamps, the playseek string, the source URL, a
 * title and the Content item. Each field is plain state behind a matching getter and setter.
 * Nothing here converts between the string times and the long values, so callers must keep the two
 * forms consistent themselves. The longs default to 0 and the strings to null until set.
 */
package wd.android.app.bean;

import com.elvilio.client.wsc.bean.Content;

import java.io.Serializable;

public class LiveVideoInfo implements Serializable{
	
	private String startTime ;
	private String endTime ;
	private String startTimeWithYear ;
	private String endTimeWithYear ;
	private String curDay ;
	/**
	 * The four long fields default to 0, so these getters alone cannot tell a stored 0 apart from
	 * a value that was never set.
	 */
	private long liveVideoStartTimeMillions ;
	private long liveVideoEndTimeMillions ;
	private long liveVideoCurrentTimeMillions ;
	/**
	 * Written only through setLiveVideoBackWardCurrentTimeMillions; no other member of the class
	 * touches it.
	 */
	private long liveVideoBackWardCurrentTimeMillions ;
	
	/**
	 * timeshift格式的时间 只有在直播的时候才会有用
	 */
	private String playseek ; 
	
	/**
	 * 直播视频的播放地址
	 */
	private String originalPlayUrl ;
	
	/**
	 * 直播视频标题
	 */
	private String videoTitle ;
	/**
	 * 内容
	 */
	
	private Content content;
	
	public long getLiveVideoBackWardCurrentTimeMillions() {
		return liveVideoBackWardCurrentTimeMillions;
	}

	public void setLiveVideoBackWardCurrentTimeMillions(
			long liveVideoBackWardCurrentTimeMillions) {
		this.liveVideoBackWardCurrentTimeMillions = liveVideoBackWardCurrentTimeMillions;
	}

	public String getStartTimeWithYear() {
		return startTimeWithYear;
	}

	public void setStartTimeWithYear(String startTimeWithYear) {
		this.startTimeWithYear = startTimeWithYear;
	}

	public String getEndTimeWithYear() {
		return endTimeWithYear;
	}

	public void setEndTimeWithYear(String endTimeWithYear) {
		this.endTimeWithYear = endTimeWithYear;
	}

	/**
	 * Returns the held Content reference directly, so a caller that mutates it also changes what
	 * this object reports.
	 */
	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}

	public String getPlayseek() {
		return playseek;
	}

	public void setPlayseek(String playseek) {
		this.playseek = playseek;
	}

	public String getOriginalPlayUrl() {
		return originalPlayUrl;
	}

	public void setOriginalPlayUrl(String originalPlayUrl) {
		this.originalPlayUrl = originalPlayUrl;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getCurDay() {
		return curDay;
	}

	public void setCurDay(String curDay) {
		this.curDay = curDay;
	}

	public long getLiveVideoStartTimeMillions() {
		return liveVideoStartTimeMillions;
	}

	public void setLiveVideoStartTimeMillions(long liveVideoStartTimeMillions) {
		this.liveVideoStartTimeMillions = liveVideoStartTimeMillions;
	}

	public long getLiveVideoEndTimeMillions() {
		return liveVideoEndTimeMillions;
	}

	public void setLiveVideoEndTimeMillions(long liveVideoEndTimeMillions) {
		this.liveVideoEndTimeMillions = liveVideoEndTimeMillions;
	}
	
	public long getLiveVideoCurrentTimeMillions() {
		return liveVideoCurrentTimeMillions;
	}

	public void setLiveVideoCurrentTimeMillions(long liveVideoCurrentTimeMillions) {
		this.liveVideoCurrentTimeMillions = liveVideoCurrentTimeMillions;
	}

	/**
	 * Each string field is wrapped in quotes, so a null prints as 'null' and an empty string as
	 * ''; the longs print as plain numbers.
	 */
	@Override
	public String toString() {
		return "LiveVideoInfo{startTime='" + startTime + "', endTime='"
				+ endTime + "', startTimeWithYear='" + startTimeWithYear
				+ "', endTimeWithYear='" + endTimeWithYear + "', curDay='" + curDay
				+ "', liveVideoStartTimeMillions="
				+ liveVideoStartTimeMillions + ", liveVideoEndTimeMillions="
				+ liveVideoEndTimeMillions + ", liveVideoCurrentTimeMillions="
				+ liveVideoCurrentTimeMillions
				+ ", liveVideoBackWardCurrentTimeMillions="
				+ liveVideoBackWardCurrentTimeMillions + ", playseek='" + playseek
				+ "', originalPlayUrl='" + originalPlayUrl + "', videoTitle='"
				+ videoTitle + "', content=" + content + "}";
	}

	
}

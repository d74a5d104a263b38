package wd.android.app.bean;

import java.io.Serializable;

/**
 * 码率(清晰度)选项
 */
public class VideoRateInfo implements Serializable {
	private String contentId;
	private String nodeId;
	private String clientId;
	private String objType;
	private String rate;
	private String rateName;

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setObjType(String objType) {
		this.objType = objType;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setRateName(String rateName) {
		this.rateName = rateName;
	}
}

package wd.android.app.bean;

import java.io.Serializable;

/**
 * 直播节目单中的一项
 */
public class LiveListItemInfo implements Serializable {
	private String playbillId;
	private String name;

	public String getPlaybillId() {
		return playbillId;
	}

	public void setPlaybillId(String playbillId) {
		this.playbillId = playbillId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

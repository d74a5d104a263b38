/*
 * Holds a version-check reply as a code string and a nested VersionInfo; Java serialization of it
 * only succeeds if any VersionInfo it holds is serializable too.
 */
package wd.android.app.bean;

import java.io.Serializable;

public class VersionCheckInfo implements Serializable{
	private String code;
	private VersionInfo info;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public VersionInfo getInfo() {
		return info;
	}

	public void setInfo(VersionInfo info) {
		this.info = info;
	}

	@Override
	public String toString() {
		return "VersionCheckInfo{" + "code='" + code + '\'' + ", info=" + info + '}';
	}
}

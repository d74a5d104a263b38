package wd.android.app.bean;

import java.io.Serializable;

/**
 * 通用接口返回结果, resultCode为"0000"表示成功
 */
public class CommonResInfo implements Serializable {
	private String code;
	private String msg;
	private String resultCode;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	@Override
	public String toString() {
		return "CommonResInfo [code=" + code + ", msg=" + msg + ", resultCode=" + resultCode + "]";
	}
}

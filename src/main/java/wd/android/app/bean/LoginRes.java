/*
 * Serializable login response with five public String fields that are read and written directly;
 * toString joins them as comma-separated name=value pairs.
 */
package wd.android.app.bean;

import java.io.Serializable;

public class LoginRes implements Serializable {

	 public String errType;
	 public String errMsg;
	 public String usrid;
	 public String user_seq_id;
	 public String timestamp;
	 
	@Override
	public String toString() {
		return "errType=" + errType + ",errMsg=" + errMsg + ",usrid=" + usrid
				+ ",user_seq_id=" + user_seq_id + ",timestamp=" + timestamp;
	}

}

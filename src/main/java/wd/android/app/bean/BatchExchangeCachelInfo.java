/*
 * Serializable record of two string identifiers and an int index, filled through setters;
 * contentIndex defaults to 0 and the strings to null until set, and toString wraps both strings in
 * quotes.
 */
package wd.android.app.bean;

import java.io.Serializable;

public class BatchExchangeCachelInfo implements Serializable {

	private String id;
	private String prdContId;
	private int contentIndex;
	
	
	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public String getPrdContId() {
		return prdContId;
	}


	public void setPrdContId(String prdContId) {
		this.prdContId = prdContId;
	}


	public int getContentIndex() {
		return contentIndex;
	}


	public void setContentIndex(int contentIndex) {
		this.contentIndex = contentIndex;
	}


	@Override
	public String toString() {
		return "BatchExchangeCachelInfo{id='" + id + "', prdContId='"
				+ prdContId + "', contentIndex=" + contentIndex + "}";
	}
	
	
}

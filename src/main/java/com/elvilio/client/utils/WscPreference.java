/*
 * Stores the service environment and four root URLs, for center and OTT over HTTP and WebSocket,
 * in a private SharedPreferences file named ydWscPreference. Getters fall back to the product
 * environment or an empty string when nothing is stored, and setters commit at once. Although it
 * extends PreferenceActivity, it is used through its Context constructor and reads the file
 * through the context passed in.
 */
package com.elvilio.client.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.elvilio.client.constant.WscConstant;

public class WscPreference extends PreferenceActivity{
	private SharedPreferences prefs;
	/**
	 * One editor is made in the constructor and reused by every setter.
	 */
	private SharedPreferences.Editor editor;

	private static final String wsServiceEnviroment = "wsServiceEnviroment";
	private static final String centerHttpRootApiUrl = "centerHttpRootApiUrl";
	private static final String centerWsRootApiUrl = "centerWsRootApiUrl";
	private static final String ottHttpRootApiUrl = "ottHttpRootApiUrl";
	private static final String ottWsRootApiUrl = "ottWsRootApiUrl";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public WscPreference(Context context) {
		prefs = context.getSharedPreferences("ydWscPreference", MODE_PRIVATE);
		editor = prefs.edit();
	}
	
	public int getWsServiceEnviroment() {
		int ret = prefs.getInt(wsServiceEnviroment,WscConstant.wsProductEnviroment);
		return ret;
	}
	
	public void setWsServiceEnviroment(int mode) {
		editor.putInt(wsServiceEnviroment, mode);
		// commit writes to disk before returning, so a following get, even from a new instance,
		// sees the value.
		editor.commit(); 
	}
	
	public String getCenterHttpRootApiUrl() {
		String ret = prefs.getString(centerHttpRootApiUrl,"");
		return ret;
	}
	
	public void setCenterHttpRootApiUrl(String url) {
		editor.putString(centerHttpRootApiUrl, url);
		editor.commit(); 
	}
	
	public String getCenterWsRootApiUrl() {
		String ret = prefs.getString(centerWsRootApiUrl,"");
		return ret;
	}
	
	public void setCenterWsRootApiUrl(String url) {
		editor.putString(centerWsRootApiUrl, url);
		editor.commit(); 
	}
	
	public String getOttHttpRootApiUrl() {
		String ret = prefs.getString(ottHttpRootApiUrl,"");
		return ret;
	}
	
	public void setOttHttpRootApiUrl(String url) {
		editor.putString(ottHttpRootApiUrl, url);
		editor.commit(); 
	}

	public String getOttWsRootApiUrl() {
		String ret = prefs.getString(ottWsRootApiUrl,"");
		return ret;
	}
	
	public void setOttWsRootApiUrl(String url) {
		editor.putString(ottWsRootApiUrl, url);
		editor.commit(); 
	}
}

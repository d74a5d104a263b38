/*
 * Reads the distribution channel name from the application's manifest meta-data and tests it
 * against the xiaomitv channel.
 */
package wd.android.app.ui.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import wd.android.custom.MainApp;

/**
 * 应用市场channel 工具类
 *
 */
public class ChannelUtils {
	/** 渠道标识 */
	private final static String key = "GRIDSUMTRACKER_CHANNEL"; 
	/** 渠道名称 */
	private static String mChannelName;
	/**
	 * 获得渠道号  默认返回 OTTguanwang
	 * @return
	 */
	public static String getChannelName() {
		String msg = "";
		if(!TextUtils.isEmpty(mChannelName)){
			msg = mChannelName;
		}else{
			try {
				ApplicationInfo appInfo = MainApp.context.getPackageManager()
						.getApplicationInfo(MainApp.context.getPackageName(), PackageManager.GET_META_DATA);
				msg = appInfo.metaData.getString(key);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				// The OTTguanwang default applies only when the package lookup throws
				// NameNotFoundException.
				msg = "OTTguanwang";
			}
		}

		return msg;

	}
	
	/**
	 * 是否是小米渠道
	 * @return
	 */
	public static boolean isXiaoMiTVChannel(){
		String channel = getChannelName();
		// The match is exact and case-sensitive, so a channel of XiaomiTV returns false.
		if(channel.equals("xiaomitv")){
			return true;
		}
		return false;
	}

}

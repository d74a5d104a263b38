/*
 * Reads the app's own version code and name once when the class is first used, and serves them
 * through static getters. It also offers static lookups for device and EPG account details; as
 * written these return an empty string or true. getDevicesAdaptation compares a comma-separated
 * list of terminal models against getTerminalType to decide whether this device may run the app.
 */
package wd.android.app.manager;

import android.content.pm.PackageInfo;

import wd.android.framework.BaseApp;
import wd.android.util.applications.AppUtil;

public class DeviceManager {

	private static final String versionCode;
	private static final String versionName;

	static {
		PackageInfo packageInfo = AppUtil.getPackageInfo(
				BaseApp.getApp().getPackageManager(),
				BaseApp.getApp().getPackageName());
		versionCode = String.valueOf(packageInfo.versionCode);
		versionName = packageInfo.versionName;
	}

	public static String getVersionCode() {
		return versionCode;
	}

	public static String getVersionName() {
		return versionName;
	}

	/**
	 * app包名
	 * */
	public static String getPackageName() {
		return BaseApp.getApp().getPackageName();
	}

	/**
	 * 固件版本
	 * */
	public static String getFirmwareVersion() {
		return "";
	}

	/**
	 * sn号
	 * */
	public static String getSnNum() {
		return "";
	}

	/**
	 * 终端型号
	 * */
	public static String getTerminalType() {
		return "";
	}

	/**
	 * 硬件版本
	 * */
	public static String getHardwareVersion() {
		return "";
	}

	/**
	 * EPG用户是否登录
	 * */
	public static boolean isEpgLogined() {
		return true;
	}

	/**
	 * EPG用户userId
	 * */
	public static String getEpgUserId() {
		return "";
	}

	/**
	 * EPGtoken
	 * */
	public static String getEpgToken() {
		return "";
	}

	/**
	 * EPG UserId
	 * */
	public static String getEpgMobileUserId() {
		return "";
	}

	/**
	 * EPG token
	 * */
	public static String getEpgMobileToken() {
		return "";
	}

	/**
	 * EPG 设备id
	 * */
	public static String getEpgMobileDeviceId() {
		return "";
	}

	/**
	 * 版权id
	 * */
	public static String getCopyrightId() {
		return "";
	}

	/**
	 * 获取首页
	 * */
	public static String getEpgIndexUrl() {
		return "";
	}

	/**
	 * 省份编码
	 * */
	public static String getEpgProvince() {
		return "";
	}

	/**
	 * 获取CMCC的浏览器首页
	 * */
	public static String getEpgCmccHomeUrl() {
		return "";
	}

	/**
	 * ECCODE
	 * */
	public static String getEpgEccode() {
		return "";
	}

	/**
	 * EccoporationCode
	 * */
	public static String getEpgEccoporationCode() {
		return "";
	}

	/**
	 * 城市编码
	 * */
	public static String getEpgCityCode() {
		return "";
	}

	/**
	 * 获取CPCode
	 * */
	public static String getEpgCpCode() {
		return "";
	}

	/**
	 * 用户分组,CMCC
	 * */
	public static String getEpgUserGroup() {
		return "";
	}

	/**
	 * 获取认证的账号类型
	 * */
	public static String getEpgAccountIdentity() {
		return "";
	}

	/**
	 * 获取cmcc业务参数
	 * */
	public static String getEpgBusinessParam() {
		return "";
	}

	/**
	 * TVID
	 * */
	public static String getTVID() {
		return "";
	}

	/**
	 * deviceid
	 * */
	public static String getDeviceId() {
		return "";
	}

	/**
	 * 获取框架版本
	 * */
	public static String getFrameworkVersion() {
		return "";
	}

	/**
	 * 判定谁能运行本app,参数为逗号分隔的终端型号列表
	 * */
	public static boolean getDevicesAdaptation(String adapt) {
		boolean flag = true;
		String nTerminalType = DeviceManager.getTerminalType();
		if (adapt == null || adapt.equals("") || nTerminalType == null
				|| nTerminalType.equals("")) {
			return true;
		}

		String str = new String(",");
		// Example: adapt "A1,,B2" splits to ["A1","","B2"]; the empty entry is skipped, so
		// terminal type "B2" matches and returns true, while "C3" leaves flag false.
		String[] strs = adapt.split(str);
		if (strs != null) {
			// Once a list is present the default flips to deny, so only a match can set it back to
			// true.
			flag = false;
			for (int i = 0; i < strs.length; i++) {
				String s = strs[i];
				if (s == null || s.equals("")) {
					continue;
				} else if (s.equals(nTerminalType)) {
					flag = true;
					break;
				}
			}
		}
		return flag;
	}
}

/*
 * Reads set-top box and EPG login values, mostly from Android system properties through reflection
 * on android.os.SystemProperties, and also from two Settings.Secure entries, installed package
 * version names and a binder service. Instances come only from getInstance, which needs the fixed
 * key and a non-null Context. The first successful call creates the shared instance, loads the
 * SystemProperties class and assigns every name field. Later calls only replace the stored
 * Context. Most getters pass one of those names to getSystemProperties, which returns null rather
 * than throwing when the read fails.
 */
package com.welvazo.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.aidl.ICMCCPlayerService;

import java.lang.reflect.Method;

public class GetSysInfo {
	
	/**
	 * All name fields stay null until the first successful getInstance assigns them, and from then
	 * on they stay fixed for the process.
	 */
	private static String PNAME_serialno = null; // 机顶盒sn串号
	private static String PNAME_FirmwareVersion = null; // 软件版本号
	private static String PNAME_TerminalType = null; // 终端类型
	private static String PNAME_HardwareVersion = null; // 硬件版本信息
	
	private static String PNAME_EPG_USERID = null; // EPG登陆用户名
	private static String PNAME_EPG_province = null; // EPG登陆用户省份
	private static String PNAME_EPG_LoginStatus = null; // 用户登陆状态
	private static String PNAME_EPG_Token = null; // 用户登陆Token
	private static String PNAME_EPG_MobileUSERID = null; // 手机号码拼接后的用户名
	private static String PNAME_EPG_MobileToken = null; // 手机用户Token
	private static String PNAME_EPG_MobileDeviceId = null; // 终端标识号
	private static String PNAME_EPG_IndexUrl = null; // 首页访问URL
	private static String PNAME_EPG_IndexUrl_old = null; // 首页访问URL
	private static String PNAME_EPG_cmcchomeurl = null; // CMCC首页URL
	private static String PNAME_EPG_gd_tvid = null; // 获得当前盒子的设备id
	private static String PNAME_EPG_eccode = null; // 传入后台的地市编号
	private static String PNAME_EPG_copyrightid = null; // 版权ID
	private static String PNAME_EPG_eccoporationcode = null; // 集团编号
	private static String PNAME_EPG_CpCode = null; // CP编码
	private static String PNAME_EPG_CityCode = null; // 传入后台的地市编号
	private static String PNAME_EPG_UserGroup = null; // epg账户的用户组编号
	private static String PNAME_EPG_AccountIdentity = null; // 账户标识
	private static String PNAME_SECURE_EPG_BUSINESS_PARAM = null; // 订购结果业务参
	
	private static String PNAME_FRAME_WORK_VERSION = null;
	private static String PNAME_FRAME_WORK_VERSION_OLD = null;
	
	private static String PNAME_DEVICE_ID = null;
	private static String PNAME_EPG_DisasterRecovery = null;
	private static String PNAME_EPG_UPGRADEMODEL = null;
	
	/**
	 * Loaded by name once in getInstance, and getSystemProperties looks up its static get(String)
	 * on every call.
	 */
	private static Class<?> systemPropertiesClass = null; // SystemProperties类
	
	private static GetSysInfo mInstance = null;
	/**
	 * Static and shared by every caller, and each getInstance call overwrites it with its own
	 * Context, which getEpgBusinessParam, getFrameworkVersion and getUpgradeMode then use.
	 */
	private static Context context = null;

	/**
	 * @Description: 获取软件版本号
	 * @return String
	 * @throws
	 */
	public String getFirmwareVersion() {
		// Like the other plain getters, this returns the raw property string, or null when the
		// reflective read fails.
		return getSystemProperties(PNAME_FirmwareVersion);
	}

	/**
	 * @Description: 获取机顶盒sn串号
	 * @return String
	 * @throws
	 */
	public String getSnNum() {
		return getSystemProperties(PNAME_serialno);
	}
	
	/**
	 * @Description: 获取终端类型
	 * @return String
	 * @throws
	 */
	public String getTerminalType() {
		return getSystemProperties(PNAME_TerminalType);
	}

	/**
	 * @Description: 获取硬件版本信息
	 * @return String
	 * @throws
	 */
	public String getHardwareVersion() {
		return getSystemProperties(PNAME_HardwareVersion);
	}
	
	/**
	 * @description: 获取用户名
	 * @return
	 */
	public String getEpgUserId() {
	    return getSystemProperties(PNAME_EPG_USERID);
	}
	
	/**
	 * @Description: 获取用户登陆状态
	 * @return boolean
	 * @throws
	 */
	public boolean isEpgLogined() {
		// Only the exact string "1" counts as logged in, so null from a failed read, an empty
		// string or any other value gives false.
		return "1".equals(getSystemProperties(PNAME_EPG_LoginStatus));
	}

	/**
	 * @description: 获取地市STBID
	 * @return
	 */
	public String getTVID(){
       	return getSystemProperties(PNAME_EPG_gd_tvid);
	}
	
	/**
	 * @description: 获取epg登陆token
	 * @return
	 */
	public String getEpgToken(){
		return getSystemProperties(PNAME_EPG_Token);
	}
	
	/**
	 * @description: 获取用户名推送
	 * @return
	 */
	public String getEpgMobileUserId() {
	    return getSystemProperties(PNAME_EPG_MobileUSERID);
	}
	
	/**
	 * @description: token推送
	 * @return
	 */
	public String getEpgMobileToken(){
		return getSystemProperties(PNAME_EPG_MobileToken);
	}
	
	/**
	 * @description: 获得当前盒子终端ID
	 * @return
	 */
	public String getEpgMobileDeviceId(){
		return getSystemProperties(PNAME_EPG_MobileDeviceId);
	}
	
	/**
	 * @Description: 获取省份信息
	 * @return String
	 * @throws
	 */
	public String getEpgProvince() {
		return getSystemProperties(PNAME_EPG_province);
	}
	
	/**
	 * @Description: 获取CP编码
	 * @return String
	 * @throws
	 */
	public String getEpgCpCode() {
		return getSystemProperties(PNAME_EPG_CpCode);
	}
	
	/**
	 * @Description: 获取地市编号
	 * @return String
	 * @throws
	 */
	public String getEpgCityCode() {
		return getSystemProperties(PNAME_EPG_CityCode);
	}
	
	/**
	 * @Description: 获取首页访问热点URL
	 * @return String
	 * @throws
	 */
	public String getEpgIndexUrl() {
		String epgIndexUrl = getSystemProperties(PNAME_EPG_IndexUrl);
		// Falls back to the older property name when the newer one is null or empty, and if both
		// are unset the second read's result is returned as is.
		if(TextUtils.isEmpty(epgIndexUrl)){
			epgIndexUrl = getSystemProperties(PNAME_EPG_IndexUrl_old);
		}
		return epgIndexUrl;
	}
	
	/**
	 * @Description: 获取CMCC首页热点URL
	 * @return String
	 * @throws
	 */
	public String getEpgCmccHomeUrl() {
		return getSystemProperties(PNAME_EPG_cmcchomeurl);
	}
	
	/**
	 * @Description: 获取地市编码
	 * @return String
	 * @throws
	 */
	public String getEpgEccode() {
		return getSystemProperties(PNAME_EPG_eccode);
	}
	
	/**
	 * @Description: 获取copy right
	 * @return String
	 * @throws
	 */
	public String getEpgCopyrightId() {
		return getSystemProperties(PNAME_EPG_copyrightid);
	}
	
	/**
	 * @Description: 获取epg集团编号
	 * @return String
	 * @throws
	 */
	public String getEpgEccoporationCode() {
		return getSystemProperties(PNAME_EPG_eccoporationcode);
	}
	
	/**
	 * @Description: 获取Epg Usergroup
	 * @return String
	 * @throws
	 */
	public String getEpgUserGroup() {
		return getSystemProperties(PNAME_EPG_UserGroup);
	}
	
	/**
	 * @Description:获取epg账户标识
	 * @return String
	 * @throws
	 */
	public String getEpgAccountIdentity() {
		return getSystemProperties(PNAME_EPG_AccountIdentity);
	}
	
	public String getEpgBusinessParam() {
		// Read from Settings.Secure instead of system properties, using the Context stored by the
		// most recent getInstance call, and it returns null when the setting is absent.
		return Settings.Secure.getString(context.getContentResolver(),
				PNAME_SECURE_EPG_BUSINESS_PARAM);
	}
	/**
	 * @Description: 获取模块版本号
	 * @return String
	 * @throws
	 */
	public String getFrameworkVersion() {
		String version = null;
		Context context = mInstance.context;
		// Tries the older settings package first and asks for the newer one only when the older
		// one is not installed, so a device with both reports the older package's versionName.
		try {
			PackageManager PKG_MGR = context.getPackageManager();
			PackageInfo pi = PKG_MGR.getPackageInfo(
					PNAME_FRAME_WORK_VERSION_OLD, PackageManager.GET_ACTIVITIES);
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException ex) {
			try {
				PackageManager PKG_MGR = context.getPackageManager();
				PackageInfo pi = PKG_MGR.getPackageInfo(PNAME_FRAME_WORK_VERSION,
						PackageManager.GET_ACTIVITIES);
				version = pi.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				// Neither package is installed, so a fixed message string is returned instead of
				// null.
				return "unknown,not found SWSettings.";
			}
		}
		return version;
	}
	
	/**
	 * @Description: 获取设备ID
	 * @return String
	 * @throws
	 */
	public String getDeviceId() {
		return getSystemProperties(PNAME_DEVICE_ID);
	}
	
	/**
     * @Description: 是否进入灾备页
     * @return String
     * @throws
     */
    public String getDisasterRecovery() {
        // Normalizes the result to exactly "1" or "0", and any read other than "1", including null
        // from a failed lookup, reports "0".
        return "1".equals(getSystemProperties(PNAME_EPG_DisasterRecovery)) ? "1" : "0";
    }
	
    /**
     * @Description: 获取升级模式
     * @return String
     * @throws
     */
    public String getUpgradeMode() {
        // upgradeMode is a Settings.Secure key, not a system property, and a missing or empty
        // value defaults to stable.
        String mode = Settings.Secure.getString(context.getContentResolver(),
                PNAME_EPG_UPGRADEMODEL);
        if (TextUtils.isEmpty(mode)) {
        	mode = "stable";
        }
        return mode;
    }
    
    /**
     * 获取CMCC_PLAYER版本
     * @return PlayerVersion
     * @throws
     */
    public String getPlayerVersion() {
        // The system property is tried first, and the binder service is queried only when the
        // property is null or empty.
        String playerVersion = this.getSystemProperties("ro.cmccplayer.version");
        if (playerVersion == null || playerVersion.equals("")){
            // If the service is not registered, asInterface gives null, or the remote call throws
            // RemoteException, the method returns the null or empty value from the property read.
            IBinder service = ServiceManager.getService("CMCCPlayerService");
            if (service != null) {
            	ICMCCPlayerService mCMCCService = ICMCCPlayerService.Stub.asInterface(service);
                if (mCMCCService != null) {
                    try {
                    	playerVersion = mCMCCService.getVersion();
                    } catch (RemoteException rE) {
                        rE.printStackTrace();
                    }
                } 
            }
        }
        return playerVersion;
    }

	private String getSystemProperties(String pname) {
		String props = null;
		try {
			// SystemProperties.get is found by reflection on each call, and invoke gets the class
			// object as receiver, which is ignored for a static method.
			Method de = systemPropertiesClass.getMethod("get", String.class);
			props = (String) de.invoke(systemPropertiesClass, pname);
		} catch (Exception e) {
			// Any exception is logged with the name and swallowed, so callers get null instead of
			// an exception.
			Log.e("GetSysInfo", "get " + pname + " failed", e);
		}
		return props;
	}
	
	/**
	 * 
	 * @Description: 单例模式，只能通过此方法获取实例。
	 * @param fKey fKey：白名单标识。
	 * @param sKey 未使用。
	 * @param context 上下文信息
	 * @return 成功返回 GetSysInfo，失败返回 null
	 * @throws
	 */
	public static GetSysInfo getInstance(String fKey, String sKey, Context context) {
		try {
			// The first argument must equal a fixed key string, and sKey is never read. A
			// rejection is thrown only to reach the catch below, which logs it and returns null.
			if (!"10086".equals(fKey)) {
				throw new Exception("invalid key!");
			}

			if (context == null) {
				throw new Exception(
						"invalid context,context cannot be null!");
			}

			if (mInstance == null) {
				// 首次使用单例时，先分别初始化有关参数
				mInstance = new GetSysInfo();
				systemPropertiesClass = Class.forName("android.os.SystemProperties");
				// context is a static field, so this sets the shared Context through the instance
				// expression.
				mInstance.context = context;
				PNAME_serialno = "ro.serialno";
				PNAME_FirmwareVersion = "ro.build.fingerprint";
				PNAME_TerminalType = "ro.product.model";
				PNAME_HardwareVersion = "ro.build.version.incremental";
				PNAME_EPG_USERID = "epg.userid";
				PNAME_EPG_province = "epg.province";
				PNAME_EPG_LoginStatus = "epg.login";
				PNAME_EPG_Token = "epg.token";
				PNAME_EPG_MobileUSERID = "epg.mobile.userid";
				PNAME_EPG_MobileToken = "epg.mobile.token";
				PNAME_EPG_MobileDeviceId = "epg.mobile.deviceid";
				PNAME_EPG_IndexUrl = "epg.indexurl";
				PNAME_EPG_IndexUrl_old = "epg.indexwsurl";
				PNAME_EPG_cmcchomeurl = "epg.cmcchomeurl";
				PNAME_EPG_gd_tvid = "epg.authcode";
				PNAME_EPG_eccode = "epg.eccode";
				PNAME_EPG_copyrightid = "epg.copyrightid";
				PNAME_EPG_eccoporationcode = "epg.eccoporationcode";
				PNAME_EPG_CpCode = "epg.cpcode";
				PNAME_EPG_CityCode = "epg.citycode";
				PNAME_EPG_UserGroup = "epg.usergroup";
				PNAME_EPG_AccountIdentity = "epg.accountidentity";
				PNAME_SECURE_EPG_BUSINESS_PARAM = "epg.businessparam";
				// These two are package names, not property names, and getFrameworkVersion passes
				// them to PackageManager.getPackageInfo.
				PNAME_FRAME_WORK_VERSION = "com.welvazo.setting";
				PNAME_FRAME_WORK_VERSION_OLD = "net.sunniwell.app.swsettings.chinamobile";
				PNAME_DEVICE_ID = "ro.deviceid";
				PNAME_EPG_DisasterRecovery = "epg.disasterrecovery";
                // A Settings.Secure key read by getUpgradeMode, not a system property.
                PNAME_EPG_UPGRADEMODEL = "upgradeMode";
			} else {
				// Later calls keep the existing instance and names and only swap in the new
				// Context, so every holder of the singleton sees the latest caller's Context.
				mInstance.context = context;
			}
			return mInstance;
		} catch (Exception e) {
			Log.e("GetSysInfo", e.getMessage());
		}
		return null;
	}

	/**
	 * Private so that instances can only be created by getInstance.
	 */
	private GetSysInfo() {

	}

}

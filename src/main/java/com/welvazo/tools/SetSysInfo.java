/*
 * Writes EPG login values into Android system properties through reflection on
 * android.os.SystemProperties.set, and broadcasts login results. getInstance controls access: the
 * key must match a fixed string, the Context must be non-null, and the calling app must either run
 * as the system uid or be signed with a certificate whose MD5 matches a fixed digest. The
 * singleton and its property names are set up on the first call that passes. Every successful call
 * stores its Context in a static field, which the setters use for logging and the login methods
 * use for broadcasting. Each setter ignores null or empty values, so none of them can clear a
 * property.
 */
package com.welvazo.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.common.tools.Md5Utils;

import java.lang.reflect.Method;

/**
 * @description: 设置系统属性
 */
public class SetSysInfo {
	/**
	 * 审批的相关数据签名的MD5校验码
	 */
	private static final String APP_SIGNATURES_MD5 = "ddd7e84c2418b68bdc02686a955875a0";
    /**
     * These names start null and get their values on the first successful getInstance, and they
     * equal the names GetSysInfo reads, so values written here are what its getters return.
     */
    private static String PNAME_EPG_LoginStatus = null; // 用户登陆状态
    private static String PNAME_EPG_USERID = null; // EPG登陆用户名
    private static String PNAME_EPG_province = null; //EPG登陆用户名省份
    private static String PNAME_EPG_Token = null; //用户登陆Token
    private static String PNAME_EPG_eccode = null; // 传入后台的地市编号
    private static String PNAME_EPG_copyrightid = null; // 版权ID
    private static String PNAME_EPG_eccoporationcode = null; // 集团编号
    private static String PNAME_EPG_CpCode = null; // CP编码
    private static String PNAME_EPG_CityCode = null; // 传入后台的地市编号
    private static String PNAME_EPG_AccountIdentity = null; // 账户标识
    private static String PNAME_EPG_IndexUrl = null; //首页访问URL
    private static String PNAME_EPG_UserGroup = null;   // epg账户的用户组编号
    private static String PNAME_EPG_gd_tvid = null; // 获得当前盒子的tvid
    
    /**
     * Action strings for the outgoing login broadcasts: the success broadcast is restricted by a
     * receiver permission, and the failure broadcast goes to any registered receiver.
     */
    private static final String BROADCAST_OUT_LOGIN_SUCESS = "cn.cmvideo.action.LOGIN_SUCESS";
    private static final String BROADCAST_OUT_LOGIN_FAILURE = "cn.cmvideo.action.LOGIN_FAILURE";
    // The login broadcast carries the token, so only apps that hold this permission receive it.
    private static final String PERMISSION_LOGIN_SUCESS = "com.alvolio.ott.tv.permission.LOGIN_SUCESS";
	
	/**
	 * Replaced on every successful getInstance, so all holders of the singleton use the most
	 * recent caller's Context.
	 */
	private static Context mContext;
	
	private static Class<?> systemPropertiesClass = null; // SystemProperties类
	private static SetSysInfo mInstance = null;

	/**
	 * 
	 * @Description: 单例模式，只能通过此方法获取实例。
	 * @param fKey
	 *            fKey：白名单标识。
	 * @return 成功返回 SetSysInfo，失败返回 null
	 * @throws
	 */
	public static SetSysInfo getInstance(Context context, String fKey, String sKey) {
		try {
			// fKey must equal a fixed string, and sKey is never read. The checks run in the order
			// key, null context, caller check, and the first failure is logged and null is
			// returned.
			if (!"10086".equals(fKey)) {
				throw new Exception("invalid key!");
			}

			if (context == null) {
				throw new Exception(
						"invalid context,context cannot be null!");
			}
			
			// Unlike GetSysInfo, writing also requires the caller's own package to pass
			// checkCallApp before any instance is handed out.
			if (!checkCallApp(context)) {
			    throw new Exception("No permission to perform the operation!");
			}
			Log.d("SetSysInfo", "application " + context.getApplicationInfo().packageName + " calling SetSysInfo");
			
			// Names are assigned only on the first passing call, and later calls skip this block
			// but still refresh mContext below.
			if (mInstance == null) {
				// 首次使用单例时，先分别初始化有关参数
				mInstance = new SetSysInfo();
				systemPropertiesClass = Class.forName("android.os.SystemProperties");
				PNAME_EPG_LoginStatus = "epg.login";
				PNAME_EPG_USERID = "epg.userid";
			    PNAME_EPG_province = "epg.province";
			    PNAME_EPG_Token = "epg.token";
			    PNAME_EPG_eccode = "epg.eccode";
			    PNAME_EPG_copyrightid = "epg.copyrightid";
			    PNAME_EPG_eccoporationcode = "epg.eccoporationcode";
			    PNAME_EPG_CpCode = "epg.cpcode";
			    PNAME_EPG_CityCode = "epg.citycode";
			    PNAME_EPG_AccountIdentity = "epg.accountidentity";
			    PNAME_EPG_IndexUrl = "epg.indexurl";
			    PNAME_EPG_UserGroup = "epg.usergroup";
			    PNAME_EPG_gd_tvid = "epg.authcode";
			} 
			
			mContext = context;
			return mInstance;
		} catch (Exception e) {
			Log.e("SetSysInfo", e.getMessage());
		}
		return null;
	}

	/**
	 * @Description: 检查调用应用是否通过签名校验
	 * @return boolean
	 */
	private static boolean checkCallApp(Context context) {
		// The uid comes from the given Context's own ApplicationInfo, and an app running as the
		// system uid passes without any signature check.
		int callingUid = context.getApplicationInfo().uid;
		if (android.os.Process.SYSTEM_UID == callingUid) {
		    // system uid
		    return true;
		}
		
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		if (applicationInfo != null) {
			String packageName = applicationInfo.packageName;
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = null;
			try {
				// GET_SIGNATURES fills packageInfo.signatures. Only the first signature is hashed,
				// and its MD5 hex string is compared with APP_SIGNATURES_MD5 ignoring case.
				packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
				if(packageInfo == null){
					Log.e("SetSysInfo", "packageInfo is null");
					return false;
				}
				Signature signature = packageInfo.signatures[0];
				String md5String = Md5Utils.getMD5String(signature.toByteArray());
				if (md5String.equalsIgnoreCase(APP_SIGNATURES_MD5)) {
		            return true;
		        }
				Log.e("SetSysInfo", "app is not allowed.");
			} catch (PackageManager.NameNotFoundException e) {
				Log.e("SetSysInfo", "package not found.");
			} catch (Exception e) {
				Log.e("SetSysInfo", "encrypt failed");
			}
		} 
		// Reached after a non-matching signature, a null ApplicationInfo or any caught exception,
		// so every path except the two matches denies access.
		return false;
	}

	private void setSystemProperties(String pname, String newValue) {
		try {
			// SystemProperties.set is looked up by reflection on each call, and the class object
			// passed as receiver is ignored for a static method.
			Method se = systemPropertiesClass.getMethod("set", String.class,
					String.class);
			se.invoke(systemPropertiesClass, pname, newValue);
		} catch (Exception e) {
			// Any exception from the lookup or the write is only logged, so the setters give their
			// callers no sign that nothing was stored.
			Log.e("SetSysInfo", "set " + pname + " failed", e);
		}
	}
	
	/**
	 * @description: 设置用户名
	 * @param userId
	 * @return
	 */
	public void setEpgUserId(String userId) {
	    // The value is logged before the empty check, so rejected values still appear in the log,
	    // and the property is written only for a non-empty userId.
	    if(mContext != null){
		    Log.d("SetSysInfo", "application " + mContext.getApplicationInfo().packageName + " calling method : setEpgUserId,set value is " + userId);
	    }
	    if(!TextUtils.isEmpty(userId)){
	        setSystemProperties(PNAME_EPG_USERID, userId);
	    }
    }
	
	/**
	 * @description: 设置省份
	 * @param province
	 * @return
	 */
	public void setEpgProvince(String province) {
		if(mContext != null){
		    Log.d("SetSysInfo", "application " + mContext.getApplicationInfo().packageName + " calling method : setEpgProvince,set value is " + province);
	    }
	    if(!TextUtils.isEmpty(province)){
	        setSystemProperties(PNAME_EPG_province, province);
	    }
	    
    }
    
    
    /**
	 * @description: token推送
	 * @return
	 */
	public void setEpgToken(String token) {
		if(mContext != null){
		    // The token is masked as *** in the log, unlike the values of the other setters.
		    Log.d("SetSysInfo", "application " + mContext.getApplicationInfo().packageName + " calling method : setEpgToken,set value is ***");
	    }
	    if(!TextUtils.isEmpty(token)){
	        setSystemProperties(PNAME_EPG_Token, token);
	    }
	}
    
    
	/**
	 * @Description: 设置copy right
	 * @return void
	 * @throws
	 */
	public void setEpgCopyrightId(String copyrightid) {
		if(mContext != null){
		    Log.d("SetSysInfo", "application " + mContext.getApplicationInfo().packageName + " calling method : setEpgCopyrightId,set value is " + copyrightid);
	    }
	    if(!TextUtils.isEmpty(copyrightid)){
	        setSystemProperties(PNAME_EPG_copyrightid, copyrightid);
	    }
    }
	
	/**
	 * @Description: 设置epg集团编号
	 * @return void
	 * @throws
	 */
	public void setEpgEccoporationCode(String eccoporationcode) {
		if(mContext != null){
		    Log.d("SetSysInfo", "application " + mContext.getApplicationInfo().packageName + " calling method : setEpgEccoporationCode,set value is " + eccoporationcode);
	    }
	    if(!TextUtils.isEmpty(eccoporationcode)){
	        setSystemProperties(PNAME_EPG_eccoporationcode, eccoporationcode);
	    }
    }
	
	/**
	 * @Description: 设置CP编码
	 * @return void
	 * @throws
	 */
	public void setEpgCpCode(String cpcode) {
		if(mContext != null){
		    Log.d("SetSysInfo", "application " + mContext.getApplicationInfo().packageName + " calling method : setEpgCpCode,set value is " + cpcode);
	    }
	    if(!TextUtils.isEmpty(cpcode)){
	        setSystemProperties(PNAME_EPG_CpCode, cpcode);
	    }
    }
	
	/**
	 * @Description: 设置城市编号
	 * @return void
	 * @throws
	 */
	public void setEpgCityCode(String citycode) {
		if(mContext != null){
		    Log.d("SetSysInfo", "application " + mContext.getApplicationInfo().packageName + " calling method : setEpgCityCode,set value is " + citycode);
	    }
	    if(!TextUtils.isEmpty(citycode)){
	        setSystemProperties(PNAME_EPG_CityCode, citycode);
	    }
    }
	
	/**
	 * @Description: 设置地市编码
	 * @return void
	 * @throws
	 */
	public void setEpgEccode(String eccode) {
		if(mContext != null){
		    Log.d("SetSysInfo", "application " + mContext.getApplicationInfo().packageName + " calling method : setEpgEccode,set value is " + eccode);
	    }
	    if(!TextUtils.isEmpty(eccode)){
	        setSystemProperties(PNAME_EPG_eccode, eccode);
	    }
    }
	
	/**
	 * @Description: 设置epg账户标识
	 * @return void
	 * @throws
	 */
	public void setEpgAccountIdentity(String accountidentity) {
		if(mContext != null){
		    Log.d("SetSysInfo", "application " + mContext.getApplicationInfo().packageName + " calling method : setEpgAccountIdentity,set value is " + accountidentity);
	    }
	    if(!TextUtils.isEmpty(accountidentity)){
	        setSystemProperties(PNAME_EPG_AccountIdentity, accountidentity);
	    }
    }
	
	public void setEpgIndexUrl(String EpgIndexUrl) {
		if(mContext != null){
		    Log.d("SetSysInfo", "application " + mContext.getApplicationInfo().packageName + " calling method : setEpgIndexUrl,set value is " + EpgIndexUrl);
	    }
	    if(!TextUtils.isEmpty(EpgIndexUrl)){
	        setSystemProperties(PNAME_EPG_IndexUrl, EpgIndexUrl);
	    }
    }
	
	/**
	 * @description: 设置Usergroup
	 * @param epgUsergroup
	 * @return
	 */
	public void setEpgUserGroup(String epgUsergroup) {
	    if(mContext != null){
		    Log.d("SetSysInfo", "application " + mContext.getApplicationInfo().packageName + " calling method : setEpgUserGroup,set value is " + epgUsergroup);
	    }
	    if(!TextUtils.isEmpty(epgUsergroup)){
	        setSystemProperties(PNAME_EPG_UserGroup, epgUsergroup);
	    }
    }
	
	/**
	 * @Description: 设置地市STBID
	 * @return void
	 * @throws
	 */
	public void setTVID(String stbid) {
		if(mContext != null){
		    Log.d("SetSysInfo", "application " + mContext.getApplicationInfo().packageName + " calling method : setTVID,set value is " + stbid);
	    }
	    if(!TextUtils.isEmpty(stbid)){
	        // Writes the same property that GetSysInfo.getTVID reads.
	        setSystemProperties(PNAME_EPG_gd_tvid, stbid);
	    }
    }
	
	/**
	 * 登入成功
	 * @param userId
	 * @param token
	 */
    public void loginSuccess(String userId, String token) {
        if(mContext != null){
	        Log.d("SetSysInfo", "application " + mContext.getApplicationInfo().packageName + " calling method : loginSuccess,set value is " + userId + " --- ***");
        }
        // Nothing is broadcast or stored unless the Context is set and both userId and token are
        // non-empty, and the login flag becomes "1" only after the broadcast has been sent.
        if(mContext != null && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)){
            Intent intent = new Intent();
            intent.setAction(BROADCAST_OUT_LOGIN_SUCESS);
            intent.putExtra("userid", userId);
            intent.putExtra("token", token);
            mContext.sendBroadcast(intent, PERMISSION_LOGIN_SUCESS);
            setEpgLogin(true);
        }
    }
	
    /**
     * @Description: 设置用户登陆状态
     * @return void
     * @throws
     */
    private void setEpgLogin(boolean isLogin) {
        // Writes "1" or "0", and GetSysInfo.isEpgLogined treats only "1" as logged in.
        setSystemProperties(
                PNAME_EPG_LoginStatus, isLogin ? "1" : "0");
    }
	
    /**
     * 登入失败
     * @param code
     * @param desc
     */
    public void loginFailure(String code, String desc) {
        if(mContext != null){
	        Log.d("SetSysInfo", "application " + mContext.getApplicationInfo().packageName + " calling method : loginFailure,set value is " + code + " --- " + desc);
        }
        // Both code and desc must be non-empty, otherwise neither the broadcast nor the login-flag
        // reset happens.
        if(mContext != null && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(desc)){
            Intent intent = new Intent();
            intent.putExtra("code", code);
            intent.putExtra("desc", desc);
            intent.setAction(BROADCAST_OUT_LOGIN_FAILURE);
            // Sent without a receiver permission, so any app registered for the failure action
            // receives code and desc.
            mContext.sendBroadcast(intent);
            setEpgLogin(false);
        }
    }
}

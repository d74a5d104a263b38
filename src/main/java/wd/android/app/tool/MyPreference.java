/*
 * Stores app settings in the private SharedPreferences file "yddsmgii". Each getter reads one key
 * with a fixed default, and each setter writes one key and commits through one Editor that the
 * constructor creates. The stored names are the key strings below, so changing a key's string
 * makes values saved under the old name unreachable. onCreate does nothing but call super.
 */
package wd.android.app.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The getters and setters use only the fields set up by the Context constructor, not the
 * activity's own preference screen.
 */
public class MyPreference extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// preference 的键名
	private static final String testOttProvinceCode = "testOttProvinceCode";
	private static final String testOttCityCode = "testOttCityCode";
	private static final String testWebProvinceName = "testWebProvinceName";
	private static final String testWebCityName = "testWebCityName";
	private static final String testWebCityCode = "testWebCityCode";
	private static final String isCheckVersion = "isCheckVersion";
	private static final String webcity = "webcity";
	private static final String webprovince = "webprovince";
	private static final String webcitycode = "webcitycode";
	private static final String wsServiceEnviroment = "wsServiceEnviroment";
	private static final String videoRate = "videoRate";
	private static final String pushMessageId = "pushMessageId";
	private static final String homeBgUrl = "home_bg_url";
	private static final String videoPush = "videoPush";
	private static final String appPush = "appPush";
	private static final String wifiPlayVideo = "wifiPlayVideo";
	private static final String wifiDownApp = "wifiDownApp";
	private static final String autoPlayNext = "autoPlayNext";
	private static final String isShowNew = "isShowNew";// 是否首次安装启动欢迎语
	/**
	 * Only a getter exists for this key in this class.
	 */
	private static final String testUrlPre = "testUrlPre";// 测试服务器地址(版本检测与IP定位)

	/**
	 * Shared by every setter; each put is followed at once by commit, so nothing is batched
	 * between calls.
	 */
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	/**
	 * MODE_PRIVATE keeps the file readable only by this app's user ID.
	 */
	public MyPreference(Context context) {
		// 设置preference文件名为 yddsmgii
		prefs = context.getSharedPreferences("yddsmgii", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public String getTestOttProvinceCode() {
		// String getters return "" when the key is absent, so an unset value and a stored empty
		// string look the same.
		String ret = prefs.getString(testOttProvinceCode, "");
		return ret;
	}

	public void setTestOttProvinceCode(String testOttProvinceCode_) {
		editor.putString(testOttProvinceCode, testOttProvinceCode_);
		// commit writes to disk synchronously on the caller's thread before returning; its boolean
		// result is discarded.
		editor.commit();
	}

	public String getTestOttCityCode() {
		String ret = prefs.getString(testOttCityCode, "");
		return ret;
	}

	public void setTestOttCityCode(String testOttCityCode_) {
		editor.putString(testOttCityCode, testOttCityCode_);
		editor.commit();
	}

	public String getTestWebProvinceName() {
		String ret = prefs.getString(testWebProvinceName, "");
		return ret;
	}

	public void setTestWebProvinceName(String testWebProvinceName_) {
		editor.putString(testWebProvinceName, testWebProvinceName_);
		editor.commit();
	}

	public String getTestWebCityName() {
		String ret = prefs.getString(testWebCityName, "");
		return ret;
	}

	public void setTestWebCityName(String testWebCityName_) {
		editor.putString(testWebCityName, testWebCityName_);
		editor.commit();
	}

	public String getTestWebCityCode() {
		String ret = prefs.getString(testWebCityCode, "");
		return ret;
	}

	public void setTestWebCityCode(String testWebCityCode_) {
		editor.putString(testWebCityCode, testWebCityCode_);
		editor.commit();
	}

	public String getTestUrlPre() {
		String ret = prefs.getString(testUrlPre, "");
		return ret;
	}

	public boolean isCheckVersion() {

		// Boolean getters default to false when the key was never written.
		boolean ret = prefs.getBoolean(isCheckVersion, false);
		return ret;
	}

	public void setIsCheckVersion(boolean isCheckVersion_) {

		editor.putBoolean(isCheckVersion, isCheckVersion_);
		editor.commit();
	}

	public int getWebcityCode() {
		// The only int key with a default of -1, so -1 means no city code has been stored, while a
		// stored 0 is still returned as 0.
		int ret = prefs.getInt(webcitycode, -1);
		return ret;
	}

	public void setWebcityCode(int webcityCode_) {
		editor.putInt(webcitycode, webcityCode_);
		editor.commit();
	}

	public String getWebcity() {
		String ret = prefs.getString(webcity, "");
		return ret;
	}

	public void setWebcity(String webcity_) {
		editor.putString(webcity, webcity_);
		editor.commit();
	}

	public String getWebprovince() {
		String ret = prefs.getString(webprovince, "");
		return ret;
	}

	public void setWebprovince(String webprovince_) {
		editor.putString(webprovince, webprovince_);
		editor.commit();
	}

	/**
	 * 获取websocket服务器环境类型
	 */
	public int getWsServiceEnviroment() {
		// Defaults to 0 when unset, the same as a stored 0.
		int ret = prefs.getInt(wsServiceEnviroment, 0);
		return ret;
	}

	/**
	 * 保存websocket服务器环境类型
	 */
	public void setWsServiceEnviroment(int mode) {
		editor.putInt(wsServiceEnviroment, mode);
		editor.commit();
	}

	/**
	 * 获取视频清晰度
	 */
	public int getVideoRate() {
		// Unset returns 0, indistinguishable from a stored rate of 0.
		int ret = prefs.getInt(videoRate, 0);
		return ret;
	}

	/**
	 * 保存视频清晰度
	 */
	public void setVideoRate(int rate) {
		editor.putInt(videoRate, rate);
		editor.commit();
	}

	/**
	 * 获取推送消息id
	 */
	public String getPushMessageId() {
		// Returns "" until a message id has been saved.
		String ret = prefs.getString(pushMessageId, "");
		return ret;

	}

	/**
	 * 保存推送消息id
	 */
	public void setPushMessageId(String _pushMessageId) {
		editor.putString(pushMessageId, _pushMessageId);
		editor.commit();
	}

	/**
	 * 获取首页背景图地址
	 */
	public String getHomeBgUrl() {
		String ret = prefs.getString(homeBgUrl, "");
		return ret;
	}

	/**
	 * 保存首页背景图地址
	 */
	public void setHomeBgUrl(String url) {
		// Overwrites any earlier address; storing null with putString removes the key, so the
		// getter then returns "".
		editor.putString(homeBgUrl, url);
		editor.commit();
	}

	/**
	 * 获取视频推荐通知开关是否打开
	 */
	public boolean getvideoPush() {
		boolean ret = prefs.getBoolean(videoPush, false);
		return ret;
	}

	/**
	 * 保存视频推荐通知开关
	 */
	public void setvideoPush(boolean p) {
		editor.putBoolean(videoPush, p);
		editor.commit();
	}

	/**
	 * 获取应用更新通知开关是否打开
	 */
	public boolean getappPush() {
		boolean ret = prefs.getBoolean(appPush, false);
		return ret;
	}

	/**
	 * 保存应用更新通知开关
	 */
	public void setappPush(boolean p) {
		editor.putBoolean(appPush, p);
		editor.commit();
	}
	/**
	 * 获取非wifi环境不自动播放视频开关
	 */
	public boolean getwifiPlayVideo() {
		boolean ret = prefs.getBoolean(wifiPlayVideo, false);
		return ret;
	}

	/**
	 * 保存非wifi环境不自动播放视频开关
	 */
	public void setwifiPlayVideo(boolean p) {
		editor.putBoolean(wifiPlayVideo, p);
		editor.commit();
	}
	/**
	 * 获取非wifi环境不自动下载应用开关
	 */
	public boolean getwifiDownApp() {
		boolean ret = prefs.getBoolean(wifiDownApp, false);
		return ret;
	}

	/**
	 * 保存非wifi环境不自动下载应用开关
	 */
	public void setwifiDownApp(boolean p) {
		editor.putBoolean(wifiDownApp, p);
		editor.commit();
	}
	/**
	 * 获取是否自动播放下一个视频
	 */
	public boolean getautoPlayNext() {
		boolean ret = prefs.getBoolean(autoPlayNext, false);
		return ret;
	}

	/**
	 * 保存是否自动播放下一个视频
	 */
	public void setautoPlayNext(boolean p) {
		editor.putBoolean(autoPlayNext, p);
		editor.commit();
	}

	/**
	 *是否首次启动欢迎语
	 */
	public boolean isShowNew() {
		// False until setisShowNew(true) has been committed, including on a fresh install.
		boolean ret = prefs.getBoolean(isShowNew, false);
		return ret;
	}

	/**
	 * 保存是否首次启动欢迎语
	 */
	public void setisShowNew(boolean p) {
		// Commits immediately, so the flag survives a process kill right after this call.
		editor.putBoolean(isShowNew, p);
		editor.commit();
	}
}

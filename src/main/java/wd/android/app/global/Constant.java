/*
 * Shared compile-time constants: message codes for a download flow, the build's version type,
 * push-service credentials, and feature switches plus package or service names for voice control,
 * the multi-screen helper and base services.
 */
package wd.android.app.global;

public class Constant {
	/**
	 * Codes 1 to 3 are distinct, so one handler can tell download success, download failure and
	 * the close-dialog notice apart.
	 */
	public static final int DOWNLOADSUCCESS = 1;//下载成功
	public static final int DOWNLOADFAIL = 2;//下载失败
	public static final int notifyCloseDialog = 3;//通知可以关闭对话框

	public static final int PublicVersion = 0;//公版
	public static final int PrivateVersion = 1;//定制版

	/**
	 * Both version types are 0, PublicVersion. As static final primitives they are inlined into
	 * callers at compile time, so a change here means rebuilding every class that reads them.
	 */
	public static final int releaseVersionType = PublicVersion;//正式发布的版本类型
	public static final int complieVersionType = PublicVersion;//当前编译的版本类型

	//push service
	public static final String appId = "YOUR_APP_ID";
	public static final String appKey = "YOUR_APP_KEY";

	//支持语音控制
	public static final boolean isSupportXiriVoiceControl = true;

	//支持多屏助手
	public static final boolean isSupportMultiScreenHelper = true;

	// MultiScreen assistant helper
	// aidl服务名
	public static final String com_yd_multiscreen_helper_aidl_service = "com.yd.multiscreen.helper.aidl.service";
	public static final String com_yd_multiscreen_helper_packegename = "com.alvolio.ott.tv.helper";

	//带省份信息的多屏版本aidl服务名
	public static final String com_migu_multiscreen_Province_service = "com.migu.multiscreen.service";
	public static final boolean isSupportTVProvince = false; //支持带省份信息的多屏协助

	//语音控制支持的包名
	public static final String XiriSupportPkgname = "com.alvolio.ott.tv";

	// 总是运行没有屏保定时器的websocket线程通道策略
	public static final boolean runWebsocketAlwaysMode = false;

	//按键快速点击的防抖延时
	public static final int keyFaskClickDelayForFixKeyANR = 400;

	// 基础服务包名
    public static final String com_bestv_ott_baseservices = "com.bestv.ott.baseservices";


}

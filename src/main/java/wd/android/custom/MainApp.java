/*
 * Application class that prepares process-wide services at startup. It publishes the application
 * context in a static field, initialises HttpUtil and registers a boot receiver. It also hands the
 * DLNA renderer a player callback, starts the multi-screen service, sends authorisation, installs
 * an uncaught-exception handler and records whether the multi-screen helper is installed. MultiDex
 * is installed in attachBaseContext, which runs before onCreate. Static helpers here and in other
 * classes read context, so they need onCreate to have run first.
 */
package wd.android.custom;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;

import com.android.wonderokhttp.http.HttpUtil;
import com.cmcc.dlna.renderer.SWMediaPlayerDMR;
import com.elvilio.client.utils.LogUtil;

import wd.android.app.receiver.StartingUpReceiver;
import wd.android.app.service.MyServiceTool;
import wd.android.app.service.ServiceHandler;
import wd.android.app.service.UnCeHandler;
import wd.android.app.tool.Utility;
import wd.android.app.ui.activity.PlayVideoActivity;
import wd.android.framework.BaseApp;
import wd.android.util.util.ActivityStack;

public class MainApp extends BaseApp {

    /**
     * Assigned in onCreate, so a static read before then, such as getAppAbsPath, dereferences
     * null.
     */
    public static Context context;

    public static boolean isInstalledMultiHepler = false;

    public static String appAbsPath = "";

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();
        HttpUtil.init(context);

        setBootUpreceiver();
        // The DLNA renderer's player until a player screen registers itself: it starts one for a push.
        SWMediaPlayerDMR.setDLNAIjkplayerDMRCallBack(new PlayVideoActivity());

		String serviceNameString = "com.yd.multiscreen.service";
		ServiceHandler.startMutltiScreenService(serviceNameString, this);
		MyServiceTool.sendAuth(this);

        UnCeHandler catchExcep = new UnCeHandler(this);
        Thread.setDefaultUncaughtExceptionHandler(catchExcep);

        isInstalledMultiHepler = Utility.isMultiScreenHelperInstalled(this);
        LogUtil.getInstance().debug("== isInstalledMultiHepler=" + isInstalledMultiHepler);
    }

    public void setBootUpreceiver(){
		IntentFilter filter = new IntentFilter("android.intent.action.BOOT_COMPLETED");
		StartingUpReceiver receiver = new StartingUpReceiver();
		registerReceiver(receiver, filter);

	}
    
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Must run here, before onCreate, so that classes in secondary dex files can load when
		// onCreate touches them.
		MultiDex.install(this);
	}
    
	/**
	 * 结束所有 Activity
	 */
	public void finishActivity() {
		ActivityStack.getInstance().finishAll();
		// Kills this process after finishing every activity, so the app does not stay alive in the
		// background.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	public static String getAppAbsPath(){
		String dataDir = "";
		PackageManager pm = context.getPackageManager();
		try {
			// 获取包的信息
			PackageInfo	info = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (info != null) {
				// 获取Application标签的信息
				ApplicationInfo appInfo = info.applicationInfo;
				dataDir = appInfo.dataDir;
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		context.getPackageName();
		 // A data dir D gives the result D/. If the package lookup throws, dataDir stays empty and
		 // only "/" is returned and cached in appAbsPath.
		 dataDir = dataDir +"/";
		appAbsPath = dataDir;
		return appAbsPath;
	}
}

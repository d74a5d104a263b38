package wd.android.app.tool;

import android.content.Context;

import wd.android.app.global.Constant;
import wd.android.app.service.ServiceHandler;
import wd.android.custom.MainApp;
import wd.android.util.applications.AppUtil;

/**
 * 分省TV启动帮助类: when the box's base services are missing, nothing else starts this app's
 * multi-screen service, so it is started here.
 */
public class TvLaunchHelper {

    private static TvLaunchHelper sInstance;

    public static synchronized TvLaunchHelper getInstance() {
        if (sInstance == null) {
            sInstance = new TvLaunchHelper();
        }
        return sInstance;
    }

    /** True when the base services package is installed. */
    public boolean isPkgInstalled() {
        return AppUtil.getPackageInfo(MainApp.context.getPackageManager(), Constant.com_bestv_ott_baseservices) != null;
    }

    public void launch(Context context, boolean isBootUpStart) {
        ServiceHandler.startMutltiScreenService(ServiceHandler.MULTI_SCREEN_SERVICE_ACTION, context, isBootUpStart);
    }
}

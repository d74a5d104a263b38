package wd.android.app.service;

import android.content.Context;

import wd.android.app.global.Constant;

/**
 * 多屏服务工具类
 */
public class MyServiceTool {

    /**
     * 分省推屏鉴权: where this build supports the province platform, starts its service so that it
     * can authenticate this TV.
     */
    public static void sendAuth(Context context) {
        if (Constant.isSupportTVProvince) {
            ServiceHandler.startMutltiScreenService(Constant.com_migu_multiscreen_Province_service, context);
        }
    }
}

package wd.android.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvilio.client.utils.LogUtil;

import wd.android.app.service.ServiceHandler;

/** 开机启动广播接收器: starts MultiScreenService, marked as a start at boot. */
public class StartingUpReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            LogUtil.getInstance().debug("== 收到开机广播,启动多屏互动服务");
            ServiceHandler.startMutltiScreenService(ServiceHandler.MULTI_SCREEN_SERVICE_ACTION, context, true);
        }
    }
}

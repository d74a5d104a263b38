package wd.android.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvilio.client.utils.LogUtil;

import wd.android.app.tool.Utility;
import wd.android.custom.MainApp;

/** 应用安装卸载广播接收器: a package change may add or remove the multi-screen helper app. */
public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MainApp.isInstalledMultiHepler = Utility.isMultiScreenHelperInstalled(context);
        LogUtil.getInstance().debug("== " + intent.getAction() + " " + intent.getDataString()
                + ",isInstalledMultiHepler=" + MainApp.isInstalledMultiHepler);
    }
}

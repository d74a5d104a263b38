/*
 * Handles a broadcast by clearing MultiScreenService.running, launching through TvLaunchHelper
 * only when its package check fails, then broadcasting a follow-up action.
 */
package wd.android.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvilio.client.utils.LogUtil;

import wd.android.app.service.MultiScreenService;
import wd.android.app.tool.TvLaunchHelper;

/** 分省启动TV程序广播接收器 */
public class OutherTVAppReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			LogUtil.getInstance().info("== outherTVAppReceiver error");
			return;
		}

		LogUtil.getInstance().info("== 收到分省TV启动通知");

		// Cleared before the package check, so it happens even when no launch follows.
		MultiScreenService.running=false;
		// 判断是否安装包含电视版UI程序
		boolean isInstalledPkg = TvLaunchHelper.getInstance().isPkgInstalled();

		if(!isInstalledPkg){
			//不包含
			TvLaunchHelper.getInstance().launch(context, false);
		}
		
		// Sent whether or not the launch ran, so any non-null intent always produces this
		// follow-up broadcast.
		Intent intent1 = new Intent();
		intent1.setAction("com.alvolio.ott.tv.epg.launcher.completed.next");
		context.sendBroadcast(intent1);
	}
}

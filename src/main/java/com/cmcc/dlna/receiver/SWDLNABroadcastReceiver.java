/*
 * A broadcast receiver whose onReceive does nothing; its only other member is a public constant
 * name string.
 */
package com.cmcc.dlna.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SWDLNABroadcastReceiver extends BroadcastReceiver{
	public static final String serviceName = "yd.multiscreen.mix.SWDLNABroadcastReceiver";
	public SWDLNABroadcastReceiver(){
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}

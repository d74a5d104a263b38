/*
 * Turns two share broadcasts into handler messages, copying the "path" extra into the message
 * bundle. Each message goes to the BootReceiverHandler singleton, so database work and scanning
 * run on its background thread instead of in onReceive. Other actions are ignored.
 */
package com.cmcc.dlna.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.cmcc.dlna.util.Constant;
import com.cmcc.dlna.util.LogUtil;

public class SWSharedBroadcastReceiver extends BroadcastReceiver {

	private Context mContext;
	private BootReceiverHandler mHandler;
	@Override
	public void onReceive(Context context, Intent intent) {
		Message msg = new Message();
		Bundle data = new Bundle();
		mContext = context;
		
		LogUtil.getInstance().debug("== get shared dlna action=" + intent.getAction());
		LogUtil.getInstance().debug("==接收到的----action= " + intent.getAction());
		String action = intent.getAction();
		
		// The first broadcast starts the handler's thread here, even when the action matches
		// neither branch.
		mHandler = BootReceiverHandler.getInstance(mContext);
		
		if(action.equals("com.cmcc.action.DLNA_SHARED_CONTENT")){
			data.putString("path", intent.getExtras().getString("path"));
			msg.what = Constant.SHARED_CONTENT;
			msg.setData(data);
			mHandler.sendMessage(msg);
		}else if(action.equals("com.cmcc.action.DLNA_CANCLE_SHARED_CONTENT")){
			data.putString("path", intent.getExtras().getString("path"));
			msg.what = Constant.CANCLE_SHARED_CONTENT;
			msg.setData(data);
			mHandler.sendMessage(msg);
		}
	}
}

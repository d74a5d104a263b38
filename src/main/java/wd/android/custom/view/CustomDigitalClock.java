/*
 * Text view showing the month, day and HH:mm time. A receiver for the system's per-minute time
 * tick, registered on the context the view was built with, refreshes it. The owner must call
 * unregisterDigitalClock to release that registration. Failures to register or unregister are
 * swallowed.
 */
package wd.android.custom.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import wd.android.util.util.TimeUtil;

/**
 * 
 * 
 * 更新时间BroadcastReceiver
 *
 */
public class CustomDigitalClock extends TextView {

	private Context mContext;

	public CustomDigitalClock(Context context) {
		super(context);
		init(context);
	}

	public CustomDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public CustomDigitalClock(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		setTimeText(new Date());
		try {
			IntentFilter timeFilter = new IntentFilter();
			timeFilter.addAction(Intent.ACTION_TIME_TICK);
			context.registerReceiver(timeChangeReceiver, timeFilter);
		} catch (Exception e) {

		}
	}

	private BroadcastReceiver timeChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Skips the update once the hosting activity is finishing; any other context type
			// always updates.
			if (mContext != null && mContext instanceof FragmentActivity) {
				FragmentActivity mActivity = (FragmentActivity) mContext;
				if (mActivity.isFinishing())
					return;
			} else if (mContext != null && mContext instanceof Activity) {
				Activity mActivity = (Activity) mContext;
				if (mActivity.isFinishing())
					return;
			}
			CustomDigitalClock.this.setTimeText(new Date());

		}
	};

	@SuppressLint("SimpleDateFormat")
	private void setTimeText(Date date) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
		// Month and day come from TimeUtil, and only the clock part uses date. The text reads
		// month, 月, day, 日, three spaces, then a time such as 14:05.
		int month = TimeUtil.getMonth();
		int day = TimeUtil.getDayOfMonth();
		CustomDigitalClock.this.setText(month + "月" + day + "日"+"   " + dateFormat.format(date));
	}

	
	public void unregisterDigitalClock(){
		if(timeChangeReceiver != null){
			try {
				// Android throws when the receiver is not registered, for example on a second
				// call; that exception is ignored here.
				mContext.unregisterReceiver(timeChangeReceiver);
			} catch (Exception e) {
				
			}
		}
	}

}

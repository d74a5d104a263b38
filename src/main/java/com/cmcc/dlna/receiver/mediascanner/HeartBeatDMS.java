/*
 * Runs a background heartbeat that compares the per-path media counts stored in the share database
 * with a fresh local scan, and broadcasts a shared-content update when any path differs. A
 * constructor call made while no scheduler exists creates the static scheduler and a
 * RefreshMediaFileUtil. stop shuts the scheduler down and clears it, so a later construction can
 * start a new one. compareDBwithLocal measures the difference and also rewrites the stored count
 * and the scanner's cached list, so a changed path is reported once until it changes again.
 */
package com.cmcc.dlna.receiver.mediascanner;

import android.content.Context;
import android.content.Intent;

import com.cmcc.dlna.mediaserver.data.LocaclScanner;
import com.cmcc.dlna.receiver.ShareMediaDbHelper;
import com.cmcc.dlna.util.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 类HeartBeatDMS的功能说明：DLNA心跳检测内容变化。
 */
public class HeartBeatDMS {

	// 检测间隔（毫秒）
	public final Long HEARTBEAT_PERIOD_CHECK = 5 * 1000L;

	private Context mContext;

	/**
	 * Static and shared by all instances, so only one heartbeat is scheduled at a time; null means
	 * none is running.
	 */
	private static ScheduledExecutorService schedule = null;

	// 变化标记
	private boolean change = false;

	public HeartBeatDMS() {
	}

	public HeartBeatDMS(Context context) {
		if (schedule == null) {
			refresh = new RefreshMediaFileUtil();
			refresh.init(context);
			mContext = context;
			schedule = Executors.newScheduledThreadPool(3);
			// A zero initial delay runs the first check at once. With a fixed delay, each later
			// check starts 5000 ms after the previous one ends, so runs of this task never
			// overlap.
			schedule.scheduleWithFixedDelay(new CheckHeartbeat(), 0,
					HEARTBEAT_PERIOD_CHECK, TimeUnit.MILLISECONDS);
		}
	}

	/**
	 * 
	 * dlna心跳检测
	 */
	public class CheckHeartbeat implements Runnable {
		boolean isConnect = true;
		int times = 0;

		@Override
		public synchronized void run() {
			try {
				ShareMediaDbHelper dbHelper = new ShareMediaDbHelper(mContext);
				HashMap map = dbHelper.queryPathCount();
				LogUtil.getInstance().debug("***********dms heart beat:"+map);
				// 如果DB中的数量不为0，比对DB和本地的数量
				Set<Map.Entry> set = map.entrySet();
				for(Map.Entry entry: set){
					String path = String.valueOf(entry.getKey());
					String count = String.valueOf(entry.getValue());
					if (dbHelper.queryData(path) != 0) { // db有数据
						int diff = compareDBwithLocal(dbHelper, path, Integer.valueOf(count));
						if (diff != 0) { // 与数据库内容不同
							// Any differing path sets the flag, so one run sends at most one
							// broadcast however many paths changed.
							change = true;
						}
					}
				}
				if (change) { // 内容变化就通知UI内容有更新
					LogUtil.getInstance().info("内容变了，notify change....");
					// Cleared before broadcasting so the next run starts unflagged.
					change = false;
					Intent intent = new Intent(
							"com.cmcc.action.DLNA_SHAREDUPDATE");
					mContext.sendBroadcast(intent);
				}
			} catch (Exception e) {
				LogUtil.getInstance().error("*Exception*****"+e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * 比对数据库和真实数据的差异
	 * 
	 * @param db
	 *            数据库
	 * @param path
	 *            共享路径
	 * @param count
	 *            数据库中记录的数量
	 * @return 本地数量与数据库数量的差值
	 */
	private synchronized int compareDBwithLocal(ShareMediaDbHelper db,
			String path, int count) {
		// 如果DB中的数量不为0，查询和DB大小不一样，notify change content
		LocaclScanner.getInstance().mCount = 0;
		// mCount is zeroed first because searchLocal adds to it. For example, a stored count of 10
		// and a scanned count of 12 gives 2: the cached list for the path is dropped and rebuilt,
		// and the stored count becomes 12, so the next check returns 0.
		LocaclScanner.getInstance().searchLocal(mContext, path);
		int addcount = LocaclScanner.getInstance().mCount;
		if (addcount - count != 0) {
			// 数量不一致时，刷新本地列表并更新数据库中的count值
			LogUtil.getInstance().debug(path + "==db count==" + count + "==local count===" + addcount);
			LocaclScanner.getInstance().deleteList(path);
			LocaclScanner.getInstance().getAllList();
			db.updateData(path,addcount);
		}
		return addcount - count;
	}

	RefreshMediaFileUtil refresh;

	/**
	 * 删除共享路径
	 * @param path
	 */
	public void deletePath(String path) {
		LogUtil.getInstance().debug("==refresh==" + refresh);
		// Created here when the constructor skipped setup because a scheduler already existed.
		if(refresh == null){
			refresh = new RefreshMediaFileUtil();
			refresh.init(mContext);
		}
		refresh.delSharePath(path);
	}
	
	/**
	 * 停止心跳
	 */
	public synchronized void stop() {
		LogUtil.getInstance().debug("close schedule :"+schedule);
		if (schedule != null && !schedule.isShutdown()) {
			LogUtil.getInstance().debug("=schedule=="+ !schedule.isShutdown());
			schedule.shutdown();
			// Nulling the static field lets a later constructor call schedule a new heartbeat.
			schedule = null;
			LogUtil.getInstance().debug("关闭schedule定时器成功!");
		}
	}
}

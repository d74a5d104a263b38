/*
 * Runs share and cancel-share requests for directory paths one at a time on a background
 * "BootReceiver" thread, keeping the share table free of duplicates and of paths nested inside
 * each other. A share is refused if the path is already stored or lies under a stored path. Stored
 * children of the new path are replaced by the new path. The path is then saved with count 0, and
 * a separate thread runs sysUpdate to scan it and write the real file count. The database helper
 * is created on the first message, and mIsParent carries the "has shared children" result from
 * shareContent into deleteChild.
 */
package com.cmcc.dlna.receiver;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.cmcc.dlna.R;
import com.cmcc.dlna.mediaserver.data.LocaclScanner;
import com.cmcc.dlna.util.Constant;
import com.cmcc.dlna.util.LogUtil;
import com.cmcc.dlna.util.SWUtil;

import java.util.ArrayList;
import java.util.List;

public class BootReceiverHandler extends Handler {

	private Context mContext;
	/**
	 * Single instance, created with its own looper thread by getInstance.
	 */
	private static BootReceiverHandler mHandler = null;
	private ShareMediaDbHelper mDbHelper;
	/**
	 * Stored paths found under the path being shared; shareContent fills it and deleteChild
	 * removes their rows.
	 */
	private ArrayList<String> mDeletePath;
	private ContentObserver contentObserver;
	/**
	 * Set by shareContent when the new path has stored children; deleteChild acts only while it is
	 * true and clears it afterwards.
	 */
	private boolean mIsParent = false;

	public BootReceiverHandler(Looper looper, Context context) {
		super(looper);
		mContext = context;
	}

	private void cancleShare(final String path) {
		LogUtil.getInstance().debug("====hy== 取消分享的路径：==" + path);
		// A path with no row only produces a "not shared" notice; otherwise the row is deleted,
		// listeners are told through a broadcast, and the scanner index drops the path on another
		// thread. Any exception is logged and swallowed.
		try {
			int count = mDbHelper.queryData(path);
			if (count == 0) {
				LogUtil.getInstance().debug(path + "= db not exits!=" + count);
				Toast.makeText(mContext, R.string.notshare, Toast.LENGTH_SHORT).show();
				SWUtil.notifyMsg(mContext, mContext.getString(R.string.notshare));
			} else {
				mDbHelper.deleteAccount(path);
				LogUtil.getInstance().debug(path + "=数据库中有记录清除==");
				Intent mIntent = new Intent("com.cmcc.action.DLNA_SHAREDUPDATE");
				mContext.sendBroadcast(mIntent);
				//会弹提示
				Toast.makeText(mContext, R.string.unshare, Toast.LENGTH_SHORT).show();
				SWUtil.notifyMsg(mContext, mContext.getString(R.string.unshare));
				//取消分享后开始更新索引
				new Thread(new Runnable() {
					public void run() {
						LocaclScanner.getInstance().deleteList(path);
					}
				}).start();
			}
		} catch (Exception e) {
			LogUtil.getInstance().error("Exception==" + e);
			e.printStackTrace();
		}
	}

	private void deleteChild(final String parentPath, ArrayList<String> childPaths) {
		LogUtil.getInstance().debug(childPaths.size() + "==begin delete 删除子记录，存放父目录" + parentPath);
		// Example: with /mnt/a/b stored, sharing /mnt/a saves /mnt/a with count 0, deletes the
		// /mnt/a/b row and rescans /mnt/a in the background.
		if (mIsParent) {
			Intent mIntent = new Intent("com.cmcc.action.DLNA_SHAREDUPDATE");
			mContext.sendBroadcast(mIntent);
			LogUtil.getInstance().debug("开始保存===" + parentPath);
			mDbHelper.saveAccount(parentPath, 0);
			Toast.makeText(mContext, R.string.delete_child, Toast.LENGTH_SHORT).show();
			SWUtil.notifyMsg(mContext, mContext.getString(R.string.delete_child));
			SWUtil.notifyMsg(mContext, mContext.getString(R.string.scanner_finish));
			for (String childPath : childPaths) {
				mDbHelper.deleteAccount(childPath);
			}
			new Thread(new Runnable() {
				public void run() {
					sysUpdate(mContext, parentPath);
				}
			}).start();
			// Cleared so that a later share without children does not repeat this replacement.
			mIsParent = false;
		}
	}

	/**
	 * Synchronized lazy creation: the first call starts the HandlerThread and binds the handler to
	 * its looper. Later calls return the same instance and ignore their context.
	 */
	public synchronized static BootReceiverHandler getInstance(Context context) {
		if (mHandler == null) {
			HandlerThread mThread = new HandlerThread("BootReceiver");
			mThread.start();
			mHandler = new BootReceiverHandler(mThread.getLooper(), context);
		}
		return mHandler;
	}

	private void shareContent(final String path) {
		// 子目录和父目录，不能重复分享；
		try {
			List<String> mData = mDbHelper.queryAllData();
			LogUtil.getInstance().debug("list:" + mData.size() + "====hy== 内容分享==" + path);
			// With an empty table there is nothing to conflict with, so the path is saved directly
			// in the else branch.
			if (mData.size() != 0) {
				mDeletePath = new ArrayList<String>();

				for (int i = 0; i < mData.size(); i++) {
					// 防止重复分享
					if (path.equals(mData.get(i))) {
						LogUtil.getInstance().debug(path + "=hy==data exits==");
						Toast.makeText(mContext, R.string.diralready_exists, Toast.LENGTH_SHORT).show();
						SWUtil.notifyMsg(mContext, mContext.getString(R.string.diralready_exists));
						return;
					}
					// 将子目录的path放进数组里。
					if (mData.get(i).startsWith(path + "/")) {
						LogUtil.getInstance().debug("delete child,save parent==path=" + mData.get(i));
						mIsParent = true;
						mDeletePath.add(mData.get(i));
					}
					// 如果本次的路径是 db中的 子目录,则不保存在db中。
					if (path.startsWith(mData.get(i) + "/")) {
						LogUtil.getInstance().debug("db中 有该父目录，not save....");
						Toast.makeText(mContext, R.string.shared_parentdir, Toast.LENGTH_SHORT).show();
						SWUtil.notifyMsg(mContext, mContext.getString(R.string.shared_parentdir));
						return;
					}
				}
				deleteChild(path, mDeletePath);
				// If deleteChild has just saved this same path, the count is 1, so the save and
				// scan below are skipped and are not done twice.
				int count = mDbHelper.queryData(path);
				LogUtil.getInstance().debug("==count:" + count + "====" + path);
				if (count == 0) {
					Intent mIntent = new Intent(
							"com.cmcc.action.DLNA_SHAREDUPDATE");
					mContext.sendBroadcast(mIntent);
					LogUtil.getInstance().debug("开始保存===" + path);
					//毫无疑问一定是0.
					mDbHelper.saveAccount(path, 0);

					//数据库保存成功后开始更新索引。
					new Thread(new Runnable() {
						public void run() {
							sysUpdate(mContext, path);
						}
					}).start();
					Toast.makeText(mContext, R.string.share_success, Toast.LENGTH_SHORT).show();
					SWUtil.notifyMsg(mContext, mContext.getString(R.string.share_success));
					SWUtil.notifyMsg(mContext, mContext.getString(R.string.scanner_finish));
				}
			} else {
				Intent mIntent = new Intent(
						"com.cmcc.action.DLNA_SHAREDUPDATE");
				mContext.sendBroadcast(mIntent);
				LogUtil.getInstance().debug("开始保存===" + path);
				//毫无疑问一定是0.
				mDbHelper.saveAccount(path, 0);

				//数据库保存成功后开始更新索引。
				new Thread(new Runnable() {
					public void run() {
						sysUpdate(mContext, path);
					}
				}).start();
				Toast.makeText(mContext, R.string.share_success, Toast.LENGTH_SHORT).show();
				SWUtil.notifyMsg(mContext, mContext.getString(R.string.share_success));
				SWUtil.notifyMsg(mContext, mContext.getString(R.string.scanner_finish));
			}
		} catch (Exception e) {
			LogUtil.getInstance().error("Exception===" + e);
			e.printStackTrace();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		long startTime;
		switch (msg.what) {
			case Constant.SHARED_CONTENT:
				startTime = System.currentTimeMillis();
				LogUtil.getInstance().debug("分享开始时间===" + startTime);
				// The helper is built on first use, so it is created on this handler thread rather
				// than in the receiver.
				if (mDbHelper == null) {
					mDbHelper = new ShareMediaDbHelper(mContext);
				}
				String path = msg.getData().getString("path");
				LogUtil.getInstance().debug("== shared path=" + path);
				shareContent(path);
				LogUtil.getInstance().debug("分享结束时间===" + (System.currentTimeMillis() - startTime));
				break;
			case Constant.CANCLE_SHARED_CONTENT:
				startTime = System.currentTimeMillis();
				LogUtil.getInstance().debug("取消分享开始时间===" + startTime);
				LogUtil.getInstance().debug("===mDbHelper==" + mDbHelper);
				if (mDbHelper == null) {//强行打开share.db
					mDbHelper = new ShareMediaDbHelper(mContext);
				}
				String path2 = msg.getData().getString("path");
				cancleShare(path2);
				LogUtil.getInstance().debug("取消分享结束时间===" + (System.currentTimeMillis() - startTime));
				break;
		}
		super.handleMessage(msg);
	}

	/**
	 * Synchronized on the handler, so scans started from several threads run one after another.
	 * mCount is reset before and after searchLocal, so num holds only this path's hits, and that
	 * number is then written into the path's row.
	 */
	public synchronized void sysUpdate(Context context, String path) {
		int num = 0;
		LocaclScanner.getInstance().mCount = 0;
		LocaclScanner.getInstance().searchLocal(context, path);
		num = LocaclScanner.getInstance().mCount;
		LocaclScanner.getInstance().mCount = 0;
		LocaclScanner.getInstance().getAllList();
		mDbHelper.updateData(path, num);
		LogUtil.getInstance().debug("分享成功。。。path:" + path + ",count:" + num);
	}

}

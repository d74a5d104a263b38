/*
 * Keeps a record of shared folders and scans them in the background. Binder calls on SharedManager
 * add or remove a folder through ShareMediaDbHelper and queue it for ScannerMediaThread. That
 * thread takes queued folders, runs LocaclScanner over each one and writes the resulting count
 * back through the helper. Static fields carry state between the binder threads and the scanner
 * thread: the path queue, the last path touched and a cancel flag. A folder cannot be shared if it
 * is already shared or if an ancestor between the root and it is shared.
 */
package com.cmcc.dlna;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cmcc.dlna.mediaserver.data.LocaclScanner;
import com.cmcc.dlna.receiver.ShareMediaDbHelper;
import com.cmcc.dlna.receiver.mediascanner.HeartBeatDMS;
import com.cmcc.dlna.util.LogUtil;
import com.cmcc.dlna.util.SWUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class SharedService extends Service {

    /**
     * Ends the scanner loop at its next check; onDestroy sets it, and onBind and onStart clear it.
     */
    public static boolean sIsStop = false;

    /**
     * There is at most one scanner thread per service instance, created by whichever of onBind or
     * onStart runs first.
     */
    private ScannerMediaThread mScannerThread;

    /**
     * Created lazily by the first binder call that needs it.
     */
    private ShareMediaDbHelper mDbHelper;

    public static String sCurrentPath = "";

    public static boolean sIsCancleShared = false;

    /**
     * Holds pending paths and is guarded by locking on the list itself. addPath pushes to the head
     * and the loop polls from the head, so the newest path is scanned first: after pushing A and
     * then B, poll returns B.
     */
    private static LinkedList<String> sPaths = new LinkedList<String>();

    /**
     * Used as a set of the paths shared since the process started; only these can have their scan
     * results removed on unshare.
     */
    private static HashMap<String, String> sAllPaths = new HashMap<String, String>();

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.getInstance().debug("***onBind***mScannerThread:" + mScannerThread);
        sIsStop = false;
        if (mScannerThread == null) {
            mScannerThread = new ScannerMediaThread();
            mScannerThread.start();
        }
        // Each bind gets a fresh SharedManager, but all of them share the outer service's fields.
        return new SharedManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.getInstance().debug("****onDestroy*****");
        new HeartBeatDMS().stop();
        sIsStop = true;
        if (mScannerThread != null) {
            // Interrupting wakes the thread from its 100 ms sleep; the loop then sees sIsStop and
            // ends.
            mScannerThread.interrupt();
        }
        mScannerThread = null;

    }

    /**
     * onStart(这个方法过时了)
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        new HeartBeatDMS(this);
        LogUtil.getInstance().debug("***onStart***mScannerThread:" + mScannerThread);
        sIsStop = false;
        if (mScannerThread == null) {
            mScannerThread = new ScannerMediaThread();
            mScannerThread.start();
        }
    }

    /**
     * 扫描线程
     */
    private class ScannerMediaThread extends Thread {

        boolean isScanner = true;

        @Override
        public void run() {
            LogUtil.getInstance().debug("sIsStop==" + sIsStop + "===isScanner===" + isScanner);
            while (!sIsStop) {
                String path;
                synchronized (sPaths) {
                    // The lock is held only for the poll, so a long scan does not block addPath or
                    // removePath; poll returns null when the queue is empty.
                    path = sPaths.poll();
                }
                if (path != null) {
                    LocaclScanner.getInstance();
                    // mCount is zeroed before the scan, read after it as the value searchLocal
                    // left there, then zeroed again; a scan that leaves 12 stores 12 for this
                    // path.
                    LocaclScanner.mCount = 0;
                    LocaclScanner.getInstance().searchLocal(SharedService.this, path);
                    LocaclScanner.getInstance();
                    int value = LocaclScanner.mCount;
                    LocaclScanner.getInstance();
                    LocaclScanner.mCount = 0;
                    LocaclScanner.getInstance().getAllList();
                    mDbHelper.updateData(path, value);
                    LogUtil.getInstance().debug("分享成功。。。path:" + path + ",count:" + value);
                }

                // The cancel flag stays set until the next share, so this check runs on every
                // pass, but removing the path from sAllPaths makes later passes do nothing.
                if (sIsCancleShared) {
                    if (sAllPaths.get(sCurrentPath) != null) {
                        LogUtil.getInstance().debug("===取消分享了，删除记录====" + sIsCancleShared);
                        LocaclScanner.getInstance().deleteList(sCurrentPath);
                        sAllPaths.remove(sCurrentPath);
                    }
                }

                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }// while end
        }

        /**
         * 添加路径到队列中
         * 
         * @param path
         */
        public void addPath(String path) {
            LogUtil.getInstance().debug("添加 linklist=path=" + path);
            synchronized (sPaths) {
                sPaths.push(path);
            }
        }

        /**
         * 从队列中删除路径
         * 
         * @param path
         */
        public void removePath(String path) {
            synchronized (sPaths) {
                // Removes only the first matching entry; if the thread has already taken the path,
                // nothing happens here.
                sPaths.remove(path);
                LogUtil.getInstance().debug(path + "==删除 from linklist==" + sPaths + "");
            }
        }
    }

    private class SharedManager extends ISharedManagerService.Stub {

        /**
         * 判断当前路径是否有父路径已经存在
         */
        private boolean exitsParent(String rooPath, String path) {
            // Checks the ancestors strictly between rootPath and path. With rootPath "/mnt/sdcard"
            // and path "/mnt/sdcard/a/b", realPath is "/a/b" and its split gives "", "a", "b". The
            // empty token sets parent to the root, "a" checks "/mnt/sdcard/a", and "b" rebuilds
            // path itself, which is skipped. path must begin with rootPath.
            String realPath = path.substring(rooPath.length(), path.length());
            String[] aReal = realPath.split("/");
            String parent = "";
            for (String token : aReal) {
                if ("".equals(parent)) {
                    parent = rooPath;
                } else {
                    parent = parent + "/" + token;
                    if (!parent.equals(path)) {
                        LogUtil.getInstance().debug(
                                isExitsPath(parent) + "===dv=this=path exits=" + parent);
                        if (isExitsPath(parent)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        /**
         * 判断路径是否存在
         * 
         * @param path
         */
        private boolean isExitsPath(String path) {
            // Any nonzero result from queryData counts as shared.
            if (mDbHelper.queryData(path) != 0) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public List<String> getAllPath() {
            // Each binder method creates the helper if it is missing, since any of them can be the
            // first call.
            if (mDbHelper == null) {
                mDbHelper = new ShareMediaDbHelper(SharedService.this);
            }
            List<String> pathsList = mDbHelper.queryAllData();
            LogUtil.getInstance().debug("===dv===query all path size：" + pathsList.size());
            return pathsList;
        }

        @Override
        public boolean getDataByPath(String path) {
            if (mDbHelper == null) {
                mDbHelper = new ShareMediaDbHelper(SharedService.this);
            }
            LogUtil.getInstance().debug("==dv==getDataByPath===" + isExitsPath(path));
            return isExitsPath(path);
        }

        /**
         * 发送广播通知DMP共享内容已更新
         */
        public void notifyDMP() {
            Intent intent = new Intent("com.cmcc.action.DLNA_SHAREDUPDATE");
            sendBroadcast(intent);
            LogUtil.getInstance().debug("notify dmp dms 内容更新了........");
        }

        @Override
        public boolean settingPath(String rootPath, String shareParent, boolean isShare) {
            boolean isExecute = false;

            if (mDbHelper == null) {
                mDbHelper = new ShareMediaDbHelper(SharedService.this);
            }
            if (isShare) {
                // 分享
                LogUtil.getInstance().debug("==dv== shared path:" + shareParent);
                // Sharing the exact same path again only shows a message and returns false.
                if (isExitsPath(shareParent)) {
                    SWUtil.notifyMsg(SharedService.this,
                            SharedService.this.getString(R.string.diralready_exists));
                } else {
                    // 1、判断当前路径的父路径是否分享了,分享了，就不能分享该子路径
                    // 2、该路径并没有分享，则判断子路径是否被分享了，如果被分享了，则删除该条数据
                    // 3、插入该条数据
                    if (exitsParent(rootPath, shareParent)) { // 父路径存在
                        LogUtil.getInstance().debug(shareParent + "==dv====parent exits,not save....");
                        SWUtil.notifyMsg(SharedService.this,
                                SharedService.this.getString(R.string.shared_parentdir));
                    } else {
                        mDbHelper.deleteStartWithPath(shareParent);
                        // Saved with a count of 0; the scanner thread replaces it through
                        // updateData when the scan finishes.
                        mDbHelper.saveAccount(shareParent, 0);
                        LogUtil.getInstance().debug(
                                shareParent + "===dv===saveAccount success,mScannerThread=="
                                        + mScannerThread + "");
                        mScannerThread.addPath(shareParent);
                        LogUtil.getInstance().debug(shareParent + "===dv===addPath success");
                        // From here on, the scanner loop performs no cancel deletion until the
                        // next unshare sets the flag again.
                        sCurrentPath = shareParent;
                        sIsCancleShared = false;
                        sAllPaths.put(shareParent, shareParent);

                        LogUtil.getInstance().debug(
                                shareParent + "===dv===save success ,delete child...");
                        notifyDMP();
                        SWUtil.notifyMsg(SharedService.this,
                                SharedService.this.getString(R.string.share_success));
                        isExecute = true;
                    }
                }
            } else {
                // 取消分享
                if (!isExitsPath(shareParent)) {
                    // 当前目录并没有被分享
                    SWUtil.notifyMsg(SharedService.this,
                            SharedService.this.getString(R.string.notshare));
                } else {
                    // Together these tell the scanner loop to delete this path's scan results on
                    // its next pass, as long as the path is in sAllPaths.
                    sIsCancleShared = true;
                    sCurrentPath = shareParent;
                    mDbHelper.deleteAccount(shareParent);
                    // Drops the path from the queue if its scan has not started yet.
                    mScannerThread.removePath(shareParent);
                    LogUtil.getInstance().debug("==dv== unshared path:" + shareParent);
                    notifyDMP();
                    SWUtil.notifyMsg(SharedService.this,
                            SharedService.this.getString(R.string.unshare));
                    isExecute = true;
                }
            }
            // True only when a record was added or deleted.
            return isExecute;
        }

    }

}// class end

/*
 * Keeps one process-wide binding to a remote install service and routes APK install and uninstall
 * requests through it. bindService binds through the activity's application context. The
 * connection stores the service proxy and registers a death recipient, and if the remote binder
 * dies the recipient clears the proxy and rebinds using the last activity passed in. install first
 * reads the APK's package name, then calls the remote service with a per-call callback. That
 * callback, under a lock, records the file path and caller callback and hands the result to the
 * shared installCallback. installCallback reports success or failure and then deletes the APK
 * file.
 */
package wd.android.app.manager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.elvilio.client.utils.LogUtil;

import java.io.File;

import net.dlb.aidl.InstallCallback;
import net.dlb.aidl.InstallService;
import net.dlb.aidl.UnInstallCallback;

public class InstallBindHolder {

	private static InstallBindHolder mInstallBindHolder = null;

	private Activity mActivity;
	private UnInstallCallback mUnInstallCallback;
	private InstallService mInstallService;
	private String filePath = "";
	private String pkgNameString = "";

	/**
	 * Lazily creates the single instance, checking again inside the class lock so two threads
	 * racing on first use do not build two holders.
	 */
	public static InstallBindHolder getInstance() {
		if (mInstallBindHolder == null) {
			synchronized (InstallBindHolder.class) {
				if (mInstallBindHolder == null) {
					mInstallBindHolder = new InstallBindHolder();
				}
			}
		}
		return mInstallBindHolder;
	}

	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className,
				IBinder service) {
			mInstallService = InstallService.Stub.asInterface(service);
			if (mInstallService != null) {
				LogUtil.getInstance().debug(
						"== call InstallBindHolder onServiceConnected");
				if (service != null) {
					try {

						// Registers for notice of the remote process dying, so binderDied can
						// clear the stale proxy and bind again.
						service.linkToDeath(deathRecipient, 0);

					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mInstallService = null;
			LogUtil.getInstance().debug(
					"== call InstallBindHolder onServiceDisconnected");
		}
	};

	/**
	 * 重写DeathRecipient的binderDied方法.
	 * 当一个绑定的服务意外断开时,该方法会收到通知,并重新绑定服务.
	 * */
	private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {

		@Override
		public void binderDied() {
			LogUtil.getInstance().debug(
					"==  call InstallBindHolder deathRecipient!");
			// Returns early if unbindService already cleared the proxy, which means the binding
			// was given up on purpose and should not be restored.
			if (mInstallService == null)
				return;
			mInstallService.asBinder().unlinkToDeath(deathRecipient, 0);
			mInstallService = null;
			// 重新绑定远程service
			LogUtil.getInstance().debug("==  重写绑定远程Service!");
			// Rebinds with the activity last passed to bindService; if unbindService has cleared
			// it, bindService returns without binding.
			bindService(mActivity, true);
		}
	};

	/**
	 * 绑定安装服务
	 * 
	 * @param bindActivity
	 * @param isRebind
	 *            是否重新绑定
	 * */
	public void bindService(Activity bindActivity, boolean isRebind) {
		if (bindActivity == null)
			return;
		// Kept for rebinding after binder death and as the Context that install uses to read
		// package names.
		mActivity = bindActivity;
		// Binds only when no proxy is held, unless the caller forces a new bind.
		if (mInstallService == null || isRebind) {
			Intent i = new Intent();
			i.setAction("net.dlb.welvazo.installservice");
			i.setPackage("net.dlb.welvazo.installservice");
			try {
				// Binding through the application context matches unbindService, which unbinds
				// through the application context as well.
				bindActivity.getApplicationContext().bindService(i, mConnection, Activity.BIND_AUTO_CREATE);
			} catch (Exception e) {
			}
		}
	}

	public void unbindService(Activity bindActivity) {
		// Forgets the stored activity only if it is the one being unbound, so a newer activity
		// that bound later stays stored.
		if (bindActivity == mActivity)
			mActivity = null;
		try {
			if (mConnection != null && bindActivity != null) {
				bindActivity.getApplicationContext().unbindService(mConnection);
			}
		} catch (Exception e) {
		}
		if (mInstallService != null) {
			mInstallService.asBinder().unlinkToDeath(deathRecipient, 0);
			mInstallService = null;
		}
	}

	/**
	 * 安装APK
	 * */
	public void install(final String apkPath, InstallApkCallBack cb) {
		if (mInstallService != null) {
			String appName = "cmccAPPShop";
			String appCode = "YOUR_APP_CODE";
			try {
				LogUtil.getInstance().debug("===call install,apkPath=" + apkPath);
				// The package name is read before the call and is used only in the result log.
				pkgNameString = getPackNameByApkFile(apkPath, mActivity);
				LogUtil.getInstance().debug("== call install pkgNameString: " + pkgNameString);
				final InstallApkCallBack callBack = cb;
				// Each call supplies its own callback stub, which captures this call's path and
				// caller callback.
				mInstallService.install(apkPath, appName, appCode, new InstallCallback.Stub() {
					@Override
					public void onInstallResult(int result, String msg) throws RemoteException {
						// Both fields are shared by every install, so setting them and dispatching
						// under one lock keeps concurrent results from being reported with another
						// call's path or callback.
						synchronized (InstallBindHolder.this) {
							filePath = apkPath;
							mInstallApkCallBack = callBack;
							installCallback.onInstallResult(result, msg);
						}
					}
				});
			} catch (RemoteException e) {
				// A remote failure is reported to the caller with code -1 and the exception
				// message.
				if (cb != null)
					cb.onFail(-1, e.getMessage());
				return;
			}
		} else if (cb != null) {
			cb.onFail(-1, "install service not connected");
		}
	}

	/**
	 * 卸载APK
	 * */
	public void uninstall(String packageName, UnInstallCallback cb) {
		// The callback is passed straight to the remote service; when no proxy is held nothing is
		// called and cb is never notified.
		mUnInstallCallback = cb;
		String appName = "cmccAPPShop";
		String appCode = "YOUR_APP_CODE";
		if (mInstallService != null) {
			try {
				mInstallService.uninstall(packageName, appName, appCode, cb);
			} catch (RemoteException e) {
				return;
			}
		}
	}

	/**
	 * 安装回调接口
	 * */
	private InstallCallback installCallback = new InstallCallback.Stub() {
		@Override
		public void onInstallResult(int result, String msg) throws RemoteException {
			LogUtil.getInstance().debug("== 安装结果回调 pkgNameString=" + pkgNameString + ",result= " + result + ",msg= " + msg);
			if (mInstallApkCallBack != null) {
				// 安装结果成功或失败: 1为成功，非1为失败
				if (result == 1) {
					mInstallApkCallBack.onSuccess(result, msg);
				} else {
					mInstallApkCallBack.onFail(result, msg);
				}
			}
			//删除安装包
			if (!TextUtils.isEmpty(filePath)) {
				try {
					File apkFile = new File(filePath);
					apkFile.delete();
				} catch (Exception e) {
				}
			}
		}
	};

	/**
	 * Set just before each dispatch by the per-call callback in install.
	 */
	private InstallApkCallBack mInstallApkCallBack;

	public interface InstallApkCallBack {
		void onSuccess(int result, String msg);

		void onFail(int result, String msg);
	}

	/**
	 * 通过APK文件路径获取包名
	 * */
	public String getPackNameByApkFile(String archiveFilePath, Context nContext) {
		if (nContext == null)
			return "";
		PackageManager pm = nContext.getPackageManager();
		if (pm == null)
			return "";
		PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
		if (info != null && pm != null) {
			ApplicationInfo appInfo = info.applicationInfo;
			if (appInfo == null)
				return "";
			return appInfo.packageName;
		}
		return "";
	}

}

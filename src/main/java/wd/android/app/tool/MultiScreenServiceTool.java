/*
 * Keeps one process-wide binding to a remote multi-screen service and turns its asynchronous
 * replies into main-thread callbacks. bindTvService resolves an action to an explicit intent and
 * binds. When the service connects, the connection stores the proxy, registers one callback stub
 * and links a death recipient; that recipient clears the proxy and rebinds with the saved context.
 * Each request method first stores the caller's listener in a single field, then sends the
 * request. The reply later arrives through the stub, which posts to the main looper and calls
 * whatever listener the field holds at that moment, so a newer request replaces an older caller's
 * listener.
 */
package wd.android.app.tool;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.alvolio.ott.tv.AuthContent;
import com.alvolio.ott.tv.IMultiScreenCallback;
import com.alvolio.ott.tv.IMultiScreenInterface;
import com.alvolio.ott.tv.WscStatisticsInfo;
import com.elvilio.client.utils.LogUtil;

import wd.android.app.service.ServiceHandler;

/**
 * 分省推屏类
 * 
 */
public class MultiScreenServiceTool {

	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	private static MultiScreenServiceTool mMultiScreenServiceTool = null;
	/**
	 * Two statistics slots exist so two callers can wait at once; each statistics reply is
	 * delivered to both slots that are set.
	 */
	private GetStatisticsInfoCallBack mGetStatisticsInfoCallBack, mGetStatisticsInfoCallBack2;
	private GetUserInfoCallBack mGetUserInfoCallBack;
	private GetAuthDataCallBack mGetAuthDataCallBack;
	private GetPullDataCallBack mGetPullDataCallBack;
	/**
	 * Context from the last bindTvService call that had a non-null context and needed a bind;
	 * unBindTvService uses it to unbind, binderDied to rebind.
	 */
	private Context mContext;

	/**
	 * 下推拉流信息回调
	 */
	public interface GetPullDataCallBack {
		void getPullData(AuthContent mPullContent);
	}

	/**
	 * 上推鉴权回调
	 */
	public interface GetAuthDataCallBack {
		void getData(AuthContent m);
	}

	/**
	 * 获取用户信息回调
	 */
	public interface GetUserInfoCallBack {
		void getUserInfo(int businessId, String userId, String ret);
	}

	/**
	 * 获取推屏时长和推屏次数统计信息
	 */
	public interface GetStatisticsInfoCallBack {
		void getData(WscStatisticsInfo mInfo);
	}

	/**
	 * The outer null check skips locking once the instance exists; the inner check inside the lock
	 * stops two threads that both saw null from creating two instances.
	 */
	public static MultiScreenServiceTool getInstance() {
		if (mMultiScreenServiceTool == null) {
			synchronized (MultiScreenServiceTool.class) {
				if (mMultiScreenServiceTool == null) {
					mMultiScreenServiceTool = new MultiScreenServiceTool();
				}
			}
		}
		return mMultiScreenServiceTool;
	}

	/**
	 * Non-null only between onServiceConnected and a disconnect, binder death or unbind; every
	 * request method checks it, and ifProvinceServiceIsReady reports it.
	 */
	private IMultiScreenInterface mIMultiScreenService;

	/**
	 * 启动分省推屏服务
	 */
	public void bindTvService(Context ctx, boolean isRebind) {
		LogUtil.getInstance().debug("== devlog call bindTvService,isRebind=" + isRebind);
		// Binds only when no proxy exists or a rebind is forced, as binderDied does; a null
		// context skips everything and leaves mContext unchanged.
		if ((mIMultiScreenService == null || isRebind) && ctx != null) {
			mContext = ctx;
			try {
				Intent intent = new Intent();
				intent.setAction("com.migu.multiscreen.service");
				Intent i = ServiceHandler.createExplicitFromImplicitIntent(ctx, intent);
				// When no explicit intent is produced nothing is bound, yet the next line still
				// logs success; only a thrown exception logs failure.
				if (i != null) {
					Intent eintent = new Intent(i);
					// Binding is asynchronous: the proxy stays null until the connection's
					// onServiceConnected runs, so requests made right after this call are skipped.
					ctx.bindService(eintent, connection, Context.BIND_AUTO_CREATE);
				}
				LogUtil.getInstance().debug("== devlog bindTvService success!");
			} catch (Exception e) {
				LogUtil.getInstance().debug("== devlog bindTvService fail!");
			}
		}
	}

	/**
	 * 解绑分省推屏服务
	 */
	public void unBindTvService() {
		// unbindService throws IllegalArgumentException for a connection that is not bound, for
		// example after a failed bind, so the exception is swallowed.
		if (mContext != null && connection != null) {
			try {
				mContext.unbindService(connection);
			} catch (Exception e) {
			}
		}
		// Unlinking before dropping the proxy stops this binder's death from reaching the
		// recipient, which would otherwise rebind after a deliberate unbind.
		if (mIMultiScreenService != null) {
			mIMultiScreenService.asBinder().unlinkToDeath(deathRecipient, 0);
			mIMultiScreenService = null;
		}
	}

	private ServiceConnection connection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// asInterface wraps the binder in a proxy, or returns the local object when the
			// service runs in this process.
			mIMultiScreenService = IMultiScreenInterface.Stub.asInterface(service);
			if (mIMultiScreenService != null) {
				LogUtil.getInstance().debug("== 分省平台服务com.migu.multiscreen.service绑定成功!!!!");
				try {
					// Binder calls from the service arrive on a binder thread, so each callback
					// posts to the main looper. The listener field is read when the runnable runs,
					// not when the reply arrives.
					mIMultiScreenService.registerListener(new IMultiScreenCallback.Stub() {

						@Override
						public void getAuthData(final AuthContent outputAuthContent) throws RemoteException {
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								public void run() {
									if (mGetAuthDataCallBack != null) {
										mGetAuthDataCallBack.getData(outputAuthContent);
									}
								}
							});
						}

						@Override
						public void getPullData(final AuthContent c) throws RemoteException {
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								public void run() {
									if (mGetPullDataCallBack != null) {
										mGetPullDataCallBack.getPullData(c);
									}
								}
							});
						}

						@Override
						public void getUserInfo(final int businessId, final String userId, final String ret) throws RemoteException {
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								public void run() {
									if (mGetUserInfoCallBack != null) {
										mGetUserInfoCallBack.getUserInfo(businessId, userId, ret);
									}
								}
							});

						}

						@Override
						public void getStatisticsInfo(final WscStatisticsInfo wscStatisticsInfo) throws RemoteException {
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								public void run() {
									// Both slots get the same reply, so a reply requested through
									// getStatisticsData also reaches the getStatisticsData2
									// listener, and the reverse.
									if (mGetStatisticsInfoCallBack != null) {
										mGetStatisticsInfoCallBack.getData(wscStatisticsInfo);
									}
									if (mGetStatisticsInfoCallBack2 != null) {
										mGetStatisticsInfoCallBack2.getData(wscStatisticsInfo);
									}
								}
							});

						}
					});
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				if (service != null) {
					try {
						LogUtil.getInstance().debug("== devlog call linkToDeath");
						// After linking, the death of the service's process calls
						// deathRecipient.binderDied.
						service.linkToDeath(deathRecipient, 0);
					} catch (android.os.RemoteException e) {
						e.printStackTrace();
						LogUtil.getInstance().debug("== devlog call linkToDeath fail!");
					}
				}
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Only clears the proxy; rebinding after a death is done by deathRecipient.
			mIMultiScreenService = null;
			LogUtil.getInstance().debug("== devlog onServiceDisconnected!");
		}
	};

	private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
		@Override
		public void binderDied() {
			LogUtil.getInstance().debug("== devlog get binderDied!");
			// The null check makes only the first notification rebind; after unBindTvService or an
			// earlier death has cleared the proxy, nothing happens.
			if (mIMultiScreenService != null) {
				mIMultiScreenService.asBinder().unlinkToDeath(deathRecipient, 0);
				mIMultiScreenService = null;
				LogUtil.getInstance().debug("== devlog 重写绑定远程Service!");
				// isRebind true forces a new bind with the context saved by the last bind.
				bindTvService(mContext, true);
			}
		}
	};

	/**
	 * 上推鉴权
	 **/
	public void getAuthData(AuthContent c, GetAuthDataCallBack callBack) {
		if (c != null) {
			LogUtil.getInstance().debug("分省推屏鉴权入参:" + c.toString());
		}
		// The listener is stored even when no proxy exists; then no request is sent and the caller
		// gets no error or reply.
		mGetAuthDataCallBack = callBack;
		if (mIMultiScreenService != null) {
			try {
				mIMultiScreenService.getAuth(c);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取用户信息
	 */
	public boolean getUserInfo(GetUserInfoCallBack callBack) {
		// Returns false only when no proxy exists; it stays true when the remote call throws
		// RemoteException, which is only printed.
		boolean hasData = true;
		mGetUserInfoCallBack = callBack;
		if (mIMultiScreenService == null) {
			hasData = false;
		} else {
			try {
				mIMultiScreenService.getUserInfo();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return hasData;
	}

	/**
	 * 获取推屏时长和推屏次数统计信息
	 */
	public boolean getStatisticsData(GetStatisticsInfoCallBack callBack) {
		boolean hasData = true;
		// Replaces only the first slot; getStatisticsData2 writes the second, so both callers can
		// wait for the same reply.
		mGetStatisticsInfoCallBack = callBack;
		if (mIMultiScreenService == null) {
			hasData = false;
		} else {
			try {
				mIMultiScreenService.getStatisticsInfo();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return hasData;
	}

	/**
	 * 获取推屏时长和推屏次数统计信息
	 */
	public boolean getStatisticsData2(GetStatisticsInfoCallBack callBack) {
		boolean hasData = true;
		mGetStatisticsInfoCallBack2 = callBack;
		if (mIMultiScreenService == null) {
			hasData = false;
		} else {
			try {
				mIMultiScreenService.getStatisticsInfo();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return hasData;
	}

	/**
	 * 下推
	 **/
	public void pull(GetPullDataCallBack callBack) {
		// Without a proxy the listener is stored but no pull is requested.
		mGetPullDataCallBack = callBack;
		if (mIMultiScreenService != null) {
			try {
				mIMultiScreenService.pull();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * TV告诉推屏平台绑定关系是否有无
	 */
	public void setBindListEmptyFlag(String flag) {
		// When no proxy exists the flag is only logged and is not kept for a later connection.
		if (mIMultiScreenService == null) {
			LogUtil.getInstance().debug("== call setBindListEmptyFlag,bug mIMultiScreenService == null,flag=" + flag);
		} else {
			LogUtil.getInstance().debug("== call setBindListEmptyFlag,flag=" + flag);
			try {
				mIMultiScreenService.setBindListEmptyFlag(flag);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * TV端收到推屏绑定通知后再调用消息推送接口,发消息给TV端,表示TV端已经收到推屏的应用关联通知
	 */
	public void gotDevicesBindedNotify() {
		if (mIMultiScreenService != null) {
			LogUtil.getInstance().debug("== call gotDevicesBindedNotify");
			try {
				mIMultiScreenService.gotDevicesBindedNotify();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 通知推屏平台视频播放结束
	 */
	public void endVideoPlayNotify() {
		if (mIMultiScreenService != null) {
			LogUtil.getInstance().debug("== call endVideoPlayNotify");
			try {
				mIMultiScreenService.endVideoPlayNotify();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 分省平台服务是否可用
	 */
	public boolean ifProvinceServiceIsReady() {
		return mIMultiScreenService != null;
	}

	/**
	 * 获取区间随机数
	 */
	private int getRandom(int start, int end) {
		// Math.random is in [0,1), so after scaling by end-start+1 and truncating, the offset runs
		// from 0 to end-start; for 15000..60000 the result is 15000 to 60000 inclusive.
		int number = (int) (Math.random() * (end - start + 1)) + start;
		return number;
	}

	/**
	 * Maps a retry count to a random delay in milliseconds, with wider windows for higher counts.
	 * Zero, negative counts and counts of 10 or more all use the last window; for example, a count
	 * of 5 returns getRandom(60000, 300000).
	 */
	public int getReconnectDelayTime(int retryConnectTime) {
		int delayTime;
		if (retryConnectTime == 1 || retryConnectTime == 2 || retryConnectTime == 3) {
			delayTime = getRandom(15000, 60000);// 15秒~1分钟
		} else if (retryConnectTime == 4 || retryConnectTime == 5 || retryConnectTime == 6) {
			delayTime = getRandom(60 * 1000, 300 * 1000);// 1分钟~5分钟
		} else if (retryConnectTime == 7 || retryConnectTime == 8 || retryConnectTime == 9) {
			delayTime = getRandom(60 * 1000, 600 * 1000);// 1分钟~10分钟
		} else {
			delayTime = getRandom(600 * 1000, 3600 * 1000);// 10分钟~1小时
		}
		LogUtil.getInstance().debug("== getReconnectDelayTime,retryConnectTime=" + retryConnectTime + "次,delayTime=" + (delayTime / 1000) + "秒");
		return delayTime;
	}
}

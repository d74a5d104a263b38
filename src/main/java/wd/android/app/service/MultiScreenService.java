/*
 * Keeps the main screen's multi-screen long connection running as a background service and routes
 * commands that arrive from companion screens. On start it initializes MsSdk and builds the shared
 * MsWebSocket and MediaControl in static fields. It then fetches the bind list, and onFetchBinds
 * either opens the long connection through startConnect or schedules another fetch after a growing
 * delay. Incoming requests reach the IMediaControlCallBack methods, which forward them to the
 * registered static listener when one is set and otherwise answer with defaults, broadcasts or
 * player launches. Screens reply through the static r* methods, which do nothing until initSdk has
 * created mMediaControl.
 */
package wd.android.app.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cmcc.dlna.renderer.MG_DMCControlTool;
import com.chinamobile.client.lib.MultiscreenFactory;
import com.chinamobile.client.lib.MultiscreenHelper;
import com.elvilio.client.bean.BookingData;
import com.elvilio.client.bean.RPassiveInfo;
import com.elvilio.client.bean.VoiceControlCommondInfo;
import com.elvilio.client.bean.WscStatisticsInfo;
import com.elvilio.client.constant.WscConstant;
import com.elvilio.client.utils.LogUtil;
import com.elvilio.client.wsc.MediaControl;
import com.elvilio.client.wsc.MsSdk;
import com.elvilio.client.wsc.bean.Content;
import com.elvilio.client.wsc.bean.MsDevice;
import com.elvilio.client.wsc.interfaces.IMediaControlCallBack;
import com.elvilio.client.wsc.interfaces.IMsSdkCallBack;
import com.elvilio.client.wsc.tool.MsWebSocket;
import com.elvilio.client.wsc.tool.MultiScreenHelperServiceTool;
import com.elvilio.client.wsc.tool.WebSocketClient;
import wd.android.framework.util.MyHandler;
import com.elvilio.client.wsc.utils.WscUtils;

import java.util.List;

import wd.android.app.bean.PullResponseInfo;
import wd.android.app.bean.VersionCheckInfo;
import wd.android.app.model.ZhiNengHuLianActivityModel;
import wd.android.app.model.interfaces.IZhiNengHuLianActivityModel;
import wd.android.app.receiver.AppInstallReceiver;
import wd.android.app.tool.MultiScreenServiceTool;
import wd.android.app.tool.MyPreference;
import wd.android.app.tool.Utility;
import wd.android.app.ui.activity.AlertUpdateVersionActivity;
import wd.android.custom.MainApp;
import wd.android.util.util.ObjectUtil;

/**
 *</br>描              述:多屏互动长连接后台服务.
 *
 */
public class MultiScreenService extends Service implements IMediaControlCallBack,
		MG_DMCControlTool.MixDLNAGetRResponseBodyCallback {
	private static final String TAG = MultiScreenService.class.getSimpleName();
	/**
	 * Intent extra key read in onStart; true marks a start that came from device boot.
	 */
	public static final String paramIsBootUpStart = "paramIsBootUpStart";
	/**
	 * Action of the broadcasts sent to another app when no listener handles the request: pull
	 * requests carry broadcastCommondType 1 and voice commands carry 0.
	 */
	private static final String ydMultiscreenBroadCaseName = "yd.multiscreen.broadcast";
	/**
	 * Action this service listens for to receive that app's answer to a pull, as JSON in the
	 * ydMultiScreenResponsePullData extra.
	 */
	private static final String ydMultiScreenResponsePullDataBroadCaseName = "ydMultiScreenResponsePullDataBroadCaseName";

	private Context mContext;
	private AppInstallReceiver mAppInstallReceiver;
	private boolean isBootUpStart;
	/**
	 * Set the first time a boot start is seen and never cleared, so it stays true for the rest of
	 * this instance.
	 */
	private boolean isHaveShowBootUpStart;
	/**
	 * Stops checkVersionUpdate from starting a second check while one is in flight; onCreate and
	 * onStart set it back to false.
	 */
	private boolean isCheckingVersionUpdate;
	/**
	 * Set when onFetchBinds first calls startConnect; after that, bind list results in this
	 * instance neither start a connection nor schedule retries.
	 */
	private boolean isCalledStartConnect;
	private static int tryGetUserIdTimes = 0;
	private static boolean isStartConnect = false;
	private MyPreference mMyPreference;
	private ZhiNengHuLianActivityModel mZhiNengHuLianActivityModel;
	private boolean isHandleTVProvincePull;
	private long mPullTimes;

	private MultiscreenHelper mMultiscreenHelper;
	/**
	 * Selects unified-player handling in onPull; onPush sets it to false before choosing a player.
	 */
	private boolean isBaseModePlay = false;

	/**
	 * Receives the forwarded MsSdk results (barcode, bind, unbind, bind list, default user); it is
	 * static so a screen can register without binding to the service.
	 */
	private static IMsSdkCallBack mIMsSdkCallBack;

	/**
	 * Current UI listener for screen-control requests; while it is null, several requests get
	 * default replies from this service instead.
	 */
	private static IMediaControlCallBack mIMediaControlCallBack;
	private static MsWebSocket mMsWebSocket;
	/**
	 * Sends the r* replies over mMsWebSocket; it stays null until initSdk runs, so every static
	 * reply method does nothing before then.
	 */
	private static MediaControl mMediaControl;
	/**
	 * DLNA私有协议请求的R回复报文：处理DLNA请求时不发往websocket，由DLNA应答带回
	 */
	private static String mRDlnaCommonResponseBody = "";
	/**
	 * isInitSdk keeps initSdk from running twice until onDestroy clears it; isRunVideoPlay and
	 * isRunFourVideoPlay hold the result of the last player launch made by onPush.
	 */
	public static boolean isRunVideoPlay, isRunFourVideoPlay, isInitSdk;
	public static boolean running;
	/**
	 * Static handler used here only to post and cancel getBindListTimer, which is why
	 * handleMessage has no body.
	 */
	private static MyHandler mMyhandler = new MyHandler() {

		@Override
		public void handleMessage(Message msg) {
		}
	};
	/**
	 * Notified each time initSdk runs, after the socket and media control exist and before the
	 * bind list fetch.
	 */
	private static MultiScreenServiceListern mMultiScreenServiceListern;
	/**
	 * Statistics shared by onPush, which reads the platform name, and startConnect;
	 * getStatisticsInfo creates it on first use.
	 */
	private static WscStatisticsInfo mWscStatisticsInfo;
	/**
	 * Count of consecutive failed bind list fetches, passed to getReconnectDelayTime; it goes back
	 * to 0 on success, when a connection already exists, and in onCreate, onStart and onDestroy.
	 */
	private int retryConnectTime;

	public interface MultiScreenServiceListern {
		void initWsSdkFinish();
	}

	public MultiScreenService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null offers no binding, so clients reach this service only through its static
		// methods and setters.
		LogUtil.getInstance().debug("Service onBind");
		mContext = this;
		return null;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		LogUtil.getInstance().debug("Service onUnbind");
		return super.onUnbind(intent);
	}

	@Override
	public void onCreate() {
		LogUtil.getInstance().debug("Service onCreate");
		mContext = this;
		retryConnectTime = 0;
		mMyPreference = new MyPreference(this);
		mMultiscreenHelper = MultiscreenFactory.createMultiscreenApi();
		// Clearing the stored flag allows one background version check per service creation.
		mMyPreference.setIsCheckVersion(false);
		mZhiNengHuLianActivityModel = new ZhiNengHuLianActivityModel(this);
		isCheckingVersionUpdate = false;
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		retryConnectTime = 0;
		LogUtil.getInstance().debug("Service onStart");
		// Binds the helper-app and TV-side tool services before the SDK starts; onDestroy unbinds
		// only the helper tool.
		MultiScreenHelperServiceTool.getInstance().bindTvService(mContext, false);
		MultiScreenServiceTool.getInstance().bindTvService(mContext, false);
		registerAppInstaller();
		// A sticky restart can deliver a null intent; the previous boot flag is then kept.
		if (intent != null) {
			isBootUpStart = intent.getBooleanExtra(paramIsBootUpStart, false);
		}
		mContext = this;
		// initSdk returns at once when the SDK is already up, so repeated starts do not build a
		// second socket.
		initSdk();
		if (isBootUpStart && !isHaveShowBootUpStart) {
			isHaveShowBootUpStart = true;
		}
		try {
			IntentFilter filter2 = new IntentFilter();
			filter2.addAction(ydMultiScreenResponsePullDataBroadCaseName);
			try {
				// Unregistering first keeps repeated onStart calls from registering the receiver
				// twice; unregistering a receiver that isn't registered throws
				// IllegalArgumentException, which is ignored here.
				mContext.unregisterReceiver(thirdAppReceiver);
			} catch (Exception e) {
			}
			mContext.registerReceiver(thirdAppReceiver, filter2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		isCheckingVersionUpdate = false;

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.getInstance().debug("Service onStartCommand");
		mContext = this;
		// The default onStartCommand calls onStart, where all setup happens, and returns a sticky
		// result so the system recreates the service after killing it.
		return super.onStartCommand(intent, START_STICKY, startId);
	}

	@Override
	public void onDestroy() {
		LogUtil.getInstance().debug("Service onDestroy");
		super.onDestroy();
		// Tearing down the SDK and clearing isInitSdk lets the restarted instance run initSdk
		// again from the beginning.
		MsSdk.getIstance().deInit();
		isInitSdk = false;
		retryConnectTime = 0;
		try {
			mContext.unregisterReceiver(thirdAppReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent localIntent = new Intent();
		localIntent.setClass(this, MultiScreenService.class); // 销毁时重新启动Service
		this.startService(localIntent);
		// Cancels any pending bind list retry so it does not call fetchBinds after the SDK has
		// been torn down.
		mMyhandler.getHandler().removeCallbacks(getBindListTimer);
		MultiScreenHelperServiceTool.getInstance().unBindTvService();
		unRegisterAppInstaller();
	}

	/**
	 * websocket初始化 到绑定前的所有操作
	 */
	private void initSdk() {
		// Order matters: MsSdk.init with a generated user identity, then the socket and
		// MediaControl, then the DLNA hooks and the ready listener, and last fetchBinds, whose
		// answer arrives in onFetchBinds below and decides whether to connect.
		if (!isInitSdk) {
			String appid = "YOUR_APP_ID";
			String appKey = "YOUR_APP_KEY";
			// Identity passed to MsSdk.init and captured by onFetchBinds as the name for
			// startConnect.
			String msid = WscUtils.generateUserIdentity(this);
			// Each SDK callback is forwarded to mIMsSdkCallBack when one is registered;
			// onFetchBinds also decides whether to connect or retry.
			IMsSdkCallBack callBack = new IMsSdkCallBack() {
				@Override
				public void onBarcode(String code, String msg, String barCode) {
					if (mIMsSdkCallBack != null) {
						mIMsSdkCallBack.onBarcode(code, msg, barCode);
					}
				}

				@Override
				public void onUnBind(String code, String msg) {
					if (mIMsSdkCallBack != null) {
						mIMsSdkCallBack.onUnBind(code, msg);
					}
				}

				@Override
				public void onFetchBinds(String code, boolean wsAutoConnectFlag, List<MsDevice> binds) {
					if (mIMsSdkCallBack != null) {
						mIMsSdkCallBack.onFetchBinds(code, wsAutoConnectFlag, binds);
					}
					// Already connected, connecting, or closed by the user: the retry count is
					// reset and nothing else happens.
					if (mMsWebSocket.isConnecting() || mMsWebSocket.isStart() || mMsWebSocket.isUserCancel()) {
						retryConnectTime = 0;
						LogUtil.getInstance().debug("== Service websocket已经长连接上或正在长连接或用户主动退出长连接了,不需要重连,isConnecting=" + mMsWebSocket.isConnecting() + ",isStart=" + mMsWebSocket.isStart() + ",isUserCancel=" + mMsWebSocket.isUserCancel());
					} else {
						if (!isCalledStartConnect) {
							// On success, a non-empty bind list starts the connection; an empty
							// list starts it only when the server sets wsAutoConnectFlag;
							// otherwise nothing is started and no retry is scheduled.
							if (code.equals(WscConstant.HandleSuccess)) {
								retryConnectTime = 0;
								if (binds != null && binds.size() > 0) {
									LogUtil.getInstance().debug("== Service 取绑定列表成功,绑定设备大于0个!");
									// Cancels any pending retry before connecting so a late timer
									// cannot trigger another fetch.
									mMyhandler.getHandler().removeCallbacks(getBindListTimer);
									isCalledStartConnect = true;
									try {
										LogUtil.getInstance().debug("== Service 取绑定列表成功,websocket开始长连接!");
										startConnect(msid, mContext);
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else if (wsAutoConnectFlag) {
									mMyhandler.getHandler().removeCallbacks(getBindListTimer);
									isCalledStartConnect = true;
									try {
										LogUtil.getInstance().debug("== Service 后台配置绑定列表为空时,需要建立长连接!");
										startConnect(msid, mContext);
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									LogUtil.getInstance().debug("== Service 后台配置绑定列表为空时,不需要建立长连接!");
								}
							} else {
								// On failure the count rises by one per failure (1 on the first, 2
								// on the second), the tool turns it into a delay, and the old
								// timer is replaced so only one retry is pending; the timer's
								// fetchBinds comes back to this method.
								retryConnectTime++;
								int timeDelay = MultiScreenServiceTool.getInstance().getReconnectDelayTime(retryConnectTime);
								LogUtil.getInstance().debug("== Service 取绑定列表失败,timeDelay=" + timeDelay / 1000 + "秒,retryConnectTime=" + retryConnectTime);
								mMyhandler.getHandler().removeCallbacks(getBindListTimer);
								mMyhandler.getHandler().postDelayed(getBindListTimer, timeDelay);
							}
						}
					}
					if (code.equals(WscConstant.HandleSuccess) && (binds != null && binds.size() > 0)) {
					}
				}

				@Override
				public void onBind(String code, List<MsDevice> binds) {
					if (mIMsSdkCallBack != null) {
						mIMsSdkCallBack.onBind(code, binds);
					}
				}

				@Override
				public void onSetDefaultUser(String code, String msg) {
					if (mIMsSdkCallBack != null) {
						mIMsSdkCallBack.onSetDefaultUser(code, msg);
					}
				}
			};
			try {
				// An init failure is only printed; the socket, hooks and fetch below are still set
				// up.
				MsSdk.getIstance().init(this, appid, appKey, msid, callBack);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// In DLNA mode an outgoing message is kept in mRDlnaCommonResponseBody, replacing any
			// earlier one, and is not sent over the socket.
			mMsWebSocket = new MsWebSocket(this, this) {
				@Override
				public void sendWSSMessage(String msg) {
					if (MG_DMCControlTool.isDlnaMode) {
						mRDlnaCommonResponseBody = msg;
					} else {
						super.sendWSSMessage(msg);
					}
				}
			};
			mMediaControl = new MediaControl(mMsWebSocket);
			// Registers this service as the DLNA tool's command callback and as the source of the
			// stored reply body.
			MG_DMCControlTool.setIMediaControlCallBack(this);
			MG_DMCControlTool.setMixDLNAGetRResponseBodyCallback(this);
			MG_DMCControlTool.setContext(getApplicationContext());
			if (mMultiScreenServiceListern != null) {
				mMultiScreenServiceListern.initWsSdkFinish();
			}
			try {
				MsSdk.getIstance().fetchBinds();
				LogUtil.getInstance().debug("== Service 启动websocket服务,先取绑定列表!");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Refreshed on each init; onControl reads it to choose how keys are delivered.
			MainApp.isInstalledMultiHepler = Utility.isMultiScreenHelperInstalled(this);
			isInitSdk = true;
		}
	}

	/**
	 * @param errorCode
	 * @param errorMessage
	 * @param param        具体字段参照规范文档
	 */
	@Override
	public void onError(String errorCode, String errorMessage, String param) {
		if (mIMediaControlCallBack != null) {
			mIMediaControlCallBack.onError(errorCode, errorMessage, param);
		}
	}

	/**
	 * 主屏请求相关状态数据
	 */
	@Override
	public void onPull() {
		// The listener answers only when it is set and the smart multi-screen app is on top;
		// otherwise a type-1 broadcast asks the other app, whose answer returns through
		// thirdAppReceiver and goes out by rPull.
		if (mIMediaControlCallBack != null && MyServiceTool.ifSmartMultiScreenAppIsAtTop(mContext)) {
			mIMediaControlCallBack.onPull();
		} else {
			if (isBaseModePlay) {
				MyServiceTool.handlePullForUnitedPlay(mMultiscreenHelper);
			} else {
				Intent intent = new Intent();
				intent.putExtra("broadcastCommondType", 1);
				intent.setAction(ydMultiscreenBroadCaseName);
				mContext.sendBroadcast(intent);
			}
		}
		// Pull, push and key events can each start the background version check, which runs at
		// most once per service creation.
		checkVersionUpdate();
	}

	@Override
	public void onPlayerStatus() {
		// Without a listener, default replies keep the companion screen answered: player status 0
		// here, -1 for current and total time, null for video content.
		if (mIMediaControlCallBack != null) {
			mIMediaControlCallBack.onPlayerStatus();
		} else {
			MultiScreenService.rPlayerStatus(0);
		}
	}

	@Override
	public void onCurrentTime() {
		if (mIMediaControlCallBack != null) {
			mIMediaControlCallBack.onCurrentTime();
		} else {
			MultiScreenService.rCurrentTime(-1);
		}
	}

	@Override
	public void onTotalTime() {
		if (mIMediaControlCallBack != null) {
			mIMediaControlCallBack.onTotalTime();
		} else {
			MultiScreenService.rTotalTime(-1);
		}
	}

	@Override
	public void onVolume() {
		// Volume and light requests get no reply when no listener is set.
		if (mIMediaControlCallBack != null) {
			mIMediaControlCallBack.onVolume();
		}
	}

	@Override
	public void onLight() {
		if (mIMediaControlCallBack != null) {
			mIMediaControlCallBack.onLight();
		}
	}

	@Override
	public void onVideoContent() {
		if (mIMediaControlCallBack != null) {
			mIMediaControlCallBack.onVideoContent();
		} else {
			MultiScreenService.rGetContent(null);
		}
	}


	@Override
	public void onCustomInfo(int customCommondType, String customInfo) {
		if (mIMediaControlCallBack != null) {
			mIMediaControlCallBack.onCustomInfo(customCommondType, customInfo);
		}

	}

	@Override
	public void onPush(List<Content> contents) {
		// A null or empty push is ignored; the first content alone decides the object type and the
		// multi-video mode.
		if (contents != null && contents.size() > 0) {
			LogUtil.getInstance().debug("== Service 主屏收到从屏的推屏数据,contents=" + contents.toString());
			String objType = MyServiceTool.getObjTypeFromPcontendId(contents.get(0).getPContentId());
			if (!TextUtils.isEmpty(objType) && objType.equals("videoreview")) {

			}
			boolean isMultiVideoMode = contents.get(0).isIsMultiVideoMode();
			isBaseModePlay = false;
			String platformDes;
			// The platform name comes from the statistics and falls back to a fixed default when
			// they are missing or the name is empty.
			if (mWscStatisticsInfo != null) {
				platformDes = mWscStatisticsInfo.getPlatform();
			} else {
				platformDes = "MIGU";
			}
			if (TextUtils.isEmpty(platformDes)) {
				platformDes = "MIGU";
			}
			if (isBaseModePlay) {
				MyServiceTool.playVideoByUnitedPlayer(contents, mMultiscreenHelper, objType);
			} else if (!TextUtils.isEmpty(objType) && objType.equals("videolive") && isMultiVideoMode) {
				LogUtil.getInstance().debug("直接调用智能互联多路直播播放器播放");
				isRunFourVideoPlay = MyServiceTool.playVideoByFourPlayVideoActivity(mContext, mIMediaControlCallBack, contents, platformDes);
			} else {
				LogUtil.getInstance().debug("直接调用智能互联普通播放器播放");
				isRunVideoPlay = MyServiceTool.playVideoByPlayVideoActivity(mContext, mIMediaControlCallBack, getNewContents(contents), platformDes);
			}
			checkVersionUpdate();
		}
	}

	@Override
	public void onBarrage(String text) {
		if (mIMediaControlCallBack != null) {
			mIMediaControlCallBack.onBarrage(text);
		}
	}

	@Override
	public void onSeek(int seekTo) {
		if (mIMediaControlCallBack != null) {
			mIMediaControlCallBack.onSeek(seekTo);
		}
	}

	@Override
	public void onControl(String command) {
		// The command string becomes a key code, which the helper app delivers when installed and
		// which is otherwise simulated here; the helper's completion callback does nothing.
		int key = Utility.getIntFromString(command);
		LogUtil.getInstance().debug("== Service 多屏互动服务收到按键:" + MyServiceTool.getControlKeyHint(key));
		if (MainApp.isInstalledMultiHepler) {
			MultiScreenHelperServiceTool.getInstance().sendKey(key, new MultiScreenHelperServiceTool.SendKeyCallBack() {
				@Override
				public void sendKeyDone() {
				}
			});
		} else {
			MyServiceTool.simulateKeystroke(key);
		}
		checkVersionUpdate();
	}

	@Override
	public void onBook(BookingData bookingData) {
		if (mIMediaControlCallBack != null) {
			mIMediaControlCallBack.onBook(bookingData);
		}
	}

	@Override
	public void onSearch(String keywrod) {
		if (mIMediaControlCallBack != null) {
			mIMediaControlCallBack.onSearch(keywrod);
		}
	}

	@Override
	public void onVoiceCommond(VoiceControlCommondInfo voiceControlCommondInfo) {
		if (voiceControlCommondInfo != null) {
			// A voice command is broadcast as type 0 for the other app, also given to the
			// listener, and its non-empty text is passed on through sendText.
			Intent intent = new Intent();
			intent.putExtra("broadcastCommondType", 0);
			intent.putExtra("VoiceControlCommondInfo", MyServiceTool.getVoiceControlCommondInfo(voiceControlCommondInfo));
			intent.setAction(ydMultiscreenBroadCaseName);
			mContext.sendBroadcast(intent);
			if (mIMediaControlCallBack != null) {
				mIMediaControlCallBack.onVoiceCommond(voiceControlCommondInfo);
			}
			String voiceWord = voiceControlCommondInfo.getVoiceText();
			if (!TextUtils.isEmpty(voiceWord)) {
				MyServiceTool.sendText(mContext, voiceWord);
			}
		}
	}

	/**
	 * 收到websocket服务器通知绑定成功推送
	 */
	@Override
	public void onConnectedNotify(String msid_name, boolean bindTmpOk) {
		if (mIMediaControlCallBack != null) {
			mIMediaControlCallBack.onConnectedNotify(msid_name, bindTmpOk);
		}
	}

	@Override
	public void onEndVideoPlay() {
		// This method and the ones below it up to reportWebsocketStatus hand replies and results
		// straight to the listener and drop them when none is set.
		if (mIMediaControlCallBack != null) {
			mIMediaControlCallBack.onEndVideoPlay();
		}
	}

	@Override
	public void onPull(List<Content> contents) {
		if (mIMediaControlCallBack != null) {
			mIMediaControlCallBack.onPull(contents);
		}
	}

	@Override
	public void onFourVideoStatus(List<Content> contents) {
		if (mIMediaControlCallBack != null) {
			mIMediaControlCallBack.onFourVideoStatus(contents);
		}

	}

	@Override
	public void onPassiveVideoContent(List<Content> contents) {
		if (mIMediaControlCallBack != null) {
			mIMediaControlCallBack.onPassiveVideoContent(contents);
		}

	}


	/**
	 * 收到协议中的公共信息
	 */
	@Override
	public void onPassiveInfo(RPassiveInfo rPassiveInfo) {
		if (mIMediaControlCallBack != null) {
			mIMediaControlCallBack.onPassiveInfo(rPassiveInfo);
		}
	}

	@Override
	public void onSearchResponse(List<Content> contents) {
		if (mIMediaControlCallBack != null) {
			mIMediaControlCallBack.onSearchResponse(contents);
		}
	}

	@Override
	public void onPlayerStatus(int playerStatus) {
		if (mIMediaControlCallBack != null) {
			mIMediaControlCallBack.onPlayerStatus(playerStatus);
		}
	}

	@Override
	public void onCurrentTime(int currentTime) {
		if (mIMediaControlCallBack != null) {
			mIMediaControlCallBack.onCurrentTime(currentTime);
		}
	}

	@Override
	public void onTotalTime(int totalTime) {
		if (mIMediaControlCallBack != null) {
			mIMediaControlCallBack.onTotalTime(totalTime);
		}
	}

	@Override
	public void onVolume(int volume) {
		if (mIMediaControlCallBack != null) {
			mIMediaControlCallBack.onVolume(volume);
		}
	}

	@Override
	public void onLight(int light) {
		if (mIMediaControlCallBack != null) {
			mIMediaControlCallBack.onLight(light);
		}
	}

	@Override
	public void onVideoContent(List<Content> contents) {
		if (mIMediaControlCallBack != null) {
			mIMediaControlCallBack.onVideoContent(contents);
		}
	}

	@Override
	public void onCustomInfoResponse(int customCommondType, String customInfo) {
		if (mIMediaControlCallBack != null) {
			mIMediaControlCallBack.onCustomInfoResponse(customCommondType, customInfo);
		}
	}

	@Override
	public void reportWebsocketStatus(WebSocketClient.Status connectedStatus, int tryTimes) {
		if (mIMediaControlCallBack != null) {
			mIMediaControlCallBack.reportWebsocketStatus(connectedStatus, tryTimes);
		}
	}

	/**
	 * websocket与服务端日志状况统计类库长连接发送开始.非主动性不要调用
	 *
	 * @param msid_name
	 * @param mContext
	 */
	public static void startConnect(String msid_name, Context mContext) {
		// Starts only when the socket exists and is neither started nor connecting, so a call
		// during a connection attempt does nothing; the statistics are refreshed and merged by the
		// model first, and start errors are only printed.
		if (mMsWebSocket != null && !mMsWebSocket.isStart() && !mMsWebSocket.isConnecting()) {
			getStatisticsInfo(mContext);
			mWscStatisticsInfo = ZhiNengHuLianActivityModel.getWscStatisticsInfoForStartConnect(mContext, mWscStatisticsInfo);
			try {
				mMsWebSocket.start(msid_name, mWscStatisticsInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 分省服务的统计信息:平台与启动者信息存入缓存,分省OTT的地址前缀交给MsSdk.
	 */
	private static void getStatisticsInfo(final Context mContext) {
		// Null data is ignored; the shared statistics object is created on first use and four
		// fields are overwritten each time, and URL prefixes reach MsSdk only when non-empty, so
		// an empty value never replaces an earlier prefix.
		MultiScreenServiceTool.getInstance().getStatisticsData(new MultiScreenServiceTool.GetStatisticsInfoCallBack() {
			@Override
			public void getData(com.alvolio.ott.tv.WscStatisticsInfo mInfo) {
				if (mInfo == null) {
					return;
				}
				if (mWscStatisticsInfo == null) {
					mWscStatisticsInfo = new WscStatisticsInfo();
				}
				mWscStatisticsInfo.setPlatform(mInfo.getPlatform());
				mWscStatisticsInfo.setLancherUserid(mInfo.getUserid());
				mWscStatisticsInfo.setLancherProvince(mInfo.getEpgprovince());
				mWscStatisticsInfo.setLancherStbid(mInfo.getStbid());
				if (!TextUtils.isEmpty(mInfo.getHttpRootApiUrl())) {
					MsSdk.getIstance().setOttHttpRootApiUrl(mContext, mInfo.getHttpRootApiUrl());
				}
				if (!TextUtils.isEmpty(mInfo.getWsRootApiUrl())) {
					MsSdk.getIstance().setOttWsRootApiUrl(mContext, mInfo.getWsRootApiUrl());
				}
			}
		});
	}

	/**
	 * 取绑定列表.
	 */
	public static void fetchBinds() {
		// The result arrives in onFetchBinds, which connects only if no connection was started
		// earlier in this instance.
		try {
			MsSdk.getIstance().fetchBinds();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void unBind(String msid_name) {
		// Results of unbinding and barcode requests come back through the IMsSdkCallBack
		// forwarding set up in initSdk; call errors are only printed.
		try {
			MsSdk.getIstance().unBind(msid_name);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void fetchBarcode(String msid_name, WscStatisticsInfo wscStatisticsInfo) {
		try {
			MsSdk.getIstance().fetchBarcode(msid_name, wscStatisticsInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onResponsePull(List<Content> contents) {
		// Hands pull data to MediaControl; this and the other reply methods below do nothing until
		// initSdk has run.
		if (mMediaControl != null) {
			mMediaControl.rPull(contents);
		}
	}

	public static void rCustomStatusInfo(int customStatusInfoType, String customStatusInfo) {
		if (mMediaControl != null) {
			mMediaControl.rCustomStatusInfo(customStatusInfoType, customStatusInfo);
		}

	}

	/**
	 * 主屏应答从屏请求较四分屏详细的四分屏播放状态
	 */
	public static void rFourVideoPlayStatus(List<Content> contents) {
		if (mMediaControl != null) {
			mMediaControl.rFourVideoPlayStatus(contents);
		}
	}

	/**
	 * 主屏应答从屏的主动请求视频的内容实体
	 *
	 * @param contents
	 */
	public static void rPassiveVideoContent(List<Content> contents) {
		if (mMediaControl != null) {
			mMediaControl.rPassiveVideoContent(contents);
		}
	}

	public static void rPassiveCommonInfo(RPassiveInfo rPassiveInfo) {
		if (mMediaControl != null) {
			mMediaControl.rPassiveCommonInfo(rPassiveInfo);
		}
	}

	public static void rPlayerStatus(int mPlayerStatus) {
		if (mMediaControl != null) {
			mMediaControl.rPlayerStatus(mPlayerStatus);
		}
	}

	public static void rVolume(int Volume) {
		if (mMediaControl != null) {
			mMediaControl.rVolume(Volume);
		}
	}

	public static void rCurrentTime(int CurrentTime) {
		if (mMediaControl != null) {
			mMediaControl.rCurrentTime(CurrentTime);
		}
	}

	public static void rTotalTime(int TotalTime) {
		if (mMediaControl != null) {
			mMediaControl.rTotalTime(TotalTime);
		}
	}

	public static void rGetContent(List<Content> contents) {
		if (mMediaControl != null) {
			mMediaControl.rGetContent(contents);
		}
	}

	public static void rLight(int light) {
		if (mMediaControl != null) {
			mMediaControl.rLight(light);
		}
	}

	public static void rSearch(List<Content> contents) {
		if (mMediaControl != null) {
			mMediaControl.rSearch(contents);
		}
	}

	public static void setIMsSdkCallBack(IMsSdkCallBack l) {
		mIMsSdkCallBack = l;
	}

	public static void setIMediaControlCallBack(IMediaControlCallBack l) {
		mIMediaControlCallBack = l;
	}

	public static void setMultiScreenServiceListern(MultiScreenServiceListern l) {
		mMultiScreenServiceListern = l;
	}

	private void registerAppInstaller() {
		try {
			// The package scheme is needed because package add, replace and remove broadcasts
			// carry a package: data URI, so a filter without that scheme would not match them.
			IntentFilter installFilter = new IntentFilter();
			installFilter.addAction("android.intent.action.PACKAGE_ADDED");
			installFilter.addAction("android.intent.action.PACKAGE_REPLACED");
			installFilter.addAction("android.intent.action.PACKAGE_REMOVED");
			installFilter.addDataScheme("package");
			// Removes any earlier receiver first so only one AppInstallReceiver is registered at a
			// time.
			unRegisterAppInstaller();
			mAppInstallReceiver = new AppInstallReceiver();
			registerReceiver(mAppInstallReceiver, installFilter);
		} catch (Exception e) {
		}
	}

	private void unRegisterAppInstaller() {
		try {
			// An exception from unregistering nothing, such as the first call with a null
			// receiver, is ignored.
			unregisterReceiver(mAppInstallReceiver);
		} catch (Exception e) {
		}
	}

	private List<Content> getNewContents(List<Content> contents) {
		// Keeps the given Content objects but copies each contentId into mobcontId in place and
		// drops null entries; for example [A, null, B] gives a new list [A, B]; null or empty
		// input returns null.
		if (contents != null && contents.size() > 0) {
			List<Content> newContents = ObjectUtil.newArrayList();
			for (int i = 0; i < contents.size(); i++) {
				Content mContent = contents.get(i);
				if (mContent != null) {
					mContent.setMobcontId(mContent.getContentId());
					newContents.add(mContent);
				}
			}
			return newContents;
		}
		return null;
	}

	/**
	 * Example: min 3 and max 5 scale Math.random() into [0, 3), the cast gives 0, 1 or 2, and
	 * adding 3 gives 3, 4 or 5.
	 */
	private int getRandom(int min, int max) {
		// 取一个>=min且<=max的随机整数
		int theRandom = (int) (Math.random() * (max - min + 1)) + min;
		return theRandom;
	}

	private Runnable getBindListTimer = new Runnable() {
		@Override
		public void run() {
			// Removes itself first, then fetches again; the answer goes to onFetchBinds, which may
			// schedule the next retry.
			mMyhandler.getHandler().removeCallbacks(this);
			try {
				MsSdk.getIstance().fetchBinds();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 检测是否需要提示版本升级.
	 */
	private void checkVersionUpdate() {
		// Returns early when the check already ran in this service life or is in progress, and
		// checks only while Utility.isForeground reports the app is not in the foreground.
		if (mMyPreference == null) {
			return;
		}
		boolean ifCheckVersion = mMyPreference.isCheckVersion();
		if (ifCheckVersion || isCheckingVersionUpdate) {
			return;
		}
		if (!Utility.isForeground(mContext)) {
			isCheckingVersionUpdate = true;
			mZhiNengHuLianActivityModel.checkUpdate(new IZhiNengHuLianActivityModel.UpdateListener() {
				@Override
				public void isUpdate(boolean update, VersionCheckInfo versionCheckInfo) {
					// The check is recorded before the result is used, so later calls return
					// early; if an earlier check has already recorded itself, this result is
					// dropped.
					boolean ifCheckVersion = mMyPreference.isCheckVersion();
					if (!ifCheckVersion) {
						isCheckingVersionUpdate = false;
						mMyPreference.setIsCheckVersion(true);
						LogUtil.getInstance().debug("== 应用后台服务记录已经检测版本升级了");
						// A prompt needs an update flag, a package name equal to this app's and a
						// non-empty version code.
						if (update && versionCheckInfo != null && versionCheckInfo.getInfo() != null &&
								!TextUtils.isEmpty(versionCheckInfo.getInfo().getPackageName()) &&
								!TextUtils.isEmpty(versionCheckInfo.getInfo().getVersionCode()) &&
								versionCheckInfo.getInfo().getPackageName().equals(mContext.getPackageName())) {
							String versionCode = versionCheckInfo.getInfo().getVersionCode();
							int packageCode = Utility.packageCode(mContext);
							int apkVersion = Utility.getIntFromString(versionCode);
							// Example: version code "120" parses to 120, and with 118 installed
							// the prompt opens, while 118 or lower shows nothing;
							// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
							// service context.
							if (apkVersion > packageCode) {
								LogUtil.getInstance().debug("== 应用后台服务检测到需要启动升级提示页面!");
								Intent intent = new Intent(mContext, AlertUpdateVersionActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra(AlertUpdateVersionActivity.paramVersionInfo, versionCheckInfo);
								mContext.startActivity(intent);
							}
						}

					}
				}
			});
		}
	}

	private BroadcastReceiver thirdAppReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Parses the other app's JSON pull answer with fastjson and sends its content list
			// through rPull; a parse error is only printed, and a null result or a not yet built
			// MediaControl sends nothing.
			String pullResponseInfo = intent.getStringExtra("ydMultiScreenResponsePullData");
			if (!TextUtils.isEmpty(pullResponseInfo)) {
				try {
					PullResponseInfo init = JSON.parseObject(pullResponseInfo, PullResponseInfo.class);
					if (mMediaControl != null && init != null) {
						mMediaControl.rPull(init.getContent());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};


	@Override
	public String getRDlnaCommonResponseBody() {
		// Returns the last socket message stored while DLNA mode was on, so the DLNA answer can
		// carry it; cleanRDlnaCommonResponseBody clears it afterwards.
		return mRDlnaCommonResponseBody;
	}

	@Override
	public void cleanRDlnaCommonResponseBody() {
		mRDlnaCommonResponseBody = "";
	}
}

/*
 * Keeps one WebSocket session open to a messaging server through OkHttp's ws API and tracks its
 * state in mStatus. init registers a connectivity receiver, connect and startConnect build the
 * request URL and open the socket, and the listener callbacks post status changes to myHandler.
 * After onOpen, autoSendPingR sends a timestamped ping and checkPingR closes and reconnects if no
 * matching pong arrives within five seconds. Failures schedule reConnectRunable with a tiered
 * random backoff counted by retryConnectTime. sendWSSMessage tags each message with a task id and
 * keeps a pending entry in mSendQueryMap, which is resolved by handleOnMessage on reply or by a
 * five-second timeout.
 */
package com.elvilio.client.wsc.tool;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.elvilio.client.bean.SendMsgQueryInfo;
import com.elvilio.client.bean.WscGetMsgResponseInfo;
import com.elvilio.client.bean.WscStatisticsInfo;
import com.elvilio.client.constant.WscUrl;
import com.elvilio.client.listern.SendMsgListern;
import com.elvilio.client.utils.LogUtil;
import wd.android.framework.util.MyHandler;
import com.elvilio.client.wsc.utils.WscUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;
import okhttp3.ws.WebSocketListener;

import okio.Buffer;
import wd.android.util.net.NetworkUtil;

/**
 * websocket长连接工具类
 */
public class WebSocketClient {
    /**
     * Keys of the map built by getWSSResponseMessage and read back in sendWSSMessage.
     */
    private static final String TASKID = "taskId";
    private static final String MSGJSON = "msgJson";

    /**
     * Time in milliseconds between sending a heartbeat ping and checkPingR testing isGetPong.
     */
    private static final int checkPongTimeDelay = 1000 * 5;//每5秒会去检查一次pong消息回复
    /**
     * Milliseconds after sending that an unanswered sendWSSMessage entry is failed through onFail.
     */
    private static final int sendMsgTimerOutTimes = 1000 * 5;

    /**
     * One worker thread, so tasks submitted to it run one after another in submission order. Every
     * send and close made through MyWebSocketTool is given this executor.
     */
    private final ExecutorService writeExecutor = Executors.newSingleThreadExecutor();
    /**
     * Call handle for the latest connect attempt; cancelled and nulled when a close completes.
     */
    private WebSocketCall mWebSocketCall;
    /**
     * Set only in onOpen and nulled after a close completes, so it is null before the first open
     * and after a close.
     */
    private WebSocket mWebSocket;
    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static WebSocketClient tool;
    private ConnectionChangeReceiver mConnectionChangeReceiver;

    private String msid;//投屏APP行号
    private String m_msid;//遥控APP行号
    /**
     * Set to the target id at the end of each startConnect; onClose compares it with the target of
     * the closing call.
     */
    private String pre_m_msid;//遥控APP行号(上一次)

    private String appId;
    private String appKey;
    private String mPassword;
    private String mDeviceId;

    private Context mContext;

    /**
     * Pending sends keyed by task id. Whichever of the server reply or the timeout runnable
     * removes an entry first handles it, so a listener gets at most one of onSuccess or onFail.
     */
    private final Map<String, Object> mSendQueryMap = new ConcurrentHashMap<>();

    /**
     * Milliseconds from onOpen, or from the latest pong, to the next heartbeat ping. The default
     * is 10 seconds and setPingTimerDelayTime can change it.
     */
    private int pingTimerDelayTime = 1000 * 10;//多久发送一次ping消息给服务器

    public static WebSocketClient getInstance() {
        // Created on first use; later calls return the same object.
        if (tool == null) {
            tool = new WebSocketClient();
        }
        return tool;
    }

    public void init(Context ctx, String appId, String appKey) {
        // A previous receiver is unregistered before mContext is replaced, so repeated init calls
        // leave no older receiver registered on the old context.
        if (mContext != null && mConnectionChangeReceiver != null) {
            try {
                mContext.unregisterReceiver(mConnectionChangeReceiver);
            } catch (Exception e) {

            }
            mConnectionChangeReceiver = null;
        }
        this.mContext = ctx;
        this.appId = appId;
        this.appKey = appKey;
        // retryConnectTime is reset so a new init starts backoff at the first tier, and the cancel
        // of an earlier deInit is cleared so the new init may connect.
        mDeviceId = WscUtils.generateUserIdentity(ctx);
        retryConnectTime = 0;
        isUserCancel = false;
        LogUtil.getInstance().debug("== call WebSocketClient init" + ",appId=" + appId);
        // With a null context, network reading and receiver registration are skipped and
        // isNetWorkAvailable keeps its previous value.
        if (ctx != null) {
            //初始化的时候读取一次网络状态
            if (NetworkUtil.getNetWorkAvailable(ctx) != NetworkUtil.NO_NETWORK) {
                isNetWorkAvailable = true;
            } else {
                isNetWorkAvailable = false;
            }
            // Registration errors are swallowed. The receiver field is still set, and a later
            // unregister that fails is also ignored.
            try {
                //注册一个网络变化的监听器,获取到网络变化
                IntentFilter filter = new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
                mConnectionChangeReceiver = new ConnectionChangeReceiver();
                mContext.registerReceiver(mConnectionChangeReceiver, filter);
            } catch (Exception e) {

            }
        }
    }

    public void deInit() {
        // Unregistration errors are ignored, as in init.
        if (mContext != null && mConnectionChangeReceiver != null) {
            try {
                mContext.unregisterReceiver(mConnectionChangeReceiver);
            } catch (Exception e) {

            }
        }
        // All three timers are removed before disconnecting, so no retry, ping or pong check fires
        // after deInit.
        myHandler.getHandler().removeCallbacks(reConnectRunable);
        myHandler.getHandler().removeCallbacks(autoSendPingR);
        myHandler.getHandler().removeCallbacks(checkPingR);
        // disConnect sets isUserCancel, which stops onFailure and the receiver from scheduling
        // further reconnects.
        disConnect();
        LogUtil.getInstance().debug("== call WebSocketClient deInit");
    }

    /**
     * Reacts to connectivity broadcasts. It ignores them while mContext is a finishing Activity.
     * When the network returns it reconnects at once, without backoff, but only from Disconnect or
     * NoNetwork and only if the user did not cancel. When the network is lost it reports NoNetwork
     * unless the status is already Disconnect.
     */
    private class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mContext != null) {
                if (mContext instanceof Activity) {
                    if (((Activity) mContext).isFinishing()) {
                        return;
                    }
                }
            }
            // The live network state is queried here; the cached flag is only updated from the
            // result.
            if (isNetWorkAvailable()) {
                handleHint("== 检测到网络状态变化,网络连接上了!");
                isNetWorkAvailable = true;
                // For example, if a failure left Disconnect with a retry scheduled minutes away,
                // network return reconnects now, and reConnect removes that pending retry.
                if (mStatus == Status.Disconnect || mStatus == Status.NoNetwork) {
                    if (!isUserCancel) {
                        reConnect(true);
                    }
                }
            } else {
                handleHint("== 网络状态发生变化,网络断开了!");
                isNetWorkAvailable = false;
                if (mStatus != Status.Disconnect) {
                    mStatus = Status.NoNetwork;
                    myHandler.getHandler().sendMessage(myHandler.getHandler().obtainMessage(notifyConnectStatus, Status.NoNetwork));
                }
            }
        }
    }

    /**
     * Queries the system each time instead of reading the cached isNetWorkAvailable flag.
     */
    private boolean isNetWorkAvailable() {
        if (NetworkUtil.getNetWorkAvailable(mContext) != NetworkUtil.NO_NETWORK) {
            return true;
        }
        return false;
    }

    private boolean isNetWorkAvailable = true;//网络是否可用
    /**
     * Incremented before each scheduled retry and reset to 0 by onOpen, onMessage and onPong. It
     * selects the backoff tier in getReconnectDelayTime.
     */
    private int retryConnectTime = 0;//重试连接次数
    private boolean isGetPong;//主动发送ping消息之后，是否接收到pong消息，如果发送5秒之后没有收到回应，那么需要断开，重连
    private boolean isUserCancel = false;//是否用户手动断开的连接,如果是的话,就不重连

    /**
     * Public entry point. Without network it only records the parameters and reports NoNetwork.
     * With network it ignores the call while a connect is already in progress. Otherwise it sets
     * Connecting, drops any pending retry and starts a fresh attempt.
     */
    public void connect(String msid, String m_msid, WscStatisticsInfo wscStatisticsInfo, boolean isBindBefore) {
        //先监测网络是否可用
        if (!isNetWorkAvailable()) {
            // A Disconnect status is left as is rather than replaced with NoNetwork.
            if (mStatus != Status.Disconnect) {
                mStatus = Status.NoNetwork;
                myHandler.getHandler().sendMessage(myHandler.getHandler().obtainMessage(notifyConnectStatus, Status.NoNetwork));
            }
            // msid, target and statistics are kept even without network so that reConnect can use
            // them once the receiver sees the network return.
            isUserCancel = false;
            this.msid = msid;
            this.m_msid = m_msid;
            this.wscStatisticsInfo = wscStatisticsInfo;
            LogUtil.getInstance().debug("== 网络连接不可用,直接不让连接了");
        } else {
            //正在连接中,不需要重新连接了
            if (mStatus == Status.Connecting) {
                LogUtil.getInstance().debug("== 正在连接中,不需要重新连接");
            } else {
                // The test listener hears Connecting directly, with a try count of 0, before the
                // status field changes.
                if (mClientUnitTestListern != null) {
                    mClientUnitTestListern.getConnectStatus(Status.Connecting, 0);
                }
                mStatus = Status.Connecting;
                // Removing the pending retry keeps it from starting a second parallel attempt.
                myHandler.getHandler().removeCallbacks(reConnectRunable);
                startConnect(msid, m_msid, false, isBindBefore, wscStatisticsInfo);
            }
        }
    }

    private WscStatisticsInfo wscStatisticsInfo;//这个字段是为了重连的时候,不需要重新传一次参数

    /**
     * 建立websocket长连接
     */
    public void startConnect(final String msid, final String m_msid, boolean ifNetworkSwitchToAavailable, final boolean isBindBefore, WscStatisticsInfo wscStatisticsInfo) {
        // Also reached from reConnect, where mStatus is already reConnecting, so the hint tells
        // the two apart.
        if (mStatus == Status.reConnecting) {
            handleHint("== 开始重连!");
        } else {
            handleHint("== 开始连接!");
        }
        LogUtil.getInstance().debug("== call WebSocketClient startConnect,msid=" + msid + ",m_msid=" + m_msid);
        // Cleared so that a failure of this attempt schedules retries again after an earlier
        // disConnect.
        isUserCancel = false;
        // The fields keep the latest parameters for reConnect and for getRequestUrl, which reads
        // msid and m_msid from them.
        this.msid = msid;
        this.m_msid = m_msid;
        this.wscStatisticsInfo = wscStatisticsInfo;
        // Used with TimeUnit.SECONDS below for all three OkHttp timeouts.
        int timeOuts = 3000;
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(timeOuts, TimeUnit.SECONDS)
                .writeTimeout(timeOuts, TimeUnit.SECONDS)
                .connectTimeout(timeOuts, TimeUnit.SECONDS)
                .build();
        String requestUrl = getRequestUrl(wscStatisticsInfo);
        LogUtil.getInstance().debug("== call WebSocketClient requestUrl created");
        Request.Builder requestBuilder = new Request.Builder().url(requestUrl);
        Request request = requestBuilder.build();
        // enqueue returns immediately and the handshake runs asynchronously. The listener methods
        // below are invoked later by OkHttp, not by this method.
        mWebSocketCall = WebSocketCall.create(client, request);
        mWebSocketCall.enqueue(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                // onOpen stores the live socket that every later send and close uses.
                mWebSocket = webSocket;
                handleHint("== 连接服务器成功!");
                // A successful open restarts backoff, so the next failure waits in the first tier
                // again.
                retryConnectTime = 0;
                mStatus = Status.Connected;
                // The same status is also posted, and the handler writes it again and notifies the
                // test listener on the handler's thread.
                myHandler.getHandler().sendMessage(myHandler.getHandler().obtainMessage(notifyConnectStatus, Status.Connected));
                //开始自动发送心跳包ping消息
                myHandler.getHandler().postDelayed(autoSendPingR, pingTimerDelayTime);
                // Any retry still queued from an earlier failure is dropped so it cannot open a
                // second connection.
                myHandler.getHandler().removeCallbacks(reConnectRunable);
            }

            @Override
            public void onMessage(ResponseBody message) throws IOException {
                // If reading the body fails, msgS stays empty and handleOnMessage ignores it.
                String msgS = "";
                try {
                    msgS = message.string();
                } catch (Exception e) {

                }
                // Any incoming message counts as proof of a working link and resets the backoff
                // tier.
                retryConnectTime = 0;
                handleOnMessage(msgS);
                if (mClientUnitTestListern != null) {
                    mClientUnitTestListern.getMessage(msgS, msid, m_msid, ifNetworkSwitchToAavailable, isBindBefore);
                }
                LogUtil.getInstance().debug("== call WebSocketClient onMessage,msgS=" + msgS);
            }

            @Override
            public void onPong(Buffer payload) {
                // payload is read once with readByteString, which consumes the buffer.
                String payloadS = null;
                if (payload != null) {
                    payloadS = payload.readByteString().toString();
                }
                if (mClientUnitTestListern != null) {
                    mClientUnitTestListern.getPong(payloadS);
                }
                // Only a pong whose text contains the latest ping payload cancels the pending
                // checkPingR and sets isGetPong. For example, after sending ping[123], a pong
                // carrying ping[122] leaves the check armed.
                if (!TextUtils.isEmpty(payloadS) && payloadS.contains(xinTiaoPayLoadPrev)) {
                    myHandler.getHandler().removeCallbacks(checkPingR);
                    isGetPong = true;
                    LogUtil.getInstance().debug("== get pong,server:" + WscUrl.wssAddress);
                } else if (!TextUtils.isEmpty(payloadS)) {
                    LogUtil.getInstance().debug("== 收到一个pong,但跟上一个ping不对应");
                }
                // A pong, matching or not, still marks the link as Conneted_Ping_Pong and
                // reschedules the next ping.
                retryConnectTime = 0;//连接成功的话,重连的次数重制0
                mStatus = Status.Conneted_Ping_Pong;
                myHandler.getHandler().sendMessage(myHandler.getHandler().obtainMessage(notifyConnectStatus, Status.Conneted_Ping_Pong));
                // Removing before posting keeps a single pending ping, due pingTimerDelayTime
                // after this pong.
                myHandler.getHandler().removeCallbacks(autoSendPingR);
                myHandler.getHandler().postDelayed(autoSendPingR, pingTimerDelayTime);
            }

            @Override
            public void onClose(int code, String reason) {
                handleHint("== call WebSocketClient onClose 连接关闭,code:" + code + " reason:" + reason);
                // Both mTryTimes and mStatus are reset here, and the status is posted for the
                // listener.
                mTryTimes = 0;
                mStatus = Status.Disconnect;
                myHandler.getHandler().sendMessage(myHandler.getHandler().obtainMessage(notifyConnectStatus, Status.Disconnect));
                /**
                 * 目标设备ID与上一次连接的不同时,需要断开后重新连接
                 */
                if (!TextUtils.isEmpty(pre_m_msid) && !TextUtils.isEmpty(m_msid) && !pre_m_msid.equals(m_msid)) {
                    LogUtil.getInstance().debug("== 建立长连接的目标设备ID发生变化,表示换了一个盒子来扫描了" +
                            ",这个时候需要重新连接," +
                            "重新连接后台会先把前一个连接断开"
                            + ",此处收到onClose消息需要重连新的目标ID");
                    myHandler.getHandler().removeCallbacks(reConnectRunable);
                    // Counter goes up before the delay is chosen; a first retry from 0 becomes 1
                    // and waits 5 to 60 seconds.
                    retryConnectTime++;
                    int delayTimeS = getReconnectDelayTime();
                    handleHint("== " + delayTimeS / 1000 + "秒后重连!");
                    myHandler.getHandler().postDelayed(reConnectRunable, delayTimeS);
                }
            }

            @Override
            public void onFailure(IOException e, Response response) {
                // isUserCancel is true after disConnect, so failures caused by a deliberate close
                // only log and report Disconnect.
                if (!isUserCancel) {
                    handleHint("== call WebSocketClient onFailure 连接异常,IOException:" + e + ",response:" + response);
                } else {
                    handleHint("== call WebSocketClient onFailure 用户主动断开连接!!!");
                }
                mStatus = Status.Disconnect;
                myHandler.getHandler().sendMessage(myHandler.getHandler().obtainMessage(notifyConnectStatus, Status.Disconnect));
                mTryTimes = 0;
                //走这个方法需要重新连接
                if (!isUserCancel) {
                    // The old retry is replaced rather than stacked, so only one reConnectRunable
                    // is pending.
                    myHandler.getHandler().removeCallbacks(reConnectRunable);
                    retryConnectTime++;
                    int delayTimeS = getReconnectDelayTime();
                    handleHint("== " + delayTimeS / 1000 + "秒后重连!");
                    myHandler.getHandler().postDelayed(reConnectRunable, delayTimeS);
                }
            }
        });
        // Recorded after enqueue so that listeners of earlier calls can see in onClose that the
        // target changed.
        pre_m_msid = m_msid;
        LogUtil.getInstance().debug("== call WebSocketClient startConnect end");
    }

    /**
     * retryConnectTime从1开始，针对重连规则如下：
     * 第一次重连：5秒到1分钟内选择一个随机数
     * 第2,3,4次重连：20秒到1分钟之间选择一个随机数
     * 第5,6,7次重连：1分钟到10分钟之间选择一个随机数
     * 第8次及以上：10分钟到60分钟之间选择一个随机数
     *
     * @return 返回值单位是毫秒
     */
    private int getReconnectDelayTime() {
        // Uses the tier rules above. Any value not matched, including 0, falls to the last branch,
        // so a call with retryConnectTime still 0 waits 10 to 60 minutes. For example,
        // retryConnectTime 3 gives a delay between 20000 and 60000 ms.
        int delayTime;
        if (retryConnectTime == 1) {
            delayTime = getRandom(5 * 1000, 1000 * 60);
        } else if (retryConnectTime == 2 || retryConnectTime == 3 || retryConnectTime == 4) {
            delayTime = getRandom(20 * 1000, 60 * 1000);
        } else if (retryConnectTime == 5 || retryConnectTime == 6 || retryConnectTime == 7) {
            delayTime = getRandom(60 * 1000, 10 * 60 * 1000);
        } else {
            delayTime = getRandom(10 * 60 * 1000, 60 * 60 * 1000);
        }
        LogUtil.getInstance().debug("== getReconnectDelayTime,retryConnectTime=" + retryConnectTime + "次,delayTime=" + (delayTime / 1000) + "秒");
        return delayTime;
    }

    /**
     * 获取从start到end之间的随机数
     *
     * @param start
     * @param end
     * @return
     */
    private int getRandom(int start, int end) {
        // Math.random is in [0,1), so scaling by end-start+1 and truncating gives a value from
        // start to end inclusive. For 5000 to 60000 there are 55001 possible values. The largest
        // bound, 3600000, fits in an int.
        int number = (int) (Math.random() * (end - start + 1)) + start;
        return number;
    }

    /**
     * 使用上一次的连接参数重新连接
     */
    public void reConnect(boolean ifNetworkSwitchToAavailable) {
        // Removing the pending retry first means a direct call replaces any scheduled one.
        myHandler.getHandler().removeCallbacks(reConnectRunable);
        //为空说明不是主动连接,是网络状态变化了,连接需要断开
        if (TextUtils.isEmpty(msid)) {
            return;
        }
        //已经是重新连接中了,不需要再次重新连接了
        if (mStatus == Status.reConnecting) {
            return;
        }
        // Set before startConnect so that a second reConnect in the meantime returns early, and
        // the start hint reads as a reconnect.
        mStatus = Status.reConnecting;
        if (mClientUnitTestListern != null) {
            // mTryTimes is post-incremented, so the listener sees 0, 1, 2 and so on until onClose
            // or onFailure resets it.
            mClientUnitTestListern.getConnectStatus(mStatus, mTryTimes++);
        }
        // Reconnects always pass false for isBindBefore and reuse the stored statistics.
        startConnect(msid, m_msid, ifNetworkSwitchToAavailable, false, wscStatisticsInfo);
    }

    /**
     * Connection states; connect, reConnect and the callbacks decide what to do by comparing
     * mStatus with these.
     */
    public enum Status {
        Unkown,//连接未知
        NoNetwork,//无网络
        Connecting,//连接中
        Connected,//链接成功
        Conneted_Ping_Pong,//已连接并且过了ping-pong
        reConnecting,//重连中
        Disconnect,//已断开
    }

    private ClientUnitTestListern mClientUnitTestListern;
    private Status mStatus = Status.Unkown;
    /**
     * Count of reconnect attempts reported to the test listener; reset to 0 on close and failure.
     */
    private int mTryTimes;

    /**
     * Message codes handled by myHandler below.
     */
    private static final int notifyHint = 100;//通知连接状态提示
    private static final int notifyConnectStatus = 101;//通知连接状态
    private static final int notifyReconnect = 102;//开始重连
    /**
     * Funnels hints, status changes and reconnect requests into handleMessage, so the test
     * listener is called from the handler's thread rather than from OkHttp callbacks.
     */
    private MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case notifyHint:
                    if (mClientUnitTestListern != null) {
                        mClientUnitTestListern.getReponse((String) msg.obj);
                    }
                    LogUtil.getInstance().debug((String) msg.obj);
                    break;
                case notifyConnectStatus:
                    // The posted value becomes mStatus again here, and the listener always
                    // receives 0 as the try count.
                    mStatus = (Status) msg.obj;
                    if (mClientUnitTestListern != null) {
                        mClientUnitTestListern.getConnectStatus((Status) msg.obj, 0);
                    }
                    break;
                // Sent by checkPingR after a stale socket is closed. It reconnects at once and
                // also arms a fallback retry at the current tier, which onOpen removes if the
                // connection succeeds.
                case notifyReconnect:
                    reConnect(false);
                    myHandler.getHandler().postDelayed(reConnectRunable, getReconnectDelayTime());
                    break;
            }
        }
    };

    /**
     * Callbacks for observing hints, messages, pongs and status changes; a null listener disables
     * them.
     */
    public interface ClientUnitTestListern {
        void getReponse(String hint);

        /**
         * 做单元测试回调监听用的
         */
        void getMessage(String msg, String responseMsid, String m_msid, boolean ifNetworkSwitchToAavailable, boolean isBindBefore);

        /**
         * 做单元测试回调监听用的
         */
        void getPong(String payload);

        /**
         * 做单元测试回调监听用的
         */
        void getConnectStatus(Status status, int repeatTryTimes);
    }

    public void setClientUnitTestListern(ClientUnitTestListern mClientUnitTestListern) {
        this.mClientUnitTestListern = mClientUnitTestListern;
    }

    /**
     * Only acts when the status is Disconnect or reConnecting. With network it reconnects,
     * increments the counter and re-posts itself at the next tier's delay, so retries continue
     * until onOpen removes it. For example, a run with counter 1 moves it to 2 and waits 20 to 60
     * seconds. Without network no further retry is posted, and the connectivity receiver resumes
     * when the network returns.
     */
    private Runnable reConnectRunable = new Runnable() {
        @Override
        public void run() {
            myHandler.getHandler().removeCallbacks(reConnectRunable);
            if (mStatus == Status.Disconnect||mStatus==Status.reConnecting) {
                if(isNetWorkAvailable()){
                    handleHint("== 网络连接可用!");
                    isNetWorkAvailable=true;
                }else{
                    isNetWorkAvailable=false;
                    handleHint("== 网络连接不可用!");
                }
                if(!isNetWorkAvailable){
                    // From reConnecting the status becomes NoNetwork; a Disconnect status is left
                    // unchanged.
                    if(mStatus!=Status.Disconnect){
                        mStatus = Status.NoNetwork;
                        myHandler.getHandler().sendMessage(myHandler.getHandler().obtainMessage(notifyConnectStatus, Status.NoNetwork));
                    }
                }else{
                    reConnect(false);
                    retryConnectTime++;
                    myHandler.getHandler().postDelayed(reConnectRunable, getReconnectDelayTime());
                }
            }
        }
    };
    /**
     * Runs checkPongTimeDelay after each automatic ping. If no matching pong set isGetPong, it
     * drops any pending retry, closes the socket with code 1000, then clears the socket and call
     * and posts notifyReconnect. isUserCancel is not set on this path.
     */
    private Runnable checkPingR = new Runnable() {//断开重连的线程
        @Override
        public void run() {
            myHandler.getHandler().removeCallbacks(this);
            if (!isGetPong) {//ping接收不到pong断开重连
                handleHint("== 发送ping心跳,5秒后接收不到pong");
                //如果接收不到pong消息
                //首先需要中断原来的连接
                myHandler.getHandler().removeCallbacks(reConnectRunable);
                MyWebSocketTool.closeConnect(writeExecutor, mWebSocket, 1000, new MyWebSocketTool.CloseConnectListern() {
                    @Override
                    public void onCloseDone() {
                        handleHint("== 关闭websocket长连接成功!");
                        if (mWebSocket != null) {
                            mWebSocket = null;
                        }
                        if (mWebSocketCall != null) {
                            try {
                                mWebSocketCall.cancel();
                                mWebSocketCall = null;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        //然后重新建立长连接
                        handleHint("== 重新建立websocket长连接");
                        myHandler.getHandler().sendEmptyMessage(notifyReconnect);
                    }
                });
            }
        }
    };
    /**
     * Sends a heartbeat only while Connected or Conneted_Ping_Pong. Each payload embeds the
     * current time in milliseconds, such as ping[1234], so onPong can match replies to this ping.
     * It clears isGetPong and arms checkPingR. The next ping is scheduled from onPong, so without
     * a pong no further pings are sent from here.
     */
    private Runnable autoSendPingR = new Runnable() {//定时器,定时不断发送ping消息去保持长连接
        @Override
        public void run() {
            myHandler.getHandler().removeCallbacks(this);
            if (mStatus == Status.Connected || mStatus == Status.Conneted_Ping_Pong) {//在onOpen回调之后再发送ping消息
                String time = System.currentTimeMillis() + "";
                xinTiaoPayLoadPrev = "ping[" + time + "]";
                handleHint("== " + xinTiaoPayLoadPrev + ",server:" + WscUrl.wssAddress);
                MyWebSocketTool.sendPindMessage(writeExecutor, mWebSocket, xinTiaoPayLoadPrev);
                isGetPong = false;
                myHandler.getHandler().removeCallbacks(checkPingR);
                myHandler.getHandler().postDelayed(checkPingR, checkPongTimeDelay);
            }
        }
    };
    private String xinTiaoPayLoadPrev;

    /**
     * Only sends while Connected or Conneted_Ping_Pong; in any other state the message is dropped
     * and the listener is not called. In order, it tags the message, calls onSending, registers
     * the pending entry, sends the message and arms the timeout.
     */
    public void sendWSSMessage(String msg, SendMsgListern sendMsgListern) {
        if (mStatus == Status.Connected || mStatus == Status.Conneted_Ping_Pong) {
            Map<String, Object> map = getWSSResponseMessage(msg);
            final String msg_ = (String) map.get(MSGJSON);
            final String taskId_ = (String) map.get(TASKID);
            handleHint("== 发送wss返回内容:" + msg_);

            if (sendMsgListern != null) {
                sendMsgListern.onSending();
            }
            // Timeout for this task. If the entry is still present after sendMsgTimerOutTimes, no
            // reply came, and onFail gets the task id and the tagged message.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    myHandler.getHandler().removeCallbacks(this);
                    if (!TextUtils.isEmpty(taskId_)) {
                        // ConcurrentHashMap.remove is atomic, so this and handleOnMessage cannot
                        // both obtain the same entry.
                        SendMsgQueryInfo mSendMsgQueryInfo = (SendMsgQueryInfo) mSendQueryMap.remove(taskId_);
                        if (mSendMsgQueryInfo != null) {
                            if (mSendMsgQueryInfo.getSendMsgListern() != null) {
                                mSendMsgQueryInfo.getSendMsgListern().onFail(taskId_, msg_);
                            }
                        }
                    }
                }
            };
            SendMsgQueryInfo mSendMsgQueryInfo = new SendMsgQueryInfo();
            mSendMsgQueryInfo.setSendMsgListern(sendMsgListern);
            mSendMsgQueryInfo.setRunnable(runnable);
            mSendQueryMap.put(taskId_, mSendMsgQueryInfo);
            // Sent only once registered, as the reply may arrive before this method returns.
            MyWebSocketTool.sendMessage(writeExecutor, mWebSocket, msg_);
            myHandler.getHandler().postDelayed(runnable, sendMsgTimerOutTimes);
        }
    }

    /**
     * Sends a ping with the caller's text but does not clear isGetPong or arm checkPingR. Its pong
     * counts as a match only if it contains the latest automatic ping payload.
     */
    public void sendPindMessage(String msg) {
        if (mStatus == Status.Connected || mStatus == Status.Conneted_Ping_Pong) {
            handleHint("== ping心跳,内容:" + msg);
            MyWebSocketTool.sendPindMessage(writeExecutor, mWebSocket, msg);
        }
    }

    /**
     * 处理onMessage接收到的消息回调
     *
     * @param msgS
     */
    private void handleOnMessage(String msgS) {
        // Parses the reply with fastjson and looks up the pending send by the taskId in its data.
        // A match gets onSuccess with the content. Parse errors, missing data and unknown or
        // already timed-out ids produce no callback.
        if (!TextUtils.isEmpty(msgS)) {
            try {
                WscGetMsgResponseInfo info = JSON.parseObject(msgS, WscGetMsgResponseInfo.class);
                if (info != null && info.getData() != null) {
                    String taskId_ = info.getData().getTaskId();
                    String content = info.getData().getContent();
                    if (!TextUtils.isEmpty(taskId_)) {
                        SendMsgQueryInfo mSendMsgQueryInfo = (SendMsgQueryInfo) mSendQueryMap.remove(taskId_);
                        if (mSendMsgQueryInfo != null) {

                            if (mSendMsgQueryInfo.getSendMsgListern() != null) {
                                mSendMsgQueryInfo.getSendMsgListern().onSuccess(taskId_, content);
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    private String mProtocol;

    /**
     * An empty address makes getRequestUrl fall back to WscUrl.wssAddress; either value takes
     * effect on the next connect attempt.
     */
    public void setWssAddress(String wssAddress, String protocol) {
        this.mWssAddress = wssAddress;
        this.mProtocol = protocol;
    }

    /**
     * 断开连接
     */
    public void disConnect() {
        // isUserCancel is set before the close so that a failure callback from this close
        // schedules no retry. Timers are left alone here; deInit removes them.
        isUserCancel = true;
        LogUtil.getInstance().debug("== call disConnect!");
        MyWebSocketTool.closeConnect(writeExecutor, mWebSocket, 1000, new MyWebSocketTool.CloseConnectListern() {
            @Override
            public void onCloseDone() {
                if (mWebSocket != null) {
                    mWebSocket = null;
                }
                if (mWebSocketCall != null) {
                    try {
                        mWebSocketCall.cancel();
                        mWebSocketCall = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private String mWssAddress;

    /**
     * Builds the connect URL from stored credentials, msid and the statistics fields; a null info
     * turns every statistics parameter into an empty string. Values are concatenated as they are,
     * and paramS starts with mscid= with no separator, so the base address must supply any query
     * prefix.
     */
    private String getRequestUrl(WscStatisticsInfo wscStatisticsInfo) {
        String epgAccountIdentity = wscStatisticsInfo != null ? wscStatisticsInfo.getEpgaccountidentity() : "";//epg账号标识
        String copyrighteId = wscStatisticsInfo != null ? wscStatisticsInfo.getCopyrighteId() : "";//GUID版权标识
        String stbid = wscStatisticsInfo != null ? wscStatisticsInfo.getStbid() : "";//stbid
        String epgProvince = wscStatisticsInfo != null ? wscStatisticsInfo.getEpgprovince() : "";//epg省份
        String epgcitycode = wscStatisticsInfo != null ? wscStatisticsInfo.getEpgcitycode() : "";//地市编码
        String brand = wscStatisticsInfo != null ? wscStatisticsInfo.getBrand() : "";//品牌
        String userid = wscStatisticsInfo != null ? wscStatisticsInfo.getUserid() : "";//用户ID
        String phoneno = wscStatisticsInfo != null ? wscStatisticsInfo.getPhoneno() : "";//手机号码
        String inputImei = wscStatisticsInfo != null ? wscStatisticsInfo.getImei() : "";//手机imei
        String platform = wscStatisticsInfo != null ? wscStatisticsInfo.getPlatform() : "";//操作系统
        String lancherUserid = wscStatisticsInfo != null ? wscStatisticsInfo.getLancherUserid() : "";//启动者用户ID
        String lancherProvince = wscStatisticsInfo != null ? wscStatisticsInfo.getLancherProvince() : "";//启动者省份
        String lancherStbid = wscStatisticsInfo != null ? wscStatisticsInfo.getLancherStbid() : "";//启动者stbid
        String imei_ = "";
        // The caller's imei wins. Otherwise WscUtils.getDevicesId is tried, and an exception
        // leaves it empty.
        if (!TextUtils.isEmpty(inputImei)) {
            imei_ = inputImei;
        } else {
            try {
                imei_ = WscUtils.getDevicesId(mContext);
            } catch (Exception e) {

            }
        }
        String paramS = "";
        // Requires init to have run, since mDeviceId is assigned there. The dash-free value is
        // stored back into the field.
        mDeviceId = mDeviceId.replaceAll("-", "");
        paramS = paramS + "mscid=" + msid;
        paramS = paramS + "&appid=" + appId;
        paramS = paramS + "&key=" + appKey;
        paramS = paramS + "&timestamp=" + WscUtils.getTimeMD5(mContext, msid, appKey);
        paramS = paramS + "&brand=" +brand;
        paramS = paramS + "&userid=" + userid;
        paramS = paramS + "&phoneno=" +phoneno;
        paramS = paramS + "&epgaccountidentity=" +epgAccountIdentity;
        paramS = paramS + "&copyrighteid=" + copyrighteId;
        paramS = paramS + "&imei=" + imei_;
        paramS = paramS + "&stbid=" + stbid;
        paramS = paramS + "&epgprovince=" + epgProvince;
        paramS = paramS + "&epgcitycode=" + epgcitycode;
        paramS = paramS + "&platform=" +platform;
        paramS = paramS + "&lancherUserid=" + lancherUserid;
        paramS = paramS + "&lancherProvince=" + lancherProvince;
        paramS = paramS + "&lancherStbid=" +lancherStbid;
        // The target parameter comes from the m_msid field that startConnect set just before this
        // call; it is omitted when empty.
        if (!TextUtils.isEmpty(m_msid)) {
            paramS = paramS + "&target_mscid=" + m_msid;
        }
        String baseUrl="";
        // mWssAddress from setWssAddress overrides the default address when non-empty.
        if(!TextUtils.isEmpty(mWssAddress)){
            baseUrl=mWssAddress;
        }else{
            baseUrl=WscUrl.wssAddress;
        }
        String requestUrl = baseUrl + paramS;
        return requestUrl;
    }


    /**
     * The regex replaces the final closing brace and any trailing whitespace. For example, {"a":1}
     * with task id T becomes {"a":1,"taskId":"T"}. Text not ending in a brace is left unchanged,
     * but the id is still returned for tracking.
     */
    private Map<String, Object> getWSSResponseMessage(String msg) {
        Map<String, Object> map = new HashMap<>();
        // Each outgoing message gets a fresh task id, sent as its last key, which is used to match
        // the server reply.
        String taskId = WscUtils.getChatTaskId(mContext, appId);
        map.put(TASKID, taskId);
        map.put(MSGJSON, msg.replaceFirst("\\}\\s*$", ",\"taskId\":\"" + taskId + "\"}"));
        return map;
    }

    /**
     * Takes effect the next time onOpen or onPong schedules a ping.
     */
    public void setPingTimerDelayTime(int pingTimerDelayTime) {
        this.pingTimerDelayTime = pingTimerDelayTime;
    }

    /**
     * Hints are logged and delivered to the test listener inside handleMessage, not here.
     */
    private void handleHint(String hint) {
        myHandler.getHandler().sendMessage(myHandler.getHandler().obtainMessage(notifyHint, hint));
    }

    public boolean isUserCancel() {
        return isUserCancel;
    }

    /**
     * Setting true suppresses retries from onFailure and from the connectivity receiver;
     * startConnect and connect clear it again.
     */
    public void setUserCancel(boolean userCancel) {
        isUserCancel = userCancel;
    }
}

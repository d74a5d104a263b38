/*
 * Bridges private DLNA custom commands from the rendering-control service to an app-registered
 * IMediaControlCallBack. A GET request is handled synchronously by handleGetMixDlnaCustom. It
 * clears the response-body cache, calls the callback method that matches the type, and then
 * returns whatever the response-body callback holds afterwards. For two info types it builds a
 * custom-info-r reply itself instead. A SEND request is queued by handleSendMixDlnaCustom as a
 * Message; the handler parses its JSON payload with fastjson and calls the matching callback
 * method, with no reply. Both callbacks are static and must be registered before requests arrive,
 * and setContext must run before the Wi-Fi status query.
 */
package com.cmcc.dlna.renderer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.cmcc.constant.DLNAConstant;
import com.elvilio.client.bean.BarrageResponseInfo;
import com.elvilio.client.bean.BookingResponse;
import com.elvilio.client.bean.RPullResponse;
import com.elvilio.client.bean.SearchResponse;
import com.elvilio.client.bean.SeekResponseInfo;
import com.elvilio.client.bean.VoiceControlCommondInfo;
import com.elvilio.client.bean.WssCommondInfo;
import com.elvilio.client.constant.WscCustomCommondType;
import com.elvilio.client.utils.LogUtil;
import com.elvilio.client.wsc.interfaces.IMediaControlCallBack;

import org.json.JSONObject;

import wd.android.framework.util.MyHandler;
import wd.android.util.net.NetworkUtil;

/**
 * DLNA 私有协议控制工具，将私有协议请求转发到控制回调
 */
public class MG_DMCControlTool {

    /**
     * DLNA私有协议的接口响应体接口
     */
    public interface MixDLNAGetRResponseBodyCallback {
        /**
         * 返回R回复报文
         * 
         * @return
         */
        public String getRDlnaCommonResponseBody();

        /**
         * 同步清空R回复报文缓存
         */
        public void cleanRDlnaCommonResponseBody();

    }

    /**
     * 通用控制面板的callback
     */
    private static IMediaControlCallBack mIMediaControlCallBack;

    /**
     * 私有协议的Rcallback
     */
    private static MixDLNAGetRResponseBodyCallback mMixDLNAGetRResponseBodyCallback;

    /**
     * Lazily created singleton. It is volatile so that the double-checked locking in
     * sharedInstance publishes a fully constructed instance to other threads.
     */
    private static volatile MG_DMCControlTool sharedInstance;

    /**
     * 各种事件回调监听
     * 
     * @param mIMediaControlCallBack
     */
    public static void setIMediaControlCallBack(IMediaControlCallBack mIMediaControlCallBack) {
        MG_DMCControlTool.mIMediaControlCallBack = mIMediaControlCallBack;
    }

    /**
     * 私有协议 回调的响应体callback
     * 
     * @param item
     */
    public static void setMixDLNAGetRResponseBodyCallback(MixDLNAGetRResponseBodyCallback item) {
        MG_DMCControlTool.mMixDLNAGetRResponseBodyCallback = item;
    }

    /**
     * 查询网络类型时用的context
     * 
     * @param context
     */
    public static void setContext(Context context) {
        // Goes through sharedInstance, so calling this creates the singleton if it does not exist
        // yet. The context is read only when building the Wi-Fi status reply.
        sharedInstance().mContext = context;
    }

    /**
     * 获取单例
     * 
     * @return
     */
    public static MG_DMCControlTool sharedInstance() {
        // Logs on every call, not only when the instance is first created.
        LogUtil.getInstance().debug("--MG_DMCControl sharedInstance --");
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (sharedInstance == null) {
            synchronized (MG_DMCControlTool.class) {
                if (sharedInstance == null) {
                    sharedInstance = new MG_DMCControlTool();
                }
            }
        }
        return sharedInstance;
    }

    private Context mContext;

    /**
     * 是否需要等当前的指令执行完成,防止控制命令出现交织
     */
    private boolean isHandleGetMixDlnaCustom = false;

    /**
     * 是否处于DLNA的状态中<br/>
     * 处理请求时置为true，请求处理结束时更新此参数
     */
    public static boolean isDlnaMode = false;

    /**
     * 处理来自手机端的私有协议<br/>
     * 整体流程：<br/>
     * 1.分配处理请求<br/>
     * 2.内部转发到注册好的callback<br/>
     * 3.响应请求，组成custom-info-r的指令或由响应体callback返回<br/>
     * 回复格式:{"cg":"","command":"custom-info-r","data":{"customInfoType":..,"customStatusInfo":..}}
     * 
     * @param customType
     *            接受到的请求指令<br/>
     * @param mixParam
     *            接受到指令的String类型<br/>
     * @return 返回处理的响应体：<br/>
     *         31 主动刷新<br/>
     *         33 播放状态<br/>
     *         34 播放时间<br/>
     *         35 音量通知<br/>
     *         36 总播放时长<br/>
     *         37 亮度通知<br/>
     *         38 视频内容<br/>
     *         39 自定义处理<br/>
     *         43 结束DLNA播放，退出播放器<br/>
     */
    public String handleGetMixDlnaCustom(double customType, String mixParam) {
        // With no control callback registered, every GET request gets an empty reply and no state
        // changes.
        if (mIMediaControlCallBack == null) {// 无效回调，忽略
            return "";
        }
        // A request that arrives while another is in progress is rejected with an empty reply
        // rather than waiting. Every exit path below resets this flag, including the exception
        // path, so a failed request cannot block later ones.
        if (isHandleGetMixDlnaCustom == true) {// 有接口正在处理，停止后续接口操作
            return "";
        }
        try {
            MG_DMCControlTool.isDlnaMode = true; // 更新状态
            isHandleGetMixDlnaCustom = true; // 告知状态，防止接口交织
            if (mMixDLNAGetRResponseBodyCallback != null) {
                // Clearing first means the body read at the end of the method holds only what the
                // callback wrote for this request.
                mMixDLNAGetRResponseBodyCallback.cleanRDlnaCommonResponseBody();
            }
            // Set only when a callback was actually invoked; it decides whether the response-body
            // callback is read at the end.
            boolean isMatchHandle = false; // 是否匹配了处理器
            // customType is a double holding a whole number below 65536, so comparing it with
            // these int codes is exact.
            if (DLNAConstant.CustomTypePull == customType) {// 主动刷新
                LogUtil.getInstance().debug("== call MG_DMCControlTool - handleGetMixDlnaCustom - onPull");
                mIMediaControlCallBack.onPull();
                isMatchHandle = true;
            } else if (DLNAConstant.CustomTypeEndVideoPlayDlna == customType) {// 退出DLNA播放
                mIMediaControlCallBack.onEndVideoPlay();
                isMatchHandle = true;
                LogUtil.getInstance().debug("== call MG_DMCControlTool - handleGetMixDlnaCustom - onEndVideoPlay");
            } else if (DLNAConstant.CustomTypeGetPlayerStatus == customType) {// 播放状态
                mIMediaControlCallBack.onPlayerStatus();
                isMatchHandle = true;
                LogUtil.getInstance().debug("== call MG_DMCControlTool - handleGetMixDlnaCustom - onPlayerStatus");
            } else if (DLNAConstant.CustomTypeGetCurrentTime == customType) {// 播放进度
                mIMediaControlCallBack.onCurrentTime();
                isMatchHandle = true;
                LogUtil.getInstance().debug("== call MG_DMCControlTool - handleGetMixDlnaCustom - onCurrentTime");
            } else if (DLNAConstant.CustomTypeGetVolume == customType) {// 音量通知
                mIMediaControlCallBack.onVolume();
                isMatchHandle = true;
                LogUtil.getInstance().debug("== call MG_DMCControlTool - handleGetMixDlnaCustom - onVolume");
            } else if (DLNAConstant.CustomTypeGetTotalTime == customType) {// 总时长
                mIMediaControlCallBack.onTotalTime();
                isMatchHandle = true;
                LogUtil.getInstance().debug("== call MG_DMCControlTool - handleGetMixDlnaCustom - onTotalTime");
            } else if (DLNAConstant.CustomTypeGetLight == customType) {// 亮度
                mIMediaControlCallBack.onLight();
                isMatchHandle = true;
                LogUtil.getInstance().debug("== call MG_DMCControlTool - handleGetMixDlnaCustom - onLight");

            } else if (DLNAConstant.CustomTypeGetContentInfo == customType) {// DLNA视频内容
                mIMediaControlCallBack.onVideoContent();
                isMatchHandle = true;
                LogUtil.getInstance().debug("== call MG_DMCControlTool - handleGetMixDlnaCustom - onVideoContent");
            } else if (DLNAConstant.CustomTypeGetCustomStatusInfoDlna == customType) {// 自定义通知
                // Malformed JSON makes fastjson throw, which the outer catch turns into an empty
                // reply with both flags reset.
                WssCommondInfo wssCommondInfo = JSON.parseObject(mixParam, WssCommondInfo.class);
                if (wssCommondInfo != null
                                && wssCommondInfo.getCustomInfoType() == 1002) {
                    // 是否连接wifi
                    String isWifiConnected = "0";
                    // The reply value is "1" when the active network is Wi-Fi, otherwise "0".
                    isWifiConnected = (NetworkUtil.getNetWorkAvailable(mContext) == ConnectivityManager.TYPE_WIFI) ? "1" : "0";
                    // These early-return branches reset both flags themselves because they skip
                    // the common reset at the end of the method. Here no callback is invoked; the
                    // reply is built locally.
                    isHandleGetMixDlnaCustom = false; // 通信结束
                    MG_DMCControlTool.isDlnaMode = false; // 更新状态
                    // For example, when the active network is Wi-Fi the reply carries
                    // customInfoType 1002 and customStatusInfo "1", inside a custom-info-r object
                    // that starts with an empty cg field.
                    return getRCustomStatusResponseBody(
                                    1002, // 这里要跟手机端匹配
                                    isWifiConnected);
                } else if (wssCommondInfo != null
                                && wssCommondInfo.getCustomInfoType() == WscCustomCommondType.catchScreen) {// 异步截屏
                    // The screen-capture request is answered at once with a text status and is not
                    // forwarded to the callback.
                    isHandleGetMixDlnaCustom = false; // 通信结束
                    MG_DMCControlTool.isDlnaMode = false;// 停止后，更新,防止切换到非DLNA模式被拦截指令
                    return getRCustomStatusResponseBody(
                                    WscCustomCommondType.catchScreen,
                                    "DLNA不处理异步截屏请求");
                } else if (wssCommondInfo != null) {
                    // Every other info type is forwarded with its parameter. A null parse result
                    // sets no match, so the method falls through to the empty reply.
                    mIMediaControlCallBack.onCustomInfo(wssCommondInfo.getCustomInfoType(),
                                    wssCommondInfo.getCustomParam());
                    isMatchHandle = true;
                }
                // This log line runs whether or not a callback was called.
                LogUtil.getInstance().debug("== call MG_DMCControlTool - handleGetMixDlnaCustom - onCustomInfo");
            }

            // 是否匹配了处理器
            if (mMixDLNAGetRResponseBodyCallback != null && isMatchHandle == true) {
                isHandleGetMixDlnaCustom = false; // 通信结束
                MG_DMCControlTool.isDlnaMode = false; // 更新状态
                return mMixDLNAGetRResponseBodyCallback.getRDlnaCommonResponseBody();
            }
        } catch (Exception e) {
            // Any exception from parsing or from a callback ends the request here. Both flags are
            // reset so the next request is accepted.
            MG_DMCControlTool.isDlnaMode = false;
            isHandleGetMixDlnaCustom = false;
            return "";
        }
        // Reached when nothing matched (unknown or send-only types such as 32 or 40-46) or no
        // response-body callback is set; both flags are reset here.
        isHandleGetMixDlnaCustom = false; // 通信结束
        MG_DMCControlTool.isDlnaMode = false; // 更新状态
        return "";
    }

    /**
     * 取得Custom返回的数据类型
     * 
     * @param customInfoType
     * @param customStatusInfo
     * @return
     */
    private String getRCustomStatusResponseBody(int customInfoType, String customStatusInfo) {
        // Builds the custom-info-r reply with org.json. Any JSON error produces an empty string
        // instead of a partial reply.
        String str = "";
        try {
            JSONObject objData = new JSONObject();
            objData.put("command", "custom-info-r");
            JSONObject objDataBody = new JSONObject();
            objDataBody.put("customInfoType", customInfoType);
            objDataBody.put("customStatusInfo", customStatusInfo);
            objData.put("data", objDataBody);
            String objDataJson = objData.toString();
            // Splices an empty cg field in as the first member by dropping the serialized object's
            // opening brace and prepending a new one. For example, {"command":...} becomes
            // {"cg":"","command":...}.
            str = "{\"cg\":\"\"," + objDataJson.substring(objDataJson.indexOf("{") + 1);
        } catch (Exception e) {
            return "";
        }
        return str;
    }

    /**
     * The Message.what code that handleSendMixDlnaCustom uses when it queues SEND commands.
     */
    private static final int notifyHandleSendMixDlnaCustom = 100;
    /**
     * Processes the SEND commands queued by handleSendMixDlnaCustom. The callback null check
     * happens before queuing, not here.
     */
    private MyHandler myHandler = new MyHandler() {

        @Override
        public void handleMessage(Message inMessage) {
            switch (inMessage.what) {
                case notifyHandleSendMixDlnaCustom:
                    // arg1 holds the command type already cast to int by the sender, and obj holds
                    // the raw JSON payload.
                    int customType_Port = inMessage.arg1;
                    String mixContent = (String) inMessage.obj;
                    // Any exception from parsing or a callback is caught and dropped, so one bad
                    // payload does not stop later messages from being handled.
                    try {
                        // Each branch parses the payload into the bean for its type and calls one
                        // callback method. A null bean or missing data skips the call. Types that
                        // match no branch are ignored.
                        if (DLNAConstant.CustomTypeBarrage == customType_Port) {// 弹幕
                            LogUtil.getInstance().debug("== call handleSendMixDlnaCustom CustomTypeBarrage 1");
                            BarrageResponseInfo barrageResponses = JSON.parseObject(mixContent,
                                            BarrageResponseInfo.class);
                            if (barrageResponses != null && barrageResponses.getData() != null) {
                                LogUtil.getInstance().debug("== call handleSendMixDlnaCustom CustomTypeBarrage 2");
                                mIMediaControlCallBack.onBarrage(barrageResponses.getData().getText());
                            }
                        } else if (DLNAConstant.CustomTypeSeekDlna == customType_Port) {// 进度设置播放
                            LogUtil.getInstance()
                                            .debug("== call handleSendMixDlnaCustom CustomTypeSeekDlna 1");
                            SeekResponseInfo customTypeseekDlna = JSON.parseObject(mixContent,
                                            SeekResponseInfo.class);
                            if (customTypeseekDlna != null && customTypeseekDlna.getData() != null) {
                                LogUtil.getInstance()
                                                .debug("== call handleSendMixDlnaCustom CustomTypeSeekDlna 2");
                                mIMediaControlCallBack.onSeek(customTypeseekDlna.getData().getSeekTo());
                            }
                        } else if (DLNAConstant.CustomTypeBookingDlna == customType_Port) {// 定时播放
                            BookingResponse bookingResponse = JSON.parseObject(mixContent, BookingResponse.class);
                            if (bookingResponse != null && bookingResponse.getData() != null) {
                                mIMediaControlCallBack.onBook(bookingResponse.getData());
                            }

                        } else if (DLNAConstant.CustomTypeControlDlna == customType_Port) {// 切换播放器
                            WssCommondInfo customTypeChangePlayer = JSON.parseObject(mixContent, WssCommondInfo.class);
                            if (customTypeChangePlayer != null) {
                                // For the control type only the parsed object is null-checked; its
                                // action value is passed on unchanged, even if absent.
                                mIMediaControlCallBack.onControl(customTypeChangePlayer.getAction());
                            }
                        } else if (DLNAConstant.CustomTypeSearchDlna == customType_Port) { // DLNA 视频的搜索
                            SearchResponse searchResponse = JSON.parseObject(mixContent, SearchResponse.class);
                            if (searchResponse != null && searchResponse.getData() != null) {
                                mIMediaControlCallBack.onSearch(searchResponse.getData().getText());
                            }
                        } else if (DLNAConstant.CustomTypeVoiceControl == customType_Port) { // 语音遥控指令
                            VoiceControlCommondInfo voiceControlInfo = JSON.parseObject(mixContent,
                                            VoiceControlCommondInfo.class);
                            if (voiceControlInfo != null) {
                                mIMediaControlCallBack.onVoiceCommond(voiceControlInfo);
                            }
                        } else if (DLNAConstant.CustomTypePush == customType_Port) { // rpull通用接口
                            RPullResponse rpullInfo = JSON.parseObject(mixContent,
                                            RPullResponse.class);
                            // Unlike the other branches, the push type always calls the callback.
                            // All three levels, the bean, its data and the content, must be
                            // present to pass real content.
                            if (rpullInfo != null && rpullInfo.getData() != null
                                            && rpullInfo.getData().getContent() != null) {
                                mIMediaControlCallBack.onPush(rpullInfo.getData().getContent());
                            } else {
                                // Missing content is still reported, as a null list.
                                mIMediaControlCallBack.onPush(null);
                            }
                        }
                    } catch (Exception e) {
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 处理发送到手机的私有协议，转到Handler中分配处理
     * 
     * @param customType_Port
     *            发送的指令类型<br/>
     * @param mixContent
     *            序列化到String的对象<br/>
     */
    public void handleSendMixDlnaCustom(double customType_Port, String mixContent) {
        // The command is dropped before queuing when no control callback is registered.
        if (mIMediaControlCallBack == null) {// 无效回调，忽略
            return;
        }
        Message mesM = new Message();
        mesM.what = notifyHandleSendMixDlnaCustom;
        // The type code arrives as a whole double no larger than 65535, so the int cast is exact;
        // for example 42.0 becomes 42.
        mesM.arg1 = (int) customType_Port;
        mesM.obj = mixContent;
        // Returns at once; the callback runs later, when the handler processes this message.
        myHandler.sendMessage(mesM);
    }
}

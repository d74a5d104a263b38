/*
 * Public entry point of the SDK, kept as one lazily created instance that holds the app id, app
 * key and device msid once init has succeeded. Each request method checks that init ran, signs the
 * call with a timestamp from WscUtils.getTimeMD5, hands it to MsSDKModel and maps the listener
 * result to IMsSdkCallBack: "0000" on success, otherwise the server code, or "4000" when no
 * response came back. The rest of the class keeps the environment mode and URL prefixes in
 * WscPreference; makeServiceEnviromenRun turns them into the static WscUrl endpoints and the
 * websocket address. Every request method throws until init has completed.
 */
package com.elvilio.client.wsc;

import android.content.Context;
import android.text.TextUtils;

import com.welvazo.tools.GetSysInfo;
import com.elvilio.client.bean.BatchExchangeParam;
import com.elvilio.client.bean.BatchFuncRet;
import com.elvilio.client.bean.BindsItemInfo;
import com.elvilio.client.bean.CommonResponse;
import com.elvilio.client.bean.ExchangeContentResponse;
import com.elvilio.client.bean.FetchBindsResponse;
import com.elvilio.client.bean.GetBarcodeResponse;
import com.elvilio.client.bean.WscStatisticsInfo;
import com.elvilio.client.constant.WscConstant;
import com.elvilio.client.constant.WscUrl;
import com.elvilio.client.model.MsSDKModel;
import com.elvilio.client.model.interfaces.IMsSDKModel;
import com.elvilio.client.utils.LogUtil;
import com.elvilio.client.utils.WscPreference;
import com.elvilio.client.wsc.bean.MsDevice;
import com.elvilio.client.wsc.interfaces.IMsSdkCallBack;
import com.elvilio.client.wsc.tool.WebSocketClient;
import com.elvilio.client.wsc.utils.WscHelper;
import com.elvilio.client.wsc.utils.WscUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 门面类
 */
public class MsSdk {
    
    /**
     * Volatile so that the double-checked locking in getIstance never lets another thread see a
     * half-built instance.
     */
    private static volatile MsSdk _instance;

    /**
     * Holds the application context taken in init, not the caller's context, so the singleton does
     * not keep a short-lived component alive.
     */
    private Context mContext;
    private String mAppid;
    /**
     * Used twice on every request: as an input to getTimeMD5 and as the key argument passed to the
     * model.
     */
    private String appKey;
    /**
     * Identity of this device. It signs every request except bind, and fetchBarcode, unBind,
     * fetchBinds and setDefaultUser also send it as the caller's id.
     */
    private String mMsid;
    
    /**
     * May be null; every result for this callback is then dropped, because each listener checks it
     * before calling.
     */
    private IMsSdkCallBack mIMsSdkCallBack;
    private MsSDKModel mMsSDKModel;
    /**
     * Becomes true only after every step of init has run, so an exception anywhere in init leaves
     * the SDK unusable for requests.
     */
    private boolean isMsSdkInit;
    
    /**
     * Creates the instance on first use; the lock is taken only while _instance is still null, and
     * later calls return the cached instance without locking.
     */
    public static MsSdk getIstance() {
        if (_instance == null) {
            synchronized (MsSdk.class) {
                if (_instance == null) {
                    _instance = new MsSdk();
                }
            }
        }

        return _instance;
    }

    /**
     * Validates context, appid, appKey and msid, throwing on null or empty values; callBack alone
     * may be null. Endpoints are resolved before the logger, websocket client and helper are set
     * up, so WscUrl already holds the chosen prefixes when any request runs. The flag is set last,
     * so if an earlier step throws, request methods keep refusing to run.
     */
    public void init(Context context, String appid, String appKey, String msid, IMsSdkCallBack callBack) throws Exception{
        if (context == null) {
            throw new Exception("context 上下文不能为空 !!!");
        }
        if (TextUtils.isEmpty(appid)) {
            throw new Exception("appid 应用Id不能为空 !!!");
        }
        if (TextUtils.isEmpty(appKey)) {
            throw new Exception("appKey 应用秘钥不能为空 !!!");
        }
        if (TextUtils.isEmpty(msid)) {
            throw new Exception("msid 设备Id不能为空,可以用WscUtils.generateUserIdentity来获取 !!!");
        }
        
        mContext = context.getApplicationContext();
        mAppid = appid;
        this.appKey = appKey;
        mMsid = msid;
        mIMsSdkCallBack = callBack;

        // A new model is built on every init, so calling init again replaces the model and the
        // stored credentials.
        mMsSDKModel = new MsSDKModel(mContext);
        
        // Reads the stored mode and prefixes and rewrites WscUrl; until this runs, the static URL
        // fields hold whatever they were given at class load.
        makeServiceEnviromenRun(mContext);//使环境变量生效
        
        LogUtil.getInstance().init(mContext);
        WebSocketClient.getInstance().init(mContext, appid, appKey);
        WscHelper.getIstance().init(mContext);
        
        isMsSdkInit = true;
        
        LogUtil.getInstance().debug("== call init");
    }
    
    public void fetchBarcode(String msid_name, WscStatisticsInfo wscStatisticsInfo) throws Exception{
        if (!isMsSdkInit) {
            throw new Exception("MsSdk 未初始化,请先调用 MsSdk.getIstance().init !!!");
        }
        if (TextUtils.isEmpty(msid_name)) {
            throw new Exception("msid_name 设备唯一别名不能为空 !!!");
        }
        if (wscStatisticsInfo == null) {
            throw new Exception("wscStatisticsInfo 不能为空 !!!");
        }
        
        if (TextUtils.isEmpty(wscStatisticsInfo.getCopyrighteId())) {
            String copyrighteId = "";
            try {
                copyrighteId = GetSysInfo.getInstance("10086", "", mContext).getEpgCopyrightId();
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(copyrighteId)) {
                wscStatisticsInfo.setCopyrighteId(copyrighteId);
            }
        }
        // Checked again because the lookup above may have returned nothing or thrown; after this
        // the id is never empty.
        if (TextUtils.isEmpty(wscStatisticsInfo.getCopyrighteId())) {
            wscStatisticsInfo.setCopyrighteId("699213");
        }
        
        LogUtil.getInstance().debug("== call fetchBarcode,msid_name="+msid_name);
        
        String m_msid = mMsid;
        String appid = mAppid;
        // Computed fresh on each call from the context, msid and appKey, so no signature is reused
        // between requests.
        String timestamp = WscUtils.getTimeMD5(mContext, m_msid, appKey);
        String key = appKey;
        
        mMsSDKModel.getBarcode(m_msid, msid_name, appid, timestamp, key, wscStatisticsInfo, new IMsSDKModel.GetBarcodeListern() {

            @Override
            public void onSuccess(GetBarcodeResponse response) {
                if (mIMsSdkCallBack != null) {
                    // Success always reports "0000" together with the response's barcode and
                    // message.
                    mIMsSdkCallBack.onBarcode("0000", response.getMsg(), response.getBarcode());
                }
            }

            @Override
            public void onFailure(GetBarcodeResponse response) {
                if (mIMsSdkCallBack != null) {
                    if (response != null) {
                        // Code "0010" carries central prefixes. Saving them through the setters
                        // re-runs makeServiceEnviromenRun right away, so the next request goes to
                        // the central prefixes, unless OTT prefixes are stored, since those always
                        // win.
                        if (response.getCode() != null && response.getCode().equals("0010")) {//未配置相应的省市
                            String centerHttpRootApiUrl = response.getHttpRootApiUrl();
                            String centerWsRootApiUrl = response.getWsRootApiUrl();
                            if (!TextUtils.isEmpty(centerHttpRootApiUrl)) {
                                LogUtil.getInstance().debug("== 取二维码时,收到\"分省验证:未配置相应的省市\"通知,中央http地址前缀先保存到缓存区,centerHttpRootApiUrl="+centerHttpRootApiUrl);
                                setCenterHttpRootApiUrl(mContext, centerHttpRootApiUrl);
                            }
                            if (!TextUtils.isEmpty(centerWsRootApiUrl)) {
                                LogUtil.getInstance().debug("== 取二维码时,收到\"分省验证:未配置相应的省市\"通知,中央ws地址前缀先保存到缓存区,centerWsRootApiUrl="+centerWsRootApiUrl);
                                setCenterWsRootApiUrl(mContext, centerWsRootApiUrl);
                            }
                        }
                        // The server code and message are forwarded as they are, with a null
                        // barcode; this also applies to "0010" after its prefixes have been saved.
                        mIMsSdkCallBack.onBarcode(response.getCode(), response.getMsg(), null);
                    } else {
                        // A null failure response has no code, so the fixed "4000" code is
                        // reported instead.
                        mIMsSdkCallBack.onBarcode("4000", "未知错误", null);
                    }
                }
            }
        });
    }
    
    /**
     * Removes the binding to the device unMsid. This device's own msid both signs the request and
     * is sent as the caller.
     */
    public void unBind(String unMsid) throws Exception{
        if (!isMsSdkInit) {
            throw new Exception("MsSdk 未初始化,请先调用 MsSdk.getIstance().init !!!");
        }
        if (TextUtils.isEmpty(unMsid)) {
            throw new Exception("要解除绑定的设备的唯一码不能为空 !!!");
        }
        
        LogUtil.getInstance().debug("== call unBind,unMsid="+unMsid);
        
        String msid = mMsid;
        String appid = mAppid;
        String timestamp = WscUtils.getTimeMD5(mContext, msid, appKey);
        String key = appKey;
        
        // Success reports "0000"; failure forwards the server code, or "4000" with a fixed message
        // when there is no response.
        mMsSDKModel.unBind(msid, unMsid, appid, timestamp, key, new IMsSDKModel.UnBindListern() {
            
            @Override
            public void onSuccess(CommonResponse response) {
                if (mIMsSdkCallBack != null) {
                    mIMsSdkCallBack.onUnBind("0000", response.getMsg());
                }
            }
            
            @Override
            public void onFailure(CommonResponse response) {
                if (mIMsSdkCallBack != null) {
                    if (response != null) {
                        mIMsSdkCallBack.onUnBind(response.getCode(), response.getMsg());
                    } else {
                        mIMsSdkCallBack.onUnBind("4000", "未知错误");
                    }
                }
            }
        });
    }
    
    /**
     * Fetches the devices bound to this msid and converts each BindsItemInfo into an MsDevice
     * before calling onFetchBinds. A null or empty server list gives an empty list, not null.
     */
    public void fetchBinds() throws Exception{
        if (!isMsSdkInit) {
            throw new Exception("MsSdk 未初始化,请先调用 MsSdk.getIstance().init !!!");
        }
        
        LogUtil.getInstance().debug("== call fetchBinds");
        
        String m_msid = mMsid;
        String appid = mAppid;
        String timestamp = WscUtils.getTimeMD5(mContext, m_msid, appKey);
        String key = appKey;
        
        mMsSDKModel.fetchBinds(m_msid, appid, timestamp, key, new IMsSDKModel.GetchBindsListern() {
            
            @Override
            public void onSuccess(FetchBindsResponse response) {
                if (mIMsSdkCallBack != null) {
                    // Null entries in the server list are skipped, so the result can be shorter
                    // than the server list; the online string becomes an int through
                    // WscUtils.getIntFromString.
                    List<BindsItemInfo> b = response.getBinds();
                    List<MsDevice> binds = new ArrayList<MsDevice>();
                    if (b != null && b.size() > 0) {
                        for (int i=0; i<b.size(); i++) {
                            BindsItemInfo info = b.get(i);
                            if (info != null) {
                                MsDevice d = new MsDevice();
                                d.setIsOnline(WscUtils.getIntFromString(info.getOnline()));
                                d.setMsid(info.getMscid());
                                d.setMsid_name(info.getMscid_name());
                                d.setLast_online_time(info.getLast_online_time());
                                d.setType(info.getType());
                                d.setBrand(info.getBrand());
                                d.setUserid(info.getUserid());
                                d.setPlatform(info.getPlatform());
                                d.setMainUser(info.isMainUser());
                                binds.add(d);
                            }
                        }
                    }
                    // Only the success path passes the server's websocket auto-connect flag; both
                    // failure branches below always pass true.
                    mIMsSdkCallBack.onFetchBinds("0000", response.isWsAutoConnectFlag(), binds);
                }
            }
            
            @Override
            public void onFailure(FetchBindsResponse response) {
                if (mIMsSdkCallBack != null) {
                    if (response != null) {
                        // Failure responses may still carry a bind list, which is converted the
                        // same way as on success.
                        List<BindsItemInfo> b = response.getBinds();
                        List<MsDevice> binds = new ArrayList<MsDevice>();
                        if (b != null && b.size() > 0) {
                            for (int i=0; i<b.size(); i++) {
                                BindsItemInfo info = b.get(i);
                                if (info != null) {
                                    MsDevice d = new MsDevice();
                                    d.setIsOnline(WscUtils.getIntFromString(info.getOnline()));
                                    d.setMsid(info.getMscid());
                                    d.setMsid_name(info.getMscid_name());
                                    d.setLast_online_time(info.getLast_online_time());
                                    d.setType(info.getType());
                                    d.setBrand(info.getBrand());
                                    d.setUserid(info.getUserid());
                                    d.setPlatform(info.getPlatform());
                                    d.setMainUser(info.isMainUser());
                                    binds.add(d);
                                }
                            }
                        }
                        mIMsSdkCallBack.onFetchBinds(response.getCode(), true, binds);
                    } else {
                        // With no response, the list passed on is null, not empty, so callers must
                        // handle both.
                        mIMsSdkCallBack.onFetchBinds("4000", true, null);
                    }
                }
            }
        });
    }
    
    /**
     * Both the parameter and the callback are required. The result goes only to the given
     * callback, not to IMsSdkCallBack. The msid feeds only the timestamp and is not passed to the
     * model.
     */
    public void batchExchangeContent(BatchExchangeParam batchExchangeParam, final ExchangeContentCallback callback) throws Exception{
        if (!isMsSdkInit) {
            throw new Exception("MsSdk 未初始化,请先调用 MsSdk.getIstance().init !!!");
        }
        if (batchExchangeParam == null) {
            throw new Exception("兑换参数不能为空 !!!");
        }
        if (callback == null) {
            throw new Exception("回调不能为空 !!!");
        }
        
        LogUtil.getInstance().debug("== call batchExchangeContent");
        
        String msid = mMsid;
        String appid = mAppid;
        String timestamp = WscUtils.getTimeMD5(mContext, msid, appKey);
        String key = appKey;
        
        mMsSDKModel.batchExchangeContent(appid, timestamp, key, batchExchangeParam, new IMsSDKModel.BatchExchangeContentListern() {
            
            @Override
            public void onSuccess(BatchFuncRet response) {
                if (callback != null) {
                    if (callback != null && response != null) {
                        // A success with a null body is reported as "4000" with a null result.
                        callback.onExchangeContent("0000", response);
                    } else {
                        callback.onExchangeContent("4000", null);
                    }
                }
            }
            
            @Override
            public void onFailure(BatchFuncRet response) {
                if (callback != null) {
                    if (callback != null && response != null) {
                        // Failure always reports "4000", even when a response body is present; the
                        // body, if any, is passed along.
                        callback.onExchangeContent("4000", response);
                    } else {
                        callback.onExchangeContent("4000", null);
                    }
                }
            }
        });
    }
    
    /**
     * Only userid is validated; platform, target_userid and target_platform may be null or empty
     * and go to the model unchanged.
     */
    public void setDefaultUser(String userid, String platform, String target_userid, String target_platform) throws Exception{
        if (!isMsSdkInit) {
            throw new Exception("MsSdk 未初始化,请先调用 MsSdk.getIstance().init !!!");
        }
        if (TextUtils.isEmpty(userid)) {
            throw new Exception("本用户id不能为空 !!!");
        }
        
        LogUtil.getInstance().debug("== call setDefaultUser,userid="+userid+",platform="+platform+",target_userid="+target_userid+",target_platform="+target_platform);
        
        String msid = mMsid;
        String appid = mAppid;
        String timestamp = WscUtils.getTimeMD5(mContext, msid, appKey);
        String key = appKey;
        
        mMsSDKModel.setDefaultUser(msid, appid, timestamp, key, userid, platform, target_userid, target_platform, new IMsSDKModel.SetDefaultUserListern() {
            
            @Override
            public void onSuccess(CommonResponse response) {
                if (mIMsSdkCallBack != null) {
                    mIMsSdkCallBack.onSetDefaultUser("0000", response.getMsg());
                }
            }
            
            @Override
            public void onFailure(CommonResponse response) {
                if (mIMsSdkCallBack != null) {
                    if (response != null) {
                        mIMsSdkCallBack.onSetDefaultUser(response.getCode(), response.getMsg());
                    } else {
                        mIMsSdkCallBack.onSetDefaultUser("4000", "未知错误");
                    }
                }
            }
        });
    }
    
    /**
     * Binds using barcode data. The timestamp is signed with the identity from
     * WscUtils.generateUserIdentity rather than the stored msid, and that identity is not sent
     * itself. m_mscid_name and wscStatisticsInfo are not checked and may be null.
     */
    public void bind(String barcode, String m_mscid_name, WscStatisticsInfo wscStatisticsInfo) throws Exception{
        if (!isMsSdkInit) {
            throw new Exception("MsSdk 未初始化,请先调用 MsSdk.getIstance().init !!!");
        }
        if (TextUtils.isEmpty(barcode)) {
            throw new Exception("barcode 二维码数据不能为空 !!!");
        }
        
        LogUtil.getInstance().debug("== call bind,barcode="+barcode+",m_mscid_name="+m_mscid_name);
        
        String mscid = WscUtils.generateUserIdentity(mContext);
        String appid = mAppid;
        String timestamp = WscUtils.getTimeMD5(mContext, mscid, appKey);
        String key = appKey;
        
        // Both outcomes turn the returned bind list into MsDevice objects, skipping null entries,
        // the same way fetchBinds does.
        mMsSDKModel.bind(barcode, m_mscid_name, appid, timestamp, key, wscStatisticsInfo, new IMsSDKModel.BindListern() {
            
            @Override
            public void onSuccess(FetchBindsResponse response) {
                if (mIMsSdkCallBack != null) {
                    List<BindsItemInfo> b = response.getBinds();
                    List<MsDevice> binds = new ArrayList<MsDevice>();
                    if (b != null && b.size() > 0) {
                        for (int i=0; i<b.size(); i++) {
                            BindsItemInfo info = b.get(i);
                            if (info != null) {
                                MsDevice d = new MsDevice();
                                d.setIsOnline(WscUtils.getIntFromString(info.getOnline()));
                                d.setMsid(info.getMscid());
                                d.setMsid_name(info.getMscid_name());
                                d.setLast_online_time(info.getLast_online_time());
                                d.setType(info.getType());
                                d.setBrand(info.getBrand());
                                d.setUserid(info.getUserid());
                                d.setPlatform(info.getPlatform());
                                d.setMainUser(info.isMainUser());
                                binds.add(d);
                            }
                        }
                    }
                    mIMsSdkCallBack.onBind("0000", binds);
                }
            }
            
            @Override
            public void onFailure(FetchBindsResponse response) {
                if (mIMsSdkCallBack != null) {
                    if (response != null) {
                        List<BindsItemInfo> b = response.getBinds();
                        List<MsDevice> binds = new ArrayList<MsDevice>();
                        if (b != null && b.size() > 0) {
                            for (int i=0; i<b.size(); i++) {
                                BindsItemInfo info = b.get(i);
                                if (info != null) {
                                    MsDevice d = new MsDevice();
                                    d.setIsOnline(WscUtils.getIntFromString(info.getOnline()));
                                    d.setMsid(info.getMscid());
                                    d.setMsid_name(info.getMscid_name());
                                    d.setLast_online_time(info.getLast_online_time());
                                    d.setType(info.getType());
                                    d.setBrand(info.getBrand());
                                    d.setUserid(info.getUserid());
                                    d.setPlatform(info.getPlatform());
                                    d.setMainUser(info.isMainUser());
                                    binds.add(d);
                                }
                            }
                        }
                        mIMsSdkCallBack.onBind(response.getCode(), binds);
                    } else {
                        // With no response, onBind gets "4000" and a null list, not an empty one.
                        mIMsSdkCallBack.onBind("4000", null);
                    }
                }
            }
        });
    }
    
    /**
     * Writes a static LogUtil flag, so it is process-wide and works before init.
     */
    public void setDebugMode(boolean d) {
        LogUtil.DEBUG = d;
    }
    
    /**
     * Also a static LogUtil flag, and it can likewise be set before or after init.
     */
    public void setFileLogMode(boolean d) {
        LogUtil.IS_SUPPORT_FILE_LOG = d;
    }
    
    /**
     * Shuts down the websocket client and the logger that init started.
     */
    public void deInit() {
        WebSocketClient.getInstance().deInit();
        LogUtil.getInstance().deInit();
    }

    /**
     * 设置环境变量,调用 makeServiceEnviromenRun 后生效
     * @param ctx
     * @param mode
     */
    public void setServiceEnviromen(Context ctx, int mode) {
        // A null context is ignored without an error.
        if (ctx == null) {
            return;
        }

        // The mode is only stored; makeServiceEnviromenRun must run before WscUrl changes.
        WscPreference wscPreference = new WscPreference(ctx);
        wscPreference.setWsServiceEnviroment(mode);
    }
    
    /**
     * 获取环境变量,0:正式环境;1:测试环境,默认0
     * @param ctx
     * @return
     */
    public int getServiceEnviromen(Context ctx) {
        // A null context gives 0, the same value the javadoc gives as the stored default.
        if (ctx == null) {
            return 0;
        }
        
        WscPreference wscPreference = new WscPreference(ctx);
        return wscPreference.getWsServiceEnviroment();
    }
    
    /**
     * Returns the stored central HTTP prefix, or "" for a null context.
     */
    public String getCenterHttpRootApiUrl(Context ctx) {
        if (ctx == null) {
            return "";
        }
        
        WscPreference wscPreference = new WscPreference(ctx);
        return wscPreference.getCenterHttpRootApiUrl();
    }
    
    /**
     * Stores the prefix and re-resolves straight away. A stored OTT HTTP prefix still takes
     * precedence, so this value is used only when that one is empty.
     */
    public void setCenterHttpRootApiUrl(Context ctx, String url) {
        if (ctx == null) {
            return;
        }

        WscPreference wscPreference = new WscPreference(ctx);
        wscPreference.setCenterHttpRootApiUrl(url); //cache area
        makeServiceEnviromenRun(ctx);
    }
    
    /**
     * Returns the stored central websocket prefix, or "" for a null context.
     */
    public String getCenterWsRootApiUrl(Context ctx) {
        if (ctx == null) {
            return "";
        }
        
        WscPreference wscPreference = new WscPreference(ctx);
        return wscPreference.getCenterWsRootApiUrl();
    }
    
    /**
     * Stores the prefix and re-resolves, which also gives WebSocketClient the new address; a
     * non-empty OTT websocket prefix still wins.
     */
    public void setCenterWsRootApiUrl(Context ctx, String url) {
        if (ctx == null) {
            return;
        }

        WscPreference wscPreference = new WscPreference(ctx);
        wscPreference.setCenterWsRootApiUrl(url);
        makeServiceEnviromenRun(ctx);
    }
    
    /**
     * Returns the stored OTT HTTP prefix, the highest-priority source, or "" for a null context.
     */
    public String getOttHttpRootApiUrl(Context ctx) {
        if (ctx == null) {
            return "";
        }
        
        WscPreference wscPreference = new WscPreference(ctx);
        return wscPreference.getOttHttpRootApiUrl();
    }
    
    /**
     * The OTT HTTP prefix outranks the central one and the built-in default once it is non-empty.
     * Storing an empty value lets the central prefix apply again on the next resolve.
     */
    public void setOttHttpRootApiUrl(Context ctx, String url) {
        if (ctx == null) {
            return;
        }

        WscPreference wscPreference = new WscPreference(ctx);
        wscPreference.setOttHttpRootApiUrl(url);
        makeServiceEnviromenRun(ctx);
    }
    
    /**
     * Returns the stored OTT websocket prefix, or "" for a null context.
     */
    public String getOttWsRootApiUrl(Context ctx) {
        if (ctx == null) {
            return "";
        }
        
        WscPreference wscPreference = new WscPreference(ctx);
        return wscPreference.getOttWsRootApiUrl();
    }
    
    /**
     * Stores the OTT websocket prefix and re-resolves; "/command?" is appended to it during
     * resolution.
     */
    public void setOttWsRootApiUrl(Context ctx, String url) {
        if (ctx == null) {
            return;
        }

        WscPreference wscPreference = new WscPreference(ctx);
        wscPreference.setOttWsRootApiUrl(url);
        makeServiceEnviromenRun(ctx);
    }
    
    /**
     * Unlike the single setters, this throws on a null context or on an empty prefix, and it
     * writes both central prefixes before resolving once. Stored OTT prefixes still override both.
     */
    public void setApiPreUrl(Context ctx, String httpRootApiUrl, String wsRootApiUrl) throws Exception {
        if (ctx == null) {
            throw new Exception("context 上下文不能为空 !!!");
        }
        if (TextUtils.isEmpty(httpRootApiUrl)) {
            throw new Exception("httpRootApiUrl 不能为空 !!!");
        }
        if (TextUtils.isEmpty(wsRootApiUrl)) {
            throw new Exception("wsRootApiUrl 不能为空 !!!");
        }
        
        WscPreference wscPreference = new WscPreference(ctx);
        wscPreference.setCenterHttpRootApiUrl(httpRootApiUrl);
        wscPreference.setCenterWsRootApiUrl(wsRootApiUrl);
        makeServiceEnviromenRun(ctx);
    }
    
    /**
     * 使环境变量生效,尽量在启动时执行
     * @param ctx
     */
    public static void makeServiceEnviromenRun(Context ctx) {
        WscPreference wscPreference = null;
        int mode = 0;
        if (ctx != null) {
            wscPreference = new WscPreference(ctx);
            mode = wscPreference.getWsServiceEnviroment();
        }
        
        // Only the stored value equal to the test constant picks this branch; every other mode,
        // including unknown values, takes the production branch.
        if (mode == WscConstant.wsTestModeEnviroment) {//测试环境
            //http地址前缀
            String ottHttpRootApiUrl = "";
            String ottWsRootApiUrl = "";
            String centerHttpRootApiUrl = "";
            String centerWsRootApiUrl = "";
            if (wscPreference != null) {
                ottHttpRootApiUrl = wscPreference.getOttHttpRootApiUrl();
                ottWsRootApiUrl = wscPreference.getOttWsRootApiUrl();
                centerHttpRootApiUrl = wscPreference.getCenterHttpRootApiUrl();
                centerWsRootApiUrl = wscPreference.getCenterWsRootApiUrl();
                LogUtil.getInstance().debug("== ottHttpRootApiUrl="+ottHttpRootApiUrl+",ottWsRootApiUrl="+ottWsRootApiUrl+",centerHttpRootApiUrl="+centerHttpRootApiUrl+",centerWsRootApiUrl="+centerWsRootApiUrl);
            }
            // Priority is OTT, then central, then the built-in default. Example: OTT HTTP "" and
            // central HTTP "C" make urlPre "C".
            if (!TextUtils.isEmpty(ottHttpRootApiUrl)) {
                WscUrl.urlPre = ottHttpRootApiUrl;
                LogUtil.getInstance().debug("== 优先使用分省OTT返回的http地址前缀,ottHttpRootApiUrl="+ottHttpRootApiUrl);
            } else if (!TextUtils.isEmpty(centerHttpRootApiUrl)) {
                WscUrl.urlPre = centerHttpRootApiUrl;
                LogUtil.getInstance().debug("== 然后使用中央接口返回的http地址前缀,centerHttpRootApiUrl="+centerHttpRootApiUrl);
            } else {
                WscUrl.urlPre = "http://203.0.113.10";
                LogUtil.getInstance().debug("== 使用默认的http地址前缀");
            }
            //ws地址前缀
            if (!TextUtils.isEmpty(ottWsRootApiUrl)) {
                LogUtil.getInstance().debug("== 优先使用分省OTT返回的ws地址前缀,ottWsRootApiUrl="+ottWsRootApiUrl);
                // The stored websocket prefix is used as a base and "/command?" is appended, so
                // the stored value must not already end with that path.
                WscUrl.wssAddress = ottWsRootApiUrl+"/command?";
            } else if (!TextUtils.isEmpty(centerWsRootApiUrl)) {
                LogUtil.getInstance().debug("== 然后使用中央接口返回的ws地址前缀,centerWsRootApiUrl="+centerWsRootApiUrl);
                WscUrl.wssAddress = centerWsRootApiUrl+"/command?";
            } else {
                WscUrl.wssAddress = "ws://203.0.113.10/command?";
            }
        } else {//正式环境
            //http地址前缀
            String ottHttpRootApiUrl = "";
            String ottWsRootApiUrl = "";
            String centerHttpRootApiUrl = "";
            String centerWsRootApiUrl = "";
            if (wscPreference != null) {
                ottHttpRootApiUrl = wscPreference.getOttHttpRootApiUrl();
                ottWsRootApiUrl = wscPreference.getOttWsRootApiUrl();
                centerHttpRootApiUrl = wscPreference.getCenterHttpRootApiUrl();
                centerWsRootApiUrl = wscPreference.getCenterWsRootApiUrl();
                LogUtil.getInstance().debug("== ottHttpRootApiUrl="+ottHttpRootApiUrl+",ottWsRootApiUrl="+ottWsRootApiUrl+",centerHttpRootApiUrl="+centerHttpRootApiUrl+",centerWsRootApiUrl="+centerWsRootApiUrl);
            }
            // The same priority as the test branch; only the built-in defaults differ.
            if (!TextUtils.isEmpty(ottHttpRootApiUrl)) {
                WscUrl.urlPre = ottHttpRootApiUrl;
                LogUtil.getInstance().debug("== 优先使用分省OTT返回的http地址前缀,ottHttpRootApiUrl="+ottHttpRootApiUrl);
            } else if (!TextUtils.isEmpty(centerHttpRootApiUrl)) {
                WscUrl.urlPre = centerHttpRootApiUrl;
                LogUtil.getInstance().debug("== 然后使用中央接口返回的http地址前缀,centerHttpRootApiUrl="+centerHttpRootApiUrl);
            } else {
                WscUrl.urlPre = "http://api.example";
                LogUtil.getInstance().debug("== 使用默认的http地址前缀");
            }
            //ws地址前缀
            if (!TextUtils.isEmpty(ottWsRootApiUrl)) {
                LogUtil.getInstance().debug("== 优先使用分省OTT返回的ws地址前缀,ottWsRootApiUrl="+ottWsRootApiUrl);
                WscUrl.wssAddress = ottWsRootApiUrl+"/command?";
            } else if (!TextUtils.isEmpty(centerWsRootApiUrl)) {
                LogUtil.getInstance().debug("== 然后使用中央接口返回的ws地址前缀,centerWsRootApiUrl="+centerWsRootApiUrl);
                WscUrl.wssAddress = centerWsRootApiUrl+"/command?";
            } else {
                WscUrl.wssAddress = "ws://api.example/command?";
                LogUtil.getInstance().debug("== 使用默认的ws地址前缀");
            }
        }
            
        // Every HTTP endpoint is rebuilt from urlPre on each call, so one prefix change moves all
        // of them together.
        WscUrl.getBarcodeUrl = WscUrl.urlPre+"/getBarcode";
        WscUrl.unbindUrl = WscUrl.urlPre+"/unbind";
        WscUrl.getBindsUrl = WscUrl.urlPre+"/getBinds";
        WscUrl.bindboxUrl = WscUrl.urlPre+"/bindbox";
        WscUrl.setDefaultBindUrl = WscUrl.urlPre+"/setDefaultBind";
        WscUrl.setAliasUrl = WscUrl.urlPre+"/setAlias";
        WscUrl.setDefaultUserUrl = WscUrl.urlPre+"/setDefaultUser";
        // The exchange endpoint adds a longer fixed path under the same prefix.
        WscUrl.batchExchangeContentUrl = WscUrl.urlPre+"/iptv-mam-admin/app-cloud/iptv/ProgramContent_getContent-json.htm";
        
        // Passes the resolved websocket address to WebSocketClient together with the fixed string
        // "1.0", on every resolve.
        WebSocketClient.getInstance().setWssAddress(WscUrl.wssAddress, "1.0");
    }

    /**
     * True once init has run to the end.
     */
    public boolean isMsSdkInit() {
        return isMsSdkInit;
    }

    /**
     * Receives "0000" or "4000" with the exchange result, which may be null in either case.
     */
    public interface ExchangeContentCallback {
        void onExchangeContent(String code, BatchFuncRet response);
    }

    /**
     * A callback that carries a result code and an ExchangeContentResponse.
     */
    public interface PushContIdExchangeContentCallback {
        void onPushContIdExchangeContent(String code, ExchangeContentResponse response);
    }

    /**
     * A callback that carries a result code and an ExchangeContentResponse.
     */
    public interface PullExchangeContentCallback {
        void onPullExchangeContent(String code, ExchangeContentResponse response);
    }
}

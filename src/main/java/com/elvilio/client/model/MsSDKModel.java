/*
 * Wraps the client's device-binding HTTP calls. Each public method builds a JSON request body with
 * a private helper, posts it with HttpUtil.exec to a fixed address from WscUrl, and reports the
 * parsed reply to the listener passed in. A call made with a null listener sends nothing. A reply
 * reaches onSuccess only if its code equals WscConstant.HandleSuccess, or for the batch call if
 * isSuccess() is true; a null reply, a missing code or a transport failure goes to onFailure. The
 * only shared state is the Context, which getBarcode and bind use to read device identity.
 */
package com.elvilio.client.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.wonderokhttp.http.HttpUtil;
import com.android.wonderokhttp.http.listener.JsonHttpListener;
import com.elvilio.client.bean.BatchExchangeParam;
import com.elvilio.client.bean.BatchFuncRet;
import com.elvilio.client.bean.CommonResponse;
import com.elvilio.client.bean.FetchBindsResponse;
import com.elvilio.client.bean.GetBarcodeResponse;
import com.elvilio.client.bean.WscStatisticsInfo;
import com.elvilio.client.constant.WscConstant;
import com.elvilio.client.constant.WscUrl;
import com.elvilio.client.model.interfaces.IMsSDKModel;
import com.elvilio.client.utils.LogUtil;
import com.elvilio.client.wsc.utils.WscUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps no per-request state. Every result is delivered through the listener given to each call
 * and is never returned.
 */
public class MsSDKModel implements IMsSDKModel{

    /**
     * Stored by the constructor and read by getBarcode and bind, which pass it to WscUtils to get
     * the device id and, in bind, the user identity.
     */
    private Context mContext;
    public MsSDKModel(Context context){
        this.mContext=context;
    }

    /**
     * Asks for a barcode for device m_msid. Besides the appid, timestamp and key used by every
     * request, the body carries all statistics fields and the device id. The listener gets the
     * parsed GetBarcodeResponse on both outcomes, so a failure may still come with server data.
     */
    @Override
    public void getBarcode(String m_msid, String m_msid_name,String appid,String timestamp,String key,WscStatisticsInfo wscStatisticsInfo,final GetBarcodeListern l){
        if(l!=null){
            // Every field starts as an empty string, so when no statistics object is supplied each
            // value is sent empty instead of null.
            String stbid = "",epgAccountIdentity = "",epgProvince = "",epgcitycode = "",copyrighteId = "",
                    brand = "",action = "",userid = "",phoneno = "",platform = "",lancherUserid = "",
                    lancherProvince = "",lancherStbid = "";
            // Each field is copied under its own null check. All thirteen checks test the same
            // object, so either every field is copied or none is.
            if(wscStatisticsInfo!=null){
                stbid = wscStatisticsInfo.getStbid();
            }
            if(wscStatisticsInfo!=null){
                epgAccountIdentity = wscStatisticsInfo.getEpgaccountidentity();
            }
            if(wscStatisticsInfo!=null){
                epgProvince = wscStatisticsInfo.getEpgprovince();
            }
            if(wscStatisticsInfo!=null){
                epgcitycode = wscStatisticsInfo.getEpgcitycode();
            }
            if(wscStatisticsInfo!=null){
                copyrighteId = wscStatisticsInfo.getCopyrighteId();
            }
            if(wscStatisticsInfo!=null){
                brand = wscStatisticsInfo.getBrand();
            }
            if(wscStatisticsInfo!=null){
                action = wscStatisticsInfo.getAction();
            }
            if(wscStatisticsInfo!=null){
                userid = wscStatisticsInfo.getUserid();
            }
            if(wscStatisticsInfo!=null){
                phoneno = wscStatisticsInfo.getPhoneno();
            }
            if(wscStatisticsInfo!=null){
                platform = wscStatisticsInfo.getPlatform();
            }
            if(wscStatisticsInfo!=null){
                lancherUserid = wscStatisticsInfo.getLancherUserid();
            }
            if(wscStatisticsInfo!=null){
                lancherProvince = wscStatisticsInfo.getLancherProvince();
            }
            if(wscStatisticsInfo!=null){
                lancherStbid = wscStatisticsInfo.getLancherStbid();
            }
            String imei_ = "";
            // An exception from the device-id lookup is swallowed, so the request is still sent,
            // with imei left empty.
            try{
                imei_=WscUtils.getDevicesId(mContext);
            }catch (Exception e){

            }
            // All of these arguments are Strings passed by position. They must follow
            // getBarcodePostBody's parameter order: a swap still compiles but sends values under
            // the wrong JSON keys.
            String bodyS = getBarcodePostBody(m_msid,m_msid_name,appid,timestamp,key,
                    copyrighteId,brand,action,imei_,userid,phoneno,stbid,epgAccountIdentity,epgProvince,epgcitycode,platform,lancherUserid,lancherProvince,lancherStbid);
            String requestUrl = WscUrl.getBarcodeUrl;
            LogUtil.getInstance().debug("== getBarcodeUrl="+requestUrl+",bodyS="+bodyS);
            HttpUtil.exec(requestUrl, bodyS, new JsonHttpListener<GetBarcodeResponse>() {

                @Override
                protected void onFailure(Throwable error, GetBarcodeResponse response) {
                    // Forwards the reply object unchanged, and it may be null. The Throwable is
                    // neither passed on nor logged, so a listener sees only the response.
                    l.onFailure(response);
                    LogUtil.getInstance().debug("== call getBarcode,but onFailure,response="+(response!=null?response.toString():""));
                }

                @Override
                protected void onSuccess(int statusCode, Map<String, String> headers, GetBarcodeResponse reponse, JSONObject json, boolean cached) {
                    LogUtil.getInstance().debug("== call getBarcode,onSuccess,response="+(reponse!=null?reponse.toString():""));
                    // The null checks run before equals, so a reply with no body or no code goes
                    // to onFailure instead of throwing inside the callback. A reply whose code
                    // differs from HandleSuccess also goes to onFailure, with the same object.
                    if(reponse!=null && reponse.getCode()!=null && reponse.getCode().equals(WscConstant.HandleSuccess)){
                        l.onSuccess(reponse);
                    }else{
                        l.onFailure(reponse);
                    }
                }
            });
        }
    }

    /**
     * Sends mscid and un_mscid plus the appid/timestamp/key trio. Replies are parsed as
     * CommonResponse and routed by the HandleSuccess code, as in getBarcode.
     */
    @Override
    public void unBind(String msid,String unMsid,String appid,String timestamp,String key,final UnBindListern l){
        if(l!=null){
            String bodyS = getUnBindPostBody(msid,unMsid,appid,timestamp,key);
            String requestUrl = WscUrl.unbindUrl;
            LogUtil.getInstance().debug("== unbindUrl="+requestUrl+",bodyS="+bodyS);
            HttpUtil.exec(requestUrl, bodyS, new JsonHttpListener<com.elvilio.client.bean.CommonResponse>() {

                @Override
                protected void onFailure(Throwable error, com.elvilio.client.bean.CommonResponse response) {
                    l.onFailure(response);
                    LogUtil.getInstance().debug("== call getBarcode,but onFailure,response="+(response!=null?response.toString():""));
                }

                @Override
                protected void onSuccess(int statusCode, Map<String, String> headers, com.elvilio.client.bean.CommonResponse reponse, JSONObject json, boolean cached) {
                    LogUtil.getInstance().debug("== call unBind,onSuccess,response="+(reponse!=null?reponse.toString():""));
                    if(reponse!=null && reponse.getCode()!=null && reponse.getCode().equals(WscConstant.HandleSuccess)){
                        l.onSuccess(reponse);
                    }else{
                        l.onFailure(reponse);
                    }
                }
            });
        }
    }

    /**
     * Fetches the bindings of m_msid. Its body holds only mscid and the appid/timestamp/key trio,
     * and its reply is parsed as FetchBindsResponse.
     */
    @Override
    public void fetchBinds(String m_msid,String appid,String timestamp,String key,final GetchBindsListern l){
        if(l!=null){
            String bodyS = getFetchBindsPostBody(m_msid,appid,timestamp,key);
            String requestUrl = WscUrl.getBindsUrl;
            LogUtil.getInstance().debug("== getBindsUrl="+requestUrl+",bodyS="+bodyS);
            HttpUtil.exec(requestUrl, bodyS, new JsonHttpListener<FetchBindsResponse>() {

                @Override
                protected void onFailure(Throwable error, FetchBindsResponse response) {
                    l.onFailure(response);
                    LogUtil.getInstance().debug("== call fetchBinds,but onFailure,response="+(response!=null?response.toString():""));
                }

                @Override
                protected void onSuccess(int statusCode, Map<String, String> headers, FetchBindsResponse reponse, JSONObject json, boolean cached) {
                    LogUtil.getInstance().debug("== call fetchBinds,onSuccess,response="+(reponse!=null?reponse.toString():""));
                    if(reponse!=null && reponse.getCode()!=null && reponse.getCode().equals(WscConstant.HandleSuccess)){
                        l.onSuccess(reponse);
                    }else{
                        l.onFailure(reponse);
                    }
                }
            });
        }
    }

    /**
     * Sends one request that carries three lists, func1, func2 and func3, built by
     * getBatchExchangeContentBody. Unlike the other calls, success is decided by
     * BatchFuncRet.isSuccess() rather than by comparing a code string. If batchExchangeParam is
     * null the body is an empty string, but the request is still sent.
     */
    @Override
    public void batchExchangeContent(String appid, String timestamp, String key, BatchExchangeParam batchExchangeParam,final BatchExchangeContentListern l){
       if(l!=null){
           String requestUrl = WscUrl.batchExchangeContentUrl;
           String bodyS = getBatchExchangeContentBody(appid, timestamp, key, batchExchangeParam);
           LogUtil.getInstance().debug("== batchExchangeContent="+requestUrl+",bodyS="+bodyS);
           HttpUtil.exec(requestUrl, bodyS, new JsonHttpListener<BatchFuncRet>() {

               @Override
               protected void onFailure(Throwable throwable, BatchFuncRet response) {
                   l.onFailure(response);
                   LogUtil.getInstance().debug("== call batchExchangeContent,but onFailure,response="+(response!=null?response.toString():""));
               }

               @Override
               protected void onSuccess(int statusCode, Map<String, String> headers, BatchFuncRet reponse, JSONObject json, boolean cached) {
                   LogUtil.getInstance().debug("== call batchExchangeContent,onSuccess,response="+(reponse!=null?reponse.toString():""));
                   if(reponse!=null && reponse.isSuccess()){
                       l.onSuccess(reponse);
                   }else{
                       l.onFailure(reponse);
                   }
               }
           });
       }
    }

    /**
     * Sends device msid, the current userid/platform pair and a target_userid/target_platform pair
     * in one flat body. The reply is a CommonResponse routed by the HandleSuccess code.
     */
    @Override
    public void setDefaultUser(String msid,String appid,String timestamp,String key,String userid,String platform,String target_userid,String target_platform,final SetDefaultUserListern l){
        if(l!=null){
            String bodyS = getSetDefaultUserePostBody(msid, appid,timestamp,key,userid,platform,target_userid,target_platform);
            String requestUrl = WscUrl.setDefaultUserUrl;
            LogUtil.getInstance().debug("== setDefaultUserUrl="+requestUrl+",bodyS="+bodyS);
            HttpUtil.exec(requestUrl, bodyS, new JsonHttpListener<CommonResponse>() {

                @Override
                protected void onFailure(Throwable error, CommonResponse response) {
                    l.onFailure(response);
                    LogUtil.getInstance().debug("== call setDefaultUserUrl,but onFailure,response="+(response!=null?response.toString():""));
                }

                @Override
                protected void onSuccess(int statusCode, Map<String, String> headers, CommonResponse reponse, JSONObject json, boolean cached) {
                    LogUtil.getInstance().debug("== call setDefaultUserUrl,but onFailure,response="+(reponse!=null?reponse.toString():""));
                    if(reponse!=null && reponse.getCode()!=null && reponse.getCode().equals(WscConstant.HandleSuccess)){
                        l.onSuccess(reponse);
                    }else{
                        l.onFailure(reponse);
                    }
                }
            });
        }
    }

    /**
     * Sends a bind request for a scanned barcode. This device's own name and identity are worked
     * out here rather than taken from the caller, who supplies only m_mscid_name. The barcode
     * never goes into the body; only the values after its marker are sent, as query parameters on
     * the bind address.
     */
    @Override
    public void bind(String barcode, String m_mscid_name, String appid, String timestamp, String key, WscStatisticsInfo wscStatisticsInfo, final BindListern l){
        if(l!=null){

            // The platform's device model string, sent under s_mscid_name.
            String s_mscid_name = android.os.Build.MODEL;
            // Comes from WscUtils.generateUserIdentity rather than a parameter and is sent as
            // mscid, so the caller cannot choose which identity the request names.
            String s_msid = WscUtils.generateUserIdentity(mContext);

            String epgAccountIdentity = "",stbid = "",userid = "",phoneno = "",epgprovince="",
                    epgcitycode="",platform = "",lancherUserid = "",lancherProvince = "",lancherStbid = "";

            if(wscStatisticsInfo!=null){
                epgAccountIdentity = wscStatisticsInfo.getEpgaccountidentity();
            }
            if(wscStatisticsInfo!=null){
                stbid = wscStatisticsInfo.getStbid();
            }
            if(wscStatisticsInfo!=null){
                userid = wscStatisticsInfo.getUserid();
            }
            if(wscStatisticsInfo!=null){
                phoneno = wscStatisticsInfo.getPhoneno();
            }
            if(wscStatisticsInfo!=null){
                epgprovince = wscStatisticsInfo.getEpgprovince();
            }
            if(wscStatisticsInfo!=null){
                epgcitycode = wscStatisticsInfo.getEpgcitycode();
            }
            if(wscStatisticsInfo!=null){
                platform = wscStatisticsInfo.getPlatform();
            }
            if(wscStatisticsInfo!=null){
                lancherUserid = wscStatisticsInfo.getLancherUserid();
            }
            if(wscStatisticsInfo!=null){
                lancherProvince = wscStatisticsInfo.getLancherProvince();
            }
            if(wscStatisticsInfo!=null){
                lancherStbid = wscStatisticsInfo.getLancherStbid();
            }
            // An imei supplied in the statistics object wins. Only when it is null or empty is the
            // device id read, and a failure there leaves imei empty.
            String inputImei =  "";

            if(wscStatisticsInfo!=null){
                inputImei = wscStatisticsInfo.getImei();
            }
            String imei_ = "";
            if(!TextUtils.isEmpty(inputImei)){
                imei_ = inputImei;
            }else{
                try{
                    imei_=WscUtils.getDevicesId(mContext);
                }catch (Exception e){
                }
            }
            // The positional String arguments must match getBindPostBody's order. The first two
            // are this device's identity and model, which end up under mscid and s_mscid_name.
            String bodyS = getBindPostBody(s_msid,s_mscid_name,m_mscid_name,appid,timestamp,key,imei_,userid,phoneno,stbid,epgAccountIdentity, epgprovince,epgcitycode,platform,lancherUserid,lancherProvince,lancherStbid);
            // This is the base address. Query parameters are added only when the barcode is
            // non-empty and contains the marker.
            String barcodeUrl = WscUrl.bindboxUrl;
            // text after the last "msip=" holds m_mscid, copyrighteId, brand and action, comma separated
            if(!TextUtils.isEmpty(barcode) && barcode.contains("msip=")){
                String[] b = barcode.substring(barcode.lastIndexOf("msip=") + 5).split(",");
                // At most four pieces are appended. With four or more, exactly the first four are
                // used and any later ones are dropped.
                if (b != null && b.length >= 5) {
                    // Uri.encode percent-encodes each piece, so values holding characters such as
                    // '&', '=' or spaces stay inside their own parameter.
                    barcodeUrl = barcodeUrl + "?m_mscid=" + Uri.encode(b[0]) + "&copyrighteId=" + Uri.encode(b[1]) + "&brand=" + Uri.encode(b[2]) + "&action=" + Uri.encode(b[3]);
                } else if (b != null && b.length >= 4) {
                    barcodeUrl = barcodeUrl + "?m_mscid=" + Uri.encode(b[0]) + "&copyrighteId=" + Uri.encode(b[1]) + "&brand=" + Uri.encode(b[2]) + "&action=" + Uri.encode(b[3]);
                } else if (b != null && b.length >= 3) {
                    barcodeUrl = barcodeUrl + "?m_mscid=" + Uri.encode(b[0]) + "&copyrighteId=" + Uri.encode(b[1]) + "&brand=" + Uri.encode(b[2]);
                } else if (b != null && b.length >= 2) {
                    barcodeUrl = barcodeUrl + "?m_mscid=" + Uri.encode(b[0]) + "&copyrighteId=" + Uri.encode(b[1]);
                } else if (b != null && b.length >= 1) {
                    // A single piece sends only m_mscid. This includes the case where nothing
                    // follows the marker, which splits to one empty string and sends an empty
                    // m_mscid.
                    barcodeUrl = barcodeUrl + "?m_mscid=" + Uri.encode(b[0]);
                }
            }
            String requestUrl = barcodeUrl;
            LogUtil.getInstance().debug("== bindboxUrl="+requestUrl+",bodyS="+bodyS);
            // The reply is parsed as FetchBindsResponse, the same type fetchBinds uses, and routed
            // by the HandleSuccess code.
            HttpUtil.exec(requestUrl, bodyS, new JsonHttpListener<FetchBindsResponse>() {

                @Override
                protected void onFailure(Throwable error, FetchBindsResponse response) {
                    l.onFailure(response);
                    LogUtil.getInstance().debug("== call bind,but onFailure,response="+(response!=null?response.toString():""));
                }

                @Override
                protected void onSuccess(int statusCode, Map<String, String> headers, FetchBindsResponse reponse, JSONObject json, boolean cached) {
                    LogUtil.getInstance().debug("== call bind,onSuccess,response="+(reponse!=null?reponse.toString():""));
                    if(reponse!=null && reponse.getCode()!=null && reponse.getCode().equals(WscConstant.HandleSuccess)){
                        l.onSuccess(reponse);
                    }else{
                        l.onFailure(reponse);
                    }
                }
            });
        }
    }

    /**
     * Sends msid and default_mscid to the set-default-bind address. The reply is parsed as
     * FetchBindsResponse and routed like the other code-checked calls.
     */
    @Override
    public void setCurMsDevice(String msid,String default_mscid,String appid,String timestamp,String key,final SetCurMsDeviceListern l){
        if(l!=null){
            String bodyS = getSetCurMsDevicePostBody(msid, default_mscid,appid,timestamp,key);
            String requestUrl = WscUrl.setDefaultBindUrl;
            LogUtil.getInstance().debug("== setDefaultBindUrl="+requestUrl+",bodyS="+bodyS);
            HttpUtil.exec(requestUrl, bodyS, new JsonHttpListener<FetchBindsResponse>() {

                @Override
                protected void onFailure(Throwable error, FetchBindsResponse response) {
                    l.onFailure(response);
                    LogUtil.getInstance().debug("== call setCurMsDevice,but onFailure,response="+(response!=null?response.toString():""));
                }

                @Override
                protected void onSuccess(int statusCode, Map<String, String> headers, FetchBindsResponse reponse, JSONObject json, boolean cached) {
                    LogUtil.getInstance().debug("== call setCurMsDevice,but onFailure,response="+(reponse!=null?reponse.toString():""));
                    if(reponse!=null && reponse.getCode()!=null && reponse.getCode().equals(WscConstant.HandleSuccess)){
                        l.onSuccess(reponse);
                    }else{
                        l.onFailure(reponse);
                    }
                }
            });
        }
    }

    /**
     * Sends msid, tagart_mscid and mscid_name plus the shared trio. The JSON key is written
     * tagart_mscid, spelled like the parameter, so changing that key changes the request.
     */
    @Override
    public void setAlias(String msid,String tagart_mscid,String mscid_name,String appid,String timestamp,String key,final SetAliasListern l){
        if(l!=null){
            String bodyS = getSetAliasPostBody(msid, tagart_mscid,mscid_name, appid,timestamp,key);
            String requestUrl = WscUrl.setAliasUrl;
            LogUtil.getInstance().debug("== setAliasUrl="+requestUrl+",bodyS="+bodyS);
            HttpUtil.exec(requestUrl, bodyS, new JsonHttpListener<CommonResponse>() {

                @Override
                protected void onFailure(Throwable error, CommonResponse response) {
                    l.onFailure(response);
                    LogUtil.getInstance().debug("== call setAlias,but onFailure,response="+(response!=null?response.toString():""));
                }

                @Override
                protected void onSuccess(int statusCode, Map<String, String> headers, CommonResponse reponse, JSONObject json, boolean cached) {
                    LogUtil.getInstance().debug("== call setAlias,but onFailure,response="+(reponse!=null?reponse.toString():""));
                    if(reponse!=null && reponse.getCode()!=null && reponse.getCode().equals(WscConstant.HandleSuccess)){
                        l.onSuccess(reponse);
                    }else{
                        l.onFailure(reponse);
                    }
                }
            });
        }
    }

    /**
     * Builds one flat JSON object with a string field for each argument; m_msid is written under
     * mscid. Any exception is swallowed and an empty string is returned, so the request then goes
     * out with an empty body. With org.json, putting a null value removes the key, so a null
     * argument is left out of the output rather than sent as null.
     */
    private String getBarcodePostBody(String m_msid, String m_msid_name, String appid, String timestamp, String key,String copyrighteId,String brand,String action,
                                      String imei,String userid,String phoneno,String stbid,String epgAccountIdentity,String epgProvince,String epgcitycode,String platform,
                                      String lancherUserid,String lancherProvince,String lancherStbid){
        String s = "";
        try{
            JSONObject o = new JSONObject();
            o.put("mscid", m_msid);
            o.put("m_mscid_name", m_msid_name);
            o.put("timestamp", timestamp);
            o.put("appid", appid);
            o.put("key", key);
            o.put("copyrighteId", copyrighteId);
            o.put("brand", brand);
            o.put("action", action);
            o.put("imei", imei);
            o.put("userid", userid);
            o.put("phoneno", phoneno);
            o.put("stbid", stbid);
            o.put("epgaccountidentity", epgAccountIdentity);
            o.put("epgprovince", epgProvince);
            o.put("epgcitycode", epgcitycode);
            o.put("platform", platform);
            o.put("lancherUserid", lancherUserid);
            o.put("lancherProvince", lancherProvince);
            o.put("lancherStbid", lancherStbid);
            s = o.toString();
        }catch(Exception e){}
        return s;
    }

    /**
     * Five-field body built the same way; a failure returns an empty string.
     */
    private String getUnBindPostBody(String msid,String unMsid, String appid, String timestamp, String key){
        String s = "";
        try{
            JSONObject o = new JSONObject();
            o.put("mscid", msid);
            o.put("un_mscid", unMsid);
            o.put("timestamp", timestamp);
            o.put("appid", appid);
            o.put("key", key);
            s = o.toString();
        }catch(Exception e){}
        return s;
    }

    /**
     * Smallest body, with only mscid and the appid/timestamp/key trio.
     */
    private String getFetchBindsPostBody(String m_msid, String appid, String timestamp,String key){
        String s = "";
        try{
            JSONObject o = new JSONObject();
            o.put("mscid", m_msid);
            o.put("timestamp", timestamp);
            o.put("appid", appid);
            o.put("key", key);
            s = o.toString();
        }catch(Exception e){}
        return s;
    }

    private String getBindPostBody(String s_msid, String s_msid_name,String m_mscid_name, String appid, String timestamp, String key,
                                   String imei,String userid,String phoneno,String stbid,String epgaccountidentity,String epgprovince,String epgcitycode,String platform,
                                   String lancherUserid,String lancherProvince,String lancherStbid){
        String s = "";
        try{
            JSONObject o = new JSONObject();
            o.put("mscid", s_msid);
            o.put("s_mscid_name", s_msid_name);
            o.put("m_mscid_name", m_mscid_name);
            o.put("appid", appid);
            o.put("timestamp", timestamp);
            o.put("key", key);
            o.put("imei", imei);
            o.put("userid", userid);
            o.put("phoneno", phoneno);
            o.put("stbid", stbid);
            o.put("epgaccountidentity", epgaccountidentity);
            o.put("epgprovince", epgprovince);
            o.put("epgcitycode", epgcitycode);
            o.put("platform", platform);
            o.put("lancherUserid", lancherUserid);
            o.put("lancherProvince", lancherProvince);
            o.put("lancherStbid", lancherStbid);
            s = o.toString();
        }catch(Exception e){}
        return s;
    }

    /**
     * The default_msid argument is written under the key default_mscid.
     */
    private String getSetCurMsDevicePostBody(String msid, String default_msid, String appid, String timestamp,String key){
        String s = "";
        try{
            JSONObject o = new JSONObject();
            o.put("mscid", msid);
            o.put("default_mscid", default_msid);
            o.put("appid", appid);
            o.put("timestamp", timestamp);
            o.put("key", key);
            s = o.toString();
        }catch(Exception e){}
        return s;
    }

    /**
     * Six string fields; an exception gives an empty string, as in the other builders.
     */
    private String getSetAliasPostBody(String mscid,String tagart_mscid,String mscid_name,String appid,String timestamp,String key){
        String s = "";
        try{
            JSONObject o = new JSONObject();
            o.put("mscid", mscid);
            o.put("tagart_mscid", tagart_mscid);
            o.put("mscid_name", mscid_name);
            o.put("timestamp", timestamp);
            o.put("appid", appid);
            o.put("key", key);
            s = o.toString();
        }catch(Exception e){}
        return s;
    }

    /**
     * Returns an empty string when batchExchangeParam is null. Otherwise func1, func2 and func3
     * are always present, and a null or empty list becomes []. Example: func1 with one entry (id
     * "a", prdContId "p") and null func2 and func3 gives func1 [{"id":"a","prdContId":"p"}], func2
     * [] and func3 [].
     */
    private  String getBatchExchangeContentBody(String appid,String timestamp,String key,BatchExchangeParam batchExchangeParam){
        String s = "";
        if(batchExchangeParam!=null){
            try{
                JSONObject o = new JSONObject();
                o.put("platform", batchExchangeParam.getPlatform());
                o.put("appid", appid);
                o.put("timestamp", timestamp);
                o.put("key", key);

                // Each func1 entry carries id and prdContId.
                if(batchExchangeParam.getFunc1()!=null && batchExchangeParam.getFunc1().size()>0){
                    JSONArray func1 = new JSONArray();
                    for(int i=0;i<batchExchangeParam.getFunc1().size();i++){
                        JSONObject o_i_1 = new JSONObject();
                        o_i_1.put("id", batchExchangeParam.getFunc1().get(i).getId());
                        o_i_1.put("prdContId",batchExchangeParam.getFunc1().get(i).getPrdContId());
                        // put(i, ...) writes at index i, and i counts up from 0, so the array has
                        // no gaps and keeps the list's order.
                        func1.put(i,o_i_1);
                    }
                    o.put("func1",func1);
                }else{
                    o.put("func1",new JSONArray());
                }
                // Each func2 entry carries id, assetId and contentId.
                if(batchExchangeParam.getFunc2()!=null && batchExchangeParam.getFunc2().size()>0){
                    JSONArray func2 = new JSONArray();
                    for(int i=0;i<batchExchangeParam.getFunc2().size();i++){
                        JSONObject o_i_2 = new JSONObject();
                        o_i_2.put("id", batchExchangeParam.getFunc2().get(i).getId());
                        o_i_2.put("assetId",batchExchangeParam.getFunc2().get(i).getAssetId());
                        o_i_2.put("contentId",batchExchangeParam.getFunc2().get(i).getContentId());
                        func2.put(i,o_i_2);
                    }
                    o.put("func2",func2);
                }else{
                    o.put("func2",new JSONArray());
                }
                // Each func3 entry carries id and pId.
                if(batchExchangeParam.getFunc3()!=null && batchExchangeParam.getFunc3().size()>0){
                    JSONArray func3 = new JSONArray();
                    for(int i=0;i<batchExchangeParam.getFunc3().size();i++){
                        JSONObject o_i_3 = new JSONObject();
                        o_i_3.put("id", batchExchangeParam.getFunc3().get(i).getId());
                        o_i_3.put("pId",batchExchangeParam.getFunc3().get(i).getPId());
                        func3.put(i,o_i_3);
                    }
                    o.put("func3",func3);
                }else{
                    o.put("func3",new JSONArray());
                }
                // Reached only if nothing above threw. An exception anywhere, such as a null
                // element in one of the lists, discards the partly built object and leaves the
                // result empty.
                s = o.toString();
            }catch(Exception e){}
        }
        return s;
    }

    /**
     * Eight fields in one flat object, with target_userid and target_platform next to userid and
     * platform. A failure returns an empty string.
     */
    private String getSetDefaultUserePostBody(String msid, String appid, String timestamp, String key,
                                              String userid, String platform, String target_userid, String target_platform){
        String s = "";
        try{
            JSONObject o = new JSONObject();
            o.put("mscid", msid);
            o.put("userid", userid);
            o.put("platform", platform);
            o.put("target_userid", target_userid);
            o.put("target_platform", target_platform);
            o.put("appid", appid);
            o.put("timestamp", timestamp);
            o.put("key", key);
            s = o.toString();
        }catch(Exception e){}
        return s;
    }
}

/*
 * Checks for an app update and builds the attribute sets for WebSocket messages, drawing on two
 * sources: the device's location and the set-top box's EPG values. checkUpdate first calls
 * getDeviceBaseInfo to get province, city and city code. It then puts them into a query URL
 * together with the stb id and the EPG province and city code, and reports the parsed reply
 * through UpdateListener. getDeviceBaseInfo answers from test preferences or cached preferences
 * when it can. It always runs an IP-location request as well, which refreshes the cache. The
 * static helpers read GetSysInfo, swallow exceptions, and let stored test codes override the EPG
 * province and city code.
 */
package wd.android.app.model;

import android.content.Context;
import android.text.TextUtils;

import com.android.wonderokhttp.http.HttpUtil;
import com.android.wonderokhttp.http.listener.JsonHttpListener;
import com.welvazo.tools.GetSysInfo;
import com.elvilio.client.bean.WscStatisticsInfo;
import com.elvilio.client.utils.LogUtil;

import java.util.Map;

import org.json.JSONObject;

import wd.android.app.bean.AddressDetailInfo;
import wd.android.app.bean.BaseContentInfo;
import wd.android.app.bean.BaseDeviceInfo;
import wd.android.app.bean.VersionCheckInfo;
import wd.android.app.global.UrlData;
import wd.android.app.model.interfaces.IZhiNengHuLianActivityModel;
import wd.android.app.tool.MyPreference;
import wd.android.app.tool.Utility;

public class ZhiNengHuLianActivityModel implements
        IZhiNengHuLianActivityModel {
    private Context mContext;
    /**
     * Reset at the start of each getDeviceBaseInfo call and set once the listener has been
     * answered from test or cached values. This keeps the network callbacks from answering a
     * second time. It is an instance field, so calls that overlap share it.
     */
    private boolean havegetDeviceBaseInfo = false;// 是否已经执行了获取设备信息

    private MyPreference mMyPreference;

    public ZhiNengHuLianActivityModel(Context context) {
        this.mContext = context;
        
        // Runs before checkUpdate builds its URL from UrlData.checkVersionUrl.
        UrlData.setCheckVersionServiceEnviroment(mContext);
        mMyPreference = new MyPreference(mContext);

    }


    @Override
    public void checkUpdate(final UpdateListener updateListener) {
        // A null listener returns at once, so no location lookup and no version request is made.
        if(updateListener==null) return;
        getDeviceBaseInfo(new GetDeviceBaseInfoListern() {

            @Override
            public void getInfo(BaseDeviceInfo info) {
                String webprovince = "";
                String webcity = "";
                // -1 marks a missing city code. In that case the URL gets an empty value: code
                // 110100 gives &webcitycode=110100, while no location info gives &webcitycode=
                // with nothing after it.
                int webCityCode = -1;
                // If any link of the info chain is null, the web fields stay as empty strings and
                // -1, and the request is still sent.
                if (null == info || null == info.getContent()
                        || null == info.getContent().getAddress_detail()) {

                } else {
                    webprovince = info.getContent().getAddress_detail().getProvince();
                    webcity = info.getContent().getAddress_detail().getCity();
                    webCityCode = info.getContent().getAddress_detail().getCity_code();
                }

                // The EPG province and city code come from the static helpers, so stored test
                // codes replace the GetSysInfo values here.
                String requestUrl = UrlData.checkVersionUrl + "?packageName="
                        + mContext.getPackageName()
                        + "&stbId="
                        + getStbid(mContext)
                        + "&epgprovince="
                        + getEpgprovince(mContext)
                        + "&epgcitycode="
                        + getEpgcitycode(mContext)
                        + "&webprovince="
                        + webprovince + "&webcity=" + webcity
                        + "&webcitycode=" + (webCityCode != -1 ? webCityCode + "" : "");

                LogUtil.getInstance().debug("== call checkUpdate,requestUrl=" + requestUrl);

                HttpUtil.exec(requestUrl, new JsonHttpListener<VersionCheckInfo>() {

                    @Override
                    protected void onFailure(Throwable error, VersionCheckInfo response) {
                        updateListener.isUpdate(false, null);

                    }

                    @Override
                    protected void onSuccess(int statusCode, Map<String, String> headers, VersionCheckInfo reponse, JSONObject jsonObject, boolean fromCache) {
                        // An update is reported only when the code is exactly 0000 and info is
                        // present. Otherwise isUpdate(false, reponse) passes back whatever
                        // arrived, which may be null; onFailure always passes null.
                        if (reponse == null
                                || TextUtils.isEmpty(reponse.getCode())
                                || null == reponse.getInfo()
                                || !reponse.getCode().equals("0000")) {
                            updateListener.isUpdate(false, reponse);
                        } else {
                            updateListener.isUpdate(true, reponse);
                        }
                        if (reponse != null) {
                            LogUtil.getInstance().debug("== call checkUpdate,onSuccess,reponse="+reponse.toString());
                        }

                    }
                });

            }
        });
    }

    /**
     * 获取设备的基本信息（主要是省份、城市名称与行政区编码）
     * @param listener
     */
    @Override
    public void getDeviceBaseInfo(final GetDeviceBaseInfoListern listener) {
        // Must be cleared before the synchronous answers below, which set it, and before the
        // request is sent.
        havegetDeviceBaseInfo = false;
        // With a null listener nothing happens, not even the network lookup.
        if (listener == null) {

        } else {
            // 优先从缓存中获取
            String webprovince = mMyPreference.getWebprovince();
            String webcity = mMyPreference.getWebcity();
            int webCityCode = mMyPreference.getWebcityCode();

            String testWebProvinceName = mMyPreference.getTestWebProvinceName();
            String testWebCityName = mMyPreference.getTestWebCityName();
            String testWebCityCode   = mMyPreference.getTestWebCityCode();
            //测试用户优先使用
            if (!TextUtils.isEmpty(testWebCityCode)) {
                LogUtil.getInstance().debug("== 优先从测试用户缓存取编码,testWebProvinceName=" + testWebProvinceName + ",testWebCityName=" + testWebCityName + ",testWebCityCode=" + testWebCityCode);
                BaseDeviceInfo deviceInfo = new BaseDeviceInfo();
                BaseContentInfo content = new BaseContentInfo();
                AddressDetailInfo address_detail = new AddressDetailInfo();
                address_detail.setProvince(testWebProvinceName);
                address_detail.setCity(testWebCityName);
                address_detail.setCity_code(Utility.getIntFromString(testWebCityCode));
                content.setAddress_detail(address_detail);
                deviceInfo.setContent(content);
                listener.getInfo(deviceInfo);
                havegetDeviceBaseInfo = true;
            } else if (!TextUtils.isEmpty(webprovince)) {
                LogUtil.getInstance().debug("== 优先从缓存取省份与城市,webprovince=" + webprovince + ",webcity=" + webcity + ",webCityCode=" + webCityCode);
                BaseDeviceInfo deviceInfo = new BaseDeviceInfo();
                BaseContentInfo content = new BaseContentInfo();
                AddressDetailInfo address_detail = new AddressDetailInfo();
                address_detail.setProvince(webprovince);
                address_detail.setCity(webcity);
                address_detail.setCity_code(webCityCode);
                content.setAddress_detail(address_detail);
                deviceInfo.setContent(content);
                listener.getInfo(deviceInfo);
                havegetDeviceBaseInfo = true;
            }        	
        	
            // The lookup runs even after a synchronous answer. In that case its result only
            // refreshes the preferences for later calls, because the listener has already been
            // called.
            String requestUrl = UrlData.locationUrlPre + "/location/ip?ak=YOUR_BAIDU_MAP_AK";
            HttpUtil.exec(requestUrl, new JsonHttpListener<BaseDeviceInfo>() {

                @Override
                protected void onFailure(Throwable error, BaseDeviceInfo response) {
                    // Null reaches the listener only when no test or cached values were delivered.
                    if (!havegetDeviceBaseInfo) {
                        listener.getInfo(null);
                    }
                }

                @Override
                protected void onSuccess(int statusCode, Map<String, String> headers, BaseDeviceInfo response, JSONObject jsonObject, boolean fromCache) {
                    // A non-zero status is handled the same way as a null body.
                    if (response == null || response.getStatus() != 0) {
                        if (!havegetDeviceBaseInfo) {
                            listener.getInfo(null);
                        }
                    } else {

                        // Province and city are cached only when non-empty, so a blank field never
                        // overwrites a stored value. The city code is cached whenever
                        // address_detail exists, whatever its value.
                        if (null != response.getContent()
                                && null != response.getContent()
                                .getAddress_detail()
                                && !TextUtils.isEmpty(response.getContent()
                                .getAddress_detail().getProvince())) {
                            mMyPreference.setWebprovince(response.getContent()
                                    .getAddress_detail().getProvince());
                        }

                        if (null != response.getContent()
                                && null != response.getContent()
                                .getAddress_detail()
                                && !TextUtils.isEmpty(response.getContent()
                                .getAddress_detail().getCity())) {
                            mMyPreference.setWebcity(response.getContent()
                                    .getAddress_detail().getCity());
                        }

                        if (null != response.getContent()
                                && null != response.getContent()
                                .getAddress_detail()) {
                            mMyPreference
                                    .setWebcityCode(response.getContent()
                                            .getAddress_detail().getCity_code());
                        }

                        LogUtil.getInstance().debug("== 通过百度接口取省份与城市信息,response=" + response.toString());

                        // The raw network response reaches the listener only when no test or
                        // cached data answered first.
                        if (!havegetDeviceBaseInfo) {
                            listener.getInfo(response);
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取远程扫码时的消息属性
     */
    @Override
    public WscStatisticsInfo getWscStatisticsInfoForFetchBarcode(
            WscStatisticsInfo cacheInfo) {
        // Brand and action are fixed. The launcher fields and platform are copied from cacheInfo,
        // or set empty when it is null, and the EPG fields come from the static helpers.
        WscStatisticsInfo wscStatisticsInfo = new WscStatisticsInfo();
        // 品牌
        wscStatisticsInfo.setBrand("MGII");
        wscStatisticsInfo.setAction("BIND");

        wscStatisticsInfo.setUserid(cacheInfo != null ? cacheInfo
                .getUserid() : "");
        wscStatisticsInfo.setLancherUserid(cacheInfo != null ? cacheInfo
                .getLancherUserid() : "");
        wscStatisticsInfo.setLancherProvince(cacheInfo != null ? cacheInfo
                .getLancherProvince() : "");
        wscStatisticsInfo.setLancherStbid(cacheInfo != null ? cacheInfo
                .getLancherStbid() : "");
        wscStatisticsInfo.setPlatform(cacheInfo != null ? cacheInfo
                .getPlatform() : "");

        // Replaces the userid copied from cacheInfo above, so the value from getUserId always
        // wins.
        wscStatisticsInfo.setUserid(getUserId(mContext));
        wscStatisticsInfo.setStbid(getStbid(mContext));
        wscStatisticsInfo.setEpgaccountidentity(getEpgaccountidentity(mContext));
        wscStatisticsInfo.setEpgprovince(getEpgprovince(mContext));
        wscStatisticsInfo.setEpgcitycode(getEpgcitycode(mContext));

        return wscStatisticsInfo;
    }

    /**
     * 获取创建连接时的WebSocket消息属性
     */
    public static WscStatisticsInfo getWscStatisticsInfoForStartConnect(
        Context mContext, WscStatisticsInfo cacheInfo) {
        WscStatisticsInfo wscStatisticsInfo = new WscStatisticsInfo();
        // 品牌
        wscStatisticsInfo.setBrand("MGII");

        wscStatisticsInfo.setLancherUserid(cacheInfo != null ? cacheInfo
                .getLancherUserid() : "");
        wscStatisticsInfo.setLancherProvince(cacheInfo != null ? cacheInfo
                .getLancherProvince() : "");
        wscStatisticsInfo.setLancherStbid(cacheInfo != null ? cacheInfo
                .getLancherStbid() : "");
        wscStatisticsInfo.setPlatform(cacheInfo != null ? cacheInfo
                .getPlatform() : "");

        wscStatisticsInfo.setUserid(getUserId(mContext));
        wscStatisticsInfo.setStbid(getStbid(mContext));
        wscStatisticsInfo.setCopyrighteId(getCopyrighteId(mContext));
        wscStatisticsInfo.setEpgaccountidentity(getEpgaccountidentity(mContext));
        wscStatisticsInfo.setEpgprovince(getEpgprovince(mContext));
        wscStatisticsInfo.setEpgcitycode(getEpgcitycode(mContext));
        return wscStatisticsInfo;
    }


    /**
     * Like the other GetSysInfo helpers, it swallows any exception and keeps the empty default, so
     * callers never get an exception but may get an empty string.
     */
    private static String getStbid(Context mContext) {
        String stbid = "";
        try {
            stbid = GetSysInfo.getInstance("10086",
                    "", mContext).getSnNum();
        } catch (Exception e) {
        }
        return stbid;
    }

    /**
     * A null context gives an empty string. A stored test province code is returned as is, without
     * asking GetSysInfo.
     */
    private static String getEpgprovince(Context mContext) {
        String epgprovince = "";

        if (mContext != null) {
            MyPreference mMyPreference = new MyPreference(mContext);
            String testOttProvinceCode = mMyPreference.getTestOttProvinceCode();
            if (TextUtils.isEmpty(testOttProvinceCode)) {
                try {
                    epgprovince = GetSysInfo.getInstance(
                            "10086", "",
                            mContext).getEpgProvince();
                } catch (Exception e) {
                }
            } else {
                return testOttProvinceCode;
            }

        }

        return epgprovince;
    }
    private static String getEpgaccountidentity(Context mContext) {
        String epgaccountidentity = "";
        try {
        	epgaccountidentity = GetSysInfo.getInstance(
                    "10086", "",
                    mContext).getEpgAccountIdentity();
        } catch (Exception e) {
        }
        return epgaccountidentity;
    }

    private static String getCopyrighteId(Context mContext) {
        String copyrighteId = "";
        try {
            copyrighteId = GetSysInfo.getInstance("10086",
                    "", mContext).getEpgCopyrightId();
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(copyrighteId)) {
            // An empty or failed lookup falls back to a fixed id, so the connect message always
            // carries one.
            copyrighteId = "699213";
        }
        return copyrighteId;
    }

    public static String getUserId(Context mContext) {
        String userid = "";
        try {
            userid = GetSysInfo.getInstance("10086",
                    "", mContext).getEpgUserId();
        } catch (Exception e) {
        }
        return userid;
    }

    /**
     * Same rules as getEpgprovince: a null context gives an empty string, and a stored test city
     * code wins over GetSysInfo.
     */
    private static String getEpgcitycode(Context mContext) {
        String epgcitycode = "";

        if (mContext != null) {
            MyPreference mMyPreference = new MyPreference(mContext);
            String testOttCityCode = mMyPreference.getTestOttCityCode();
            if (TextUtils.isEmpty(testOttCityCode)) {
                try {
                    epgcitycode = GetSysInfo.getInstance(
                            "10086", "",
                            mContext).getEpgCityCode();
                } catch (Exception e) {
                }
            } else {
                return testOttCityCode;
            }

        }
        return epgcitycode;
    }

    /**
     * 是否CMCC基础模式
     * @return
     */
    public static boolean isCMCCBaseMode(Context mContext) {
        // True only for a non-empty framework version that does not contain both unknown and
        // SWSettings. For example, an empty version gives false, a version containing both unknown
        // and SWSettings gives false, and one containing only unknown gives true.
        boolean result = false;

        String fmVersion = "";
        try {
            fmVersion = GetSysInfo.getInstance("10086",
                    "", mContext).getFrameworkVersion();
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(fmVersion)) {
            // 如果没获取到fmVersion
        } else if (TextUtils.isEmpty(fmVersion)
                || (fmVersion.contains("unknown") && fmVersion.contains("SWSettings"))) {
            // 同时含有unknown与SWSettings时不算CMCC基础模式
        } else {
            result = true;
        }

        return result;
    }
}

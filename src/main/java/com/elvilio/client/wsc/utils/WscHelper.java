/*
 * Singleton that sets up the shared HTTP layer. init keeps the application context, initialises
 * HttpUtil and adds default headers describing the OS, the app version and several device
 * identifiers. setToken adds a token header later. Within init, the context must be stored before
 * the headers are built, because getImei reads the stored field.
 */
package com.elvilio.client.wsc.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.android.wonderokhttp.http.HttpUtil;
import com.elvilio.client.utils.LogUtil;


public class WscHelper {
    private Context mContext;
    private volatile static WscHelper _instance;

    /**
     * Making _instance volatile ensures the double-checked creation publishes a fully built object
     * to other threads.
     */
    public static WscHelper getIstance() {
        if (_instance == null) {
            synchronized (WscHelper.class) {
                if (_instance == null) {
                    _instance = new WscHelper();
                }
            }
        }
        return _instance;
    }

    public void init(Context mContext) {
        LogUtil.getInstance().debug("== init WscHelper!!!");

        // This must come before initHeader, because getImei reads the field. HttpUtil.init and
        // initHeader still receive the context as passed in.
        this.mContext = mContext.getApplicationContext();
        HttpUtil.init(mContext);
        initHeader(mContext);
    }

    private void initHeader(Context mContext) {
        String appVersionName = "";
        int currentVersionCode = 0;
        // Without a context or package info, the version name stays empty and the code stays 0,
        // and the headers are still added with those values.
        if (mContext != null) {
            try {
                PackageManager manager = mContext.getPackageManager();
                PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
                appVersionName = info.versionName;
                currentVersionCode = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                appVersionName = "";
            } catch (Exception e) {
            }
        }

        String stbid = "";
        stbid = DeviceUuidFactory.getStbid(mContext);

        String pseudoUniqueId = "";
        pseudoUniqueId = DeviceUuidFactory.getPesudoUniqueID();

        String wlanMac = "";
        wlanMac = DeviceUuidFactory.getWLANMACAddress(mContext);

        String btMac = "";
        btMac = DeviceUuidFactory.getBTMACAddress();

        HttpUtil.addHeader("osType", "android");
        HttpUtil.addHeader("osVersion", "" + Build.VERSION.RELEASE);
        // String concatenation turns the int into text, so an unknown code is sent as "0".
        HttpUtil.addHeader("appVersionCode", ""+currentVersionCode);
        HttpUtil.addHeader("appVersionName", appVersionName);
        HttpUtil.addHeader("msipSdkVersion", "V1.1.9");
        HttpUtil.addHeader("userAgent", Build.MODEL);

        HttpUtil.addHeader("androidId", getAndroidId(mContext));
        HttpUtil.addHeader("imei", getImei());
        HttpUtil.addHeader("stbid", stbid);
        HttpUtil.addHeader("pseudoUniqueId", pseudoUniqueId);
        HttpUtil.addHeader("wlanMac", wlanMac);
        HttpUtil.addHeader("btMac", btMac);
    }

    public void setToken(String tocken) {
        HttpUtil.addHeader("token", tocken);
    }

    private String getAndroidId(Context context) {
        String s = "";
        try {
            s = (context == null) ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {

        }
        return s;
    }

    private String getImei() {
        String imei_ = "";
        try {
            imei_ = WscUtils.getDevicesId(mContext);
        } catch (Exception e) {

        }
        return imei_;
    }

}

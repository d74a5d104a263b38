package com.android.wonderokhttp.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.android.wonderokhttp.http.listener.BaseHttpListener;
import com.android.wonderokhttp.utils.MyOkHttpUtils;
import com.android.wonderokhttp.utils.RequestManager;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static request entry point: appends the token, checks connectivity, then sends GET when there is
 * no body and POST otherwise.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HttpUtil {
    private static final String TAG = "HttpUtil";
    private static final String TOKEN = "token";
    public static boolean isDebug = false;
    public static boolean needCookies = false;//http接口是否需要加入cookies;
    private static HttpUtil instance = null;
    // Appended to every request URL while it is non-empty; set through setTocken().
    private static String tocken = null;
    private static Context mContext;

    private HttpUtil() {

    }

    // Lazily created; the request methods are all static and don't use this instance.
    public static HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    // Until this is called mContext is null, and requests skip the connectivity check.
    public static void init(Context context) {
        mContext = context;
    }

    public static void setTocken(String mTocken) {
        tocken = mTocken;
    }

    public static <T> void exec(String url, BaseHttpListener<T> baseHttpListener) {
        // Every public overload funnels into the private method that takes an Object body; the
        // (Object) cast picks that overload instead of an ambiguous or recursive one.
        exec(url, null, (Object) null, baseHttpListener);
    }

    public static <T> void prExec(final String url, final BaseHttpListener<T>
            baseHttpListener) {
        prExec(url, null, (Object) null, baseHttpListener);
    }


    public static <T> void exec(final String url, final Map<String, String>
            headerMap, final BaseHttpListener<T> baseHttpListener) {
        exec(url, headerMap, (Object) null, baseHttpListener);
    }

    public static <T> void prExec(final String url, final Map<String, String>
            headerMap, final BaseHttpListener<T> baseHttpListener) {
        prExec(url, headerMap, (Object) null, baseHttpListener);
    }

    public static <T> void exec(final String url, final String data,
                                final BaseHttpListener<T> baseHttpListener) {
        exec(url, null, (Object) data, baseHttpListener);
    }

    public static <T> void prExec(final String url, final String data,
                                  final BaseHttpListener<T> baseHttpListener) {
        prExec(url, null, (Object) data, baseHttpListener);
    }


    public static <T> void exec(final String url, final Map<String, String>
            headerMap, final String data, final BaseHttpListener<T> baseHttpListener) {
        exec(url, headerMap, (Object) data, baseHttpListener);
    }

    public static <T> void prExec(final String url, final Map<String, String>
            headerMap, final String data, final BaseHttpListener<T> baseHttpListener) {
        prExec(url, headerMap, (Object) data, baseHttpListener);
    }

    public static <T> void exec(final String url, final RequestMap data,
                                final BaseHttpListener<T> baseHttpListener) {
        exec(url, null, data, baseHttpListener);
    }

    public static <T> void exec(final String url, final Map<String, String>
            headerMap, final RequestMap param, final BaseHttpListener<T> baseHttpListener) {

        exec(url, headerMap, (Object) param, baseHttpListener);
    }

    public static <T> void prExec(final String url, final Map<String, String>
            headerMap, final RequestMap param, final BaseHttpListener<T> baseHttpListener) {

        prExec(url, headerMap, (Object) param, baseHttpListener);
    }

    // Same steps and RequestManager arguments as prExec.
    private static <T> void exec(final String url,
                                 final Map<String, String> headerMap, final Object param,
                                 final BaseHttpListener<T> baseHttpListener) {

        // When checkRequest returns false nothing is sent and the listener is not called from
        // here.
        boolean islegal = MyOkHttpUtils.checkRequest(url, baseHttpListener);
        if (islegal == true) {
            if (!TextUtils.isEmpty(url)) {
                if (isDebug()) {
                    Log.d(TAG, "== HttpUtil 请求地址  url:" + url);
                }
            }
            String requestUrl = url;
            // The token becomes a query parameter: "a/b" turns into "a/b?token=x" and "a/b?p=1"
            // into "a/b?p=1&token=x".
            if (!TextUtils.isEmpty(tocken)) {
                if (url.contains("?")) {
                    requestUrl = url + "&" + TOKEN + "=" + tocken;
                } else {
                    requestUrl = url + "?" + TOKEN + "=" + tocken;
                }
            }

            boolean isNetWorkAvailable = getNetWorkAvailable(mContext);
            if (!isNetWorkAvailable) {
                // When offline the request fails at once with both arguments null, and nothing is
                // sent or logged.
                baseHttpListener.onFailure_(null, null);
            } else {
                // Only logs urlParams joined as "a=1,b=2"; the request itself is unchanged.
                if (param != null && param instanceof RequestMap) {
                    ConcurrentHashMap<String, String> param_ = ((RequestMap) param).urlParams;
                    if (param_ != null) {
                        String temp = "";
                        int i = 0;
                        for (Map.Entry<String, String> entry : param_.entrySet()) {
                            if (i > 0) {
                                temp = temp + ",";
                            }
                            temp = temp + entry.getKey() + "=" + entry.getValue();
                            i ++;
                        }
                        if(isDebug()){
                            Log.d(TAG, "== HttpUtil 地址键值对信息:" + temp);
                        }
                    }
                }
                // A null body selects GET; any non-null body, even an empty string, selects POST.
                if (param == null) {
                    if (isDebug()) {
                        Log.d(TAG, "== HttpUtil use http get method!");
                    }
                    RequestManager.getInstance().get(requestUrl, headerMap, baseHttpListener, 0, false, false, false);
                } else {
                    if (isDebug()) {
                        Log.d(TAG, "== HttpUtil use http post method!");
                    }
                    RequestManager.getInstance().post(requestUrl, param, headerMap, baseHttpListener, 0, false, false, false);
                }
            }
        }
    }


    private static <T> void prExec(final String url,
                                   final Map<String, String> headerMap, final Object param,
                                   final BaseHttpListener<T> baseHttpListener) {
        boolean islegal = MyOkHttpUtils.checkRequest(url, baseHttpListener);
        if (islegal == true) {
            if (!TextUtils.isEmpty(url)) {
                if (isDebug()) {
                    Log.d(TAG, "== HttpUtil 请求地址  url:" + url);
                }
            }
            String requestUrl = url;
            if (!TextUtils.isEmpty(tocken)) {
                if (url.contains("?")) {
                    requestUrl = url + "&" + TOKEN + "=" + tocken;
                } else {
                    requestUrl = url + "?" + TOKEN + "=" + tocken;
                }
            }

            boolean isNetWorkAvailable = getNetWorkAvailable(mContext);
            if (!isNetWorkAvailable) {
                baseHttpListener.onFailure_(null, null);
            } else {
                if (param != null && param instanceof RequestMap) {
                    ConcurrentHashMap<String, String> param_ = ((RequestMap) param).urlParams;
                    if (param_ != null) {
                        String temp = "";
                        int i = 0;
                        for (Map.Entry<String, String> entry : param_.entrySet()) {
                            if (i > 0) {
                                temp = temp + ",";
                            }
                            temp = temp + entry.getKey() + "=" + entry.getValue();
                            i ++;
                        }
                        if(isDebug()){
                            Log.d(TAG, "== HttpUtil 地址键值对信息:" + temp);
                        }
                    }
                }
                if (param == null) {
                    if (isDebug()) {
                        Log.d(TAG, "== HttpUtil use http get method!");
                    }
                    RequestManager.getInstance().get(requestUrl, headerMap, baseHttpListener, 0, false, false, false);
                } else {
                    if (isDebug()) {
                        Log.d(TAG, "== HttpUtil use http post method!");
                    }
                    RequestManager.getInstance().post(requestUrl, param, headerMap, baseHttpListener, 0, false, false, false);
                }
            }

        }
    }


    public static void cancelAll() {
        //cancel all request
        RequestManager.getInstance().cancelAll();
    }

    public static void addHeader(final String name, final String value) {
        if (!TextUtils.isEmpty(name)) {
            RequestManager.getInstance().addHeader(name, value);
        }
    }

    public static void removeHeader(final String name) {
        if (!TextUtils.isEmpty(name)) {
            RequestManager.getInstance().removeHeader(name);
        }
    }

    // The same value is sent both as a Set-Cookie and as a Cookie header.
    public static void setCookieStore(final String cookie) {
        if (!TextUtils.isEmpty(cookie)) {
            RequestManager.getInstance().addHeader("Set-Cookie", cookie);
            RequestManager.getInstance().addHeader("Cookie", cookie);
        }
    }

    // Returns null when the object is null or has no "Cookie" key, since getString throws on a
    // missing key.
    public static String getCookieStore(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                return jsonObject.getString("Cookie");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        // Uses the external cache when storage is mounted or is not removable, and otherwise the
        // internal cache directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + uniqueName);
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setDebug(boolean isDebug) {
        HttpUtil.isDebug = isDebug;
    }

    public static boolean isNeedCookies() {
        return needCookies;
    }

    public static void setNeedCookies(boolean needCookies) {
        HttpUtil.needCookies = needCookies;
    }

    // Without a context the network is assumed to be available.
    private static boolean getNetWorkAvailable(Context context) {
        boolean result = true;
        if (context != null) {
            // A missing ConnectivityManager counts as offline, unlike a missing context.
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr != null) {
                NetworkInfo mNetworkInfo = connMgr.getActiveNetworkInfo();
                // Offline when there is no active network, when it is not available, or when its
                // type is -1000.
                if (mNetworkInfo == null || mNetworkInfo.isAvailable() == false || mNetworkInfo.getType() == -1000) {
                    result = false;
                }
            } else {
                result = false;
            }
        }
        return result;
    }

}

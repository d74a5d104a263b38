/*
 * Sends GET and POST requests through one shared OkHttp client and hands each result back to a
 * BaseHttpListener through a handler message rather than from OkHttp's callback thread. The get
 * and post overloads fill in defaults and all funnel into sendRequest, which builds headers and
 * body, calls onStart, and enqueues the call with per-request timeouts and retries. Network
 * failures and invalid URLs post a fail message; every received response, whatever its status,
 * posts a success message, which handleNotifyResponseSuccess sorts into onSuccess or onFailure_.
 * Default headers live in one map shared by all requests.
 */
package com.android.wonderokhttp.utils;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.android.wonderokhttp.http.NetworkResponse;
import com.android.wonderokhttp.http.RequestMap;
import com.android.wonderokhttp.http.VolleyError;
import com.android.wonderokhttp.http.listener.BaseHttpListener;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求管理类。
 */
public class RequestManager {

    private static final String TAG = "HttpUtil";

    private static final String REQUEST_TAG = "RequestTag";

    private static final String CHARSET_UTF_8 = "UTF-8";

    /**
     * Any value other than POST, including DEPRECATED_GET_OR_POST, is sent as a GET by
     * sendRequest.
     */
    public static interface Method {
        public static final int GET = 0;

        public static final int POST = 1;

        public static final int DEPRECATED_GET_OR_POST = -1;
    }

    /**
     * Extra attempts after a failed call; 2 means up to three tries in all.
     */
    private static final int RETRY_TIMES = 2;

    /**
     * Milliseconds, applied separately as connect, read and write timeout: 20 000 ms is 20 seconds
     * each.
     */
    private static final int TIMEOUT_COUNT = 20 * 1000;

    /**
     * Handler message codes; the success code carries any received response, including HTTP error
     * statuses.
     */
    private static final int notifyResponseSuccess = 100;// 返回成功
    private static final int notifyResponseFail = 101; //返回失败


    /**
     * volatile so the double-checked locking in getInstance publishes a fully built manager to
     * other threads.
     */
    private static volatile RequestManager instance = null;

    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    /**
     * Sent with every request, until removed; a request's own headers are added to a copy of it.
     */
    public Map<String, String> defaultHeader = new HashMap<String, String>();

    private final OkHttpClient mOkHttpClient;
    private final OkHttpHandler mHandler;

    private RequestManager() {
        // Both message codes carry a NetResponseNotifyBean holding the listener and the request's
        // cache flags.
        mHandler = new OkHttpHandler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case notifyResponseSuccess:// 返回成功
                        NetResponseNotifyBean mNetResponseNotifyBean = (NetResponseNotifyBean) msg.obj;
                        handleNotifyResponseSuccess(mNetResponseNotifyBean);
                        break;
                    case notifyResponseFail:// 返回失败
                        mNetResponseNotifyBean = (NetResponseNotifyBean) msg.obj;
                        // The listener hears of a failure only when no cached data was said to
                        // exist; the error carries the bean's code, which only onResponse sets.
                        if (!mNetResponseNotifyBean.isHaveResponseCacheData() && mNetResponseNotifyBean != null
                                && mNetResponseNotifyBean.getRequestListener() != null) {
                            NetworkResponse mNetworkResponse = new NetworkResponse(mNetResponseNotifyBean.getCode());
                            VolleyError nVolleyError = new VolleyError(mNetworkResponse);
                            mNetResponseNotifyBean.getRequestListener().onFailure_(nVolleyError, null);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // Base client; sendRequest derives a client per request with newBuilder, which keeps this
        // dispatcher, so cancelAll sees those calls too.
        mOkHttpClient = new OkHttpClient();
    }

    public void init(Context context) {
    }

    /**
     * The unsynchronized check skips locking once the instance exists; the second check stops two
     * threads that both saw null from each building one.
     */
    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * Cancels queued and running calls tagged REQUEST_TAG, which every request built in
     * sendRequest carries, retries included since they reuse the same Request. Holding the
     * dispatcher's monitor keeps calls from moving between the two lists during the scans.
     */
    public void cancelAll() {
        Dispatcher dispatcher = mOkHttpClient.dispatcher();

        synchronized (dispatcher) {
            for (Call call : dispatcher.queuedCalls()) {
                if (REQUEST_TAG.equals(call.request().tag())) {
                    call.cancel();
                }
            }

            for (Call call : dispatcher.runningCalls()) {
                if (REQUEST_TAG.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }

    }

    public <T> void get(final String url, final BaseHttpListener<T> requestListener, int actionId, final boolean useCache, final boolean haveResponseCacheData, boolean isUseCacheOnly) {
        get(url, null, requestListener, actionId, useCache, haveResponseCacheData, isUseCacheOnly);
    }

    /**
     * GET passes shouldCache as true, while the short post overloads pass false.
     */
    public <T> void get(final String url, Map<String, String> mheaderMap, final BaseHttpListener<T> requestListener, int actionId, boolean useCache, boolean haveResponseCacheData, boolean isUseCacheOnly) {
        get(url, mheaderMap, requestListener, true, actionId, useCache, haveResponseCacheData, isUseCacheOnly);
    }

    public <T> void get(final String url, Map<String, String> mheaderMap, final BaseHttpListener<T> requestListener,
                        boolean shouldCache, int actionId, boolean useCache, boolean haveResponseCacheData, boolean isUseCacheOnly) {
        request(Method.GET, url, null, mheaderMap, requestListener, shouldCache, TIMEOUT_COUNT, RETRY_TIMES, actionId, useCache, haveResponseCacheData, isUseCacheOnly);
    }

    /**
     * Short post forms use the default 20 s timeout and two retries.
     */
    public <T> void post(final String url, Object data, final BaseHttpListener<T> requestListener, int actionId, boolean useCache, boolean haveResponseCacheData, boolean isUseCacheOnly) {
        post(url, data, requestListener, false, TIMEOUT_COUNT, RETRY_TIMES, actionId, useCache, haveResponseCacheData, isUseCacheOnly);
    }

    public <T> void post(final String url, Object data, Map<String, String> mheaderMap, final BaseHttpListener<T> requestListener, int actionId, boolean useCache, boolean haveResponseCacheData, boolean isUseCacheOnly) {
        post(url, data, mheaderMap, requestListener, false, TIMEOUT_COUNT, RETRY_TIMES, actionId, useCache, haveResponseCacheData, isUseCacheOnly);
    }

    public <T> void post(final String url, Object data, final BaseHttpListener<T> requestListener,
                         boolean shouldCache, int timeoutCount, int retryTimes, int actionId,
                         boolean useCache, boolean haveResponseCacheData, boolean isUseCacheOnly) {
        request(Method.POST, url, data, null, requestListener, shouldCache, timeoutCount, retryTimes, actionId, useCache, haveResponseCacheData, isUseCacheOnly);
    }

    public <T> void post(final String url, Object data, Map<String, String> headerMap,
                         final BaseHttpListener<T> requestListener,
                         boolean shouldCache, int timeoutCount, int retryTimes, int actionId,
                         boolean useCache, boolean haveResponseCacheData, boolean isUseCacheOnly) {
        request(Method.POST, url, data, headerMap, requestListener, shouldCache, timeoutCount, retryTimes, actionId, useCache, haveResponseCacheData, isUseCacheOnly);
    }


    public <T> void request(final int method, final String url, Object data, Map<String, String> header,
                            final BaseHttpListener<T> requestListener, boolean shouldCache, int timeoutCount, int retryTimes, int actionId,
                            boolean useCache, boolean haveResponseCacheData, boolean isUseCacheOnly) {
        sendRequest(method, url, data, header, requestListener, shouldCache, timeoutCount, retryTimes, actionId, useCache, haveResponseCacheData, isUseCacheOnly);
    }

    /**
     * 发送真正的网络请求。
     *
     * @param url
     * @param data
     * @param requestListener
     */
    public <T> void sendRequest(int method, String url, Object data, Map<String, String> header,
                                final BaseHttpListener<T> requestListener, boolean shouldCache, int timeoutCount, int retryTimes, int actionId, boolean useCache, boolean haveResponseCacheData, boolean isUseCacheOnly) {
        // A null or empty URL returns at once: no onStart and no listener callback at all.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Request.Builder headerBuilder = null;
        FormBody.Builder mFormEncodingBuilder = null;

        // Only a RequestMap, such as RequestParams, becomes a form body; pairs with an empty name
        // or value are dropped, so ("page", "") is not sent.
        if (data != null && data instanceof RequestMap) {
            @SuppressWarnings("unchecked")
            List<BasicNameValuePair> params = ((RequestMap) data).getParamsList();
            if (params != null) {
                mFormEncodingBuilder = new FormBody.Builder();
                for (int i = 0; i < params.size(); ++i) {
                    BasicNameValuePair mBasicNameValuePair = params.get(i);
                    if (mBasicNameValuePair != null) {
                        String key = mBasicNameValuePair.getName();
                        String value = mBasicNameValuePair.getValue();
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            mFormEncodingBuilder.add(key, value);
                        }
                    }
                }
            }
        }
        try {
            // OkHttp's url() throws on a string it can't parse as an http or https URL; that
            // failure is posted before onStart runs.
            headerBuilder = new Request.Builder()
                    .url(url);
        } catch (Exception e) {
            NetResponseNotifyBean mNetResponseNotifyBean = new NetResponseNotifyBean<>();
            mNetResponseNotifyBean.setRequestListener(requestListener);
            mNetResponseNotifyBean.setUrl(url);
            mNetResponseNotifyBean.setUseCache(useCache);
            mNetResponseNotifyBean.setUseCacheOnly(isUseCacheOnly);
            mNetResponseNotifyBean.setHaveResponseCacheData(haveResponseCacheData);
            Message msg = mHandler.getHandler().obtainMessage(notifyResponseFail, mNetResponseNotifyBean);
            msg.sendToTarget();
            return;
        }

        // This request's own headers go on a copy, so the defaults stay as they were.
        Map<String, String> requestHeader = defaultHeader;
        // Per-request entries replace defaults with the same name: defaults {A:1} plus {A:2, B:3}
        // send A:2 and B:3. If defaultHeader is null the merged map stays null and no header is
        // sent, per-request ones included.
        if (defaultHeader != null && header != null) {
            requestHeader = new HashMap<String, String>(defaultHeader);
            requestHeader.putAll(header);
        }

        if (requestHeader != null) {
            for (Map.Entry<String, String> entry : requestHeader.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    headerBuilder.addHeader(key, value);
                }
            }
        }

        RequestBody mFormEncodingBuilderRB = null;
        if (mFormEncodingBuilder != null) {
            mFormEncodingBuilderRB = mFormEncodingBuilder.build();
        }
        final Request request;
        // POST sends the form body when data was a RequestMap with params; otherwise data is cast
        // to String and sent as application/json, with null data sending an empty body.
        if (method == Method.POST) {
            if (mFormEncodingBuilderRB != null) {
                request = headerBuilder.post(mFormEncodingBuilderRB).tag(REQUEST_TAG).build();
            } else {
                RequestBody formEmptyBody
                        = RequestBody.create(JSON, data == null ? "" : (String) data);
                request = headerBuilder.post(formEmptyBody).tag(REQUEST_TAG).build();
            }
        } else {
            // get() resets the method and drops the body set by put(), so the request goes out as
            // a plain GET.
            if (mFormEncodingBuilderRB != null) {
                request = headerBuilder.put(mFormEncodingBuilderRB).get().tag(REQUEST_TAG).build();
            } else {
                request = headerBuilder.get().tag(REQUEST_TAG).build();
            }
        }
        if (requestListener != null) {
            requestListener.onStart();
        }
        try {
            // A second parse with java.net.URI can reject a string that OkHttp accepted; this
            // failure is posted after onStart has already run.
            new URI(url);
        } catch (Exception e) {
            NetResponseNotifyBean mNetResponseNotifyBean = new NetResponseNotifyBean<>();
            mNetResponseNotifyBean.setRequestListener(requestListener);
            mNetResponseNotifyBean.setUseCache(useCache);
            mNetResponseNotifyBean.setHaveResponseCacheData(haveResponseCacheData);
            mNetResponseNotifyBean.setUseCacheOnly(isUseCacheOnly);
            mNetResponseNotifyBean.setUrl(url);
            Message msg = mHandler.getHandler().obtainMessage(notifyResponseFail, mNetResponseNotifyBean);
            msg.sendToTarget();
            return;
        }
        // newBuilder keeps the base client's dispatcher while setting this request's timeouts;
        // timeoutCount 20000 gives 20 s each for connect, read and write.
        final OkHttpClient client = mOkHttpClient.newBuilder()
                .connectTimeout(timeoutCount, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutCount, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutCount, TimeUnit.MILLISECONDS)
                .build();
        // mCall is overwritten by each request, so it refers only to the latest call.
        mCall = client.newCall(request);
        mCall.enqueue(new okhttp3.Callback() {
            // The same callback object is re-enqueued on retry, so this counter spans all
            // attempts: with 2 it goes 2 to 1 on the first failure, 1 to 0 on the second, and the
            // third failure is reported.
            private int retriesLeft = retryTimes;

            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call is never retried; its failure goes straight to the handler.
                if (!call.isCanceled() && retriesLeft-- > 0) {
                    client.newCall(call.request()).enqueue(this);
                    return;
                }
                NetResponseNotifyBean mNetResponseNotifyBean = new NetResponseNotifyBean<>();
                mNetResponseNotifyBean.setRequestListener(requestListener);
                mNetResponseNotifyBean.setE(e);
                mNetResponseNotifyBean.setUseCache(useCache);
                mNetResponseNotifyBean.setHaveResponseCacheData(haveResponseCacheData);
                mNetResponseNotifyBean.setUseCacheOnly(isUseCacheOnly);
                mNetResponseNotifyBean.setUrl(url);
                Message msg = mHandler.getHandler().obtainMessage(notifyResponseFail, mNetResponseNotifyBean);
                msg.sendToTarget();
            }

            /**
             * 请求成功就会回调这个方法
             *
             * @param call
             * @param response
             * @throws IOException
             */
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Defaults stand if reading fails: empty body, code 200 and not successful, so the
                // handler reports a VolleyError with code 200.
                String bodyS = "";
                int code = 200;
                List<String> headerList = null;
                boolean isSuccessful = false;
                if (response != null) {
                    try {
                        // The body is read here, on OkHttp's thread, since it can be consumed only
                        // once and the handler receives just the text.
                        bodyS = response.body().string();
                        code = response.code();
                        headerList = response.headers("Set-Cookie");
                        isSuccessful = response.isSuccessful();
                    } catch (Exception e) {

                    }

                }
                NetResponseNotifyBean mNetResponseNotifyBean = new NetResponseNotifyBean<>();
                mNetResponseNotifyBean.setResponse(response);
                mNetResponseNotifyBean.setRequestListener(requestListener);
                mNetResponseNotifyBean.setE(null);
                mNetResponseNotifyBean.setBodyS(bodyS);
                mNetResponseNotifyBean.setCode(code);
                mNetResponseNotifyBean.setHeaderList(headerList);
                mNetResponseNotifyBean.setSuccessful(isSuccessful);
                mNetResponseNotifyBean.setUseCache(useCache);
                mNetResponseNotifyBean.setHaveResponseCacheData(haveResponseCacheData);
                mNetResponseNotifyBean.setUseCacheOnly(isUseCacheOnly);
                // Posted even for HTTP error statuses; handleNotifyResponseSuccess checks
                // isSuccessful.
                Message msg = mHandler.getHandler().obtainMessage(notifyResponseSuccess, mNetResponseNotifyBean);
                msg.sendToTarget();
            }
        });
    }

    private Call mCall;

    /**
     * Replaces any existing value for key; a null defaultHeader makes this a no-op.
     */
    public void addHeader(String key, String value) {
        if (defaultHeader != null) {
            HashMap<String, String> h = new HashMap<>();
            h.put(key, value);
            defaultHeader.remove(key);
            defaultHeader.putAll(h);
        }
    }

    public void removeHeader(String key) {
        if (defaultHeader != null) {
            defaultHeader.remove(key);
        }
    }

    /**
     * Each non-empty Set-Cookie value is wrapped in semicolons, so "a=1" and "b=2" give
     * ";a=1;;b=2;", stored under "Cookie". No cookies give an empty string; any exception gives
     * null.
     */
    private JSONObject getCookieJsonObj(List<String> headerList) {
        String cookieFromResponse = "";
        if (headerList != null && headerList.size() > 0) {
            for (int i = 0; i < headerList.size(); i++) {
                String s = headerList.get(i);
                if (!TextUtils.isEmpty(s)) {
                    cookieFromResponse = cookieFromResponse + ";" + s + ";";
                }
            }
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("Cookie", cookieFromResponse);
        } catch (JSONException e) {
            jsonObject = null;
        } catch (Exception e) {
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Runs from the handler. A null response or a non-2xx status goes to onFailure_ unless cached
     * data exists; a 2xx body is parsed and delivered through onSuccess with no headers and
     * isFromCache false.
     */
    private <T> void handleNotifyResponseSuccess(NetResponseNotifyBean mNetResponseNotifyBean) {
        if (mNetResponseNotifyBean == null) {
            return;
        }
        try {
            if (mNetResponseNotifyBean.getRequestListener() == null) {
                return;
            }
            Response response = mNetResponseNotifyBean.getResponse();
            BaseHttpListener<T> requestListener = mNetResponseNotifyBean.getRequestListener();
            String bodyS = mNetResponseNotifyBean.getBodyS();
            int code = mNetResponseNotifyBean.getCode();
            List<String> headerList = mNetResponseNotifyBean.getHeaderList();
            boolean isSuccessful = mNetResponseNotifyBean.isSuccessful();
            if (response == null) {
                if (requestListener != null && !mNetResponseNotifyBean.isHaveResponseCacheData()) {
                    requestListener.onFailure_(null, null);
                }
            } else if (!isSuccessful) {
                NetworkResponse mNetworkResponse = new NetworkResponse(code);
                VolleyError nVolleyError = new VolleyError(mNetworkResponse);
                if (requestListener != null && !mNetResponseNotifyBean.isHaveResponseCacheData()) {
                    requestListener.onFailure_(nVolleyError, null);
                }
            } else {
                boolean haveResponseCacheData = mNetResponseNotifyBean.isHaveResponseCacheData();
                boolean isUseCacheOnly = mNetResponseNotifyBean.isUseCacheOnly();
                T dataResponse = null;
                boolean parsed = false;
                try {
                    // getBytes uses the default charset, UTF-8 on Android, matching the UTF-8
                    // decode in JsonHttpListener.
                    dataResponse = requestListener.parseRawResponse(bodyS.getBytes());
                    parsed = true;
                    // With isUseCacheOnly set, the fresh result is delivered only when no cached
                    // data exists: true/true delivers nothing, while isUseCacheOnly false always
                    // delivers.
                    if (isUseCacheOnly) {
                        if (!haveResponseCacheData) {
                            requestListener.onSuccess(code, null, bodyS.getBytes(), dataResponse, getCookieJsonObj(headerList));
                        }
                    } else {
                        requestListener.onSuccess(code, null, bodyS.getBytes(), dataResponse, getCookieJsonObj(headerList));
                    }
                } catch (Throwable ignored) {
                    // parsed tells a parse failure from a failing onSuccess: a parse error still
                    // calls onSuccess with a null result under the same cache rule, while an
                    // exception thrown by onSuccess itself brings no second call.
                    if (!parsed) {
                        if (isUseCacheOnly) {
                            if (!haveResponseCacheData) {
                                requestListener.onSuccess(code, null, bodyS.getBytes(), dataResponse, getCookieJsonObj(headerList));
                            }
                        } else {
                            requestListener.onSuccess(code, null, bodyS.getBytes(), dataResponse, getCookieJsonObj(headerList));
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

}

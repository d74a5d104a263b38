/*
 * Receives the outcome of one HTTP request: callers report start, failure or success, and
 * subclasses decide how raw bytes become a typed result and what to do with it. The public
 * onSuccess forms turn an Apache Header array into a name-to-value map and forward to the
 * protected abstract onSuccess. onFailure_ likewise forwards to the protected onFailure, so code
 * in other packages can report results through these public entry points.
 */
package com.android.wonderokhttp.http.listener;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 下载监听基类。
 */

public abstract class BaseHttpListener<T> {

    private static final String TAG = BaseHttpListener.class.getSimpleName();


    /**
     * Does nothing by default; subclasses override it to react before a response arrives.
     */
    public void onStart() {
    }


    public void onFailure_(Throwable error, T response) {
        onFailure(error, response);
    }


    /**
     * Same as the six-argument form with isFromCache passed as false.
     */
    public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBytes, T response,
                          final JSONObject cookieObj) {
        Map<String, String> headMap = genHeaderMap(headers);
        onSuccess(statusCode, headMap, response, cookieObj, false);
    }

    public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBytes, T response,
                          final JSONObject cookieObj, boolean isFromCache) {
        Map<String, String> headMap = genHeaderMap(headers);
        onSuccess(statusCode, headMap, response, cookieObj, isFromCache);
    }


    protected abstract void onSuccess(int statusCode, Map<String, String> headers, T response, final JSONObject cookieObj, boolean isFromCache);


    protected abstract void onFailure(final Throwable error, final T rawJsonResponse);


    public T parseRawResponse(byte[] responseBytes) throws Throwable {
        return parseResponse(responseBytes);
    }


    public abstract T parseResponse(byte[] rawResData) throws Throwable;


    private static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<K, V>();
    }


    /**
     * Null or empty headers give an empty map, never null; when two headers share a name the later
     * value wins, so two Set-Cookie headers keep only the second.
     */
    private static Map<String, String> genHeaderMap(Header[] headers) {
        Map<String, String> headMap = newHashMap();
        if (headers != null && headers.length > 0) {
            for (Header header : headers) {
                headMap.put(header.getName(), header.getValue());
            }
        }
        return headMap;
    }

}

/*
 * Small helpers for requests: decoding bytes to text, deriving a cache key from a URL, and
 * rejecting a URL before sending, with the listener told of the failure.
 */
package com.android.wonderokhttp.utils;

import android.text.TextUtils;

import com.android.wonderokhttp.http.listener.BaseHttpListener;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * WonderOkHTTP工具类。
 */

public class MyOkHttpUtils {


    /**
     * 将Byte[]转化成String。
     */
    public static String getString(byte[] stringBytes, String charset) {
        try {
            // Null bytes give an empty string; an unknown charset name is logged and also gives an
            // empty string, so callers never get null here.
            return (stringBytes == null) ? "" : new String(stringBytes, charset);
        } catch (UnsupportedEncodingException e) {
            MyLogger.getLogger().e("Encoding response into string failed");
            MyLogger.getLogger().e(e);
            return "";
        }
    }


    /**
     * 获取url的key值。
     */
    public static String createMd5key(String url) {
        String cacheKey;
        try {
            // The key is the hex form of the MD5 of the URL's bytes; if MD5 is unavailable, the
            // URL's decimal hashCode is used instead.
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(url.getBytes());
            cacheKey = ByteUtil.bytesToHexString(mDigest.digest(), true);
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(url.hashCode());
        }
        return cacheKey;
    }


    public static <T> boolean checkRequest(String url, BaseHttpListener<T> baseHttpListener) {
        boolean result = true;
        if (TextUtils.isEmpty(url)) {
            if (baseHttpListener != null) {
                baseHttpListener.onFailure_(null, null);
            }
            result = false;
        } else if (!url.startsWith("http")) {
            if (baseHttpListener != null) {
                baseHttpListener.onFailure_(null, null);
            }
            result = false;
        }
        return result;
    }
}

/*
 * Holds one request's outcome in plain mutable fields: the listener to answer, three cache flags,
 * any IOException, the OkHttp Response, the body already read into text, the status code, header
 * lines and a success flag. A producer fills it through the setters and a consumer reads it back
 * through the getters. It does no work of its own and has no synchronization, so it must be fully
 * filled before it is handed to another thread.
 */
package com.android.wonderokhttp.utils;

import com.android.wonderokhttp.http.listener.BaseHttpListener;

import java.io.IOException;
import java.util.List;

import okhttp3.Response;

/**
 * Carries one request's result from OkHttp's thread to the main thread.
 */
public class NetResponseNotifyBean<T> {

    /**
     * The callback that receives the result; its type parameter matches this holder's.
     */
    private BaseHttpListener<T> requestListener;
    private String url;
    private boolean useCache;
    private boolean useCacheOnly;
    private boolean haveResponseCacheData;
    /**
     * The transport failure, if any; it stays null when a response arrived.
     */
    private IOException e;
    private Response response;
    /**
     * The body as text, kept apart from the Response because an OkHttp response body can be read
     * only once.
     */
    private String bodyS;
    /**
     * The HTTP status copied out of the response, so readers need not touch the Response itself.
     */
    private int code;
    private List<String> headerList;
    private boolean successful;

    public BaseHttpListener<T> getRequestListener() {
        return requestListener;
    }

    public void setRequestListener(BaseHttpListener<T> requestListener) {
        this.requestListener = requestListener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public boolean isUseCacheOnly() {
        return useCacheOnly;
    }

    public void setUseCacheOnly(boolean useCacheOnly) {
        this.useCacheOnly = useCacheOnly;
    }

    public boolean isHaveResponseCacheData() {
        return haveResponseCacheData;
    }

    public void setHaveResponseCacheData(boolean haveResponseCacheData) {
        this.haveResponseCacheData = haveResponseCacheData;
    }

    public void setE(IOException e) {
        this.e = e;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public String getBodyS() {
        return bodyS;
    }

    public void setBodyS(String bodyS) {
        this.bodyS = bodyS;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<String> getHeaderList() {
        return headerList;
    }

    public void setHeaderList(List<String> headerList) {
        this.headerList = headerList;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }
}

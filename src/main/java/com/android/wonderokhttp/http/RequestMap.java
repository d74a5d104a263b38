package com.android.wonderokhttp.http;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Form fields of a POST request: passed as the body to HttpUtil, they are sent form-encoded.
 */
public class RequestMap {

    ConcurrentHashMap<String, String> urlParams = new ConcurrentHashMap<String, String>();

    public RequestMap() {
    }

    public void put(String key, String value) {
        urlParams.put(key, value);
    }

    public List<BasicNameValuePair> getParamsList() {
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        for (Map.Entry<String, String> entry : urlParams.entrySet()) {
            list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        return list;
    }
}

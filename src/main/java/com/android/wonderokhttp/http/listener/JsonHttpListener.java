/*
 * Decodes response bytes as UTF-8 JSON into the class given as this listener's type argument.
 */
package com.android.wonderokhttp.http.listener;

import com.alibaba.fastjson.JSON;
import com.android.wonderokhttp.utils.GenericsUtil;
import com.android.wonderokhttp.utils.MyOkHttpUtils;

/**
 * Json格式相应数据的下载监听对象。
 */
public abstract class JsonHttpListener<T> extends BaseHttpListener<T> {

    protected Class<T> clazz = null;

    public JsonHttpListener() {
        // getClass() is the runtime subclass, so new JsonHttpListener<User>(){...} yields
        // User.class; without a concrete type argument it yields Object.class.
        clazz = (Class<T>) GenericsUtil.getSuperClassGenricType(getClass());
    }

    @Override
    public T parseResponse(byte[] responseBytes) throws Throwable {
        String rawJsonData = MyOkHttpUtils.getString(responseBytes, "UTF-8");
        return JSON.parseObject(rawJsonData, clazz);
    }

}

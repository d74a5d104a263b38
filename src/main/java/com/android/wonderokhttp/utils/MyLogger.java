package com.android.wonderokhttp.utils;

import android.util.Log;

import com.elvilio.client.utils.LogUtil;

/**
 * The HTTP library's error log, written to the app's LogUtil.
 */
public class MyLogger {

    private static final MyLogger sLogger = new MyLogger();

    public static MyLogger getLogger() {
        return sLogger;
    }

    public void e(String msg) {
        LogUtil.getInstance().error(msg);
    }

    public void e(Throwable throwable) {
        LogUtil.getInstance().error(Log.getStackTraceString(throwable));
    }
}

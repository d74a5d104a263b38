package wd.android.app.service;

import android.util.Log;

import com.elvilio.client.utils.LogUtil;

import wd.android.custom.MainApp;

/**
 * 全局异常处理: logs an uncaught exception, then closes every activity and ends the process.
 */
public class UnCeHandler implements Thread.UncaughtExceptionHandler {

    private MainApp application;

    public UnCeHandler(MainApp application) {
        this.application = application;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtil.getInstance().error("== uncaughtException in thread " + thread.getName() + ": "
                + Log.getStackTraceString(ex));
        application.finishActivity();
    }
}

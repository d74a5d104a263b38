package wd.android.framework;

import android.app.Application;
import android.content.Context;

/**
 * 应用基类: keeps the running application so that code without a context can reach it.
 */
public class BaseApp extends Application {

    private static BaseApp sApp;

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
    }

    public static Context getApp() {
        return sApp;
    }
}

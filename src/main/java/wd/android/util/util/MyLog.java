package wd.android.util.util;

import com.elvilio.client.utils.LogUtil;

/**
 * The framework's log calls, written to the app's LogUtil.
 */
public class MyLog {

    public static boolean isDebug() {
        return LogUtil.DEBUG;
    }

    public static void d(String msg) {
        LogUtil.getInstance().debug(msg);
    }
}

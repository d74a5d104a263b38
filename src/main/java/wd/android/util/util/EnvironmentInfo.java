package wd.android.util.util;

import com.elvilio.client.utils.LogUtil;

/**
 * 存储环境信息
 */
public class EnvironmentInfo {

    /** True when external storage is mounted. */
    public static boolean isExternalStorageUsable() {
        return LogUtil.getInstance().isExternalStorageUsable();
    }
}

package wd.android.app.tool;

import android.provider.Settings;

import wd.android.custom.MainApp;

/**
 * 公共工具类
 */
public class CommonUtils {

    /** This box's id for the content server: its Android id. Throws before the app has started. */
    public static String getClientID() {
        return Settings.Secure.getString(MainApp.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

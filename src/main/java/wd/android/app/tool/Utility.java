package wd.android.app.tool;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioManager;
import android.util.DisplayMetrics;

import java.util.List;

import wd.android.app.global.Constant;
import wd.android.util.applications.AppUtil;

/**
 * 通用工具类
 */
public class Utility {

    private static long lastKeyClickTime;
    private static long lastQuickSeekKeyClickTime;

    /** 屏幕宽度(px) */
    public static int getsW(Activity activity) {
        return getDisplayMetrics(activity).widthPixels;
    }

    /** 屏幕高度(px) */
    public static int getsH(Activity activity) {
        return getDisplayMetrics(activity).heightPixels;
    }

    private static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Milliseconds as hours, minutes and seconds, e.g. 3723000 gives "01:02:03". */
    public static String format2String(long ms) {
        long seconds = ms / 1000;
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** True for a key pressed less than 400 ms after the last one that counted. */
    public static boolean isFastKeyClick() {
        long time = System.currentTimeMillis();
        if (time - lastKeyClickTime < Constant.keyFaskClickDelayForFixKeyANR) {
            return true;
        }
        lastKeyClickTime = time;
        return false;
    }

    /** The same debounce as isFastKeyClick, kept apart for the seek keys. */
    public static boolean isFastKeyClickForQuickSeek() {
        long time = System.currentTimeMillis();
        if (time - lastQuickSeekKeyClickTime < Constant.keyFaskClickDelayForFixKeyANR) {
            return true;
        }
        lastQuickSeekKeyClickTime = time;
        return false;
    }

    public static int getSystemVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** The number in the text, or 0 when there is none. */
    public static int getIntFromString(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** This app's versionCode. */
    public static int packageCode(Context context) {
        return AppUtil.getPackageInfo(context.getPackageManager(), context.getPackageName()).versionCode;
    }

    /** True while this app's process is in the foreground. */
    public static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    /** True when this build uses the multi-screen helper app and it is installed. */
    public static boolean isMultiScreenHelperInstalled(Context context) {
        return Constant.isSupportMultiScreenHelper && AppUtil.getPackageInfo(context.getPackageManager(),
                Constant.com_yd_multiscreen_helper_packegename) != null;
    }
}

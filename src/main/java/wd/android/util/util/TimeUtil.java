package wd.android.util.util;

import java.util.Calendar;

/**
 * 当前日期
 */
public class TimeUtil {

    /** @return the current month, 1 for January */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}

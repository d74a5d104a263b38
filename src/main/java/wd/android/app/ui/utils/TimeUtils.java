package wd.android.app.ui.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as "yyyy-MM-dd HH:mm:ss" text and as milliseconds.
 */
public class TimeUtils {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentTimeS() {
        return getDateTimeFromMillisecond(System.currentTimeMillis());
    }

    /** The text's time in milliseconds, or 0 when it is not a time. */
    public static long getTimeMillis(String time) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Milliseconds from start to end. */
    public static long getTimeExpend(String startTime, String endTime) {
        return getTimeMillis(endTime) - getTimeMillis(startTime);
    }

    public static String getDateTimeFromMillisecond(long millisecond) {
        return new SimpleDateFormat(FORMAT, Locale.CHINA).format(new Date(millisecond));
    }

    /** The time of day only, "HH:mm:ss". */
    public static String getDateTimeFromMillisecond2(long millisecond) {
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date(millisecond));
    }
}

/*
 * A lazily created single logger that writes debug, error, info and warn messages to Android's Log
 * under one tag. Each message is also prefixed with the tag in brackets.
 */
package com.cmcc.dlna.util;

import android.util.Log;

public class LogUtil
{
    /**
     * Public and mutable: setting it false silences all four methods at once.
     */
    public static boolean DEBUG = true;

    public static final String TAG = "YD-mixed-DLNA";

    private static LogUtil sLogUtil;

    private LogUtil()
    {
    }

    public static LogUtil getInstance()
    {
        if (sLogUtil == null)
        {
            // Rechecks under the lock so that two threads which both saw null create only one
            // instance.
            synchronized (LogUtil.class)
            {
                if (sLogUtil == null)
                {
                    sLogUtil = new LogUtil();
                }
            }
        }
        return sLogUtil;
    }

    public void debug(String msg)
    {
        if (DEBUG)
        {
            Log.d(TAG, "[" + TAG + "]" + msg);
        }
    }

    public void error(String msg)
    {
        if (DEBUG)
        {
            Log.e(TAG, "[" + TAG + "]" + msg);
        }
    }

    public void info(String msg)
    {
        if (DEBUG)
        {
            Log.i(TAG, "[" + TAG + "]" + msg);
        }
    }

    public void warn(String msg)
    {
        if (DEBUG)
        {
            Log.w(TAG, "[" + TAG + "]" + msg);
        }
    }
}

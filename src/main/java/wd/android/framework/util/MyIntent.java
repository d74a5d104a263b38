/*
 * Starts an activity from any Context with one optional extra under INTENT_DATA and, on request,
 * the new-task flag.
 */
package wd.android.framework.util;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Starts an activity with one piece of data, which the started activity reads under INTENT_DATA.
 */
public class MyIntent {

    public static final String INTENT_DATA = "intentData";

    public static <T> void startActivity(Context context, Class<?> cls, T data) {
        startActivity(context, cls, data, false);
    }

    public static <T> void startActivity(Context context, Class<?> cls, T data, boolean isNewTask) {
        Intent intent = new Intent(context, cls);
        // Serializable is tested first, so an object that is both Serializable and Parcelable
        // travels as Serializable. A null or any other type is sent with no extra at all.
        if (data instanceof Serializable) {
            intent.putExtra(INTENT_DATA, (Serializable) data);
        } else if (data instanceof Parcelable) {
            intent.putExtra(INTENT_DATA, (Parcelable) data);
        }
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

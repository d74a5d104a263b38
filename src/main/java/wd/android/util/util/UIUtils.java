/*
 * Finds views without a cast at the call site and shows short toasts.
 */
package wd.android.util.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * UI工具类
 */
public class UIUtils {

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException where the caller
     * uses the result, not here.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}

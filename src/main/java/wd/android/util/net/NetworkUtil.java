package wd.android.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtil {

    public static final int NO_NETWORK = -1000;

    /**
     * @return the ConnectivityManager type of the active network, or -1000 when none is available
     */
    public static int getNetWorkAvailable(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr == null ? null : connMgr.getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            return NO_NETWORK;
        }
        return info.getType();
    }
}

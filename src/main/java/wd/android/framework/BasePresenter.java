/*
 * Gives screen presenters a shared lifecycle around a Context handed in by initPresenter.
 * Initialization reports the current network state to the subclass, optionally runs initData, then
 * registers a connectivity receiver that keeps calling notifyNetworkAvailable on each change.
 * exitPresenter must be called to run releaseData and unregister that receiver. The class also
 * offers helpers that start or finish activities with the transition animation turned off.
 */
package wd.android.framework;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import java.io.Serializable;
import java.util.Map;

import wd.android.framework.util.MyIntent;
import wd.android.util.net.NetworkUtil;

/**
 * B层(next mvp model) 接口定义
 */
public abstract class BasePresenter implements IPresenter {

    private static final String TAG = "BasePresenter";

    /**
     * Extra key under which startActivityWithMap stores the map; the started activity must read it
     * with this same key.
     */
    private static final String startActivityMapInfo = "startActivityMapInfo";

    /**
     * Kept from initPresenter so exitPresenter can unregister the receiver and the receiver can
     * check whether the activity is finishing.
     */
    private Context mContext;
    private ConnectionChangeReceiver mConnectionChangeReceiver;

    @Override
    public void initPresenter(Context context, boolean isNeedInitData) {
        mContext = context;

        // With a null context nothing happens here: no network report, no initData and no
        // receiver.
        if (mContext != null) {
            int type = NetworkUtil.getNetWorkAvailable(mContext);

            // -1000 表示无可用网络
            if (type != NetworkUtil.NO_NETWORK) {
                // The initial state is reported before initData runs, so the subclass knows
                // connectivity before loading its data.
                notifyNetworkAvailable(true, type);
            } else {
                notifyNetworkAvailable(false, type);
            }


            //初始化子类
            if (isNeedInitData) {
                initData();
            }

            //监听网络变化
            try {
                // Registration errors are swallowed; the presenter then only gets the initial
                // network report.
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                mConnectionChangeReceiver = new ConnectionChangeReceiver();
                mContext.registerReceiver(mConnectionChangeReceiver, filter);
            } catch (Exception e) {
            }
        }

    }

    /**
     * @Description 释放
     */
    @Override
    public void exitPresenter() {
        // releaseData runs even when initPresenter got a null context.
        releaseData();
        if (mContext != null && mConnectionChangeReceiver != null) {
            try {
                // Errors such as unregistering a receiver that was never registered are swallowed,
                // so exit does not throw from here.
                mContext.unregisterReceiver(mConnectionChangeReceiver);
            } catch (Exception e) {

            }
        }

    }


    /**
     * startActivity并附加数据T
     *
     * @param context
     * @param cls
     * @param data
     * @param <T>
     */
    public <T> void startActivity(Context context, Class<?> cls, T data) {
        MyIntent.startActivity(context, cls, data);
        if (context instanceof Activity) {
            // VERSION.SDK is a string and is parsed to an int; on API 5 and later the open
            // animation is suppressed.
            if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 5) {
                ((Activity) context).overridePendingTransition(0, 0);
            }
        }
    }


    /**
     * startActivity并附加数据T，可指定是否以新任务打开
     *
     * @param context
     * @param cls
     * @param data
     * @param <T>
     */
    public <T> void startActivity(Context context, Class<?> cls, T data, boolean isNewtask) {
        MyIntent.startActivity(context, cls, data, isNewtask);
        if (context instanceof Activity) {
            if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 5) {
                ((Activity) context).overridePendingTransition(0, 0);
            }
        }

    }

    /**
     * 用HashMap传递参数
     *
     * @param context
     * @param cls
     * @param m
     */
    public void startActivityWithMap(Context context, Class<?> cls, Map<String, Object> m) {
        // A null context makes this a silent no-op.
        if (context != null) {
            Intent intent = new Intent(context, cls);
            // If the target activity is already in the task, the activities above it are cleared
            // and it is reused.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The map must be a Serializable implementation such as HashMap, otherwise this cast
            // throws ClassCastException.
            intent.putExtra(startActivityMapInfo, (Serializable) m);
            context.startActivity(intent);
        }
    }


    /**
     * finish 当前activity
     *
     * @param context
     */
    public void finish(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
            // Called after finish so the closing animation is suppressed as well.
            if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 5) {
                ((Activity) context).overridePendingTransition(0, 0);
            }
        }
    }

    private class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts arriving while the owning activity is finishing are ignored, so the
            // subclass is not notified during teardown.
            if ((mContext != null && mContext instanceof FragmentActivity && ((FragmentActivity) mContext).isFinishing())
                    || (mContext != null && mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
                return;
            }

            // Looks up the network state through the receiver's context, not the stored one.
            int type = NetworkUtil.getNetWorkAvailable(context);
            if (type != NetworkUtil.NO_NETWORK) {
                notifyNetworkAvailable(true, type);
                Log.d(TAG, "== ConnectionChangeReceiver onReceive,network is available,type=" + type);
            } else {
                notifyNetworkAvailable(false, type);
                Log.d(TAG, "== ConnectionChangeReceiver onReceive,network is not available");
            }
        }
    }

    /**
     * Runs only when initPresenter is called with isNeedInitData true.
     */
    protected abstract void initData();

    /**
     * Called once at init and again on each connectivity broadcast; type is what NetworkUtil
     * returned.
     */
    protected abstract void notifyNetworkAvailable(boolean isAvailable, int type);

    /**
     * Called first by exitPresenter, before the receiver is unregistered.
     */
    protected abstract void releaseData();
}

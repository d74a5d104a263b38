/*
 * Singleton bridge to a helper service bound over AIDL, used to send keys, take screenshots and
 * start or stop screen recording. bindTvService binds with the stored connection. On connect the
 * binder is wrapped and the single callback stub is registered; on disconnect the stub is
 * unregistered and the binder dropped. Each request stores its caller's callback in a field before
 * the remote call. The stub posts every result to the main thread, where it reaches whichever
 * callback of that kind was stored last. Requests made while no binder is held do nothing, yet
 * they still replace the stored callback.
 */
package com.elvilio.client.wsc.tool;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.alvolio.ott.tv.helper.IMultiScreenHelperCallback;
import com.alvolio.ott.tv.helper.IMultiScreenHelperInterface;

import wd.android.app.service.ServiceHandler;

public class MultiScreenHelperServiceTool {
    /**
     * Created on the first getInstance call. The second null check inside the lock stops two
     * threads that both saw null from each creating an instance.
     */
    private static MultiScreenHelperServiceTool mMultiScreenHelperServiceTool;

    /**
     * Remote interface. It is null until onServiceConnected runs and again after unbind or
     * disconnect, and every request checks it first.
     */
    private IMultiScreenHelperInterface mIMultiScreenHelpService;
    private Context mContext;
    /**
     * One slot per result kind. A newer request overwrites the slot, so an earlier caller whose
     * result arrives late receives nothing.
     */
    private SendKeyCallBack mSendKeyCallBack;
    private GetScreenBitmapCallBack mGetScreenBitmapCallBack;
    /**
     * Shared by start and stop recording, so onStart and onStop go to whichever of the two methods
     * was called last.
     */
    private RecordScreenCallBack mRecordScreenCallBack;

    public static MultiScreenHelperServiceTool getInstance() {

        if (mMultiScreenHelperServiceTool == null) {
            synchronized (MultiScreenHelperServiceTool.class) {
                if (mMultiScreenHelperServiceTool == null) {
                    mMultiScreenHelperServiceTool = new MultiScreenHelperServiceTool();
                }
            }
        }
        return mMultiScreenHelperServiceTool;
    }

    /**
     * Binds through an explicit intent resolved from the action. If resolution gives null, nothing
     * is bound. Exceptions are swallowed, so the caller gets no sign of failure. ctx is kept for
     * unBindTvService. While a binder is held, only a rebind binds again.
     */
    public void bindTvService(Context ctx, boolean isRebind) {
        if ((mIMultiScreenHelpService == null || isRebind) && ctx != null) {
            mContext = ctx;
            try {
                Intent intent = new Intent();
                intent.setAction("com.yd.multiscreen.helper.aidl.service");
                Intent i = ServiceHandler.createExplicitFromImplicitIntent(ctx, intent);
                if (i != null) {
                    Intent eintent = new Intent(i);
                    ctx.bindService(eintent, connection, Context.BIND_AUTO_CREATE);
                }
            } catch (Exception e) {
            }
        }
    }

    public void unBindTvService() {
        // connection is a field set at construction, so this check turns on mContext. mContext is
        // set only by a bindTvService call that got past its guard.
        if (mContext != null && connection != null) {
            try {
                mContext.unbindService(connection);
            } catch (Exception e) {
            }
            // Cleared here because unbinding the app's own connection does not trigger
            // onServiceDisconnected. The next bindTvService call therefore binds again without
            // needing the rebind flag.
            mIMultiScreenHelpService = null;
        }
    }

    public void sendKey(int key, SendKeyCallBack callBack) {
        mSendKeyCallBack = callBack;
        if (mIMultiScreenHelpService != null) {
            try {
                mIMultiScreenHelpService.sendKey(key);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void takeScreenShot(GetScreenBitmapCallBack callBack) {
        mGetScreenBitmapCallBack = callBack;
        if (mIMultiScreenHelpService != null) {
            try {
                mIMultiScreenHelpService.takeScreenShot();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void startRecordScreen(RecordScreenCallBack callBack) {
        mRecordScreenCallBack = callBack;
        if (mIMultiScreenHelpService != null) {
            try {
                mIMultiScreenHelpService.startRecordScreen();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void stopRecordScreen(RecordScreenCallBack callBack) {
        mRecordScreenCallBack = callBack;
        if (mIMultiScreenHelpService != null) {
            try {
                mIMultiScreenHelpService.stopRecordScreen();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private ServiceConnection connection = new ServiceConnection() {

        public void onServiceConnected(ComponentName name, IBinder service) {
            // Registering the stub right after wrapping the binder is what lets the service send
            // results back.
            mIMultiScreenHelpService = IMultiScreenHelperInterface.Stub.asInterface(service);
            if (mIMultiScreenHelpService != null) {
                try {
                    mIMultiScreenHelpService.registerListener(multiScreenHelperCallback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        public void onServiceDisconnected(ComponentName name) {
            try {
                if (mIMultiScreenHelpService != null) {
                    mIMultiScreenHelpService.unRegisterListener(multiScreenHelperCallback);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            mIMultiScreenHelpService = null;
        }
    };

    private IMultiScreenHelperCallback multiScreenHelperCallback = new IMultiScreenHelperCallback.Stub() {
        public void sendKeyDone() throws RemoteException {
            // The service calls the stub on a binder thread, so each result is re-posted to the
            // main looper. The callback field is read when the post runs, not when the result
            // arrived.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mSendKeyCallBack != null) {
                        mSendKeyCallBack.sendKeyDone();
                    }
                }
            });
        }

        @Override
        public void getScreenBitmap(final String bitmap) throws RemoteException {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mGetScreenBitmapCallBack != null) {
                        mGetScreenBitmapCallBack.getScreenBitmap(bitmap);
                    }
                }
            });
        }

        @Override
        public void onRecordScreenStart(final int code, final String msg) throws RemoteException {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mRecordScreenCallBack != null) {
                        mRecordScreenCallBack.onStart(code, msg);
                    }
                }
            });
        }

        @Override
        public void getRecordScreentFile(final int code, final String msg, final String filePath) throws RemoteException {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mRecordScreenCallBack != null) {
                        mRecordScreenCallBack.onStop(code, msg, filePath);
                    }
                }
            });
        }
    };

    public interface SendKeyCallBack {
        void sendKeyDone();
    }

    public interface GetScreenBitmapCallBack {
        void getScreenBitmap(String bitmapPath);
    }

    /**
     * onStart answers startRecordScreen through onRecordScreenStart. onStop carries the code,
     * message and file path passed to getRecordScreentFile.
     */
    public interface RecordScreenCallBack {
        void onStart(int code, String msg);

        void onStop(int code, String msg, String filePath);
    }
}

/*
 * Each binder call does its work and then reports to every registered callback in one
 * RemoteCallbackList broadcast, ignoring a callback's RemoteException. The shot and the end of a
 * recording both write through writeScreen, and a failed write passes a null path, with status -1
 * on the recording.
 */
package com.alvolio.ott.tv.helper;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the helper app (package com.alvolio.ott.tv.helper, action
 * com.yd.multiscreen.helper.aidl.service), a system app that injects keys and captures or records
 * the screen. Here it keeps the keys it was asked to press, and writes the shot and the recording
 * as blank screen-sized images under the cache folder.
 */
public class MultiScreenHelperService extends Service {
    /** The keys pressed so far, in order. */
    public static final List<Integer> keys = new ArrayList<>();

    private final RemoteCallbackList<IMultiScreenHelperCallback> listeners = new RemoteCallbackList<>();

    private final IMultiScreenHelperInterface.Stub binder = new IMultiScreenHelperInterface.Stub() {
        @Override
        public void sendKey(int key) {
            keys.add(key);
            int n = listeners.beginBroadcast();
            for (int i = 0; i < n; i++) {
                try {
                    listeners.getBroadcastItem(i).sendKeyDone();
                } catch (RemoteException e) {
                }
            }
            listeners.finishBroadcast();
        }

        @Override
        public void takeScreenShot() {
            String path = writeScreen("screenshot.png");
            int n = listeners.beginBroadcast();
            for (int i = 0; i < n; i++) {
                try {
                    listeners.getBroadcastItem(i).getScreenBitmap(path);
                } catch (RemoteException e) {
                }
            }
            listeners.finishBroadcast();
        }

        @Override
        public void startRecordScreen() {
            int n = listeners.beginBroadcast();
            for (int i = 0; i < n; i++) {
                try {
                    listeners.getBroadcastItem(i).onRecordScreenStart(0, "recording");
                } catch (RemoteException e) {
                }
            }
            listeners.finishBroadcast();
        }

        @Override
        public void stopRecordScreen() {
            String path = writeScreen("record.png");
            int n = listeners.beginBroadcast();
            for (int i = 0; i < n; i++) {
                try {
                    listeners.getBroadcastItem(i).getRecordScreentFile(path == null ? -1 : 0, "recorded", path);
                } catch (RemoteException e) {
                }
            }
            listeners.finishBroadcast();
        }

        @Override
        public void registerListener(IMultiScreenHelperCallback cb) {
            listeners.register(cb);
        }

        @Override
        public void unRegisterListener(IMultiScreenHelperCallback cb) {
            listeners.unregister(cb);
        }
    };

    private String writeScreen(String name) {
        File file = new File(getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}

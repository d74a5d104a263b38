/*
 * Gives subclasses a message handler whose handleMessage runs on the main thread while the object
 * stays Serializable. The real Handler lives in a transient field that is built on construction
 * and built again after deserialization. All send and obtain wrappers delegate to that one
 * Handler.
 */
package wd.android.framework.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Wraps a Handler on the main looper; subclasses override handleMessage. The Handler itself is not
 * serialized, so beans that hold a MyHandler stay Serializable.
 */
public class MyHandler implements Serializable {

    /**
     * Transient because a Handler is not Serializable; a field initializer does not run when an
     * object is deserialized.
     */
    private transient Handler mHandler = createHandler();

    private Handler createHandler() {
        // Bound to the main looper, so messages are handled on the main thread whichever thread
        // sends them.
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                MyHandler.this.handleMessage(msg);
            }
        };
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Without this the field would stay null after deserialization, and every send or obtain
        // call would throw NullPointerException.
        mHandler = createHandler();
    }

    public void handleMessage(Message msg) {
    }

    public Handler getHandler() {
        return mHandler;
    }

    public boolean sendMessage(Message msg) {
        return mHandler.sendMessage(msg);
    }

    public boolean sendEmptyMessage(int what) {
        return mHandler.sendEmptyMessage(what);
    }

    public Message obtainMessage(int what, Object obj) {
        return mHandler.obtainMessage(what, obj);
    }

    public Message obtainMessage(int what, int arg1, int arg2) {
        return mHandler.obtainMessage(what, arg1, arg2);
    }
}

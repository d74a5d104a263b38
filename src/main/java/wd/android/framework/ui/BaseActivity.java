package wd.android.framework.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import wd.android.util.util.ActivityStack;

/**
 * 基Activity类: offers each key to the registered fragments before handling it itself, and keeps
 * itself on the ActivityStack while it lives.
 */
public class BaseActivity extends FragmentActivity {

    public interface KeyEventListener {
        boolean onKeyDown(int keyCode, KeyEvent event);
    }

    private List<KeyEventListener> mKeyEventListeners = new ArrayList<KeyEventListener>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void registerKeyEventListener(KeyEventListener listener) {
        if (!mKeyEventListeners.contains(listener)) {
            mKeyEventListeners.add(listener);
        }
    }

    public void unRegisterKeyEventListener(KeyEventListener listener) {
        mKeyEventListeners.remove(listener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first listener that consumes the key ends its handling.
        for (KeyEventListener listener : new ArrayList<KeyEventListener>(mKeyEventListeners)) {
            if (listener.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}

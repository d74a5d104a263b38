/*
 * A ViewPager that lets one registered listener see every key event first: when the listener
 * returns true the event is consumed there, otherwise normal ViewPager key handling runs.
 */
package wd.android.custom.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class SuperViewPager extends ViewPager {
    public SuperViewPager(Context context) {
        this(context, null);
    }

    public SuperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    interface OnDispatchKeyEventListener {
        boolean dispatchKeyEvent(KeyEvent event);
    }

    private OnDispatchKeyEventListener mDispatchKeyEventListener;


    public void setOnDispatchKeyEventListener(OnDispatchKeyEventListener dispatchKeyEventListener) {
        this.mDispatchKeyEventListener = dispatchKeyEventListener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With no listener set, or when it returns false, the event falls through to the
        // ViewPager's own dispatch.
        if (mDispatchKeyEventListener != null) {
            boolean dispatch = mDispatchKeyEventListener.dispatchKeyEvent(event);
            if (dispatch) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}

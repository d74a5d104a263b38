/*
 * A LinearLayout that, after each key-down it dispatches, checks whether focus still lies inside
 * it. The key is handled normally first; a Runnable posted to the layout's Handler then passes the
 * focused child and hasFocus() to the optional listener and, when focus has left, calls
 * setViewGone on the linked TvFocusView.
 */
package wd.android.custom.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

public class TvFocusLinearLayout extends LinearLayout {
    interface OnChildFocusChangeListener {
        void onChildFocusChange(View child, boolean hasFocus);
    }

    private TvFocusView mTvFocusView;
    private OnChildFocusChangeListener childFocusChangeListener;

    public TvFocusLinearLayout(Context context) {
        super(context);
    }

    public TvFocusLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TvFocusLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnChildFocusChangeListener(OnChildFocusChangeListener childFocusChangeListener) {
        this.childFocusChangeListener = childFocusChangeListener;
    }

    public void setTvFocusView(TvFocusView mTvFocusView) {
        this.mTvFocusView = mTvFocusView;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean isIntercept = super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
//          焦点发生改变了,处理焦点view消失动画
            mHandler.post(run);
        }
        return isIntercept;
    }

    private Handler mHandler = new Handler();
    Runnable run = new Runnable() {
        @Override
        public void run() {
            //查看 ChildFocusView 是否获取焦点
            Log.d("TvFocusFrameLayout", "hasFocus=" + hasFocus());
            if (childFocusChangeListener != null) {
                childFocusChangeListener.onChildFocusChange(getFocusedChild(), hasFocus());
            }
            //焦点离开本布局时隐藏焦点框
            if (mTvFocusView != null && !hasFocus()) {
                mTvFocusView.setViewGone();
            }
        }
    };
}

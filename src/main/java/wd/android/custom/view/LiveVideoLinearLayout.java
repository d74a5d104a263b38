/*
 * LinearLayout that lets an observer see every key event passed to it before the normal dispatch
 * to its children.
 */
package wd.android.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * 直播用的线性布局，按键事件分发时先通知监听器
 */
public class LiveVideoLinearLayout extends LinearLayout {
	/**
	 * Optional; when null, key events go straight to the default dispatch.
	 */
	private OnDispatchKeyEventListener mDispatchKeyEventListener;

	public LiveVideoLinearLayout(Context context) {
		super(context);
	}

	public LiveVideoLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LiveVideoLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnDispatchKeyEventListener(OnDispatchKeyEventListener listener) {
		mDispatchKeyEventListener = listener;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// The listener only observes: it returns nothing, so it cannot consume the event, and
		// super still dispatches it and supplies the result.
		if (mDispatchKeyEventListener != null) {
			mDispatchKeyEventListener.dispatchKeyEvent(event);
		}
		return super.dispatchKeyEvent(event);
	}

	/** 事件分发接口 */
	public static interface OnDispatchKeyEventListener {
		public void dispatchKeyEvent(KeyEvent event);
	}
}

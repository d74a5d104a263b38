/*
 * RelativeLayout whose background changes are routed to a registered listener instead of being
 * applied directly. Callers pass a resource id to setBackResource, which forwards it with this
 * view and a transparency flag, and the listener decides what to draw. Without a listener the
 * request is dropped.
 */
package wd.android.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.alvolio.ott.tv.R;

/**
 * RelativeLayout，暴露设置背景图的接口
 */
public class ListenerBackGroundRelativeLayout extends RelativeLayout {
	/**
	 * Null until setListenerBackGroundRelativeLayoutListener is called, and every setBackResource
	 * call depends on it.
	 */
	private ListenerBackGroundRelativeLayoutListener mListenerBackGroundRelativeLayoutListener;

	public ListenerBackGroundRelativeLayout(Context context) {
		this(context, null);
	}

	public ListenerBackGroundRelativeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ListenerBackGroundRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setBackgroundResource(int resid) {
		super.setBackgroundResource(resid);
	}

	/**
	 * 设置background图，交由监听器处理
	 * 
	 * @param resid
	 */
	public void setBackResource(int resid) {
		if (mListenerBackGroundRelativeLayoutListener != null) {
			// Only this one color resource marks the callback as needing transparency; any other
			// id passes false.
			if (resid == R.color.dialog_fragment_news_details_add_collection2_root_bg) {
				mListenerBackGroundRelativeLayoutListener.onBackgroundChange(this, resid, true);
			} else {
				mListenerBackGroundRelativeLayoutListener.onBackgroundChange(this, resid, false);
			}
		}
	}

	/**
	 * 背景图监听接口
	 * 
	 * @param listener
	 */
	public void setListenerBackGroundRelativeLayoutListener(ListenerBackGroundRelativeLayoutListener listener) {
		mListenerBackGroundRelativeLayoutListener = listener;
	}

	public interface ListenerBackGroundRelativeLayoutListener {
		/**
		 * 背景图设置回调
		 * 
		 * @param v
		 * @param resid
		 * @param isNeedTransparent
		 *            是否需要透明
		 */
		public void onBackgroundChange(View v, int resid, boolean isNeedTransparent);
	}
}

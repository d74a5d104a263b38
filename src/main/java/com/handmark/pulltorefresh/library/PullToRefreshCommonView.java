/*
 * Wraps a plain LinearLayout as the refreshable child of PullToRefreshBase, fixed to vertical
 * scrolling and allowing a pull only from the start edge.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 扩展刷新视图,该view并不做任何实际的刷新显示,仅仅只是对滚动事件做了拦截处理而已,然后可以在此基础上定义自己的拖拽刷新操作
 *
 */
public class PullToRefreshCommonView extends PullToRefreshBase<LinearLayout> {
	public PullToRefreshCommonView(Context context) {
		super(context);
	}

	public PullToRefreshCommonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	final public Orientation getPullToRefreshScrollDirection()
	{
		return Orientation.VERTICAL;
	}

	/**
	 * Always true, so a pull from the start is accepted whatever the content position.
	 */
	protected boolean isReadyForPullStart()
	{
		return true;
	}

	/**
	 * Always false, so a pull from the end never starts.
	 */
	protected boolean isReadyForPullEnd()
	{
		return false;
	}


	@Override
	protected LinearLayout createRefreshableView(Context context, AttributeSet attrs) {
		LinearLayout scrollballView = new LinearLayout(context, attrs);
		scrollballView.setId(R.id.commonView);
		return scrollballView;
	}
}

/*
 * ListView that keeps its selected row and that row's on-screen position when focus leaves and
 * returns, and reports touch mode whenever it has no focus.
 */
package wd.android.custom.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 
 * 在直播列表页，必须让焦点出现在直播Item上
 *
 */

public class LiveVideoListView extends ListView {

	public LiveVideoListView(Context context) {
		this(context, null);
	}

	public LiveVideoListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LiveVideoListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	@Override
	public boolean isInTouchMode() {
		// 无焦点时视为触摸模式，有焦点时交由父类判断
		return hasFocus() == false ? true : super.isInTouchMode();
	}

	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {

		// 父类处理焦点变化前记录选中位置及其顶部偏移，获得焦点后恢复
		int lastSelectItem = getSelectedItemPosition();

		// Stays 0 when no row view is selected, which places the restored row at the top edge.
		int topY = 0;
		if (getSelectedView() != null)
			topY = getSelectedView().getTop();

		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

		if (gainFocus) {
			// For example, row 5 whose top was at 120 is reselected 120 px down.
			setSelectionFromTop(lastSelectItem, topY);
		}

	}
}

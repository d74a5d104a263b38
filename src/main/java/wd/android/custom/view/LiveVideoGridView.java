/*
 * GridView that reports touch mode while it holds no focus, so behaviour that depends on touch
 * mode applies then; once focused, the platform's own touch-mode state decides.
 */
package wd.android.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 
 * 在直播列表页，必须让焦点出现在直播Item上：无焦点时视为触摸模式，有焦点时交由父类判断触摸状态
 *
 */

public class LiveVideoGridView extends GridView {

	public LiveVideoGridView(Context context) {
		this(context, null);
	}

	public LiveVideoGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LiveVideoGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isInTouchMode() {		
		return hasFocus() == false ? true : super.isInTouchMode();
	}

}

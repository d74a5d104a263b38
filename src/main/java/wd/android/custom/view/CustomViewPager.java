/*
 * ViewPager that can lock paging. While the prohibit flag is set, it refuses scrollTo and
 * setCurrentItem and does not pass key-downs to the pager; left and right presses go to a key
 * listener instead. Key-ups always reach both the listener and the pager. The listener defaults to
 * a no-op adapter, so callers override only the callback they need.
 */
package wd.android.custom.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 *  封装viewpager 
 *  1.是否禁用左右按键
 */
public class CustomViewPager extends ViewPager {
    
    private boolean isProhibitLeftAndRightKey = false;
    
    private simpleMyViewPaperKeyListener mSimpleKeyListener;

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        mSimpleKeyListener = new simpleMyViewPaperKeyListener();
    }

    private void initView() {
        this.setFocusable(true);
    }
    
    @Override
    protected void onFocusChanged(boolean gainFocus,  int direction,  Rect previouslyFocusedRect) {
    	super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// While locked, every key-down returns false, so the key, left and right included, also
		// falls through to the parent or activity.
		if(! isProhibitLeftAndRightKey){
			result = super.onKeyDown(keyCode, event);
		}else{
			if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT){
				if (mSimpleKeyListener != null) {
					mSimpleKeyListener.onKeyDown(keyCode, event);
				}
			}
		}
		
		return result;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (mSimpleKeyListener != null) {
			mSimpleKeyListener.onKeyUp(keyCode, event);
		}
		return super.onKeyUp(keyCode, event);
	}
    
    /**
     * 是否禁用左右按键,默认有效
     * @param isProhibitLeftAndRightKey true 禁止左右按键 false 支持左右按键
     */
    public void setIsProhibitLeftAndRightKey(boolean isProhibitLeftAndRightKey){
		this.isProhibitLeftAndRightKey = isProhibitLeftAndRightKey;
	}
    
    
    @Override
    public void scrollTo(int x, int y) {
    	// Stops every offset change routed through scrollTo while locked.
    	if(!isProhibitLeftAndRightKey){
    		super.scrollTo(x, y);
    	}
    }
    
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
    	// Ignored while locked, so a page change requested then is dropped rather than deferred.
    	if(! isProhibitLeftAndRightKey){
    		super.setCurrentItem(item, smoothScroll);
    	}
    }
    
    @Override
    public void setCurrentItem(int item) {
    	if(! isProhibitLeftAndRightKey){
    		super.setCurrentItem(item);
    	}
    }
    
    public void setSimpleKeyListener(simpleMyViewPaperKeyListener listener){
		// Null is ignored and the current listener is kept, so mSimpleKeyListener stays non-null
		// after construction.
		if(listener != null){
			mSimpleKeyListener = listener;
		}
	}
    
    public static interface myViewPaperKeyListener{
		public void onKeyDown(int keyCode,KeyEvent event);
		public void onKeyUp(int keyCode,KeyEvent event);
	}
    
    /**
     * No-op implementation; subclass it to override onKeyDown or onKeyUp alone.
     */
    public static class simpleMyViewPaperKeyListener implements myViewPaperKeyListener{
		
		public simpleMyViewPaperKeyListener(){}

		@Override
		public void onKeyDown(int keyCode, KeyEvent event) {
			
		}

		@Override
		public void onKeyUp(int keyCode, KeyEvent event) {
			
		}
		
		
	}
}

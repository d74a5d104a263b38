package wd.android.app.ui.inteface;

import android.view.View;

/**
 * 搜索界面 热点词相关的对应接口
 */
public interface OnSearchHotWordListener {
	/**
	 * item焦点发生改变的回调
	 * @param view
	 * @param hasFocus
	 * @param data 传过来的热点词信息
	 */
	public void onFocusChange(View view, boolean hasFocus, Object data);
	
	/**
	 * Called when a hot word item is clicked; data carries that item's hot word information.
	 */
	public void onItemClick(View view, Object data);
	
	public boolean onKeyLeft();
	public boolean onKeyRight();
}

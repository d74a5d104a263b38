/*
 * Callback taking a current and a total progress value.
 */
package wd.android.custom.view;

/**
 * 进度监听器
 */
public interface OnProgressBarListener {
	public void onProgressChange(int currtTimes, int totalTimes);
}

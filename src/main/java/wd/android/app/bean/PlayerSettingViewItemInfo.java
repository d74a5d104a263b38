package wd.android.app.bean;

import android.view.View;

/**
 * 播放设置菜单中的一项及其当前的topMargin
 */
public class PlayerSettingViewItemInfo {
	private View view;
	private int posY;

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public int getPosY() {
		return posY;
	}

	public void setPosY(int posY) {
		this.posY = posY;
	}
}

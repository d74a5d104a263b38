/*
 * Shows a small menu for one of several video players, chosen by playerIndex, with actions to
 * enlarge, switch or delete that player. Player 0 shows zoom and delete, and any other index shows
 * switch and delete. Every button and the back key dismiss the menu and remove it through the
 * FragmentHelper, and the buttons then pass playerIndex to the listener. When the system recreates
 * the menu, the no-arg constructor and onCreate rebuild the fields, and playerIndex is kept
 * through onSaveInstanceState.
 */
package wd.android.app.ui.fragment.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvolio.ott.tv.R;

import wd.android.app.tool.Utility;
import wd.android.framework.BasePresenter;
import wd.android.framework.ui.FragmentHelper;
import wd.android.util.util.UIUtils;

public class FourVideoPlayPopWindow extends MyBaseDialog {

	private Activity mActivity;
	private FourVideoPlayPopWindowListern mFourVideoPlayPopWindowListern;
	private Button zoomMax;
	private Button switchPlay;
	private Button deleVideoPlay;
	private FragmentHelper mFragmentHelper;
	
	// 第几个播放器
	private int playerIndex;
	
	public FourVideoPlayPopWindow(Activity mActivity,
			int playerIndex,
			FourVideoPlayPopWindowListern mFourVideoPlayPopWindowListern,
			FragmentHelper mFragmentHelper) {
		super();
		this.mActivity = mActivity;
		this.mFragmentHelper = mFragmentHelper;
		this.playerIndex = playerIndex;
		this.mFourVideoPlayPopWindowListern = mFourVideoPlayPopWindowListern;
	}
	
	/**
	 * The system restores a shown menu with this; onCreate then takes the activity, listener and
	 * helper from the activity that holds it, and playerIndex from the saved state.
	 */
	public FourVideoPlayPopWindow() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mActivity is null after the no-arg constructor. The holding activity must then implement
		// FourVideoPlayPopWindowListern or the cast throws, and savedInstanceState must not be
		// null.
		if (mActivity == null) {
			mActivity = getActivity();
			mFourVideoPlayPopWindowListern = (FourVideoPlayPopWindowListern) mActivity;
			mFragmentHelper = new FragmentHelper(getFragmentManager());
			playerIndex = savedInstanceState.getInt("playerIndex");
		}
	};

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// This key must match the one onCreate reads.
		outState.putInt("playerIndex", playerIndex);
	}

	@Override
	public void setupView(View rootView, Bundle bundle) {
		// The menu is a third of Utility.getsW wide, e.g. 1920 gives 640, and its height wraps the
		// content.
		int w = Utility.getsW(mActivity) * 1 / 3;
		int h = RelativeLayout.LayoutParams.WRAP_CONTENT;
		setDialogSize(rootView, w, h);
		
		zoomMax = (Button) UIUtils.findView(rootView, R.id.zoomMax);
		switchPlay = (Button) UIUtils.findView(rootView, R.id.switchPlay);
		deleVideoPlay = (Button) UIUtils.findView(rootView, R.id.deleVideoPlay);
		// Index 0 hides switchPlay and gives it a top margin of px20. Any other index hides
		// zoomMax and sets switchPlay's margins to zero.
		if(playerIndex==0){
			switchPlay.setVisibility(View.GONE);
			android.widget.LinearLayout.LayoutParams p = (android.widget.LinearLayout.LayoutParams) switchPlay.getLayoutParams();
			int top = getResources().getDimensionPixelSize(com.qualalia.dimens.R.dimen.px20);
			p.setMargins(0, top, 0, 0);
			switchPlay.setLayoutParams(p);
		}else{
			zoomMax.setVisibility(View.GONE);
			android.widget.LinearLayout.LayoutParams p = (android.widget.LinearLayout.LayoutParams) switchPlay.getLayoutParams();
			p.setMargins(0, 0, 0, 0);
			switchPlay.setLayoutParams(p);
		}
		// 监听返回键
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean flag = false;
				switch (keyCode) {
					// Back closes and removes the menu without calling the listener.
					case KeyEvent.KEYCODE_BACK:// 返回键
						FourVideoPlayPopWindow.this.dismiss();
						mFragmentHelper.removeFragment(FourVideoPlayPopWindow.this);
						flag = true;
						break;
					default:
						break;
				}
				return flag;
			}
		});
		zoomMax.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Closing and removal come before the callback, so the listener acts with the menu
				// already gone; the other two buttons keep this order.
				FourVideoPlayPopWindow.this.dismiss();
				mFragmentHelper.removeFragment(FourVideoPlayPopWindow.this);
				if(mFourVideoPlayPopWindowListern!=null){
					mFourVideoPlayPopWindowListern.zoomMax(playerIndex);
				}
			}
		});
		switchPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FourVideoPlayPopWindow.this.dismiss();
				mFragmentHelper.removeFragment(FourVideoPlayPopWindow.this);
				if(mFourVideoPlayPopWindowListern!=null){
					mFourVideoPlayPopWindowListern.switchPlay(playerIndex);
				}
			}
		});
		deleVideoPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FourVideoPlayPopWindow.this.dismiss();
				mFragmentHelper.removeFragment(FourVideoPlayPopWindow.this);
				if(mFourVideoPlayPopWindowListern!=null){
					mFourVideoPlayPopWindowListern.deleVideoPlay(playerIndex);
				}
			}
		});
		zoomMax.requestFocus();
	}
	private void setDialogSize(View rootView, int width, int height) {
		RelativeLayout mainLayout = (RelativeLayout) rootView.findViewById(R.id.dialog_root);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(width,height);
		mainLayout.setLayoutParams(lp1);
	}
	@Override
	public void setupData(Bundle bundle) {
	}

	// 消费所有按键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	@Override
	public int getConvertViewId() {
		return R.layout.four_video_play_pop;
	}

	@Override
	public BasePresenter getPresenter(BasePresenter presenter) {
		return null;
	}

	@Override
	public int getTheme() {
		return MYTHEME6;
	}

	@Override
	public int displayWindowLocation() {
		return Gravity.CENTER;
	}

	@Override
	public boolean cancelable() {
		return true;
	}
	
	/**
	 * Each action gets the index of the player the menu was opened for.
	 */
	public interface FourVideoPlayPopWindowListern{
		void zoomMax(int playerIndex);
		void switchPlay(int playerIndex);
		void deleVideoPlay(int playerIndex);
	}

}

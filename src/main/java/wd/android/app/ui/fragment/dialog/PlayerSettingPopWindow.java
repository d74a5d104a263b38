/*
 * Shows a right-aligned player settings dialog with two columns: a right column of category
 * entries and a left column of options for the category that has focus. Once the right root's
 * height is measured, the right entries are built and the first one takes focus. That focus
 * records rightMenuIndex and rebuilds the left column from leftMenu. Each focus change in a column
 * shifts all of its items by one itemHeight, so the focused entry stays in the vertical centre.
 * Clicking a left option reports the table, the category index and the option index to the
 * listener, and the Back key or closePop dismisses the dialog and removes it through the
 * FragmentHelper.
 */
package wd.android.app.ui.fragment.dialog;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvolio.ott.tv.R;

import java.util.ArrayList;
import java.util.List;

import wd.android.app.bean.PlayerSettingViewItemInfo;
import wd.android.app.bean.SubSetInfo;
import wd.android.app.bean.VideoRateInfo;
import wd.android.app.tool.CalDeviceTextViewHeight;
import wd.android.app.tool.Utility;
import wd.android.framework.BasePresenter;
import wd.android.framework.ui.FragmentHelper;
import wd.android.framework.util.MyHandler;
import wd.android.util.util.UIUtils;

public class PlayerSettingPopWindow extends MyBaseDialog {

	/**
	 * Receives left-option clicks; it may be null, and clicks are then ignored.
	 */
	private PlayerSettingPopWindowListern mPlayerSettingPopWindowListern;
	private Activity mActivity;
	private SubSetInfo mSubSetInfo;
	/**
	 * Its length sets how many right entries are built, and which index gets the bottom focus
	 * stop.
	 */
	private final static String[] rightMenu = { "画面比例" };
	/**
	 * Static, so it is shared by every instance; initLeftMenu rebuilds it on each setupView. Row n
	 * holds the options for right entry n.
	 */
	private static String[][] leftMenu;
	/**
	 * The index of the centred, focused item in each column. A newly focused index is compared
	 * with it to pick the shift direction.
	 */
	private int leftMenuIndex = 0;
	private int rightMenuIndex = 0;
	private FrameLayout rightViewRoot;
	private FrameLayout leftViewRoot;
	/**
	 * The item height in pixels (50dp), set in setupView before any item is positioned.
	 */
	private int itemHeight;
	private String matchedRate;
	/**
	 * Each record pairs a view with its current top margin. posY must stay in step with the view's
	 * layout params, because every shift adds to or subtracts from it.
	 */
	private List<PlayerSettingViewItemInfo> rightMenuView = new ArrayList<PlayerSettingViewItemInfo>();
	private List<PlayerSettingViewItemInfo> leftMenuView = new ArrayList<PlayerSettingViewItemInfo>();
	/**
	 * The message code handled by myHandler.
	 */
	private static final int notifyDefaultFocus = 100;
	/**
	 * Matched against 0, 3, 4 and 5 in fillLeftMenuView to highlight left options 0 to 3.
	 */
	private int mCurrentAspectRatio;
	private FragmentHelper mFragmentHelper;

	public PlayerSettingPopWindow(Activity activity, SubSetInfo subSetInfo,
			int currentAspectRatio,
			PlayerSettingPopWindowListern playerSettingPopWindowListern,
			FragmentHelper fragmentHelper) {
		mActivity = activity;
		this.mPlayerSettingPopWindowListern = playerSettingPopWindowListern;
		this.mSubSetInfo = subSetInfo;
		this.mFragmentHelper = fragmentHelper;
		this.mCurrentAspectRatio = currentAspectRatio;
	}

	/**
	 * On notifyDefaultFocus, injects a D-pad down press so focus moves off its current item.
	 */
	private MyHandler myHandler = new MyHandler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case notifyDefaultFocus:// 请求默认焦点
				// 模拟下键，让焦点向下移动
				simulateKeystroke(KeyEvent.KEYCODE_DPAD_DOWN);
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setupView(View convertView, Bundle savedInstanceState) {
		// The dialog is 410/1280 of the screen width and the full screen height. For example, a
		// 1920px-wide screen gives 1920*410/1280 = 615px.
		int PopWidth = (Utility.getsW(mActivity) * 410 / 1280);
		int PopHeight = Utility.getsH(mActivity);

		setDialogSize(convertView, PopWidth, PopHeight);

		// Must run before any left view is built, since fillLeftMenuView and getLeftMenuView index
		// into leftMenu.
		initLeftMenu();
		leftViewRoot = UIUtils.findView(convertView, R.id.leftViewRoot);
		rightViewRoot = UIUtils.findView(convertView, R.id.rightViewRoot);

		itemHeight = Utility.dp2px(mActivity, 50);
		CalDeviceTextViewHeight calHelper = new CalDeviceTextViewHeight(
				rightViewRoot);
		// The callback gets rootView's measured height. Item i is placed at (height -
		// itemHeight)/2 + itemHeight*i, so item 0 is centred. For example, height 720 and
		// itemHeight 75 give tops of 322, 397 and so on.
		calHelper
				.getMaxHeighPerPage(new CalDeviceTextViewHeight.simpleGetViewHeightListener() {
					@Override
					public void getViewHeight(int width, int height) {
						for (int i = 0; i < rightMenu.length; i++) {
							int marginTop = (height - itemHeight) / 2
									+ itemHeight * i;
							TextView v = getRightMenuView(height,
									rightMenu[i], marginTop, i);
							PlayerSettingViewItemInfo info = new PlayerSettingViewItemInfo();
							info.setView(v);
							info.setPosY(marginTop);
							rightMenuView.add(info);
							rightViewRoot.addView(v);
							// This focus fires entry 0's focus listener, which fills the left
							// column for category 0. That is how the left column first appears.
							if (i == 0)
								v.requestFocus();
						}
					}
				});
		// Only Back is consumed: it dismisses the dialog and removes the fragment. Other keys
		// return false and keep their default handling.
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean result = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismiss();
					mFragmentHelper.removeFragment(PlayerSettingPopWindow.this);
					result = true;
				}
				return result;
			}
		});
	}

	/**
	 * 设置 dialog的宽和高
	 * 
	 * @param convertView
	 */
	private void setDialogSize(View convertView, int width, int height) {

		// Forces the dialog_root layout to the given width and height.
		RelativeLayout rootLayout = (RelativeLayout) convertView
				.findViewById(R.id.dialog_root);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				width, height);

		rootLayout.setLayoutParams(layoutParams);
	}

	@Override
	public void setupData(Bundle savedInstanceState) {
	}

	@Override
	public int getConvertViewId() {

		return R.layout.player_settings_pop;
	}

	@Override
	public int getTheme() {

		return MyBaseDialog.MYTHEME3;
	}

	@Override
	public int displayWindowLocation() {

		return Gravity.RIGHT;
	}

	@Override
	public boolean cancelable() {

		return true;
	}

	@Override
	public BasePresenter getPresenter(BasePresenter presenter) {
		return null;
	}

	/**
	 * rateInfo is always passed as null by this class.
	 */
	public interface PlayerSettingPopWindowListern {
		public void onSelectSettingItem(String[][] menu, int rightMenuIndex,
				int leftMenuItemIndex, VideoRateInfo rateInfo);
	}

	/**
	 * 初始化左侧菜單内容
	 */
	private void initLeftMenu() {
		// There is one row per right entry. Adding a right category needs a matching row here,
		// otherwise fillLeftMenuView indexes past the end of the array.
		leftMenu = new String[1][];

		if (mSubSetInfo != null) {
			matchedRate = mSubSetInfo.getMatchedRate();
		}

		leftMenu[0] = new String[4];
		leftMenu[0][0] = "原始比例";
		leftMenu[0][1] = "宽屏";
		leftMenu[0][2] = "16:9";
		leftMenu[0][3] = "4:3";
	}

	/**
	 * Splits the supported-rate string on ";" and turns each "flag=value" piece into a
	 * VideoRateInfo that copies the subset's ids. A piece without "=" makes substring(0, -1)
	 * throw.
	 */
	private List<VideoRateInfo> getRateList() {
		List<VideoRateInfo> rateList = new ArrayList<VideoRateInfo>();
		if (mSubSetInfo != null) {
			// 解析支持的码率列表
			String supportRate = mSubSetInfo.getSupportRate();
			if (supportRate != null) {
				String[] rateA = supportRate.split(";"); // 格式如：rate1=100;rate2=98

				if (rateA != null && rateA.length > 0) {
					for (int i = 0; i < rateA.length; i++) {
						String rate = null;
						String rateFlag = null;

						// The value is the text after the first "=" and the flag is the text
						// before the last "=". For example, "rate2=98" gives rate "98" and flag
						// "rate2".
						rate = rateA[i].substring(rateA[i].indexOf("=") + 1);
						rateFlag = rateA[i].substring(0,
								rateA[i].lastIndexOf("="));
						mSubSetInfo.getObjType();

						boolean isVideoAndRate7Rate8 = false;

						// 码率和标识都不为空时，按标识生成对应的码率信息
						if ((!TextUtils.isEmpty(rate) && !TextUtils
								.isEmpty(rateFlag)) || isVideoAndRate7Rate8) {
							VideoRateInfo info = new VideoRateInfo();
							info.setContentId(mSubSetInfo.getContentId());
							info.setNodeId(mSubSetInfo.getNodeId());
							info.setClientId(mSubSetInfo.getClientId());
							info.setObjType(mSubSetInfo.getObjType());

							if (rateFlag.equals("rate1")) {
								info.setRate("1");
								info.setRateName("流畅");
							} else if (rateFlag.equals("rate2")) {
								info.setRate("2");
								info.setRateName("极速");
							} else if (rateFlag.equals("rate3")) {
								info.setRate("3");
								info.setRateName("标清");
							} else if (rateFlag.equals("rate4")) {
								info.setRate("4");
								info.setRateName("高清");
							} else if (rateFlag.equals("rate5")) {
								info.setRate("5");
								info.setRateName("高清");
							} else if (rateFlag.equals("rate6")) {
								info.setRate("6");
								info.setRateName("超清");
							} else if (rateFlag.equals("rate7")) {
								info.setRate("7");
								info.setRateName("2K");
							} else if (rateFlag.equals("rate8")) {
								info.setRate("8");
								info.setRateName("极清");
							}

							// A flag outside rate1 to rate8 is still added, carrying the ids but
							// no rate or name.
							rateList.add(info);
						}
					}
				}
			}
		}
		return rateList;
	}

	/**
	 * 填充leftViewRoot
	 */
	private void fillLeftMenuView(int height) {
		// Clearing the records and the views and resetting leftMenuIndex together keeps the new
		// items at their base positions and in agreement with the index.
		leftMenuView.clear();
		leftViewRoot.removeAllViews();
		leftMenuIndex = 0;
		// A null row leaves the left column empty.
		if (leftMenu[rightMenuIndex] == null)
			return;
		for (int i = 0; i < leftMenu[rightMenuIndex].length; i++) {
			int marginTop = (height - itemHeight) / 2 + itemHeight * i;
			TextView v = getLeftMenuView(leftMenu[rightMenuIndex][i],
					marginTop, i);

			// 画面比例
			if (rightMenuIndex == 0) {
				// Aspect codes map to options as 0→0, 3→1, 4→2 and 5→3. Any other code leaves
				// every option unhighlighted.
				if (mCurrentAspectRatio == 0 && i == 0) {
					v.setBackgroundResource(R.drawable.player_setting_first_item_bg);
				} else if (mCurrentAspectRatio == 3 && i == 1) {
					v.setBackgroundResource(R.drawable.player_setting_first_item_bg);
				} else if (mCurrentAspectRatio == 4 && i == 2) {
					v.setBackgroundResource(R.drawable.player_setting_first_item_bg);
				} else if (mCurrentAspectRatio == 5 && i == 3) {
					v.setBackgroundResource(R.drawable.player_setting_first_item_bg);
				}else{
					v.setBackgroundResource(R.drawable.player_setting_item_unfocus_bg);
				}
				
			} else {
				if (i == 0) {
					v.setBackgroundResource(R.drawable.player_setting_first_item_bg);
				} else {
					v.setBackgroundResource(R.drawable.player_setting_item_unfocus_bg);
				}
			}

			PlayerSettingViewItemInfo info = new PlayerSettingViewItemInfo();
			info.setView(v);
			info.setPosY(marginTop);
			leftMenuView.add(info);
			leftViewRoot.addView(v);

			// A per-item copy of the loop index for the click listener.
			final int subIndex = i;
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (mPlayerSettingPopWindowListern != null) {
						// rightMenuIndex is read at click time, so it names the category whose
						// options are currently shown.
						mPlayerSettingPopWindowListern.onSelectSettingItem(
								leftMenu, rightMenuIndex, subIndex, null);
					}
				}
			});
		}
	}

	/**
	 * 在右侧ViewRoot中添加一个选项, 并制定选项选中,未选中样式
	 * 
	 * @param height
	 *            整个布局的高
	 * @param text
	 *            当前选项显示的内容
	 * @param marginTop
	 *            当前选项的layout的topMargin
	 * @param index
	 *            当前选项的index
	 * @return 当前右面选项的view
	 */
	private TextView getRightMenuView(final int height, String text,
			int marginTop, final int index) {
		// Builds one right-column entry and wires its focus handling, which drives both the
		// shifting and the refilling of the left column.
		final TextView v = new TextView(mActivity);
		v.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(
				R.dimen.big));
		v.setTextColor(mActivity.getResources().getColor(R.color.white));
		v.setText(text);
		v.setFocusable(true);
		v.setGravity(Gravity.CENTER);

		v.setBackgroundResource(R.drawable.player_setting_item_selector);

		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, itemHeight);
		p.setMargins(20, marginTop, 20, 0);
		v.setLayoutParams(p);
		v.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					v.setTextColor(mActivity.getResources().getColor(
							R.color.main_yellow));
					// Moving to a larger index shifts every item up by itemHeight, and moving to a
					// smaller one shifts them down. For example, going from 0 to 1 moves item 1 to
					// where item 0 was. The shift is always exactly one item, whatever the
					// distance.
					if (rightMenuIndex != index) {
						if (rightMenuIndex < index)
							changeRightMenuViewLayoutParam(false);
						else
							changeRightMenuViewLayoutParam(true);
					}
					rightMenuIndex = index;
					// Refilled on every focus gain, so the left column always matches
					// rightMenuIndex, which is updated just above.
					fillLeftMenuView(height);
				} else
					v.setTextColor(mActivity.getResources().getColor(
							R.color.white));
			}
		});
		// Ids are 10000 plus the index. The first item's up target and the last item's down target
		// are itself, which stops the D-pad from leaving the column vertically. With a single
		// entry only the up stop is set, because index 0 takes the first branch.
		v.setId(index + 10000);
		if (index == 0) {
			v.setNextFocusUpId(index + 10000);
		} else if (index == rightMenu.length - 1) {
			v.setNextFocusDownId(index + 10000);
		}
		return v;
	}

	/**
	 * 改变右边选项周围选项的LayoutParam
	 * 
	 * @param isUpMove
	 *            true：向上移动 false：向下移动
	 */
	private void changeRightMenuViewLayoutParam(boolean isUpMove) {
		// Every record's posY moves by one itemHeight, and fresh layout params carrying that
		// margin are applied.
		if (rightMenuView != null && rightMenuView.size() > 0) {
			for (int i = 0; i < rightMenuView.size(); i++) {
				PlayerSettingViewItemInfo itemInfo = rightMenuView.get(i);
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, itemHeight);
				int top = -1;
				if (isUpMove) {
					top = itemInfo.getPosY() + itemHeight;
				} else {
					top = itemInfo.getPosY() - itemHeight;
				}
				itemInfo.setPosY(top);
				layoutParams.setMargins(20, top, 20, 0);
				itemInfo.getView().setLayoutParams(layoutParams);
			}
		}
	}

	/**
	 * 通过文字和index获取对应的textView
	 * 
	 * @param text
	 *            要显示的文字
	 * @param marginTop
	 *            此项的topMargin
	 * @param index
	 *            当前的index
	 * @return index对应的TextView
	 */
	private TextView getLeftMenuView(String text, int marginTop, final int index) {
		// Builds one left option. On focus it turns yellow and takes the focus background, and on
		// losing focus it takes the unfocused background. This replaces any highlight
		// fillLeftMenuView gave it.
		final TextView v = new TextView(mActivity);
		v.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(
				R.dimen.big));
		v.setText(text);
		v.setFocusable(true);
		v.setGravity(Gravity.CENTER);

		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, itemHeight);
		p.setMargins(20, marginTop, 20, 0);
		v.setLayoutParams(p);
		v.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					v.setTextColor(mActivity.getResources().getColor(
							R.color.main_yellow));
					if (leftMenuIndex != index) {
						if (leftMenuIndex < index)
							changeLeftMenuViewLayoutParam(false);
						else
							changeLeftMenuViewLayoutParam(true);
					}
					leftMenuIndex = index;
				} else
					v.setTextColor(mActivity.getResources().getColor(
							R.color.white));

				if (hasFocus) {
					view.setBackgroundResource(R.drawable.player_setting_item_focus_bg);
				} else {
					view.setBackgroundResource(R.drawable.player_setting_item_unfocus_bg);
				}
			}
		});
		// Ids are 20000 plus the index, which keeps them apart from right ids. The bottom stop
		// uses the current row's length, so rightMenuIndex must already be set before this is
		// built.
		v.setId(index + 20000);
		if (index == 0) {
			v.setNextFocusUpId(index + 20000);
		} else if (index == leftMenu[rightMenuIndex].length - 1) {
			v.setNextFocusDownId(index + 20000);
		}
		return v;
	}

	/**
	 * 改变左边选项周围选项的LayoutParam
	 * 
	 * @param isUpMove
	 *            true：向上移动 false：向下移动
	 */
	private void changeLeftMenuViewLayoutParam(boolean isUpMove) {
		// Same one-step shift as the right column, applied to the left records.
		if (leftMenuView != null && leftMenuView.size() > 0) {
			for (int i = 0; i < leftMenuView.size(); i++) {
				PlayerSettingViewItemInfo itemInfo = leftMenuView.get(i);
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, itemHeight);
				int top = -1;
				if (isUpMove) {
					top = itemInfo.getPosY() + itemHeight;
				} else {
					top = itemInfo.getPosY() - itemHeight;
				}
				itemInfo.setPosY(top);
				layoutParams.setMargins(20, top, 20, 0);
				itemInfo.getView().setLayoutParams(layoutParams);
			}
		}
	}

	/**
	 * 模拟按键，让焦点移动
	 * 
	 * @param KeyCode
	 *            按键
	 */
	private void simulateKeystroke(final int KeyCode) {
		// Runs on a new thread because Instrumentation's synchronous key injection refuses the
		// main thread. Any failure is only printed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Instrumentation inst = new Instrumentation();
					inst.sendKeyDownUpSync(KeyCode); // 模拟按键
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public void closePop() {
		closePop2();
	}

	/**
	 * Dismisses the dialog, then removes the fragment when a helper was given.
	 */
	public void closePop2() {
		dismiss();
		if (mFragmentHelper != null) {
			mFragmentHelper.removeFragment(PlayerSettingPopWindow.this);
		}
	}
}

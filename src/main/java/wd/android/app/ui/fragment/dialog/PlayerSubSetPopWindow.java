/*
 * Shows a left-aligned dialog listing a video's episodes in a one-column RecyclerView inside a
 * pull-to-refresh wrapper. setupView wires the list, the item spacing and the Back key. setupData
 * then fills the episode count, the title and an adapter that gets the current episode index and
 * the click listener. setListDefaultPosition, called with an item height, scrolls so the current
 * episode lands near mid-page. Back or closePop dismisses the dialog and removes it through the
 * FragmentHelper.
 */
package wd.android.app.ui.fragment.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.alvolio.ott.tv.R;

import java.util.List;

import wd.android.app.bean.SubSetListItemInfo;
import wd.android.app.tool.CalDeviceTextViewHeight;
import wd.android.app.tool.SpacesItemDecoration;
import wd.android.app.tool.Utility;
import wd.android.app.ui.adapter.PlayerSubsetListAdapter;
import wd.android.framework.BasePresenter;
import wd.android.framework.ui.FragmentHelper;
import wd.android.util.util.UIUtils;

public class PlayerSubSetPopWindow extends MyBaseDialog {

	/**
	 * Set on the first setListDefaultPosition call, so the measuring and scrolling run at most
	 * once, even when that first attempt skips.
	 */
	private boolean haveGetItemHeight = false;
	private Activity mActivity;
	private RecyclerView mSubsetList;
	private PullToRefreshRecyclerView subsetRecyclerViewPullToRefresh;
	private List<SubSetListItemInfo> mSubsetDataList;
	private PlayerSubsetListAdapter mPlayerSubsetListAdapter;
	private PlayerSubsetListAdapter.OnItemClickListener mOnItemClickListener;
	private PopupWindow popupWindow;
	private TextView subTitleHint;
	private TextView titleHint;
	/**
	 * The current episode's position in the list. It goes to the adapter and drives the default
	 * scroll.
	 */
	private int subsetIndex;
	/**
	 * Set only when the list is non-empty; otherwise it stays 0, and the default scroll then goes
	 * to position 0.
	 */
	private int subsetListSize;
	private String videoTitle;
	private FragmentHelper mFragmentHelper;

	public PlayerSubSetPopWindow(Activity activity,
			List<SubSetListItemInfo> mSubsetDataList, int subsetIndex,
			String videoTitle, PlayerSubsetListAdapter.OnItemClickListener onItemClickListener,
			FragmentHelper fragmentHelper) {
		mActivity = activity;
		this.mOnItemClickListener = onItemClickListener;
		this.mSubsetDataList = mSubsetDataList;
		this.subsetIndex = subsetIndex;//选集列表中的position
		this.mFragmentHelper = fragmentHelper;
		this.videoTitle = videoTitle;
	}

	/**
	 * Leaves every field unset.
	 */
	public PlayerSubSetPopWindow() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setupView(View convertView, Bundle savedInstanceState) {

		subsetRecyclerViewPullToRefresh = UIUtils.findView(convertView,
				R.id.subsetRecyclerViewPullToRefresh);
		subTitleHint = UIUtils.findView(convertView, R.id.subTitleHint);
		titleHint = UIUtils.findView(convertView, R.id.titleHint);
		mSubsetList = subsetRecyclerViewPullToRefresh.getRefreshableView();
		mSubsetList.setHasFixedSize(false);
		// A grid with one vertical span behaves as a single-column list.
		GridLayoutManager lGLayoutManager2 = new GridLayoutManager(mActivity, 1);
		// 设置线性布局
		lGLayoutManager2.setOrientation(OrientationHelper.VERTICAL);
		mSubsetList.setLayoutManager(lGLayoutManager2);

		SpacesItemDecoration decoration = new SpacesItemDecoration(
				Utility.dp2px(mActivity, 10));
		mSubsetList.addItemDecoration(decoration);

		// Completes the refresh at once, so a pull gesture only resets the header and loads
		// nothing.
		subsetRecyclerViewPullToRefresh
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
					@Override
					public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
						subsetRecyclerViewPullToRefresh.onRefreshComplete();
					}
				});
		// Only Back is consumed, dismissing the dialog and removing the fragment. Other keys keep
		// their default handling.
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean result = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismiss();
					mFragmentHelper
							.removeFragment(PlayerSubSetPopWindow.this);
					result = true;
				}
				return result;
			}
		});
	}

	@Override
	public void setupData(Bundle savedInstanceState) {
		int currentIndex = subsetIndex;
		if (mSubsetDataList != null && mSubsetDataList.size() > 0) {
			// The count label is set only for a non-empty list. The adapter is built either way.
			subTitleHint.setText("共" + mSubsetDataList.size() + "集");
			subsetListSize = mSubsetDataList.size();
		}
		mPlayerSubsetListAdapter = new PlayerSubsetListAdapter(mActivity,
				mSubsetDataList, currentIndex, mOnItemClickListener);
		mSubsetList.setAdapter(mPlayerSubsetListAdapter);
		if (!TextUtils.isEmpty(videoTitle)) {
			titleHint.setText(videoTitle);
		}
	}

	/**
	 * Measures the wrapper, works out how many items fit on one page, and scrolls half a page past
	 * the current episode, clamped to 0 to size-1. For example, height 600 and itemHeight 80 fit 7
	 * items, so with 20 episodes and index 10 it scrolls to 13. A list that fits on one page
	 * scrolls to 0, and a zero height or item height does nothing.
	 */
	public void setListDefaultPosition(final int itemHeight) {
		if (!haveGetItemHeight) {
			haveGetItemHeight = true;
			CalDeviceTextViewHeight c = new CalDeviceTextViewHeight(
					subsetRecyclerViewPullToRefresh);
			c.getMaxHeighPerPage(new CalDeviceTextViewHeight.simpleGetViewHeightListener() {
				@Override
				public void getViewHeight(int width, int height) {
					if (height > 0 && itemHeight > 0) {
						int canDispMaxItem = height / itemHeight;
						if (subsetListSize > canDispMaxItem) {
							int index = subsetIndex + canDispMaxItem / 2;
							if (index < 0) {
								index = 0;
							} else if (index >= subsetListSize) {
								index = subsetListSize - 1;
							}
							mSubsetList.scrollToPosition(index);
						} else {
							mSubsetList.scrollToPosition(0);
						}
					}
				}
			});
		}
	}

	@Override
	public int getConvertViewId() {
		return R.layout.player_subset_pop;
	}

	@Override
	public int getTheme() {
		return MyBaseDialog.MYTHEME3;
	}

	@Override
	public int displayWindowLocation() {
		return Gravity.LEFT;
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
	 * Dismisses the dialog, then removes this fragment through the helper.
	 */
	public void closePop() {
		dismiss();
		mFragmentHelper.removeFragment(this);
	}
}

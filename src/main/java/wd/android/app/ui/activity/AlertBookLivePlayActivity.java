/*
 * Hosts a booked-live-play dialog: initData pulls a BookLiveInfo from the launching intent and
 * hands it, with this activity's message handler and presenter, to AlertBookLivePlayDialog. The
 * dialog reports back through messageHandler; a notifyCloseDialog message passes the same
 * BookLiveInfo to BookLiveManager.updateBookLive and closes the activity. Without the extra, the
 * activity finishes at once.
 */
package wd.android.app.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.alvolio.ott.tv.R;
import com.elvilio.client.utils.LogUtil;

import wd.android.app.bean.BookLiveInfo;
import wd.android.app.global.Constant;
import wd.android.app.manager.BookLiveManager;
import wd.android.app.ui.widget.dialog.AlertBookLivePlayDialog;
import wd.android.framework.ViewPresenter;
import wd.android.framework.handler.MessageHandler;

/**
 * 用于跳转 预约直播 通知 对话框
 */
public class AlertBookLivePlayActivity extends MyBaseActivity {

	private BookLiveInfo bookLiveInfo;

	/**
	 * Intent extra key; callers must put a Serializable BookLiveInfo under it.
	 */
	public static String paramBookLiveInfo = "paramBookLiveInfo";

	@Override
	public ViewPresenter createPresenter(ViewPresenter presenter) {
		return null;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		bookLiveInfo = (BookLiveInfo) getIntent().getSerializableExtra(
				paramBookLiveInfo);
		if (bookLiveInfo != null) {
			AlertBookLivePlayDialog alert = new AlertBookLivePlayDialog(this,
					bookLiveInfo, messageHandler, presenter);
			presenter.showDialog(null, alert);
			// 打印log
			LogUtil.getInstance().debug(
					"== call AlertBookLivePlayDialog at AlertBookLivePlayActivity!");
		} else {
			// Show error of mBookLiveInfo is null!
			LogUtil.getInstance().debug("== mBookLiveInfo is null!");

			// With no info there is nothing to show, so the activity closes instead of staying
			// empty.
			finish();
		}
	}

	@Override
	public void initViews(View rootView, Bundle savedInstanceState) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.alert_update_version_activity;
	}

	/**
	 * Only Constant.notifyCloseDialog is handled; other message codes are ignored.
	 */
	private MessageHandler messageHandler = new MessageHandler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constant.notifyCloseDialog:
				// This guard keeps null from reaching updateBookLive.
				if (bookLiveInfo != null)
					BookLiveManager.getInstance().updateBookLive(bookLiveInfo);

				finish();
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}

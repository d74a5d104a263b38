/*
 * Offers an app update by showing a version number and a description, with update and cancel
 * choices. Update opens a DownloadDialog built from the URL, helper and handler, or sends a
 * DOWNLOADFAIL message with error text when the URL is empty, and then dismisses. Cancel and Back
 * send notifyCloseDialog to the handler so the caller learns the prompt closed. The handler must
 * be non-null on each of these paths.
 */
package wd.android.app.ui.fragment.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alvolio.ott.tv.R;

import wd.android.app.global.Constant;
import wd.android.app.tool.Utility;
import wd.android.framework.BasePresenter;
import wd.android.framework.ui.FragmentHelper;
import wd.android.framework.util.MyHandler;

@SuppressLint("ValidFragment")
public class UpdateDialog extends MyBaseDialog implements View.OnClickListener {

	private TextView ll_versionno, ll_file_size, ll_describe,
			tv_cancel, tv_update;
	private String mDesc, mDownloadUrl;
	private MyHandler mHandler;
	private String versionNo;
	private FragmentHelper mFragmentHelper;

	public UpdateDialog(String desc, String downloadUrl, String version,
			MyHandler handler,FragmentHelper mFragmentHelper) {
		super();
		this.mDesc = desc;
		this.mDownloadUrl = downloadUrl;
		this.mHandler = handler;
		this.versionNo = version;
		this.mFragmentHelper=mFragmentHelper;
	}

	@Override
	public int getConvertViewId() {
		return R.layout.dialog_update;
	}

	@Override
	public int getTheme() {
		return R.style.Theme_Base_Dialog_Fragment_4;
	}

	@Override
	public int displayWindowLocation() {
		return Gravity.CENTER;
	}

	@Override
	public boolean cancelable() {
		return false;
	}

	@Override
	public BasePresenter getPresenter(BasePresenter presenter) {
		return null;
	}

	@Override
	public void setupView(View view, Bundle bundle) {
		DisplayMetrics dm = new DisplayMetrics();
		// 取得窗口属性
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The width is two thirds of Utility.getsW, for example 1920 gives 1280, and the height is
		// kept as is.
		getDialog()
				.getWindow()
				.setLayout(Utility.getsW(getActivity()) * 2 / 3,
						getDialog().getWindow().getAttributes().height);
		ll_versionno = (TextView) view.findViewById(R.id.ll_versionno);
		ll_file_size = (TextView) view.findViewById(R.id.ll_file_size);
		ll_describe = (TextView) view.findViewById(R.id.ll_describe);
		tv_update = (TextView) view.findViewById(R.id.tv_update);
		tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		ll_versionno.setText("版本号:" + versionNo);
		ll_describe.setText(mDesc);
		tv_update.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back also removes the fragment through the helper, while the cancel button only
				// dismisses it.
				if(keyCode == KeyEvent.KEYCODE_BACK){
					UpdateDialog.this.dismiss();
					mFragmentHelper.removeFragment(UpdateDialog.this);
					Message msg = new Message();
					msg.what = Constant.notifyCloseDialog;
					mHandler.sendMessage(msg);
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_update:
			// The download dialog is requested before this one is dismissed. The update path sends
			// no notifyCloseDialog message.
			downloadApk();
			dismiss();
			break;
		case R.id.tv_cancel:
			dismiss();
			Message msg = new Message();
			msg.what = Constant.notifyCloseDialog;
			mHandler.sendMessage(msg);
			break;
		default:
			break;
		}
	}

	public void downloadApk() {
		showDownloadDialog();
	}

	/**
	 * 显示软件下载对话框
	 */
	private void showDownloadDialog() {
		// 构造软件下载对话框
		if (!TextUtils.isEmpty(mDownloadUrl)) {
			// The handler goes to the download dialog, so it reports to the same receiver as this
			// prompt.
			mFragmentHelper.showDialog(
					null,
					new DownloadDialog(mDownloadUrl,mFragmentHelper, mHandler));
		} else {
			Message msg = new Message();
			String mseeage = "软件更新地址错误！！！";
			// The message carries the error text in obj for the handler to show or log.
			msg.obj = mseeage;
			msg.what = Constant.DOWNLOADFAIL;
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void setupData(Bundle bundle) {

	}
}

/*
 * Asks the user what to do with a bound MsDevice whose name is shown in the title. Each of unbind,
 * set default user and cancel first dismisses the dialog and removes it through the
 * FragmentHelper, then calls the matching listener method. setupData hides the set-default-user
 * button. Back closes the dialog the same way but calls no listener method. For recreation, the
 * device is saved under the key "msDevice", and onCreate restores the activity, listener, helper
 * and device when the no-argument constructor was used. Focus changes switch each button's text
 * between the focus colour and gray.
 */
package wd.android.app.ui.fragment.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvolio.ott.tv.R;
import com.elvilio.client.wsc.bean.MsDevice;

import wd.android.framework.BasePresenter;
import wd.android.framework.ui.FragmentHelper;
import wd.android.util.util.UIUtils;

public class UnbindConfirmPopWindow extends MyBaseDialog{
	private Activity mActivity;
	private TextView unbindTitle;
	private Button unBind;
	private Button setDefaultUser;
	private Button cancel;
	private FragmentHelper mFragmentHelper;
	private MsDevice mMsDevice;
	private UnbindConfirmPopWindowListern mUnbindConfirmPopWindowListern;

	/**
	 * 
	 * @param mActivity
	 * @param msDevice 设备详情
	 * @param mUnbindConfirmPopWindowListern 设备解绑回调接口
	 * @param mFragmentHelper DialogFragment管理器
	 * 
	 */
	public UnbindConfirmPopWindow(Activity mActivity,MsDevice msDevice,UnbindConfirmPopWindowListern mUnbindConfirmPopWindowListern,FragmentHelper mFragmentHelper) {
		// On this path every field is set up front, so onCreate finds mActivity non-null and keeps
		// these values.
		this.mActivity=mActivity;
		this.mFragmentHelper=mFragmentHelper;
		mMsDevice=msDevice;
		this.mUnbindConfirmPopWindowListern=mUnbindConfirmPopWindowListern;
	}

	/**
	 * The system restores a shown dialog with this; onCreate then takes the activity, listener and
	 * helper from the activity that holds it, and the device from the saved state.
	 */
	public UnbindConfirmPopWindow() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null mActivity marks a rebuild through the no-argument constructor. This path requires
		// the host activity to implement the listener interface, or the cast throws. It also
		// requires savedInstanceState to be non-null and to hold the device.
		if (mActivity == null) {
			mActivity = getActivity();
			mUnbindConfirmPopWindowListern = (UnbindConfirmPopWindowListern) mActivity;
			// The helper is rebuilt over this fragment's own manager, because the one passed
			// originally is not saved.
			mFragmentHelper = new FragmentHelper(getFragmentManager());
			mMsDevice = (MsDevice) savedInstanceState.getSerializable("msDevice");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key must match the one read in onCreate, so the device survives recreation.
		outState.putSerializable("msDevice", mMsDevice);
	}

	@Override
	public int getConvertViewId() {
		return R.layout.unbind_confirm_pop;
	}

	@Override
	public BasePresenter getPresenter(BasePresenter presenter) {
		return null;
	}

	@Override
	public int getTheme() {
		return MYTHEME3;
	}

	@Override
	public int displayWindowLocation() {
		return Gravity.CENTER;
	}

	@Override
	public boolean cancelable() {
		// Unlike the other two dialogs, this one reports that it can be cancelled.
		return true;
	}

	@Override
	public void setupView(View view, Bundle bundle) {
		unbindTitle=(TextView) UIUtils.findView(view, R.id.unbindTitle);
		unBind=(Button) UIUtils.findView(view, R.id.unBind);
		setDefaultUser=(Button) UIUtils.findView(view, R.id.setDefaultUser);
		cancel=(Button) UIUtils.findView(view, R.id.cancel);
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				
				// Back closes the dialog without telling the listener, so the caller gets no
				// cancel() call from this path.
				if(keyCode == KeyEvent.KEYCODE_BACK){
					UnbindConfirmPopWindow.this.dismiss();
					mFragmentHelper.removeFragment(UnbindConfirmPopWindow.this);
					return true;
				}
				return false;
			}
		});
		
		//点击解除绑定
		unBind.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is closed before the callback runs, so the listener acts after the
				// window is gone.
				UnbindConfirmPopWindow.this.dismiss();
				mFragmentHelper.removeFragment(UnbindConfirmPopWindow.this);
				// A listener passed as null is allowed; the click then only closes the dialog.
				if(mUnbindConfirmPopWindowListern!=null){
					mUnbindConfirmPopWindowListern.unbind(mMsDevice);
				}
			}
		});
		unBind.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// Focus shows the focus colour and any other state shows gray; the two other
					// buttons repeat this pattern.
					unBind.setTextColor(mActivity.getResources().getColor(
							R.color.button_focus_side_color));
				} else {
					unBind.setTextColor(mActivity.getResources().getColor(
							R.color.gray));
				}
				
			}
		});
		
		/**
		 * 设置为默认用户
		 */
		setDefaultUser.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UnbindConfirmPopWindow.this.dismiss();
				mFragmentHelper.removeFragment(UnbindConfirmPopWindow.this);
				if(mUnbindConfirmPopWindowListern!=null){
					mUnbindConfirmPopWindowListern.setDefaultUser(mMsDevice);
				}
			}
		});

		setDefaultUser.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					setDefaultUser.setTextColor(mActivity.getResources().getColor(
							R.color.button_focus_side_color));
				} else {
					setDefaultUser.setTextColor(mActivity.getResources().getColor(
							R.color.gray));
				}
				
			}
		});
		/**
		 * 取消
		 */
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UnbindConfirmPopWindow.this.dismiss();
				mFragmentHelper.removeFragment(UnbindConfirmPopWindow.this);
				if(mUnbindConfirmPopWindowListern!=null){
					mUnbindConfirmPopWindowListern.cancel();
				}
			}
		});
		


		cancel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					cancel.setTextColor(mActivity.getResources().getColor(
							R.color.button_focus_side_color));
				} else {
					cancel.setTextColor(mActivity.getResources().getColor(
							R.color.gray));
				}
				
			}
		});
	}

	@Override
	public void setupData(Bundle bundle) {
		// mMsDevice must be non-null here, or the title lookup throws.
		unbindTitle.setText("解除绑定设备     "+mMsDevice.getMsid_name());
		/***
		 * 隐藏设置默认用户按钮
		 */
		setDefaultUser.setVisibility(View.GONE);
	}
	/**
	 * 设备解绑回调接口
	 *
	 */
	public interface UnbindConfirmPopWindowListern{
		/**
		 * 设备解绑
		 */
		public void unbind(MsDevice msDevice);
		/**
		 * 设备设置为默认用户
		 */
		public void setDefaultUser(MsDevice msDevice);
		/**
		 * 取消
		 */
		public void cancel();
	}
	
}

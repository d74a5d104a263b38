/*
 * Shows a centered dialog that cannot be cancelled, in which a tester can override five stored
 * location values: two OTT codes, a web province name, a web city name and a web city code, all
 * held in MyPreference. setupData creates the preference object and copies any stored values into
 * the inputs. Save writes back only the inputs that are not empty, and restore clears all five
 * values. Save, restore and the Back key each dismiss the dialog and then remove it through the
 * FragmentHelper passed in. setupData writes into fields that setupView looks up, so it relies on
 * setupView running first.
 */
package wd.android.app.ui.fragment.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvolio.ott.tv.R;

import wd.android.app.tool.MyPreference;
import wd.android.app.tool.Utility;
import wd.android.framework.BasePresenter;
import wd.android.framework.ui.FragmentHelper;
import wd.android.util.util.UIUtils;

/**
 * 设置ott的省市编码
 */
@SuppressLint("ValidFragment")
public class SetProvinceCodeDialog extends MyBaseDialog implements
		View.OnClickListener {
	private TextView saveSetting;
	private EditText ottProvinceCodeInput;
	private EditText ottCityCodeInput;
	private EditText webProvinceNameInput;
	private EditText webCityNameInput;
	private EditText webCityCodeInput;
	private TextView restoreSettings;
	private FragmentHelper mFragmentHelper;
	/**
	 * Created in setupData, so onClick works only after setupData has run.
	 */
	private MyPreference mMyPreference;

	/**
	 * The helper is kept so that every close path can also remove this fragment. Because there is
	 * no no-argument constructor, the framework cannot rebuild this dialog on restore, and the
	 * ValidFragment suppression allows that.
	 */
	public SetProvinceCodeDialog(FragmentHelper mFragmentHelper) {
		super();
		this.mFragmentHelper = mFragmentHelper;
	}

	@Override
	public int getTheme() {
		return R.style.Theme_Base_Dialog_Fragment_4;
	}

	@Override
	public int getConvertViewId() {
		return R.layout.province_code_seting_dialog;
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.restoreSettings:
			// Each value is reset to an empty string, which setupData treats as unset, so all
			// inputs open blank next time.
			mMyPreference.setTestOttProvinceCode("");
			mMyPreference.setTestOttCityCode("");
			mMyPreference.setTestWebProvinceName("");
			mMyPreference.setTestWebCityName("");
			mMyPreference.setTestWebCityCode("");
			UIUtils.showToast(getActivity(), "恢复默认设置了,请重启盒子生效");
			dismiss();
			// Dismissing hides the window; removeFragment then also drops the fragment from the
			// helper's manager.
			mFragmentHelper.removeFragment(this);
			break;
		case R.id.saveSetting:
			// An empty input keeps the stored value instead of clearing it. To blank a single
			// value, restore all five and then save again.
			String ottProvinceCodeInputS = ottProvinceCodeInput.getText()
					.toString();
			String ottCityCodeInputS = ottCityCodeInput.getText().toString();
			String webProvinceNameInputS = webProvinceNameInput.getText()
					.toString();
			String webCityNameInputS = webCityNameInput.getText().toString();
			String webCityCodeInputS = webCityCodeInput.getText().toString();

			/***
			 * 数据不为空才 赋值
			 */
			if (!TextUtils.isEmpty(ottProvinceCodeInputS)) {
				mMyPreference.setTestOttProvinceCode(ottProvinceCodeInputS);
			}
			if (!TextUtils.isEmpty(ottCityCodeInputS)) {
				mMyPreference.setTestOttCityCode(ottCityCodeInputS);
			}
			if (!TextUtils.isEmpty(webProvinceNameInputS)) {
				mMyPreference.setTestWebProvinceName(webProvinceNameInputS);
			}
			if (!TextUtils.isEmpty(webCityNameInputS)) {
				mMyPreference.setTestWebCityName(webCityNameInputS);
			}
			if (!TextUtils.isEmpty(webCityCodeInputS)) {
				mMyPreference.setTestWebCityCode(webCityCodeInputS);
			}
			UIUtils.showToast(getActivity(),
					"设置了固定的服务省市编码,请重启盒子生效,测试完后需要恢复默认设置");
			dismiss();
			mFragmentHelper.removeFragment(this);
			break;
		}
	}

	@Override
	public void setupView(View view, Bundle bundle) {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The width is two thirds of Utility.getsW with integer division, so 1920 gives 1280. The
		// height is kept at the window's current attribute.
		getDialog()
				.getWindow()
				.setLayout(Utility.getsW(getActivity()) * 2 / 3,
						getDialog().getWindow().getAttributes().height);
		ottProvinceCodeInput = (EditText) UIUtils.findView(view,
				R.id.ottProvinceCodeInput);
		ottCityCodeInput = (EditText) UIUtils.findView(view,
				R.id.ottCityCodeInput);
		webProvinceNameInput = (EditText) UIUtils.findView(view,
				R.id.webProvinceNameInput);
		webCityNameInput = (EditText) UIUtils.findView(view,
				R.id.webCityNameInput);
		webCityCodeInput = (EditText) UIUtils
				.findView(view, R.id.webCityCodeInput);
		saveSetting = (TextView) UIUtils.findView(view, R.id.saveSetting);
		restoreSettings = (TextView) UIUtils.findView(view,
				R.id.restoreSettings);
		saveSetting.setOnClickListener(this);
		restoreSettings.setOnClickListener(this);
		// Back dismisses the dialog, removes it and returns true to consume the key; any other key
		// returns false and passes through.
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					SetProvinceCodeDialog.this.dismiss();
					mFragmentHelper.removeFragment(SetProvinceCodeDialog.this);
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void setupData(Bundle bundle) {
		mMyPreference = new MyPreference(getActivity());
		String ottProvinceCodeInputS = mMyPreference.getTestOttProvinceCode();
		String ottCityCodeInputS = mMyPreference.getTestOttCityCode();
		String webProvinceNameInputS = mMyPreference.getTestWebProvinceName();
		String webCityNameInputS = mMyPreference.getTestWebCityName();
		String webCityCodeInputS = mMyPreference.getTestWebCityCode();
		// A value that is empty or unset leaves its input with whatever the layout provides.
		if (!TextUtils.isEmpty(ottProvinceCodeInputS)) {
			ottProvinceCodeInput.setText(ottProvinceCodeInputS);
		}
		if (!TextUtils.isEmpty(ottCityCodeInputS)) {
			ottCityCodeInput.setText(ottCityCodeInputS);
		}
		if (!TextUtils.isEmpty(webProvinceNameInputS)) {
			webProvinceNameInput.setText(webProvinceNameInputS);
		}
		if (!TextUtils.isEmpty(webCityNameInputS)) {
			webCityNameInput.setText(webCityNameInputS);
		}
		if (!TextUtils.isEmpty(webCityCodeInputS)) {
			webCityCodeInput.setText(webCityCodeInputS);
		}
	}

	@Override
	public BasePresenter getPresenter(BasePresenter presenter) {
		// No presenter is used by this dialog.
		return null;
	}

}

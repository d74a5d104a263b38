package wd.android.app.ui.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alvolio.ott.tv.R;

import wd.android.framework.BasePresenter;

/**
 * 对话框基类. A dialog gives its layout, theme, gravity and whether it can be cancelled; its layout
 * is put in a LinearLayout, then setupView binds it and setupData fills it.
 */
public abstract class MyBaseDialog extends DialogFragment {

    /** 居中的透明对话框 */
    public static final int MYTHEME3 = R.style.MYTHEME3;
    /** 全屏透明对话框 */
    public static final int MYTHEME5 = R.style.MYTHEME5;
    /** 不变暗背景的透明对话框 */
    public static final int MYTHEME6 = R.style.MYTHEME6;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(cancelable());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setGravity(displayWindowLocation());
        LinearLayout rootView = new LinearLayout(getActivity());
        inflater.inflate(getConvertViewId(), rootView, true);
        setupView(rootView, savedInstanceState);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupData(savedInstanceState);
    }

    /** Keys the dialog handles itself; true consumes the key. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public abstract int getTheme();

    public abstract int getConvertViewId();

    /** @return the Gravity of the dialog's window */
    public abstract int displayWindowLocation();

    public abstract boolean cancelable();

    public abstract BasePresenter getPresenter(BasePresenter presenter);

    public abstract void setupView(View rootView, Bundle bundle);

    public abstract void setupData(Bundle bundle);
}

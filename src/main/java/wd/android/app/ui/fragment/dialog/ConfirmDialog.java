/*
 * Shows a fixed-size confirm dialog with a title, a message, and confirm and cancel buttons. A
 * create overload builds it and stores the text and the listener before any view exists. setupView
 * then copies the text into the views and wires both buttons to one click listener. Both buttons
 * dismiss the dialog, and only confirm calls onConfirm.
 */
package wd.android.app.ui.fragment.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvolio.ott.tv.R;

import wd.android.framework.BaseApp;
import wd.android.framework.BasePresenter;
import wd.android.util.util.UIUtils;

/**
 * 确定对话框
 */
public class ConfirmDialog extends MyBaseDialog {
	
	// 正常大小
	private int dialog_height = 317;
	/**
	 * setupView passes this width and dialog_height to setDialogSize as given, without scaling to
	 * the screen.
	 */
	private int dialog_width = 531;
    private CharSequence title;
    private CharSequence msg;
    /**
     * Starts as a no-op listener, and setListener ignores null, so the confirm click never finds a
     * null listener.
     */
    private ConfirmListener mSimpleListener = new SimpleConfirmListener();
	private TextView titleTextView;
	private TextView msgTextView;


	/**
	 * msgId names a format string, and getString fills it with Msg as its one argument.
	 */
	public static ConfirmDialog create(int titleId, int msgId,String Msg, ConfirmListener listener) {
        String title = BaseApp.getApp().getString(titleId);
        String msg = BaseApp.getApp().getString(msgId,Msg);
        return create(title, msg, listener);
    }

    public static ConfirmDialog create(int titleId, int msgId, ConfirmListener listener) {
        String title = BaseApp.getApp().getString(titleId);
        String msg = BaseApp.getApp().getString(msgId);
        return create(title, msg, listener);
    }

    /**
     * Text and listener are only stored here and reach the views in setupView.
     */
    public static ConfirmDialog create(CharSequence title, CharSequence msg, ConfirmListener listener) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setData(title, msg);
        confirmDialog.setListener(listener);
        return confirmDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupView(View rootView, Bundle bundle) {
            setDialogSize(rootView, dialog_width, dialog_height);
            Button confirmBtn = (Button) UIUtils.findView(rootView, R.id.confirm_btn);
            Button cancelBtn = (Button) UIUtils.findView(rootView, R.id.cancel_btn);
            confirmBtn.setOnClickListener(mOnClickListener);
            cancelBtn.setOnClickListener(mOnClickListener);
		titleTextView = (TextView) UIUtils.findView(rootView,R.id.dialog_confirm_title);
		msgTextView = (TextView) UIUtils.findView(rootView,R.id.dialog_confirm_msg);
		// The text is read once here, so calling setData after the view is built does not change
		// what is shown.
		titleTextView.setText(title);
		msgTextView.setText(msg);
    }

	private void setDialogSize(View rootView, int width, int height) {
		RelativeLayout mainLayout = (RelativeLayout) rootView.findViewById(R.id.dialog_root);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(width,height);
		mainLayout.setLayoutParams(lp1);
	}

    @Override
    public void setupData(Bundle bundle) {
    }

    public void setListener(ConfirmListener listener) {
        if (null != listener) {
            mSimpleListener = listener;
        }
    }

    public void setData(CharSequence title, CharSequence msg) {
        this.title = title;
        this.msg = msg;
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public static final class SimpleConfirmListener implements ConfirmListener {
        @Override
        public void onConfirm() {
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.confirm_btn:
                    dismiss();
                    // dismiss runs before onConfirm, so the callback runs with the dialog already
                    // closing.
                    mSimpleListener.onConfirm();
                    break;
                case R.id.cancel_btn:
                    dismiss();
                    break;
            }
        }
    };

    @Override
    public int getConvertViewId() {
        return R.layout.dialog_fragment_confirm;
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
        return true;
    }

}

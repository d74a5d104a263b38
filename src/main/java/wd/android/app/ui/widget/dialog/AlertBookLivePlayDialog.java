/*
 * A centred booking reminder that cannot be cancelled, so only its own BACK handling and the
 * confirm button close it. Both paths run close, which dismisses the dialog, removes the fragment
 * through the activity's presenter, and then sends the close message to the handler.
 */
package wd.android.app.ui.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alvolio.ott.tv.R;

import wd.android.app.bean.BookLiveInfo;
import wd.android.app.global.Constant;
import wd.android.app.ui.fragment.dialog.MyBaseDialog;
import wd.android.framework.BasePresenter;
import wd.android.framework.ViewPresenter;
import wd.android.framework.handler.MessageHandler;

/**
 * 预约直播提醒: tells that a booked live program starts. Confirming or BACK closes it and sends
 * what 3 (Constant.notifyCloseDialog) to the handler.
 */
@SuppressLint("ValidFragment")
public class AlertBookLivePlayDialog extends MyBaseDialog implements View.OnClickListener {
    private BookLiveInfo mBookLiveInfo;
    private MessageHandler mHandler;
    private ViewPresenter mPresenter;

    /**
     * The info is read in setupView; the handler and the presenter are used by close.
     */
    public AlertBookLivePlayDialog(Activity activity, BookLiveInfo bookLiveInfo,
            MessageHandler handler, ViewPresenter presenter) {
        super();
        this.mBookLiveInfo = bookLiveInfo;
        this.mHandler = handler;
        this.mPresenter = presenter;
    }

    @Override
    public int getConvertViewId() {
        return R.layout.alert_book_live_play_dialog;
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
        // Because the dialog is not cancellable, BACK does not dismiss it on its own; the key
        // listener routes BACK to close, so the handler is always told.
        return false;
    }

    @Override
    public BasePresenter getPresenter(BasePresenter presenter) {
        return null;
    }

    @Override
    public void setupView(View view, Bundle bundle) {
        TextView name = (TextView) view.findViewById(R.id.bookLiveName);
        // Name and begin time, separated by two spaces.
        name.setText(mBookLiveInfo.getName() + "  " + mBookLiveInfo.getBeginTime());
        View confirm = view.findViewById(R.id.bookLiveConfirm);
        confirm.setOnClickListener(this);
        confirm.requestFocus();
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Closing only on key up runs close once per press.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    close();
                    return true;
                }
                // The key down of BACK is also consumed, so it never reaches the default handling;
                // all other keys pass on.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    @Override
    public void setupData(Bundle bundle) {
    }

    @Override
    public void onClick(View v) {
        close();
    }

    private void close() {
        // Dismissed and removed before the message is sent, so whoever handles the message finds
        // the dialog already gone.
        dismiss();
        mPresenter.removeFragment(this);
        Message msg = new Message();
        msg.what = Constant.notifyCloseDialog;
        mHandler.sendMessage(msg);
    }
}

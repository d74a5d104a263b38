/*
 * Shows a prompt layout in the center and closes itself about two seconds later. The delay comes
 * from a message loop on mTimer that setupData starts.
 */
package wd.android.app.ui.fragment.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import com.alvolio.ott.tv.R;

import wd.android.framework.BasePresenter;

/**
 * 弹出下载
 */
public class DownloadPromptDialog extends MyBaseDialog {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setupView(View rootView, Bundle bundle) {

    }

    @Override
    public void setupData(Bundle bundle) {
        mTimer.sendMessageDelayed(mTimer.obtainMessage(FLIP_MSG), 0);
    }


    private final int FLIP_MSG = 1;
    private int timer = 0;
    private Handler mTimer = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The first message comes at once (timer 1), the next after 1 s (timer 2), and the
            // third after another 1 s (timer 3) dismisses the dialog. So it closes about 2 s after
            // setupData. timer is never reset to zero.
            timer++;
            if (timer <= 2) {
                mTimer.sendMessageDelayed(mTimer.obtainMessage(FLIP_MSG), 1000);
            } else {
                mTimer.removeMessages(FLIP_MSG);
                dismiss();
            }
            return false;
        }
    });

    @Override
    public int getConvertViewId() {
        return R.layout.dialog_fragment_download_prompt;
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

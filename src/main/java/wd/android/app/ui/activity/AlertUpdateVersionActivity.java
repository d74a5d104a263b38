package wd.android.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.alvolio.ott.tv.R;

import java.io.File;

import wd.android.app.bean.VersionCheckInfo;
import wd.android.app.bean.VersionInfo;
import wd.android.app.global.Constant;
import wd.android.app.manager.InstallBindHolder;
import wd.android.app.ui.fragment.dialog.UpdateDialog;
import wd.android.framework.util.MyHandler;
import wd.android.util.util.UIUtils;

/**
 * 升级提示: MultiScreenService starts it when its version check finds a newer package, with the
 * VersionCheckInfo as the extra paramVersionInfo. It shows UpdateDialog and closes when the user
 * declines, the download fails or the installer answers.
 */
public class AlertUpdateVersionActivity extends MyBaseActivity {
    public static String paramVersionInfo = "paramVersionInfo";

    @Override
    public int getLayoutId() {
        return R.layout.alert_update_version_activity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        VersionInfo info = ((VersionCheckInfo) getIntent().getSerializableExtra(paramVersionInfo)).getInfo();
        InstallBindHolder.getInstance().bindService(this, false);
        mFragmentHelper.showDialog(null, new UpdateDialog(info.getDesc(), info.getUrl(), info.getVersionName(),
                new UpdateHandler(this, true), mFragmentHelper));
    }

    /**
     * Takes UpdateDialog's and DownloadDialog's messages: 1 hands the downloaded file to the installer
     * and tells its answer, 2 tells the error, 3 is the user declining. With finish the activity
     * closes after each outcome.
     */
    public static class UpdateHandler extends MyHandler {
        private final Activity mActivity;
        private final boolean finish;

        public UpdateHandler(Activity activity, boolean finish) {
            mActivity = activity;
            this.finish = finish;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Constant.DOWNLOADSUCCESS:
                    InstallBindHolder.getInstance().install(((File) msg.obj).getAbsolutePath(),
                            new InstallBindHolder.InstallApkCallBack() {
                                @Override
                                public void onSuccess(int result, String msg) {
                                    done("安装成功");
                                }

                                @Override
                                public void onFail(int result, String msg) {
                                    done("安装失败:" + msg);
                                }
                            });
                    break;
                case Constant.DOWNLOADFAIL:
                    done((String) msg.obj);
                    break;
                case Constant.notifyCloseDialog:
                    done(null);
                    break;
            }
        }

        private void done(String text) {
            if (text != null) {
                UIUtils.showToast(mActivity, text);
            }
            if (finish) {
                mActivity.finish();
            }
        }
    }
}

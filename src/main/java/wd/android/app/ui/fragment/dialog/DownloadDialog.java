/*
 * Downloads a file named update.apk from a given URL while showing a progress bar, and reports the
 * outcome to a handler supplied by the caller. Building the view starts the download. The response
 * handler's callbacks post progress and close requests to innerHandler, which updates the bar and
 * dismisses the dialog, and post the result to mHandler. mHandler gets DOWNLOADSUCCESS with the
 * File, DOWNLOADFAIL with a text message, or notifyCloseDialog when back is pressed.
 */
package wd.android.app.ui.fragment.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvolio.ott.tv.R;

import java.io.File;

import wd.android.app.global.Constant;
import wd.android.app.tool.Utility;
import wd.android.app.ui.utils.ApkHttpResponseHandler;
import wd.android.custom.MainApp;
import wd.android.custom.view.NumberProgressBar;
import wd.android.framework.ui.FragmentHelper;
import wd.android.framework.util.MyHandler;

/**
 * 弹出下载
 */
@SuppressLint("ValidFragment")
public class DownloadDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    /**
     * These codes go only to innerHandler; the Constant codes go to mHandler.
     */
    private static final int notifyDownloading = 100;
    private static final int notifyDismissDialog = 101;
    private String mDownloadUrl;
    private NumberProgressBar progress;
    private ApkHttpResponseHandler apkResponseHandler;
    private FragmentHelper mFragmentHelper;

    /**
     * URL, helper and handler come through this constructor. mHandler must not be null, since the
     * back key and all download results post to it without a check.
     */
    public DownloadDialog(String downloadUrl,FragmentHelper mFragmentHelper, MyHandler handler) {
        this.mDownloadUrl = downloadUrl;
        this.mHandler = handler;
        this.mFragmentHelper = mFragmentHelper;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Base_Dialog_Fragment_4);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs before the key listener is set, so the download has already started when
        // the view is returned.
        View view = inflater.inflate(R.layout.dialog_download, container);
        initView(view);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean flag = false;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:// 返回键
                        // The response handler gets the intercept flag before the dialog is
                        // dismissed and removed.
                        if (apkResponseHandler != null) {
                            apkResponseHandler.setInterceptFlag(true);
                        }
                        DownloadDialog.this.dismiss();
                        if (mFragmentHelper != null) {
                            mFragmentHelper.removeFragment(DownloadDialog.this);
                        }
                        // Tells the caller that back closed the dialog; the key is then consumed.
                        Message msg = new Message();
                        msg.what = Constant.notifyCloseDialog;
                        mHandler.sendMessage(msg);
                        flag = true;
                        break;
                    default:
                        break;
                }
                return flag;
            }
        });
        return view;
    }

    private void initView(View view) {
        progress = (NumberProgressBar) view.findViewById(R.id.progress);
        // progress is looked up before the download starts, so the first progress message finds
        // it.
        downloadApk(mDownloadUrl);
    }

    private MyHandler mHandler;
    // 添加响应事件
    private MyHandler innerHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case notifyDownloading:
                    if (progress != null) {
                        progress.setProgress(msg.arg1);
                    }
                    break;
                case notifyDismissDialog:
                    if (DownloadDialog.this != null) {
                        DownloadDialog.this.dismiss();
                    }
                    break;
            }
        }
    };

    private void downloadApk(String downloadUrl) {
        // Without mounted external storage no download starts. The caller gets DOWNLOADFAIL with a
        // text message, and this path does not dismiss the dialog.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Message msg = new Message();
            String mseeage = "SD卡不可用！！！";
            msg.obj = mseeage;
            msg.what = Constant.DOWNLOADFAIL;
            mHandler.sendMessage(msg);
            return;
        }
        // The target file is named update.apk, and MainApp.context is the context given.
        apkResponseHandler = new ApkHttpResponseHandler(MainApp.context, "update.apk") {
            // 返回接受到的数据
            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                // Percent of bytes received: 512 of 2048 gives 25. An unknown or zero totalSize
                // posts no progress. The product is computed as a long.
                if (totalSize <= 0) {
                    return;
                }
                int percent = (int) (bytesWritten * 100L / totalSize);
                Message msg = new Message();
                msg.what = notifyDownloading;
                msg.arg1 = percent;
                innerHandler.sendMessage(msg);
            }

            // The File goes to the caller before the dismiss request is posted to innerHandler;
            // failure below keeps the same order.
            @Override
            public void onSuccess(int statusCode, File file) {
                Message msg = new Message();
                msg.obj = file;
                msg.what = Constant.DOWNLOADSUCCESS;
                mHandler.sendMessage(msg);

                Message msg2 = new Message();
                msg2.what = notifyDismissDialog;
                innerHandler.sendMessage(msg2);
            }

            @Override
            public void onFailure(int statusCode, Throwable throwable, File file) {
                Message msg = new Message();
                String mseeage = "下载失败";
                msg.obj = mseeage;
                msg.what = Constant.DOWNLOADFAIL;
                mHandler.sendMessage(msg);

                Message msg2 = new Message();
                msg2.what = notifyDismissDialog;
                innerHandler.sendMessage(msg2);
            }
        };
        // Any earlier target file is deleted before the new download starts.
        apkResponseHandler.deleteTargetFile();
        // An empty URL starts nothing, and the bar stays where it is.
        if (apkResponseHandler != null && !TextUtils.isEmpty(downloadUrl)) {
            apkResponseHandler.setFileUrl(downloadUrl);
            apkResponseHandler.startDownload();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is two thirds of Utility.getsW, e.g. 1920 gives 1280. Height keeps the window's
        // current attribute value.
        getDialog().getWindow()
                .setLayout(
                        Utility.getsW(getActivity()) * 2 / 3,
                        getDialog().getWindow().getAttributes().height);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (apkResponseHandler != null) {
                apkResponseHandler.setInterceptFlag(true);
            }
            dialog.dismiss();
        }
        return false;
    }
}

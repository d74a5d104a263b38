/*
 * Copies three voice-assistant APK packages from the app's assets into an xiriApk folder under the
 * external files directory, then installs them one after another with the pm install command.
 * startCheckXiri does this only when ifNeedInstallXiri returns true. It sets xiriApkPath, copies
 * all three files synchronously, and then sends a message to myHandler, whose handler starts
 * installXiri(0). Each install step posts a Runnable that installs one file, logs the result and
 * calls the next index, so the chain runs 0, 1, 2 in that order whatever each result is.
 */
package wd.android.app.model;

import android.content.Context;
import android.os.Message;

import com.elvilio.client.utils.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import wd.android.app.model.interfaces.IXiRiModel;
import wd.android.app.tool.LoaderTool;
import wd.android.framework.util.MyHandler;

/**
 * 灵犀（包括系统版和中国移动版）Model<br>
 * <br>
 * 从assets复制灵犀apk套件并依次静默安装<br>
 */
public class XiRiModel implements IXiRiModel{

    private Context mContext;

    /**
     * Each of these names is used both as the asset to copy and as the file name inside
     * xiriApkPath, so the copy and install steps must agree on them. installXiri sets the install
     * order, not this list: the system package is installed first, this one second and the helper
     * last.
     */
    private static final String com_iflytek_xiri = "Xiri_ChinaMobile_cmvideo_5.4.4.118400-119081.apk";     
    private static final String com_iflytek_xiri2_system = "SystemXiri_1.0.7-release-signed.apk";
    private static final String com_iflytek_xiri2_hal = "XiriHelper_sxjd_1.1.5.75-release.apk";

    public static final int installApk1Code = 1000;
    public static final int installApk2Code = 1001;
    public static final int installApk3Code = 1002;

    /**
     * Message code sent once the asset copy has returned; handleMessage maps it to installXiri(0).
     */
    private static final int notifyCopyXiriApkDone = 100;

    /**
     * Target directory for the copies, set only in startCheckXiri. installXiri rebuilds the same
     * path on its own, so both places must keep the /xiriApk suffix in step.
     */
    private String xiriApkPath;

    public XiRiModel(Context context) {
        this.mContext = context;
    }

    /**
     * Receives the copy-done message and starts the install chain; any other message code is
     * ignored.
     */
    private MyHandler myHandler = new MyHandler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case notifyCopyXiriApkDone:
                    installXiri(0);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void startCheckXiri() {
        if (ifNeedInstallXiri()) {
            // Must be set before the copy, because copyXiRiApkFromAssets reads this field.
            this.xiriApkPath = mContext.getExternalFilesDir("").getAbsolutePath() + "/xiriApk";
            copyXiRiApkFromAssets();
            // Sent only after all three copies have returned, so the first install step finds the
            // copied files. A failed copy is not reported here; it shows up later as error code 1
            // from installSlient.
            myHandler.sendEmptyMessage(notifyCopyXiriApkDone);
        }
    }

    /**
     * Gate for startCheckXiri. As written it returns false, so startCheckXiri skips both the copy
     * and the install.
     */
    @Override
    public boolean ifNeedInstallXiri() {
        return false;
    }

    /**
     * @param apkIndex
     *            递归安装套件apk
     */
    @Override
    public void installXiri(final int apkIndex) {
        // Each branch installs one file inside a Runnable posted to the handler, then calls
        // installXiri with the next index from inside that Runnable, which posts the next step.
        // Index 2 ends the chain, and any other index does nothing. The error code is only logged,
        // so a failed install does not stop the later ones.
        if (apkIndex == 0) {
            myHandler.getHandler().post(new Runnable() {

                @Override
                public void run() {
                    String apkSystemXiri = mContext.getExternalFilesDir("").getAbsolutePath()+"/xiriApk/"+com_iflytek_xiri2_system;
                    int errorCode = installSlient(mContext, apkSystemXiri);
                    LogUtil.getInstance().debug("== do installXiri,apkIndex="
                            + apkIndex + ",errorCode=" + errorCode);
                    installXiri(1);
                }
            });
        } else if (apkIndex == 1) {
            myHandler.getHandler().post(new Runnable() {

                @Override
                public void run() {
                    String apkSystemXiri = mContext.getExternalFilesDir("").getAbsolutePath()+"/xiriApk/"+com_iflytek_xiri;
                    int errorCode = installSlient(mContext, apkSystemXiri);
                    LogUtil.getInstance().debug("== do installXiri,apkIndex="
                            + apkIndex + ",errorCode=" + errorCode);
                    installXiri(2);
                }
            });

        } else if (apkIndex == 2) {
            myHandler.getHandler().post(new Runnable() {

                @Override
                public void run() {
                    String apkSystemXiri = mContext.getExternalFilesDir("").getAbsolutePath()+"/xiriApk/"+com_iflytek_xiri2_hal;
                    int errorCode = installSlient(mContext, apkSystemXiri);
                    LogUtil.getInstance().debug("== do installXiri,apkIndex="
                            + apkIndex + ",errorCode=" + errorCode);
                    LogUtil.getInstance().debug("== 全部灵犀apk套件安装完成!");

                }
            });

        }

    }

    /**
     * 从assets复制灵犀apk套件到xiriApkPath目录
     */
    private void copyXiRiApkFromAssets() {

        LogUtil.getInstance().debug("== call copyXiRiApkFromAssets");

        // Each copy has its own try block, so an exception on one file still lets the remaining
        // files be copied.
        try {

            LoaderTool.copy(mContext, com_iflytek_xiri2_system,
                    xiriApkPath, com_iflytek_xiri2_system, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            LoaderTool.copy(mContext, com_iflytek_xiri,
                    xiriApkPath, com_iflytek_xiri, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            LoaderTool.copy(mContext, com_iflytek_xiri2_hal,
                    xiriApkPath, com_iflytek_xiri2_hal, false);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 通过pm install静默安装apk
     * @return 0成功，1文件无效，2安装失败
     */
    private int installSlient(Context mContext, String filePath) {
        new File(filePath);
        if (filePath == null || filePath.length() == 0) {
            return 1;
        }

        File file = new File(filePath);
        // A missing file reports length 0, so a path that was never copied returns 1 here before
        // pm is run.
        if ((file == null) || (file.length() <= 0) || !file.exists() || !file.isFile()) {
            return 1;
        }
        // The -r flag lets pm replace an app that is already installed and keep its data.
        String[] args = {"pm", "install", "-r", filePath};
        ProcessBuilder processBuilder = new ProcessBuilder(args);
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = new StringBuilder();
        StringBuilder errorMsg = new StringBuilder();
        try {
            process = processBuilder.start();
            successResult = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));
            errorResult = new BufferedReader(new InputStreamReader(
                    process.getErrorStream()));
            String s;
            // stdout is read to its end first and stderr after it; both are collected only for the
            // result check and the log.
            while ((s = successResult.readLine()) != null) {
                successMsg.append(s);
            }
            while ((s = errorResult.readLine()) != null) {
                errorMsg.append(s);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The readers are closed and the process destroyed whether or not the reads threw.
            try {
                if (successResult != null) {
                    successResult.close();
                }
                if (errorResult != null) {
                    errorResult.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (process != null) {
                process.destroy();
            }
        }

        // Success is judged only from the stdout text. Output containing Success or success gives
        // 0. Anything else gives 2, including an empty stdout after the process failed to start.
        int errorType = 0;
        if (successMsg.toString().contains("Success")
                || successMsg.toString().contains("success")) {
            errorType = 0;
        } else {
            errorType = 2;
        }
        LogUtil.getInstance().debug(
                "==installSlient,successMsg:" + successMsg + ", ErrorMsg:"
                        + errorMsg);
        return errorType;
    }
}

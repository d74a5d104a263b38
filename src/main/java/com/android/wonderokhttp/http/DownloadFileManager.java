package com.android.wonderokhttp.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * content:
 * 在后台线程中把URL对应的文件下载到指定的本地文件，并通过监听器回调进度和结果。
 */

public class DownloadFileManager {
    private static String savePath = "/sdcard/";
    private static final int BUFFER_SIZE = 50 * 1024; //50k
    private static final String TAG = "DownloadFileManager";

    private String fileUrl;         //文件的URL地址。
    private String saveFileName;    //文件保存的地址。
    private volatile boolean interceptFlag;
    private simpleDownloadListener mSimpleListener;
    private File mFile;

    /**
     * Runs on the new thread started by downloadFile(), so every listener callback arrives on that
     * thread, not on the caller's.
     */
    private Runnable mdownFileRunnable = new Runnable() {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(fileUrl) && mFile != null) {
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    //创建URL
                    URL url = new URL(fileUrl);
                    //创建链接
                    conn = (HttpURLConnection) url.openConnection();
                    //连接
                    conn.connect();
                    // Content length as reported by the connection; it can be -1 when the server
                    // sends none, and is passed to onHandleProgress unchanged as totalSize.
                    int length = conn.getContentLength();   //读取链接文档内容的长度。
                    //从URL链接中获取输入流。
                    is = conn.getInputStream();
                    fos = new FileOutputStream(mFile);
                    int totalRead = 0;
                    byte[] buf = new byte[BUFFER_SIZE];
                    while (true) {
                        int numread = is.read(buf);
                        totalRead += Math.max(numread, 0);
                        if (mSimpleListener != null) {
                            // Progress is reported after every read, including the final one that
                            // ends the loop.
                            mSimpleListener.onHandleProgress(totalRead, length);
                        }
                        // A read of zero or less counts as the end of data; success is reported
                        // with status 0 and the target file.
                        if (numread <= 0) {
                            if (mSimpleListener != null) {
                                mSimpleListener.onHandleSuccess(0, mFile);
                                if (HttpUtil.isDebug()) {
                                    Log.d(TAG, "== DownloadFileManager onHandleSuccess!");
                                }
                            }
                            break;

                        }
                        fos.write(buf, 0, numread);

                        // Checked only after a chunk has been written, so stopping takes effect at
                        // most one buffer later, and then neither success nor failure is reported.
                        if (interceptFlag) {
                            break;
                        }
                    }
                    fos.close();
                    is.close();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    if (mSimpleListener != null) {
                        // Failures always report status 0 and a null file, so the arguments don't
                        // tell which exception occurred.
                        mSimpleListener.onHandleFailure(0, null);
                        if (HttpUtil.isDebug()) {
                            Log.d(TAG, "== DownloadFileManager onHandleFailure because MalformedURLException!");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (mSimpleListener != null) {
                        mSimpleListener.onHandleFailure(0, null);
                        if (HttpUtil.isDebug()) {
                            Log.d(TAG, "== DownloadFileManager onHandleFailure because IOException!");
                        }
                    }
                } finally {
                    closeQuietly(fos);
                    closeQuietly(is);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            } else {
                if (HttpUtil.isDebug()) {
                    Log.d(TAG, "== DownloadFileManager TextUtils.isEmpty(fileUrl) || mFile == null");
                }
            }
        }
    };
    private Thread downLoadThread;

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //fileUrl 文件地址
    //mFile 文件保存所在位置
    public DownloadFileManager(Context context, String fileUrl, File mFile) {
        super();
        // Starts with a no-op listener; setSimpleDownloadListener ignores null, so a listener is
        // always set.
        mSimpleListener = new simpleDownloadListener();
        interceptFlag = false;
        this.fileUrl = "";
        this.saveFileName = savePath + "test.apk";

        this.fileUrl = fileUrl;
        this.mFile = mFile;
        if (mFile != null) {
            if (HttpUtil.isDebug()) {
                Log.d(TAG, "== DownloadFileManager fileName=" + mFile.getName() + " fileUrl="
                        + fileUrl);
            }
            // savePath is static, so this also changes the prefix that later instances use for
            // their default saveFileName.
            savePath = mFile.getPath();
            saveFileName = mFile.getAbsolutePath();
            if (HttpUtil.isDebug()) {
                Log.d(TAG, "== DownloadFileManager savePath=" + savePath
                        + " saveFileName=" + saveFileName);
            }
        }
    }

    //设置拦截下载标志位
    public void setInterceptFlag(boolean flag) {
        // Read by the download thread after each written chunk; set true to stop early.
        interceptFlag = flag;
    }

    //下载文件。
    public void downloadFile() {
        // Each call starts a separate thread running the same runnable against the same target
        // file.
        downLoadThread = new Thread(mdownFileRunnable);
        downLoadThread.start();
        if (HttpUtil.isDebug()) {
            Log.d(TAG, "== DownloadFileManager downloadFile!");
        }
    }

    public void setSimpleDownloadListener(simpleDownloadListener listener) {
        if (listener != null) {
            mSimpleListener = listener;
        }
    }

    /**
     * No-op base listener; subclass it and override only the callbacks you need.
     */
    public static class simpleDownloadListener implements downloadListener {
        public simpleDownloadListener() {
        }

        @Override
        public void onHandleFailure(int statusCode, File file) {
        }

        @Override
        public void onHandleSuccess(int statusCode, File file) {
        }

        @Override
        public void onHandleProgress(int bytesWritten, int totalSize) {
        }

    }

    public interface downloadListener {
        void onHandleFailure(int statusCode, File file);

        void onHandleSuccess(int statusCode, File file);

        void onHandleProgress(int bytesWritten, int totalSize);
    }
}

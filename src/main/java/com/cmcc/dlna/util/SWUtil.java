/*
 * Static and instance helpers for an Android media app: they classify file names as video, audio
 * or image by extension, list the device's IPv4 addresses and scale bitmaps to fit a box. They
 * also convert between seconds and hh:mm:ss text, check whether the app or a given activity is on
 * top, and probe a URL over HTTP. Most methods stand alone, and any shared state lives in static
 * fields. One progress dialog is shared by showProgressDialog and hideProgressDialog, one Dialog
 * by the instance methods showRoundProcessDialog and hideProcessDialog, a foreground flag is read
 * by isClsRunning, and curWidth/curHeight hold the size of the last bitmap given to getShowBitmap.
 */
package com.cmcc.dlna.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.cmcc.data.MediaInfo;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SWUtil {

    /**
     * Set by showProgressDialog and read by hideProgressDialog; each show call replaces the
     * reference, so only the latest dialog can be hidden through it.
     */
    private static ProgressDialog progressDialog;

    /**
     * Written only through setIsForeground and read only by isClsRunning; the
     * isForeground(Context) method does not consult it.
     */
    private static boolean isForeground;

    /**
     * When isWait is false this returns at once; an interrupt during the sleep is printed and
     * swallowed, so the caller is not told that the thread was interrupted.
     */
    public static void ThreadSleep(boolean isWait, int millis) {
        if (isWait) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Type 0 checks video extensions, type 1 audio extensions, and any other type falls through to
     * the image list; matching is case-insensitive, e.g. "Clip.MKV" with type 0 gives true, while
     * "song.mp3" with type 0 gives false because type 0 never reaches the audio list.
     */
    public static boolean findDoc(String name, int type) {
        if (type == 0
                && (name.toLowerCase().endsWith(".mp4")
                        || name.toLowerCase().endsWith(".rmvb")
                        || name.toLowerCase().endsWith(".rm")
                        || name.toLowerCase().endsWith(".avi")
                        || name.toLowerCase().endsWith(".ts")
                        || name.toLowerCase().endsWith(".m2t")
                        || name.toLowerCase().endsWith(".mts")
                        || name.toLowerCase().endsWith(".dat")
                        || name.toLowerCase().endsWith(".m4v")
                        || name.toLowerCase().endsWith(".asf")
                        || name.toLowerCase().endsWith(".3gp")
                        || name.toLowerCase().endsWith(".3g2")
                        || name.toLowerCase().endsWith(".m1v")
                        || name.toLowerCase().endsWith(".m2v")
                        || name.toLowerCase().endsWith(".m2ts")
                        || name.toLowerCase().endsWith(".tp")
                        || name.toLowerCase().endsWith(".trp")
                        || name.toLowerCase().endsWith(".m2p")
                        || name.toLowerCase().endsWith(".flv")
                        || name.toLowerCase().endsWith(".mov")
                        || name.toLowerCase().endsWith(".wmv")
                        || name.toLowerCase().endsWith(".asx")
                        || name.toLowerCase().endsWith(".mpg")
                        || name.toLowerCase().endsWith(".mpeg")
                        || name.toLowerCase().endsWith(".divx")
                        || name.toLowerCase().endsWith(".xvid")
                        || name.toLowerCase().endsWith(".h264")
                        || name.toLowerCase().endsWith(".f4v")
                        || name.toLowerCase().endsWith(".vob") || name.toLowerCase().endsWith(".mkv"))) {
            return true;
        } else if (type == 0) {
            return false;
        } else {
            if (type == 1
                    && (name.toLowerCase().endsWith(".mp3")
                            || name.toLowerCase().endsWith(".wav")
                            || name.toLowerCase().endsWith(".ogg")
                            || name.toLowerCase().endsWith(".midi")
                            || name.toLowerCase().endsWith(".mp2")
                            || name.toLowerCase().endsWith(".mp1")
                            || name.toLowerCase().endsWith(".ape")
                            || name.toLowerCase().endsWith(".flac")
                            || name.toLowerCase().endsWith(".m4a")
                            || name.toLowerCase().endsWith(".aac") || name.toLowerCase().endsWith(".wma"))) {
                return true;
            } else if (type == 1) {
                return false;
            } else {
                // 其他类型均按图片判断
                if (name.toLowerCase().endsWith(".png")
                        || name.toLowerCase().endsWith(".jpg")
                        || name.toLowerCase().endsWith(".bmp")
                        || name.toLowerCase().endsWith(".gif") || name.toLowerCase().endsWith(".jpeg")) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * The result maps each interface's display name to an IPv4 address; loopback and IPv6
     * addresses are skipped, and an interface with several IPv4 addresses keeps only the last one,
     * because map.put overwrites the key.
     */
    public static HashMap<String, String> getLocalIpAddress() {
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface
                    .getNetworkInterfaces())) {

                    LogUtil.getInstance().debug("===hy==getDisplayName==="
                            + intf.getDisplayName());
                    Enumeration<InetAddress> enumIpAddr = intf
                            .getInetAddresses();
                    while (enumIpAddr.hasMoreElements()) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (inetAddress instanceof Inet4Address
                                && !inetAddress.isLoopbackAddress()) {
                            LogUtil.getInstance().debug(
                                    "=="+"inetAddress="
                                            + inetAddress.getHostAddress()
                                                    .toString());
                            map.put(intf.getDisplayName(), inetAddress
                                    .getHostAddress().toString());
                        }
                    }
            }
        } catch (SocketException ex) {
            // On a socket error the addresses collected so far are still returned rather than
            // nothing.
            LogUtil.getInstance().error(ex.toString());
        }
        return map;
    }

    /**
     * Width and height of the last bitmap passed to getShowBitmap(Bitmap, ...), recorded before
     * any scaling.
     */
    public static int curWidth = 0;
    public static int curHeight = 0;

    /**
     * Each factor is source size over box size, and scaling happens only when both exceed 1. The
     * larger factor decides the side that fills the box: 2000x1000 into 800x600 gives wfactor 2.5
     * and hfactor 1.67, so the thumbnail is 800 by 1000/2.5=400. An image that exceeds the box in
     * only one dimension is returned unchanged.
     */
    public static Bitmap getShowBitmap(Bitmap bitmap, int mwidth, int mheigth) {
        if (bitmap == null) {
            return null;
        } else {
            float hfactor = ((float) bitmap.getHeight()) / mheigth;
            float wfactor = ((float) bitmap.getWidth()) / mwidth;
            curWidth = bitmap.getWidth();
            curHeight = bitmap.getHeight();
            LogUtil.getInstance().debug(
                    "------heightRatio=" + hfactor + "------widthRatio="
                            + wfactor);
            if ((hfactor > 1) && (wfactor > 1)) {
                if (hfactor > wfactor) { // 图片高度宽度较大时，以其为标准
                    int width = (int) (bitmap.getWidth() / hfactor);
                    LogUtil.getInstance().debug(
                            "-----new-width =" + width + "&&&height="
                                    + mheigth);
                    bitmap = ThumbnailUtils.extractThumbnail(bitmap, width,
                            mheigth);
                } else {
                    int height = (int) (bitmap.getHeight() / wfactor);
                    LogUtil.getInstance().debug(
                            "-----new-height =" + height + "&&&mwidth="
                                    + mwidth);
                    bitmap = ThumbnailUtils
                            .extractThumbnail(bitmap, mwidth, height);
                }
            }
            return bitmap;
        }
    }

    public static Bitmap getShowBitmap(String file, int mwidth, int mheight) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode reads only the image size into
        // outWidth/outHeight and does not allocate pixels.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(file, options);
        int picWidth = options.outWidth;
        int picHeight = options.outHeight;
        options.inSampleSize = 1;
        LogUtil.getInstance().info("picWidth:" + picWidth
                                + "picHeight:" + picHeight);
        // The sample size is the integer ratio along the longer side, e.g. a 4000x3000 file into
        // an 800-wide box gives 4000/800=5; a picture that already fits keeps 1 and decodes at
        // full size.
        if (picWidth > picHeight) {
            if (picWidth > mwidth) {
                options.inSampleSize = picWidth / mwidth;

            }
        } else {
            if (picHeight > mheight) {
                options.inSampleSize = picHeight / mheight;
            }
        }
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(file, options);
        LogUtil.getInstance().debug(
                "------opt.inSampleSize=" + options.inSampleSize);
        LogUtil.getInstance().debug(
                "------bitmap.width=" + bitmap.getWidth()
                        + "&&bitmap.height=" + bitmap.getHeight());
        // Subsampling is coarse, so the decoded bitmap goes through the Bitmap overload to fit it
        // to the box more closely.
        bitmap = getShowBitmap(bitmap, mwidth, mheight);
        return bitmap;
    }

    public static void hideProgressDialog(Activity activity) {
        // Dialog calls must run on the UI thread, so the check and the hide are posted there;
        // hide() leaves the dialog object held in progressDialog.
        activity.runOnUiThread(new Thread() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.hide();
                }
            }
        });
    }

    /**
     * android.os.SystemProperties is not public API, so it is reached by reflection. A non-empty
     * value longer than six characters is cut to its last six. Any failure is swallowed and leaves
     * str as it was, which is null if the lookup itself failed.
     */
    public static String getSystemProperties(String key) {
        String str = null;
        Class<?> spClz = null;
        try {
            spClz = Class.forName("android.os.SystemProperties");
            Method method = spClz.getMethod("get", new Class[] { String.class });
            str = (String) method.invoke(spClz, new Object[] { key });
            LogUtil.getInstance().debug("-----str=" + str);
            if (!"".equals(str) && str.length() > 6) {
                str = str.substring(str.length() - 6);
            }
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * Parses "hh:mm:ss" or "hh:mm:ss.fff" into whole seconds, dropping any fraction; e.g.
     * "01:02:03.500" gives 3600+120+3=3723. A null input or a part that is not a number yields -1.
     */
    public static int getTime(String time) {
        int total = -1;
        if (time != null) {
            String[] tmp = time.split(":");
            LogUtil.getInstance().info(
                    "====tmp===" + tmp[0] + tmp[1] + tmp[2]);
            try {
                if (tmp[2].contains("."))
                    total = Integer.parseInt(tmp[0]) * 60 * 60
                            + Integer.parseInt(tmp[1]) * 60
                            + Integer.parseInt(tmp[2].substring(0,
                                    tmp[2].indexOf(".")));
                else
                    total = Integer.parseInt(tmp[0]) * 60 * 60
                            + Integer.parseInt(tmp[1]) * 60
                            + Integer.parseInt(tmp[2]);
            } catch (Exception e) {
            }
        }
        return total;
    }

    /**
     * 
     * 根据秒数转换为时间格式
     * 
     * @param Duration
     * 
     * @return 00:00:05(返回duration为5时的具体时间 )
     */

    public static String getTimeFormatValue(int Duration) {
        // For 3725 seconds the parts are 1, 2 and 5, formatted as "01:02:05"; hours are not
        // wrapped at 24, so 90000 seconds gives "25:00:00".
        Object[] timeArgs = new Object[3];

        timeArgs[0] = (Duration / 60 / 60);

        timeArgs[1] = (Duration / 60) % 60;

        timeArgs[2] = Duration % 60;

        return MessageFormat.format("{0,number,00}:{1,number,00}:{2,number,00}", timeArgs);
    }

    public static boolean isEmpty(String str) {
        // Whitespace-only strings count as empty, unlike TextUtils.isEmpty, which only checks for
        // null or zero length.
        if (str == null || str.trim().length() == 0) {
            return true;
        } else
            return false;
    }

    public static void setIsForeground(boolean isForeground) {
        SWUtil.isForeground = isForeground;
    }

    /**
     * True when the package of the top activity in the most recent task equals this app's package;
     * it answers from the task list, not from the static flag.
     */
    public static boolean isForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager
                .getRunningTasks(1);
        if (tasksInfo != null && tasksInfo.size() > 0) {
            ActivityManager.RunningTaskInfo taskInfo = tasksInfo.get(0);
            if (taskInfo != null) {
                ComponentName topActivity = taskInfo.topActivity;
                if (topActivity != null) {
                    String pkgName = topActivity.getPackageName();
                    if (!TextUtils.isEmpty(pkgName)
                            && pkgName.equals(context.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True only when the top activity of the most recent task belongs to this app, its class name
     * equals cls, and the static flag set through setIsForeground is false.
     */
    public static boolean isClsRunning(String cls, Context ctx) {
        String pkgName = ctx.getPackageName();
        ActivityManager activityManager = (ActivityManager) ctx
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager
                .getRunningTasks(1);
        if (tasksInfo != null && tasksInfo.size() > 0) {
            ActivityManager.RunningTaskInfo taskInfo = tasksInfo.get(0);
            if (taskInfo != null) {
                return TextUtils.equals(taskInfo.topActivity.getPackageName(),
                        pkgName)
                        && TextUtils.equals(taskInfo.topActivity
                                .getClassName(), cls) && !isForeground;
            }
        }
        return false;
    }

    /**
     * The toast is shown only when the context is an Activity, since runOnUiThread is needed to
     * reach the UI thread; for any other context nothing is shown.
     */
    public static void notifyMsg(Context context, final String msg) {
        LogUtil.getInstance().debug("----notifyMsg---context=" + context);
        if (context instanceof Activity) {
            final Activity acActivity = (Activity) context;
            acActivity.runOnUiThread(new Runnable() {

                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    public static void showProgressDialog(final Activity context, final String title, final String msg) {
        // The dialog is created on the UI thread; it is indeterminate and cancelable, and the new
        // instance replaces the shared reference.
        context.runOnUiThread(new Thread() {
            @Override
            public void run() {
                progressDialog = ProgressDialog.show(context, title, msg, true,
                        true);
            }
        });
    }

    // 去掉标题的方法
    // full-screen
    public static void setScrean(Activity ac) {
        // requestWindowFeature must be called before the activity's content view is set, so this
        // method belongs early in onCreate.
        ac.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ac.getWindow().setFormat(PixelFormat.TRANSPARENT);
        ac.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Sorts the given list in place by natural string order and returns the same list object; a
     * null element throws.
     */
    public static List<String> listSort(List<String> list) {
        Collections.sort(list, new Comparator<String>() {
            public int compare(String obj1, String obj2) {
                return obj1.compareTo(obj2);
            }
        });
        return list;
    }

    public static ArrayList<MediaInfo> listSortMovie(ArrayList<MediaInfo> list) {
        Collections.sort(list, new Comparator<MediaInfo>() {
            public int compare(MediaInfo obj1, MediaInfo obj2) {
                // Movie entries are ordered by URL string, not by title.
                return obj1.getUrl().compareTo(obj2.getUrl());
            }
        });
        return list;
    }
    
    public static List<MediaInfo> listSortMusic(List<MediaInfo> list) {
        Collections.sort(list, new Comparator<MediaInfo>() {
            public int compare(MediaInfo obj1, MediaInfo obj2) {
                // Same URL ordering as listSortMovie, but it accepts any List.
                return obj1.getUrl().compareTo(obj2.getUrl());
            }
        });
        return list;
    }

    /**
     * dimAmount 1 gives a fully dark background, but it only takes effect while FLAG_DIM_BEHIND is
     * set, which setWindowLight adds.
     */
    public static void resetWindowLight(Activity ac) {
        WindowManager.LayoutParams lp = ac.getWindow().getAttributes();
        lp.dimAmount = 1f;
        ac.getWindow().setAttributes(lp);
    }

    public static void setWindowLight(Activity ac) {
        WindowManager.LayoutParams lp = ac.getWindow().getAttributes();
        // With FLAG_DIM_BEHIND on and dimAmount 0, the window asks for dimming of zero strength,
        // so the content behind stays at full brightness.
        lp.dimAmount = 0.0f;
        ac.getWindow().setAttributes(lp);
        ac.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Unlike isForeground(Context), this checks the app's process entry: the process name must
     * equal the package name, and its importance must be IMPORTANCE_FOREGROUND.
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getApplicationContext().getSystemService(
                        Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /* 测试传递url是否可以播放 */
    public static boolean isCanPlay(String url) {
        // Makes a blocking GET with 2-second connect and read timeouts and reports true only for
        // status 200. Any protocol or I/O error leaves false, so an unreachable host answers
        // within a few seconds.
        boolean isPlay = false;
        long starttime = System.currentTimeMillis();
        LogUtil.getInstance().info(
                "-----url测试------");
        HttpGet httpGet = null;
        try {
            HttpClient httpClient = new DefaultHttpClient();
            // 链接超过两秒钟，就返回false
            httpClient.getParams().setParameter("http.connection.timeout",
                    2000);
            httpClient.getParams().setParameter("http.socket.timeout", 2000);
            httpGet = new HttpGet(url);
            HttpResponse response = httpClient.execute(httpGet);
            int code = response.getStatusLine().getStatusCode();
            LogUtil.getInstance().debug(
                    "code ===" + code);
            if (code == HttpStatus.SC_OK) {
                isPlay = true;
            } else {
                isPlay = false;
            }
            httpClient.getConnectionManager().shutdown();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The request is aborted in every case so its connection is released, whether or not
            // execution succeeded.
            if (httpGet != null)
                httpGet.abort();
        }
        long endtime = System.currentTimeMillis();
        LogUtil.getInstance().info(
                "--isPlay="+isPlay
                        +",---url测试耗时----"+(endtime-starttime)
                       );
        return isPlay;
    }

    public static String showTitle(String x) {
        // Index 2 holds the storage type and optional index 3 the partition, which defaults to
        // '1'; the input must have at least three characters.
        char type = x.charAt(2);// type
        char subarea;
        if (x.length() >= 4)
            subarea = x.charAt(3);// subarea
        else
            subarea = '1';
        return showAscii(type, subarea);
    }

    /**
     * Type '1' becomes "SD"; any other type becomes "USB " plus its char code minus 97, e.g. 'b'
     * gives 1. The partition letter and ":)" follow, so type '1' with partition '1' gives
     * "SD(A:)".
     */
    private static String showAscii(char type, char subarea) {
        StringBuffer sb = new StringBuffer();
        if (type == '1')
            sb.append("SD");
        else
            sb.append("USB ").append(type - 97);

        sb.append("(").append(showSubarea(subarea)).append(":)");

        return sb.toString();
    }

    /**
     * Adding 16 to the char code maps digits onto capital letters: '1' (49) becomes 'A' (65) and
     * '2' becomes 'B'.
     */
    private static char showSubarea(char subarea) {
        LogUtil.getInstance().debug(
                "---------x=" + (int) subarea);
        int xx = subarea;
        xx += 16;
        LogUtil.getInstance().debug("subarea=" + xx);
        return ((char) xx);
    }
    
    /**
     * Scans every installed package for the exact name "com.cmcc.dlna" and stops at the first
     * match; a null context or package manager yields false.
     */
    public static boolean isCMCCDlnaInstalled(Context context){
        boolean flag = false;
        if(context != null){
            PackageManager pm = context.getPackageManager();
            if(pm != null) {
                List<PackageInfo> pInfos = pm.getInstalledPackages(0);
                if (null != pInfos) {
                    for (int i = 0; i < pInfos.size(); i++) {
                        PackageInfo pInfo = pInfos.get(i);
                        if (pInfo != null) {
                            if (pInfo.packageName.equals("com.cmcc.dlna")) {
                                flag = true;
                                com.elvilio.client.utils.LogUtil logger = com.elvilio.client.utils.LogUtil.getInstance();
                                logger.debug("== 包名:com.cmcc.dlna ,versionCode=" + pInfo.versionCode);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Progress Dialog.
     */
    public static Dialog mDialog = null;

    public void hideProcessDialog(Context mContext) {
        LogUtil.getInstance().info("===222====="
                        + mDialog);

        // The field is reset to null after closing, so the next show call builds a fresh dialog.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog.cancel();
            mDialog = null;
        }
    }

    /**
     * 显示以指定布局为内容的对话框
     * 
     * @param layout
     */
    public void showRoundProcessDialog(Context mContext, int layout) {
        // Any dialog that is still showing is dismissed first, then replaced by a new one built
        // with the given layout.
        LogUtil.getInstance().info("=====111==="
                        + mDialog
                        + "--mContext--"
                        + mContext);

        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                    KeyEvent event) {
                // Returning true consumes the HOME and SEARCH keys so they do not reach the
                // dialog; every other key, including BACK, keeps its default handling.
                if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_SEARCH) { // 拦截home和search键
                    return true;
                }
                return false;
            }
        };

        mDialog = new AlertDialog.Builder(mContext).create();
        mDialog.setOnKeyListener(keyListener);
        mDialog.show();
        // The layout is set after show(), so it replaces the content the AlertDialog installs
        // while it is being shown.
        mDialog.setContentView(layout);
    }

    /**
     * 保存设备名称
     * @param mContext
     * @param deviceName
     */
    public void saveDeviceName(Context mContext,String deviceName) {
        // Stores the name under key "name" in the private "device" preferences file; commit()
        // writes synchronously on the calling thread.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("device", 
                Context.MODE_PRIVATE); 
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("name", deviceName);
        editor.commit();
        LogUtil.getInstance().debug("保存到xml文件完成。");
    }
    
}

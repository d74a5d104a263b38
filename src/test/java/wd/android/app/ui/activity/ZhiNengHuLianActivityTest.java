/*
 * Robolectric tests, with the main looper paused, for ZhiNengHuLianActivity: listing, binding and
 * unbinding phones through the multi-screen server, showing the binding QR code, and the update
 * flow from version check through download and install to the toasts on failure. setUp starts an
 * update server and installer for every test. Tests that need phones call startMultiScreen first,
 * which starts the multi-screen server and service and waits until this TV is online. Because the
 * looper is paused, every wait goes through await, and dialogs are found as added fragments via
 * shown.
 */
package wd.android.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvolio.ott.tv.R;
import com.elvilio.client.server.MultiScreenServer;
import com.elvilio.client.server.UpdateServer;
import com.elvilio.client.wsc.utils.WscUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import net.dlb.welvazo.installservice.InstallerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import wd.android.app.bean.VersionCheckInfo;
import wd.android.app.manager.InstallBindHolder;
import wd.android.app.service.MultiScreenService;
import wd.android.app.tool.MyPreference;
import wd.android.app.ui.fragment.dialog.BarcodePopWindow;
import wd.android.app.ui.fragment.dialog.DownloadDialog;
import wd.android.app.ui.fragment.dialog.UnbindConfirmPopWindow;
import wd.android.app.ui.fragment.dialog.UpdateDialog;
import wd.android.custom.Peer;
import wd.android.custom.StandIns;
import wd.android.custom.UpdateStandIns;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ZhiNengHuLianActivityTest {
    private Application app;
    private UpdateServer update;
    private InstallerService installer;
    private MultiScreenServer server;
    private ServiceController<MultiScreenService> service;
    private ActivityController<ZhiNengHuLianActivity> controller;
    /**
     * User identity of this TV from WscUtils. The bind URL, the QR payload and the online check
     * are all keyed on it.
     */
    private String tv;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        installer = UpdateStandIns.installInstaller(app);
        update = UpdateStandIns.startServer(app, 0);
        tv = WscUtils.generateUserIdentity(app);
    }

    /**
     * The activity, service and server exist only in tests that created them, hence the null
     * checks. The update server comes from setUp, so it is always stopped.
     */
    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.destroy();
        }
        if (service != null) {
            service.destroy();
        }
        if (server != null) {
            server.stop();
        }
        update.stop();
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // The 15 s deadline is wall-clock time, not looper time, since the work being waited on
        // runs on real threads.
        long end = System.currentTimeMillis() + 15000;
        // The condition is tested first, so a condition that already holds returns at once. On
        // timeout the assertion fails before another sleep.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep gives background threads time to deliver their results. idleFor then runs
            // 20 ms of paused-looper time, so their posted callbacks and any delayed UI work run.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    <T extends Fragment> T shown(Class<T> type) {
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
        }
        return null;
    }

    void startMultiScreen() throws Exception {
        // The services and server must exist before MultiScreenService is started, so these steps
        // come first.
        StandIns.installServices(app);
        server = StandIns.startServer(app, 0);
        server.setWsAutoConnect(true);
        service = Robolectric.buildService(MultiScreenService.class).create().startCommand(0, 1);
        // Sets the same version-check flag that sameVersionCodeShowsNoUpdate waits for the
        // activity to set. serviceVersionCheckStartsTheUpdatePrompt clears it again after calling
        // this.
        new MyPreference(app).setIsCheckVersion(true);
        // Returns only once the server reports this TV's identity as online.
        await(() -> server.isOnline(tv));
    }

    /**
     * Binds a phone to this TV through the server's HTTP API. The TV identity goes in the m_mscid
     * query parameter, and the phone id and display name go in the JSON body. Any reply code other
     * than "0000" fails the test.
     */
    void bind(String phone, String name) throws Exception {
        JSONObject body = new JSONObject();
        body.put("s_mscid_name", name);
        body.put("userid", phone);
        body.put("platform", "android");
        assertEquals("0000", Peer.post(server.getHttpUrl() + "/bindbox?m_mscid=" + tv, phone, body).getString("code"));
    }

    /** The holder is the process's: binds it to this test's installer. */
    void rebindInstaller() {
        InstallBindHolder.getInstance().bindService(controller.get(), true);
        // In paused looper mode the service connection callback for the bind is queued on the main
        // looper. Idling delivers it before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    RecyclerView list() {
        return (RecyclerView) controller.get().findViewById(R.id.bindDeviceList);
    }

    /**
     * Reads a view from the i-th child of the list, which is the i-th row laid out on screen. A
     * row that is not laid out gives a NullPointerException.
     */
    TextView row(int i, int id) {
        return (TextView) list().getChildAt(i).findViewById(id);
    }

    /**
     * Copies the bitmap's ARGB pixels row by row into one array of width*height ints. It turns
     * them into luminance, binarizes them and reads a QR code; zxing throws if none is found.
     */
    static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void barcodeShowsAsQrAndBackListsTheNewPhones() throws Exception {
        startMultiScreen();
        controller = Robolectric.buildActivity(ZhiNengHuLianActivity.class).setup();
        controller.get().findViewById(R.id.barcodeEntry).performClick();
        await(() -> shown(BarcodePopWindow.class) != null);
        ImageView img = (ImageView) shown(BarcodePopWindow.class).getView().findViewById(R.id.barcodeImg);
        String barcode = decode(((BitmapDrawable) img.getDrawable()).getBitmap());
        // The QR text must start with the server's /qr URL carrying this TV's identity in msip,
        // followed by a comma and further data.
        assertTrue(barcode, barcode.startsWith(server.getHttpUrl() + "/qr?msip=" + tv + ","));

        // Connecting phoneA over the websocket before binding makes it the online row. phoneB
        // never connects, so its row shows offline.
        Peer phone = new Peer(server.getWsUrl(), "phoneA", tv);
        bind("phoneA", "手机A");
        bind("phoneB", "手机B");
        // The back key closes the popup, and the list is then expected to hold both bound phones.
        shown(BarcodePopWindow.class).getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        await(() -> shown(BarcodePopWindow.class) == null && list().getChildCount() == 2);
        // The socket is closed only after the list is built, so phoneA is still online when its
        // row is drawn.
        phone.closeBlocking();

        assertEquals("手机A(主用户)", row(0, R.id.name).getText().toString());
        // The bind time text is expected to begin with a year of the 2000s.
        assertTrue(row(0, R.id.time).getText().toString().startsWith("20"));
        assertEquals(R.drawable.on_line, shadowOf(((ImageView) list().getChildAt(0).findViewById(R.id.onlineFlagLogo)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, list().getChildAt(0).findViewById(R.id.news).getVisibility());
        assertEquals("手机B", row(1, R.id.name).getText().toString());
        assertEquals(R.drawable.off_line, shadowOf(((ImageView) list().getChildAt(1).findViewById(R.id.onlineFlagLogo)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, list().getChildAt(1).findViewById(R.id.news).getVisibility());
    }

    @Test
    public void unbindRemovesThePhoneOnTheServerAndEmptiesTheList() throws Exception {
        startMultiScreen();
        bind("phoneA", "手机A");
        // Binding before the activity is built means the list shows the phone from its first load.
        controller = Robolectric.buildActivity(ZhiNengHuLianActivity.class).setup();
        await(() -> list().getChildCount() == 1);
        assertEquals(View.GONE, list().getChildAt(0).findViewById(R.id.news).getVisibility());

        list().getChildAt(0).findViewById(R.id.itemRootView).performClick();
        await(() -> shown(UnbindConfirmPopWindow.class) != null);
        // the system may recreate the screen while the dialog is shown; it comes back for the same phone
        controller.recreate();
        // After recreate, the restored dialog fragment is added before its view exists, so the
        // wait also needs getView() to be non-null.
        await(() -> shown(UnbindConfirmPopWindow.class) != null && shown(UnbindConfirmPopWindow.class).getView() != null);
        View pop = shown(UnbindConfirmPopWindow.class).getView();
        assertEquals("解除绑定设备     手机A", ((TextView) pop.findViewById(R.id.unbindTitle)).getText().toString());
        pop.findViewById(R.id.unBind).performClick();
        await(() -> list().getChildCount() == 0);
        assertNull(shown(UnbindConfirmPopWindow.class));
        // Asks the server for phoneA's binds, to prove the unbind reached the server and not just
        // the list.
        JSONObject binds = Peer.post(server.getHttpUrl() + "/getBinds", "phoneA", new JSONObject());
        assertTrue(binds.getJSONArray("binds").isEmpty());
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        // Publishes version code 2 for this package, with the build's resource archive as the APK
        // file.
        update.publish(app.getPackageName(), 2, "2.0", 0, "修复问题", new File("target/resources.ap_"));
        controller = Robolectric.buildActivity(ZhiNengHuLianActivity.class).setup();
        // The dialog appears without any click, so the update check runs as the activity starts.
        await(() -> shown(UpdateDialog.class) != null);
        View dialog = shown(UpdateDialog.class).getView();
        assertEquals("版本号:2.0", ((TextView) dialog.findViewById(R.id.ll_versionno)).getText().toString());
        assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.ll_describe)).getText().toString());

        // The install goes through the process-wide holder, so the holder is bound to this test's
        // installer before update is clicked.
        rebindInstaller();
        List<Fragment> started = new ArrayList<>();
        // Records each fragment as it starts, leaving out nested fragments (the false flag). This
        // lets the test check that the download dialog appeared, even though it is gone by the
        // end.
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentStarted(FragmentManager fm, Fragment f) {
                started.add(f);
            }
        }, false);
        dialog.findViewById(R.id.tv_update).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("安装成功", ShadowToast.getTextOfLatestToast());
        assertTrue(started.get(0) instanceof DownloadDialog);
        // Equal lengths show that the installer received the whole published file.
        assertEquals(new File("target/resources.ap_").length(), installer.installed(app.getPackageName()).length());
        assertNull(shown(DownloadDialog.class));
    }

    @Test
    public void cancelAndBackCloseTheUpdateDialog() throws Exception {
        update.publish(app.getPackageName(), 2, "2.0", 0, "", new File("target/resources.ap_"));
        controller = Robolectric.buildActivity(ZhiNengHuLianActivity.class).setup();
        await(() -> shown(UpdateDialog.class) != null);
        shown(UpdateDialog.class).getView().findViewById(R.id.tv_cancel).performClick();
        await(() -> shown(UpdateDialog.class) == null);

        // Called directly with an address on port 1 of localhost. Back closes the dialog before
        // any download, and the absence of any toast shows that none was tried.
        controller.get().showUpdateDialog(0, "2.0", "", "http://127.0.0.1:1/none.apk");
        await(() -> shown(UpdateDialog.class) != null);
        shown(UpdateDialog.class).getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        await(() -> shown(UpdateDialog.class) == null);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sameVersionCodeShowsNoUpdate() throws Exception {
        // Version code 1 is published this time, and it must not bring up the dialog.
        update.publish(app.getPackageName(), 1, "1.0", 0, "", new File("target/resources.ap_"));
        controller = Robolectric.buildActivity(ZhiNengHuLianActivity.class).setup();
        // The flag turns true once the activity's check is done. The extra idle then runs any
        // dialog show that was posted, before asserting there is none.
        await(() -> new MyPreference(app).isCheckVersion());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown(UpdateDialog.class));
    }

    @Test
    public void failedDownloadAndRefusedInstallAreTold() throws Exception {
        controller = Robolectric.buildActivity(ZhiNengHuLianActivity.class).setup();
        // This file name was never published on the update server, so the download fails.
        controller.get().showUpdateDialog(0, "2.0", "", update.getUrl() + "/apk/missing.apk");
        await(() -> shown(UpdateDialog.class) != null);
        shown(UpdateDialog.class).getView().findViewById(R.id.tv_update).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());

        rebindInstaller();
        // A text file named update.apk is handed straight to UpdateHandler, skipping the download,
        // so the test reaches the install step.
        File notAnApk = new File(app.getCacheDir(), "update.apk");
        java.nio.file.Files.write(notAnApk.toPath(), "text".getBytes());
        android.os.Message msg = new android.os.Message();
        msg.what = 1;
        msg.obj = notAnApk;
        new AlertUpdateVersionActivity.UpdateHandler(controller.get(), false).handleMessage(msg);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("安装失败:not an apk"));
        // The handler deletes the file it rejected.
        assertTrue(!notAnApk.exists());

        // Disconnects every InstallBindHolder connection, matched by class-name prefix so that
        // nested and anonymous connection classes of the holder count too.
        for (android.content.ServiceConnection c : shadowOf(app).getBoundServiceConnections()) {
            if (c.getClass().getName().startsWith(InstallBindHolder.class.getName())) {
                c.onServiceDisconnected(null);
            }
        }
        // Written again because the failed install before this removed it.
        java.nio.file.Files.write(notAnApk.toPath(), "text".getBytes());
        new AlertUpdateVersionActivity.UpdateHandler(controller.get(), false).handleMessage(msg);
        assertEquals("安装失败:install service not connected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serviceVersionCheckStartsTheUpdatePrompt() throws Exception {
        update.publish(app.getPackageName(), 3, "3.0", 0, "", new File("target/resources.ap_"));
        startMultiScreen();
        new MyPreference(app).setIsCheckVersion(false);
        // Reports this app's process as cached, so the app looks to be in the background when the
        // phone's pull message arrives.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 0, null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(background));
        Peer phone = new Peer(server.getWsUrl(), "phoneA", tv);
        // A pull command from a phone over the websocket is what makes the service run its version
        // check here.
        phone.send("{\"cg\":\"00\",\"command\":\"pull\"}");
        // A one-element array lets the lambda keep the intent it fetched. getNextStartedActivity
        // consumes the intent, so it cannot be fetched a second time.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        phone.closeBlocking();
        assertEquals(AlertUpdateVersionActivity.class.getName(), started[0].getComponent().getClassName());
        VersionCheckInfo info = (VersionCheckInfo) started[0].getSerializableExtra(AlertUpdateVersionActivity.paramVersionInfo);
        assertEquals("3.0", info.getInfo().getVersionName());

        ActivityController<AlertUpdateVersionActivity> prompt = Robolectric.buildActivity(AlertUpdateVersionActivity.class, started[0]).setup();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = null;
        // Keeps the view of the last fragment in the list, which relies on the prompt's update
        // dialog being that fragment.
        for (Fragment f : prompt.get().getSupportFragmentManager().getFragments()) {
            dialog = f.getView();
        }
        assertEquals("版本号:3.0", ((TextView) dialog.findViewById(R.id.ll_versionno)).getText().toString());
        dialog.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the dialog finishes the prompt activity.
        assertTrue(prompt.get().isFinishing());
        prompt.destroy();
    }
}

/*
 * Checks on Robolectric what MainApp does at start and what its receivers and default exception
 * handler do afterwards. The application under test is the one Robolectric builds from the
 * manifest, so its start has already run when each test begins. Started services and sent
 * broadcasts are read back from the application's shadow. Broadcasts are delivered by idling the
 * main looper. Static flags on MainApp and MultiScreenService carry the results that the tests
 * assert on.
 */
package wd.android.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.util.List;

import wd.android.app.receiver.AppInstallReceiver;
import wd.android.app.service.MultiScreenService;
import wd.android.app.service.UnCeHandler;
import wd.android.framework.BaseApp;
import wd.android.framework.ui.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class MainAppTest {

    /**
     * Compared as a class name with the component of each started intent.
     */
    private static final String SERVICE = "wd.android.app.service.MultiScreenService";

    @Test
    public void startAsksForMultiScreenServiceAndInstallsTheHandler() {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApp.getApp());
        assertSame(app, MainApp.context);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SERVICE, started.getComponent().getClassName());
        // The default is true, so the check fails if the extra is missing rather than passing.
        assertFalse(started.getBooleanExtra("paramIsBootUpStart", true));
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof UnCeHandler);
        // This test installs no helper package, so the flag must still be false after start.
        assertFalse(MainApp.isInstalledMultiHepler);
    }

    @Test
    public void bootStartsMultiScreenServiceAsBootStart() {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        // declared in the manifest, so that it hears the boot before the app runs
        assertEquals(1, app.getPackageManager().queryBroadcastReceivers(
                new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()), 0).size());
        // Drops the service start recorded during app start, so the next started service can only
        // come from the boot broadcast.
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Receivers run on the main looper, so the broadcast is only handled once the looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SERVICE, started.getComponent().getClassName());
        // The default is false here, so only an explicit true extra passes.
        assertTrue(started.getBooleanExtra("paramIsBootUpStart", false));
    }

    @Test
    public void uncaughtExceptionFinishesActivitiesAndEndsTheProcess() {
        // An open activity is needed first, so that there is something for the handler to finish.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The handler is called directly rather than by throwing, so the test thread goes on to
        // check the results.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("test"));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void otherTvAppStartLaunchesTheServiceAndPassesOn() {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        // Set to true first, so that the assertion below shows the broadcast's handling reset it.
        MultiScreenService.running = true;
        shadowOf(app).clearStartedServices();
        app.sendBroadcast(new Intent("com.alvolio.ott.tv.epg.launcher.completed"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MultiScreenService.running);
        // without the base services package the service is started here
        assertEquals(SERVICE, shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The list also holds the broadcast this test sent, so only its last entry is checked.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.alvolio.ott.tv.epg.launcher.completed.next", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void helperInstallIsNoticed() {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        PackageInfo helper = new PackageInfo();
        helper.packageName = "com.alvolio.ott.tv.helper";
        // The package is registered before the receiver runs, as it would be after a real install.
        shadowOf(app.getPackageManager()).installPackage(helper);
        // The receiver is called directly, so no looper idling is needed before the flag is read.
        new AppInstallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:com.alvolio.ott.tv.helper")));
        assertTrue(MainApp.isInstalledMultiHepler);
    }
}

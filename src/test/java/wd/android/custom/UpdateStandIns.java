package wd.android.custom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;

import com.elvilio.client.server.UpdateServer;

import net.dlb.welvazo.installservice.InstallerService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * What the host hands the launcher screen on Robolectric: mounted external storage for downloads,
 * the installer app's service (a stand-in from stubs/) for bindService, and the stand-in update and
 * IP-location server, which the app reaches through its "yddsmgii" setting testUrlPre. For tests
 * and for StartApp.
 */
public class UpdateStandIns {

    public static InstallerService installInstaller(Application app) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String pkg = "net.dlb.welvazo.installservice";
        InstallerService service = Robolectric.buildService(InstallerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(pkg).setPackage(pkg),
                new ComponentName(pkg, InstallerService.class.getName()), service.onBind(null));
        return service;
    }

    /** Starts the server on port (0 for a free one) and points the app at it. */
    public static UpdateServer startServer(Application app, int port) throws Exception {
        UpdateServer server = new UpdateServer();
        server.start(port);
        app.getSharedPreferences("yddsmgii", 0).edit().putString("testUrlPre", server.getUrl()).commit();
        return server;
    }
}

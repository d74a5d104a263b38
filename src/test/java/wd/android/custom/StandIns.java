package wd.android.custom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.alvolio.ott.tv.ProvinceMultiScreenService;
import com.alvolio.ott.tv.helper.MultiScreenHelperService;
import com.elvilio.client.server.MultiScreenServer;

import org.robolectric.Robolectric;

/**
 * What the host hands the app on Robolectric: the other apps' bound services (the helper app and
 * the province service, stand-ins from stubs/), registered in the package manager and for
 * bindService, and the stand-in multi-screen server, which the app reaches through its
 * "ydWscPreference" settings. For tests and for StartApp.
 */
public class StandIns {

    public static void installServices(Application app) {
        install(app, "com.alvolio.ott.tv.helper", MultiScreenHelperService.class, "com.yd.multiscreen.helper.aidl.service");
        install(app, "com.alvolio.ott.tv.province", ProvinceMultiScreenService.class, "com.migu.multiscreen.service");
    }

    private static void install(Application app, String pkg, Class<? extends Service> cls, String action) {
        ComponentName component = new ComponentName(pkg, cls.getName());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForService(component, new IntentFilter(action));
        Service service = Robolectric.buildService(cls).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(action).setComponent(component), component, service.onBind(null));
    }

    /** Starts the server on port (HTTP) and port+1 (websocket), 0 for free ports, and points the app at it (multi-screen, content and history). */
    public static MultiScreenServer startServer(Application app, int port) throws Exception {
        MultiScreenServer server = new MultiScreenServer();
        server.start(port, port == 0 ? 0 : port + 1);
        app.getSharedPreferences("ydWscPreference", 0).edit()
                .putString("centerHttpRootApiUrl", server.getHttpUrl())
                .putString("centerWsRootApiUrl", server.getWsUrl()).commit();
        app.getSharedPreferences("yddsmgii", 0).edit().putString("contentUrlPre", server.getHttpUrl())
                .putString("historyUrlPre", server.getHttpUrl()).commit();
        return server;
    }
}

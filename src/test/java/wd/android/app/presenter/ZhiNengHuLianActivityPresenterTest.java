/*
 * Runs ZhiNengHuLianActivityPresenter's update check against a local HTTP server whose
 * /checkVersion context returns whatever JSON is held in reply. Before each test, the server's
 * base URL is stored under testUrlPre in the "yddsmgii" shared preferences. check builds a reply
 * for a package and version, then clears the isCheckVersion flag. It then starts a check and polls
 * the main looper until the flag is set again, which marks the check as done. The view callback
 * records each offered update as "type,name,log,url" in shown.
 */
package wd.android.app.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import wd.android.app.tool.MyPreference;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ZhiNengHuLianActivityPresenterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String reply;
    private final List<String> shown = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 makes the system pick a free port; getAddress().getPort() reads it back for the
        // stored URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/checkVersion", ex -> {
            // reply is read at request time, so each check call can change the answer without
            // restarting the server.
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // commit writes synchronously, so the URL is stored before any check starts.
        app.getSharedPreferences("yddsmgii", 0).edit()
                .putString("testUrlPre", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    void check(String packageName, String versionCode) throws InterruptedException {
        // For example, check(name, "5") answers versionCode "5" and versionName "v5", with type 1,
        // desc "d" and a fixed apk URL.
        reply = "{\"code\":\"0000\",\"info\":{\"packageName\":\"" + packageName + "\",\"versionCode\":\"" + versionCode
                + "\",\"versionName\":\"v" + versionCode + "\",\"type\":1,\"url\":\"http://127.0.0.1/u.apk\",\"desc\":\"d\"}}";
        MyPreference prefs = new MyPreference(app);
        prefs.setIsCheckVersion(false);
        new ZhiNengHuLianActivityPresenter((type, name, log, url) -> shown.add(type + "," + name + "," + log + "," + url), app).checkUpdate();
        long end = System.currentTimeMillis() + 15000;
        // The wait only sees that the check finished; whether the callback ran is read from shown
        // afterwards.
        while (!prefs.isCheckVersion()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void onlyAHigherVersionOfThisPackageIsShown() throws Exception {
        check("other.package", "5");
        check(app.getPackageName(), "1");
        // A higher version for another package and version 1 for this package both leave shown
        // empty.
        assertEquals(0, shown.size());
        check(app.getPackageName(), "5");
        // The third check is offered with versionName as the name and desc as the log text.
        assertEquals("[1,v5,d,http://127.0.0.1/u.apk]", shown.toString());
    }

    @Test
    public void xiriIsNotInstalledWhenTheCheckSaysNo() {
        new ZhiNengHuLianActivityPresenter((type, name, log, url) -> { }, app).startCheckXiri();
        shadowOf(Looper.getMainLooper()).idle();
        // After one idle of the main looper, no xiriApk file exists in the app's external files
        // directory.
        assertFalse(new File(app.getExternalFilesDir(""), "xiriApk").exists());
    }
}

package wd.android.custom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.ViewRootImpl;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elvilio.client.server.MultiScreenServer;
import com.elvilio.client.server.UpdateServer;
import com.elvilio.client.wsc.utils.WscUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's start on its Robolectric host: MainApp is created from the manifest, the services it and
 * its receivers ask for are started, one activity is launched, the main looper runs, keys are pressed
 * (and a phone's frames sent), the activities and services the app asks for meanwhile are started,
 * and what the screen shows is printed and saved as target/start.png.
 *
 * Options (system properties):
 *   start.activity   class of the activity to launch (default: the manifest's launcher)
 *   start.extras     extras for its intent, "key=value;key=value" (strings; "true"/"false" as booleans;
 *                    "<class>:<JSON>" as that Serializable, or an ArrayList of it for a JSON array;
 *                    a ";" inside JSON is written \u003b)
 *   start.broadcasts actions sent before the activity starts, "a;b"
 *   start.prefs      settings written before anything starts, "prefsFile:key=value;prefsFile:key=value"
 *   start.server     port of the stand-in multi-screen server started in-process (websocket on port+1);
 *                    the app's settings are pointed at it
 *   start.update     port of the stand-in update and IP-location server started in-process, the app pointed at it
 *   start.publish    version code under which that server offers the build's own package as an update
 *   start.keys       keys pressed after the start, "DPAD_DOWN;DPAD_CENTER;BACK" (KEYCODE_ names)
 *   start.phone      frames a phone sends to the TV through the stand-in server after the start,
 *                    "<JSON frame>;<JSON frame>" (needs start.server); the frames it gets back are printed
 *   start.seconds    seconds the main looper runs after the start and after each key (default 3)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w1920dp-h1080dp-land-television-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String pref : list("start.prefs")) {
            String file = pref.substring(0, pref.indexOf(':'));
            String[] kv = pref.substring(file.length() + 1).split("=", 2);
            app.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(kv[0], kv[1]).commit();
        }
        StandIns.installServices(app);
        UpdateStandIns.installInstaller(app);
        MultiScreenServer server = null;
        if (!System.getProperty("start.server", "").isEmpty()) {
            server = StandIns.startServer(app, Integer.parseInt(System.getProperty("start.server")));
            // a phone reaches the TV once the TV is on the websocket
            server.setWsAutoConnect(list("start.phone").length > 0);
        }
        if (!System.getProperty("start.update", "").isEmpty()) {
            UpdateServer update = UpdateStandIns.startServer(app, Integer.parseInt(System.getProperty("start.update")));
            if (!System.getProperty("start.publish", "").isEmpty()) {
                update.publish(app.getPackageName(), Integer.parseInt(System.getProperty("start.publish")), "2.0", 0,
                        "新版本", new File("target/resources.ap_"));
            }
        }
        host(app);
        for (String action : list("start.broadcasts")) {
            Intent intent = new Intent(action);
            app.sendBroadcast(intent);
            run(1);
            host(app);
        }

        Intent intent = new Intent();
        String activity = System.getProperty("start.activity", "");
        if (activity.isEmpty()) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            activity = app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        }
        intent.setClassName(app, activity);
        for (String extra : list("start.extras")) {
            String[] kv = extra.split("=", 2);
            int json = kv[1].indexOf(":{") > 0 ? kv[1].indexOf(":{") : kv[1].indexOf(":[");
            if (json > 0) {
                // <class>:<JSON object or array>, given as the Serializable the screen reads
                Class<?> type = Class.forName(kv[1].substring(0, json));
                String text = kv[1].substring(json + 1);
                intent.putExtra(kv[0], text.startsWith("[") ? new ArrayList<>(JSON.parseArray(text, type))
                        : (Serializable) JSON.parseObject(text, type));
            } else if (kv[1].equals("true") || kv[1].equals("false")) {
                intent.putExtra(kv[0], Boolean.parseBoolean(kv[1]));
            } else {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        launch(intent);
        int seconds = Integer.parseInt(System.getProperty("start.seconds", "3"));
        run(seconds);
        host(app);
        String[] frames = list("start.phone");
        if (frames.length > 0) {
            Peer phone = new Peer(server.getWsUrl(), "phone-1", WscUtils.generateUserIdentity(app));
            for (String frame : frames) {
                phone.send(frame);
                System.out.println("== phone sent " + frame);
                run(seconds);
                host(app);
            }
            for (JSONObject frame : phone.frames) {
                System.out.println("== phone got " + frame);
            }
        }
        for (String key : list("start.keys")) {
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + key);
            // Through the window's view root, as a remote's key comes, so that arrows move the focus.
            ViewRootImpl top = topWindow().getViewRootImpl();
            if (!topWindow().hasWindowFocus()) {
                top.windowFocusChanged(true);
                run(1);
            }
            top.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            top.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            System.out.println("== key " + key);
            run(seconds);
            host(app);
        }
        show();
    }

    private static final Map<String, ServiceController<?>> services = new HashMap<>();
    private static final List<ActivityController<?>> activities = new ArrayList<>();

    /** Launches an activity over the one in front, which pauses and stops. */
    private static void launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<?> below = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        if (below != null) {
            below.pause();
        }
        System.out.println("== activity " + cls.getName());
        activities.add(Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true));
        if (below != null) {
            below.stop();
            // as the system does with a stopped activity's window
            below.get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does what the system does for the app since the last call: starts the services and activities
     * asked for, destroys the services asked to stop and the activities that finished, and brings
     * back the activity below a finished one.
     */
    private static void host(Application app) throws Exception {
        Intent asked;
        while ((asked = shadowOf(app).getNextStartedService()) != null) {
            ComponentName component = asked.getComponent();
            if (component == null) {
                continue;
            }
            ServiceController<?> running = services.get(component.getClassName());
            if (running == null) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(component.getClassName());
                System.out.println("== service " + cls.getName());
                running = Robolectric.buildService(cls, asked).create();
                services.put(component.getClassName(), running);
            }
            running.withIntent(asked).startCommand(0, 1);
            run(1);
        }
        while ((asked = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<?> running = asked.getComponent() == null ? null
                    : services.remove(asked.getComponent().getClassName());
            if (running != null) {
                System.out.println("== service stopped " + asked.getComponent().getClassName());
                running.destroy();
                run(1);
            }
        }
        while ((asked = shadowOf(app).getNextStartedActivity()) != null) {
            launch(asked);
            run(1);
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).get().isFinishing()) {
                boolean front = i == activities.size() - 1;
                ActivityController<?> finished = activities.remove(i);
                System.out.println("== activity finished " + finished.get().getClass().getName());
                if (front) {
                    finished.pause().stop();
                }
                finished.destroy();
                if (front && !activities.isEmpty()) {
                    ActivityController<?> back = activities.get(activities.size() - 1);
                    back.get().getWindow().getDecorView().setVisibility(View.VISIBLE);
                    back.restart().resume().windowFocusChanged(true);
                }
                run(1);
            }
        }
    }

    /** Lets the main looper run for about that many seconds of real time. */
    private static void run(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static View topWindow() {
        String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
        return WindowManagerGlobal.getInstance().getRootView(names[names.length - 1]);
    }

    /** Prints the visible texts of every window and the last toast; draws the windows, one over the other, into target/start.png. */
    private static void show() throws Exception {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        Bitmap bitmap = null;
        Canvas canvas = null;
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root.getVisibility() != View.VISIBLE || root.getWidth() == 0) {
                continue;
            }
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            System.out.println("== window " + lp.getTitle());
            printTexts(root);
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);
                canvas.drawColor(Color.BLACK);
            }
            int x = lp.width == ViewGroup.LayoutParams.MATCH_PARENT ? 0 : (bitmap.getWidth() - root.getWidth()) / 2 + lp.x;
            int y = lp.height == ViewGroup.LayoutParams.MATCH_PARENT ? 0 : (bitmap.getHeight() - root.getHeight()) / 2 + lp.y;
            canvas.save();
            canvas.translate(x, y);
            root.draw(canvas);
            canvas.restore();
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== toast " + ShadowToast.getTextOfLatestToast());
        }
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static String[] list(String property) {
        String value = System.getProperty(property, "");
        return value.isEmpty() ? new String[0] : value.split(";");
    }
}

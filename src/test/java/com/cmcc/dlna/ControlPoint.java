package com.cmcc.dlna;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import com.cmcc.dlna.service.SWDLNAService;

import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.LocalService;
import org.fourthline.cling.model.types.UDAServiceType;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.Map;

/**
 * Plays a DLNA controller: finds a device of SWDLNAService's registry by type and invokes a
 * service's action by name with string arguments, as a control request would.
 */
public final class ControlPoint {

    /** Creates the service the app last asked to start of that class, as Android would. */
    public static <T extends Service> ServiceController<T> started(Class<T> serviceClass) {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(serviceClass.getName())) {
                return Robolectric.buildService(serviceClass, intent).create().startCommand(0, 1);
            }
        }
        throw new AssertionError(serviceClass.getName() + " was not started");
    }

    public static LocalService service(String deviceType, String serviceType) {
        for (LocalDevice device : SWDLNAService.registry.getLocalDevices()) {
            if (device.getType().toString().equals("urn:schemas-upnp-org:device:" + deviceType + ":1")) {
                return device.findService(new UDAServiceType(serviceType, 1));
            }
        }
        throw new AssertionError("no " + deviceType + " registered");
    }

    /** args: name, value, name, value, ... */
    public static Map<String, String> invoke(String deviceType, String serviceType, String action, String... args)
            throws Exception {
        Map<String, String> input = new HashMap<String, String>();
        for (int i = 0; i < args.length; i += 2) {
            input.put(args[i], args[i + 1]);
        }
        return service(deviceType, serviceType).invoke(action, input);
    }

    /** An action of the renderer's AVTransport on instance 0. */
    public static Map<String, String> avt(String action, String... args) throws Exception {
        String[] all = new String[args.length + 2];
        all[0] = "InstanceID";
        all[1] = "0";
        System.arraycopy(args, 0, all, 2, args.length);
        return invoke("MediaRenderer", "AVTransport", action, all);
    }

    /** Runs the main looper until the background scans have made the condition true (at most 30 s). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 30000; !condition.call(); Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
        }
    }
}

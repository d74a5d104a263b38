/*
 * Checks when SetSysInfo.getInstance hands out an instance and what a granted instance does. In
 * the first test the default uid gets null for both "10086" and "1". In the second test the uid is
 * set to the system uid. There the epg.* setters and the login calls are checked through system
 * properties, the intents Robolectric recorded, and a receiver that only gets the success token
 * after the login permission is granted.
 */
package com.welvazo.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;
import android.os.SystemProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SetSysInfoTest {

    @Test
    public void refusesAppThatIsNotSystemNorSigned() {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(SetSysInfo.getInstance(app, "10086", null));
        assertNull(SetSysInfo.getInstance(app, "1", null));
    }

    /** The host runs the app as the system uid, as a system image does. */
    @Test
    public void asSystemAppSetsPropertiesAndBroadcastsLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // With the system uid, "1" still gets null while "10086" gets an instance, so getInstance
        // needs both the uid and that second argument.
        app.getApplicationInfo().uid = Process.SYSTEM_UID;
        assertNull(SetSysInfo.getInstance(app, "1", null));
        SetSysInfo info = SetSysInfo.getInstance(app, "10086", null);
        assertNotNull(info);
        info.setEpgUserId("u1");
        info.setEpgCityCode("0571");
        info.setTVID("");
        final List<String> tokens = new ArrayList<String>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                tokens.add(intent.getStringExtra("token"));
            }
        }, new IntentFilter("cn.cmvideo.action.LOGIN_SUCESS"), Context.RECEIVER_EXPORTED);
        info.loginSuccess("u1", "t1");
        info.loginFailure("0001", "denied");
        info.loginFailure("0002", "");
        // the token reaches only an app that holds the login permission
        shadowOf(Looper.getMainLooper()).idle();
        // Zero tokens here shows the success broadcast was sent but withheld from this receiver,
        // which does not yet hold the permission.
        assertEquals(0, tokens.size());
        assertEquals("u1", SystemProperties.get("epg.userid"));
        assertEquals("0571", SystemProperties.get("epg.citycode"));
        assertEquals("", SystemProperties.get("epg.authcode"));
        // The login flag reads "0" after the two failures that follow the success call.
        assertEquals("0", SystemProperties.get("epg.login"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Three login calls yield only two recorded intents, because the failure with code "0002"
        // and an empty description adds none.
        assertEquals(2, sent.size());
        assertEquals("cn.cmvideo.action.LOGIN_SUCESS", sent.get(0).getAction());
        assertEquals("t1", sent.get(0).getStringExtra("token"));
        assertEquals("cn.cmvideo.action.LOGIN_FAILURE", sent.get(1).getAction());
        assertEquals("denied", sent.get(1).getStringExtra("desc"));
        shadowOf(app).grantPermissions("com.alvolio.ott.tv.permission.LOGIN_SUCESS");
        info.loginSuccess("u1", "t2");
        shadowOf(Looper.getMainLooper()).idle();
        // Only "t2" arrives, so the earlier "t1" broadcast is not replayed once the permission is
        // granted.
        assertEquals(Arrays.asList("t2"), tokens);
    }
}

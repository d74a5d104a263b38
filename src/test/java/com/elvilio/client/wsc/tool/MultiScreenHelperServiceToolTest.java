/*
 * Tests MultiScreenHelperServiceTool, a singleton that binds to a helper app for screenshots and
 * screen recording. Each test calls StandIns.installServices, binds, then idles the main looper so
 * the connection is delivered before any request is made. Results are collected from callbacks and
 * checked after another idle. The tool is unbound at the end because the singleton outlives the
 * test.
 */
package com.elvilio.client.wsc.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import wd.android.custom.StandIns;

@RunWith(RobolectricTestRunner.class)
public class MultiScreenHelperServiceToolTest {

    @Test
    public void screenShotAndRecordingThroughHelperApp() {
        Application app = RuntimeEnvironment.getApplication();
        StandIns.installServices(app);
        MultiScreenHelperServiceTool tool = MultiScreenHelperServiceTool.getInstance();
        tool.bindTvService(app, true);
        // Idling delivers the service connection before takeScreenShot is called.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> results = new ArrayList<>();
        tool.takeScreenShot(path -> results.add(path));
        MultiScreenHelperServiceTool.RecordScreenCallBack record = new MultiScreenHelperServiceTool.RecordScreenCallBack() {
            @Override
            public void onStart(int code, String msg) {
                results.add("start " + code);
            }

            @Override
            public void onStop(int code, String msg, String filePath) {
                results.add("stop " + code + " " + filePath);
            }
        };
        tool.startRecordScreen(record);
        tool.stopRecordScreen(record);
        shadowOf(Looper.getMainLooper()).idle();
        // Three results in order: the screenshot path, then the recording's start and its stop,
        // both with code 0.
        assertEquals(3, results.size());
        // The screenshot file must have content; File.length is 0 for a missing file.
        assertTrue(new File(results.get(0)).length() > 0);
        assertEquals("start 0", results.get(1));
        // The stop callback's path is absolute, starting with a slash.
        assertTrue(results.get(2).startsWith("stop 0 /"));
        tool.unBindTvService();
    }

    @Test
    public void bindAgainAfterUnbindReachesTheHelper() {
        Application app = RuntimeEnvironment.getApplication();
        StandIns.installServices(app);
        MultiScreenHelperServiceTool tool = MultiScreenHelperServiceTool.getInstance();
        tool.bindTvService(app, true);
        shadowOf(Looper.getMainLooper()).idle();
        // Unbinding and then binding again on the same singleton must reconnect; bind's second
        // argument is false this time.
        tool.unBindTvService();
        tool.bindTvService(app, false);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> results = new ArrayList<>();
        tool.takeScreenShot(path -> results.add(path));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one screenshot result shows that the second binding reached the helper.
        assertEquals(1, results.size());
        tool.unBindTvService();
    }
}

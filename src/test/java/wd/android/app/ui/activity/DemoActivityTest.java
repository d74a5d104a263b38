/*
 * Checks DemoActivity's lifecycle. After setup, each of its four pane containers holds a visible
 * DemoFragment, and the activity sits in MultiScreenService's static media-control callback field.
 * Pausing clears that field and finishes the activity, and a back key press also finishes it.
 */
package wd.android.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.alvolio.ott.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import wd.android.app.service.MultiScreenService;
import wd.android.app.ui.fragment.DemoFragment;

@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {

    /**
     * Reads the private static field mIMediaControlCallBack by reflection; get(null) only works
     * because the field is static.
     */
    static Object serviceListener() throws Exception {
        Field f = MultiScreenService.class.getDeclaredField("mIMediaControlCallBack");
        f.setAccessible(true);
        return f.get(null);
    }

    @Test
    public void fourPanesListenWhileResumedAndFinishOnPause() throws Exception {
        ActivityController<DemoActivity> screen = Robolectric.buildActivity(DemoActivity.class).setup();
        DemoActivity activity = screen.get();
        int[] panes = {R.id.videoPlayRootView1, R.id.videoPlayRootView2, R.id.videoPlayRootView3, R.id.videoPlayRootView4};
        for (int pane : panes) {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(pane);
            assertTrue(fragment instanceof DemoFragment);
            assertEquals(View.VISIBLE, fragment.getView().getVisibility());
        }
        // The service field holding the activity itself shows the registration happened during
        // setup.
        assertEquals(activity, serviceListener());

        // Pause alone must both unregister the callback and finish the screen, so no stop or
        // destroy is driven before the checks.
        screen.pause();
        assertNull(serviceListener());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFinishes() {
        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
    }
}

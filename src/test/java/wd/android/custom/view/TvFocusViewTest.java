/*
 * Checks that a TvFocusView created in code, then pointed at another view, becomes visible and
 * takes that view's width.
 */
package wd.android.custom.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TvFocusViewTest {

    /** A frame made in code, so with no background, still flies onto the view given to it and shows. */
    @Test
    public void frameMadeInCodeShowsOnTheFocusedView() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout root = new FrameLayout(activity);
        View target = new View(activity);
        root.addView(target, new FrameLayout.LayoutParams(200, 100));
        TvFocusView frame = new TvFocusView(activity);
        root.addView(frame);
        activity.setContentView(root);
        // Lays out the activity, so the target has its 200 by 100 size before the frame is pointed
        // at it.
        shadowOf(Looper.getMainLooper()).idle();
        frame.setFocusView(target);
        // Runs whatever setFocusView posted to the main looper before the frame is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, frame.getVisibility());
        // 200 is the target's width set above.
        assertEquals(200, frame.getLayoutParams().width);
    }
}

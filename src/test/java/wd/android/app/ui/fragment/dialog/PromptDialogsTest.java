/*
 * Checks two dialog fragments on a bare FragmentActivity with the main looper paused.
 * ConfirmDialog must run its listener on confirm only, and DownloadPromptDialog must dismiss
 * itself after a delay.
 */
package wd.android.app.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.alvolio.ott.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PromptDialogsTest {

    @Test
    public void confirmCallsListenerAndCancelDoesNot() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        int[] confirmed = {0};
        ConfirmDialog dialog = ConfirmDialog.create("Title", "Delete?", () -> confirmed[0]++);
        // show commits the fragment asynchronously, so the looper is idled before getView() is
        // used.
        dialog.show(activity.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Delete?", ((TextView) dialog.getView().findViewById(R.id.dialog_confirm_msg)).getText().toString());
        dialog.getView().findViewById(R.id.confirm_btn).performClick();
        assertEquals(1, confirmed[0]);

        // A fresh dialog tests the cancel path. It shares the counter with the first dialog, so
        // the count must stay at 1.
        ConfirmDialog other = ConfirmDialog.create("Title", "Delete?", () -> confirmed[0]++);
        other.show(activity.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        other.getView().findViewById(R.id.cancel_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, confirmed[0]);
        // Cancel must also dismiss the dialog, once the looper has run the removal.
        assertFalse(other.isAdded());
    }

    @Test
    public void downloadPromptClosesItselfAfterTwoSeconds() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DownloadPromptDialog dialog = new DownloadPromptDialog();
        dialog.show(activity.getSupportFragmentManager(), null);
        // These are looper times, not wall times. The dialog is still shown at 1.9 s and gone by
        // 2.1 s, so its close delay lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(dialog.isAdded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(dialog.isAdded());
    }
}

/*
 * Drives the booking alert screen under Robolectric in two cases. With a BookLiveInfo extra, it
 * hosts an AlertBookLivePlayDialog as its first fragment, and confirming that dialog stores the
 * booking in the "bookLive" preferences under the content id, then finishes. With no extra, it
 * finishes at once and adds no fragment.
 */
package wd.android.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alvolio.ott.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wd.android.app.bean.BookLiveInfo;
import wd.android.app.ui.widget.dialog.AlertBookLivePlayDialog;

@RunWith(RobolectricTestRunner.class)
public class AlertBookLivePlayActivityTest {

    @Test
    public void confirmSavesBookingAndFinishes() {
        BookLiveInfo info = new BookLiveInfo();
        info.setContentId("c7");
        info.setName("Match");
        info.setBeginTime("20:00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlertBookLivePlayActivity.class)
                .putExtra(AlertBookLivePlayActivity.paramBookLiveInfo, info);
        AlertBookLivePlayActivity activity = Robolectric.buildActivity(AlertBookLivePlayActivity.class, intent).setup().get();
        // The cast only works if the dialog is the first fragment the activity adds during setup.
        AlertBookLivePlayDialog dialog = (AlertBookLivePlayDialog) activity.getSupportFragmentManager().getFragments().get(0);
        // The label joins name and begin time with two spaces: "Match" and "20:00" give "Match
        // 20:00".
        assertEquals("Match  20:00", ((TextView) dialog.getView().findViewById(R.id.bookLiveName)).getText().toString());

        dialog.getView().findViewById(R.id.bookLiveConfirm).performClick();
        // The looper runs work the click posted, so the preferences are read only after it ends.
        shadowOf(Looper.getMainLooper()).idle();
        String saved = activity.getSharedPreferences("bookLive", Context.MODE_PRIVATE).getString("c7", null);
        // The entry is stored as JSON, so parsing it back as BookLiveInfo must give the same name.
        assertEquals("Match", JSON.parseObject(saved, BookLiveInfo.class).getName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutBookingFinishesAtOnce() {
        AlertBookLivePlayActivity activity = Robolectric.buildActivity(AlertBookLivePlayActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }
}

/*
 * Drives the folder-sharing broadcasts end to end under Robolectric. The test sends share and
 * cancel intents that carry a folder path, then reads the content provider through countOf to see
 * which folders are listed and how many files each holds. The scan runs asynchronously, so each
 * expected state is waited for through ControlPoint.await instead of being asserted at once. The
 * scanner's static media lists are emptied first because they live for the whole process.
 */
package com.cmcc.dlna.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;

import com.cmcc.dlna.ControlPoint;
import com.cmcc.dlna.mediaserver.data.LocaclScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SWSharedBroadcastReceiverTest {

    /** The shared folders as the provider gives them: path and file count (-1 when not shared). */
    private static int countOf(String path) {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(ShareMediaProviderParams.CONTENT_URI, null, null, null, null);
        // Starts at -1 so that a path with no row reports "not shared". The loop visits every row,
        // so if a path appeared twice, the last row's count would win.
        int count = -1;
        while (cursor.moveToNext()) {
            if (cursor.getString(cursor.getColumnIndexOrThrow("path")).equals(path)) {
                count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
            }
        }
        cursor.close();
        return count;
    }

    private static void send(String action, String path) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra("path", path));
    }

    /**
     * Job: another app shares folders by broadcast; they are scanned and listed by the provider. A
     * shared parent replaces its shared child, a folder inside a shared one is refused, and
     * cancelling removes the share and its files.
     */
    @Test
    public void broadcastsShareAndCancelAFolder() throws Exception {
        // Clears the static lists left by earlier tests, so the size checks below count only this
        // folder's two files.
        LocaclScanner.getInstance().removeListContent();
        final File dir = Files.createTempDirectory("usb").toFile();
        new File(dir, "a.mp4").createNewFile();
        File inner = new File(dir, "inner");
        inner.mkdir();
        new File(inner, "b.jpg").createNewFile();

        // Shares the inner folder first; it holds only b.jpg, so its count becomes 1.
        send("com.cmcc.action.DLNA_SHARED_CONTENT", inner.getPath());
        ControlPoint.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return countOf(inner.getPath()) == 1;
            }
        });
        // Sharing the parent must replace the child: dir counts 2 files (a.mp4 plus inner/b.jpg),
        // and inner's row disappears, so inner reports -1.
        send("com.cmcc.action.DLNA_SHARED_CONTENT", dir.getPath());
        ControlPoint.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return countOf(dir.getPath()) == 2 && countOf(inner.getPath()) == -1;
            }
        });
        // The two scanned files are spread across lists 0 and 2 of sAllMediaList, so their sizes
        // together must come to 2.
        assertEquals(2, LocaclScanner.sAllMediaList.get(0).size() + LocaclScanner.sAllMediaList.get(2).size());

        // Sharing inner again while dir is shared is refused, and cancelling dir then removes the
        // row and empties both lists.
        send("com.cmcc.action.DLNA_SHARED_CONTENT", inner.getPath());
        send("com.cmcc.action.DLNA_CANCLE_SHARED_CONTENT", dir.getPath());
        ControlPoint.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return countOf(dir.getPath()) == -1 && LocaclScanner.sAllMediaList.get(0).isEmpty()
                        && LocaclScanner.sAllMediaList.get(2).isEmpty();
            }
        });
        // The refused child share never got a row, even after its parent was cancelled.
        assertEquals(-1, countOf(inner.getPath()));
    }
}

/*
 * Tests SharedService through its binder and through its background rescan. The first test shares
 * and unshares a temporary folder directly through the binder. The second seeds share.db with a
 * stale count, creates SWDLNAService, picks up the SharedService that it starts, and waits for
 * share.db, the media server's Browse result and a broadcast to reflect the folder's one file.
 */
package com.cmcc.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cmcc.dlna.mediaserver.data.LocaclScanner;
import com.cmcc.dlna.receiver.ShareMediaDbHelper;
import com.cmcc.dlna.service.SWDLNAService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SharedServiceTest {

    private ServiceController<SharedService> shared;
    private ServiceController<SWDLNAService> dlna;

    @After
    public void stop() {
        // Both services are destroyed after each test so their background work and registered
        // devices do not carry into the next test.
        if (shared != null) {
            shared.destroy();
        }
        if (dlna != null) {
            dlna.destroy();
        }
    }

    /** Job: a file manager shares and unshares folders through the binder. */
    @Test
    public void binderSharesAndUnsharesFolders() throws Exception {
        final File root = Files.createTempDirectory("sdcard").toFile();
        final File dir = new File(root, "Music");
        new File(dir, "inner").mkdirs();
        shared = Robolectric.buildService(SharedService.class).create();
        // The binder from onBind is used through Stub.asInterface, the same interface a client of
        // the service receives.
        ISharedManagerService binder = ISharedManagerService.Stub.asInterface(shared.get().onBind(new Intent()));

        assertTrue(binder.settingPath(root.getPath(), dir.getPath(), true));
        // Sharing the same folder again returns false, and so does sharing a folder inside one
        // that is already shared.
        assertFalse(binder.settingPath(root.getPath(), dir.getPath(), true));
        assertFalse(binder.settingPath(root.getPath(), dir.getPath() + "/inner", true));
        assertTrue(binder.getAllPath().contains(dir.getPath()));
        assertTrue(binder.getDataByPath(dir.getPath()));

        // Unsharing returns true once; a second unshare of the same path returns false.
        assertTrue(binder.settingPath(root.getPath(), dir.getPath(), false));
        assertFalse(binder.getDataByPath(dir.getPath()));
        assertFalse(binder.settingPath(root.getPath(), dir.getPath(), false));
    }

    /**
     * The heartbeat rescans the shared folders: a count that differs from share.db is updated and
     * announced, and after a restart the shared files are browsable again.
     */
    @Test
    public void heartbeatRescansSharedFoldersAfterARestart() throws Exception {
        final File dir = Files.createTempDirectory("movies").toFile();
        new File(dir, "a.mp4").createNewFile();
        final ShareMediaDbHelper db = new ShareMediaDbHelper(RuntimeEnvironment.getApplication());
        // The folder holds one file but share.db records 0, so the rescan has a difference to find
        // and announce.
        db.saveAccount(dir.getPath(), 0);
        // The scanner is a process-wide singleton, so content left by other tests is removed
        // first.
        LocaclScanner.getInstance().removeListContent();

        dlna = Robolectric.buildService(SWDLNAService.class).create();
        // Creating SWDLNAService starts SharedService, and ControlPoint.started builds the service
        // from that start request.
        shared = ControlPoint.started(SharedService.class);
        ControlPoint.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return db.queryPathCount().get(dir.getPath()) == 1;
            }
        });
        ControlPoint.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // ObjectID 8 is the container under which the content directory tests find the
                // video, so a.mp4 appears there once the rescan has reached the media server.
                return ControlPoint.invoke("MediaServer", "ContentDirectory", "Browse", "ObjectID", "8",
                        "BrowseFlag", "BrowseDirectChildren", "Filter", "*", "StartingIndex", "0",
                        "RequestedCount", "10", "SortCriteria", "").get("Result").contains("a.mp4");
            }
        });
        boolean announced = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // This is checked only after both waits, by which point the update broadcast must
            // already have been sent.
            announced |= "com.cmcc.action.DLNA_SHAREDUPDATE".equals(sent.getAction());
        }
        assertTrue(announced);
    }
}

/*
 * Tests the media server's ContentDirectory through ControlPoint. Setup shares a temporary folder
 * holding one video, one image and one MP3 with a tag, then waits until Browse of the root shows
 * three containers with one child each. The tests browse those containers and fetch a file over
 * its res URL, both whole and by range. They also search by class and check unknown ids and paging
 * limits.
 */
package com.cmcc.dlna.mediaserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.cmcc.dlna.ControlPoint;
import com.cmcc.dlna.ISharedManagerService;
import com.cmcc.dlna.SharedService;
import com.cmcc.dlna.mediaserver.data.LocaclScanner;
import com.cmcc.dlna.service.SWDLNAService;

import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.support.contentdirectory.DIDLParser;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.item.Item;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SwContentDirectoryServiceTest {

    private ServiceController<SWDLNAService> dlna;
    private ServiceController<SharedService> shared;
    private File dir;
    /**
     * 18 bytes long; the Range test and the size assertion rely on this exact text and length.
     */
    private final byte[] video = "not really a video".getBytes();

    @Before
    public void shareAFolderAndStartDlna() throws Exception {
        // The scanner singleton is cleared so that files from other tests' folders do not change
        // the counts.
        LocaclScanner.getInstance().removeListContent();
        File root = Files.createTempDirectory("sdcard").toFile();
        dir = new File(root, "Movies");
        dir.mkdir();
        write(new File(dir, "clip.mp4"), video);
        write(new File(dir, "photo.jpg"), new byte[] {1, 2, 3});
        // A 200-byte MP3 whose last 128 bytes, starting at 200 - 128 = 72, form an ID3v1 tag:
        // "TAG" first, then the artist 33 bytes in and the album 63 bytes in.
        byte[] mp3 = new byte[200];
        byte[] tag = "TAG".getBytes();
        System.arraycopy(tag, 0, mp3, 72, 3);
        System.arraycopy("Ann".getBytes(), 0, mp3, 72 + 33, 3);
        System.arraycopy("Best of".getBytes(), 0, mp3, 72 + 63, 7);
        write(new File(dir, "song.mp3"), mp3);

        dlna = Robolectric.buildService(SWDLNAService.class).create();
        shared = Robolectric.buildService(SharedService.class);
        ISharedManagerService binder = ISharedManagerService.Stub.asInterface(
                shared.create().get().onBind(new Intent()));
        // Sharing through the binder starts the scan in the background, hence the wait that
        // follows.
        binder.settingPath(root.getPath(), dir.getPath(), true);
        ControlPoint.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // split gives one more piece than there are matches, so 4 pieces means
                // childCount="1" appeared 3 times, with each media kind found once.
                return browse("0").get("Result").split("childCount=\"1\"").length == 4;
            }
        });
    }

    @After
    public void stop() {
        dlna.destroy();
        shared.destroy();
    }

    private static void write(File file, byte[] data) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; ) {
            got.write(b);
        }
        return got.toByteArray();
    }

    private static Map<String, String> browse(String id) throws Exception {
        return ControlPoint.invoke("MediaServer", "ContentDirectory", "Browse", "ObjectID", id,
                "BrowseFlag", "BrowseDirectChildren", "Filter", "*", "StartingIndex", "0", "RequestedCount", "10",
                "SortCriteria", "");
    }

    /** Job: a player browses the shared videos, music and photos and fetches a file (or a part) by its res URL. */
    @Test
    public void playerBrowsesSharedMediaAndFetchesIt() throws Exception {
        Map<String, String> root = browse("0");
        // The root lists three containers; the first has id 4, which browse("4") later shows holds
        // the song.
        assertEquals("3", root.get("TotalMatches"));
        DIDLContent containers = new DIDLParser().parse(root.get("Result"));
        assertEquals("4", containers.getContainers().get(0).getId());
        assertEquals(Integer.valueOf(1), containers.getContainers().get(1).getChildCount());

        Item clip = new DIDLParser().parse(browse("8").get("Result")).getItems().get(0);
        assertEquals("clip.mp4", clip.getTitle());
        assertEquals("object.item.videoItem", clip.getClazz().getValue());
        // Reading the res URL returns exactly the bytes written to clip.mp4.
        assertArrayEquals(video, readAll(new URL(clip.getFirstResource().getValue()).openStream()));
        HttpURLConnection part = (HttpURLConnection) new URL(clip.getFirstResource().getValue()).openConnection();
        // Bytes 4 to 9 inclusive of "not really a video" are r, e, a, l, l, y, so a 206 partial
        // reply carrying "really" is expected.
        part.setRequestProperty("Range", "bytes=4-9");
        assertEquals(206, part.getResponseCode());
        assertEquals("really", new String(readAll(part.getInputStream())));

        Item song = new DIDLParser().parse(browse("4").get("Result")).getItems().get(0);
        // The creator comes from the artist field of the tag built in setup.
        assertEquals("Ann", song.getCreator());
        // Browsing an item's own id returns that item alone, with the same res URL and a size
        // equal to the 18 bytes of video.
        Item one = new DIDLParser().parse(browse(clip.getId()).get("Result")).getItems().get(0);
        assertEquals(clip.getFirstResource().getValue(), one.getFirstResource().getValue());
        assertEquals(Long.valueOf(video.length), one.getFirstResource().getSize());
    }

    /** Search finds the same items, under the containers Browse shows them in. */
    @Test
    public void searchGivesTheBrowseItemsAndParents() throws Exception {
        Map<String, String> found = ControlPoint.invoke("MediaServer", "ContentDirectory", "Search", "ContainerID", "0",
                "SearchCriteria", "upnp:class derivedfrom \"object.item.videoItem\" or upnp:class derivedfrom "
                        + "\"object.item.imageItem\" or upnp:class derivedfrom \"object.item.audioItem\"",
                "Filter", "*", "StartingIndex", "0", "RequestedCount", "10", "SortCriteria", "");
        // Sized for the three shared files.
        String[] parents = new String[3];
        String[] ids = new String[3];
        int i = 0;
        for (Item item : new DIDLParser().parse(found.get("Result")).getItems()) {
            parents[i] = item.getParentID();
            ids[i++] = item.getId();
        }
        // Each item keeps the parent that Browse lists it under: the video under 8, the image
        // under B and the song under 4.
        assertEquals("[8, B, 4]", Arrays.toString(parents));
        // The ids also match those that Browse returns for the same files.
        assertEquals(ids[0], new DIDLParser().parse(browse("8").get("Result")).getItems().get(0).getId());
        assertEquals(ids[1], new DIDLParser().parse(browse("B").get("Result")).getItems().get(0).getId());
    }

    /** An id never listed cannot be processed; paging past the end gives nothing but the total; a count of 0 gives all. */
    @Test
    public void unknownIdsFailAndPagesEnd() throws Exception {
        try {
            browse("no-such-id");
            fail();
        } catch (ActionException e) {
            // The action throws ActionException with code 720 instead of returning an empty
            // result.
            assertEquals(720, e.getErrorCode());
        }
        Map<String, String> past = ControlPoint.invoke("MediaServer", "ContentDirectory", "Browse", "ObjectID", "8",
                "BrowseFlag", "BrowseDirectChildren", "Filter", "*", "StartingIndex", "5", "RequestedCount", "10",
                "SortCriteria", "");
        // Container 8 holds one item, so starting at index 5 returns none while TotalMatches still
        // reports 1.
        assertEquals("0", past.get("NumberReturned"));
        assertEquals("1", past.get("TotalMatches"));
        Map<String, String> all = ControlPoint.invoke("MediaServer", "ContentDirectory", "Browse", "ObjectID", "8",
                "BrowseFlag", "BrowseDirectChildren", "Filter", "*", "StartingIndex", "0", "RequestedCount", "0",
                "SortCriteria", "");
        // A RequestedCount of 0 sets no limit, so the single item is returned.
        assertEquals("1", all.get("NumberReturned"));
        assertEquals(1, new DIDLParser().parse(all.get("Result")).getItems().size());
    }
}

/*
 * Tests DownloadFileManager against a local JDK HTTP server that serves a fixed 200 KB body. The
 * three cases are a full download, a download stopped at its first progress callback, and a
 * download from a server that has already stopped. Listener callbacks are recorded into fields,
 * and each test joins the download thread before checking them.
 */
package com.android.wonderokhttp.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class DownloadFileManagerTest {

    /**
     * 204800 bytes, filled in startServer with the repeating pattern 0 to 255, so a misplaced or
     * missing byte shows up in the file comparison.
     */
    private static final byte[] DATA = new byte[200 * 1024];

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String url;
    private final List<Integer> progress = new ArrayList<>();
    private final List<Integer> totals = new ArrayList<>();
    private File succeeded;
    private boolean failed;

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < DATA.length; i++) {
            DATA[i] = (byte) i;
        }
        // Port 0 lets the OS pick a free port; the real port is read back to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, DATA.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(DATA);
            } catch (Exception stoppedByClient) {
                // the download was stopped
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private DownloadFileManager download(File file, boolean stopAtFirstProgress) throws Exception {
        final DownloadFileManager manager = new DownloadFileManager(null, url, file);
        manager.setSimpleDownloadListener(new DownloadFileManager.simpleDownloadListener() {
            @Override
            public void onHandleProgress(int bytesWritten, int totalSize) {
                progress.add(bytesWritten);
                totals.add(totalSize);
                if (stopAtFirstProgress) {
                    // The stop is requested from inside the first progress callback, and the stop
                    // test expects that callback to be the only one.
                    manager.setInterceptFlag(true);
                }
            }

            @Override
            public void onHandleSuccess(int statusCode, File f) {
                succeeded = f;
            }

            @Override
            public void onHandleFailure(int statusCode, File f) {
                failed = true;
            }
        });
        manager.downloadFile();
        // downloadFile returns at once, so the private thread field is read by reflection and
        // joined for up to 20 s before any assertion runs.
        Field thread = DownloadFileManager.class.getDeclaredField("downLoadThread");
        thread.setAccessible(true);
        ((Thread) thread.get(manager)).join(20000);
        return manager;
    }

    @Test
    public void downloadsWithProgressUpToTheWholeLength() throws Exception {
        File file = new File(folder.getRoot(), "update.apk");
        download(file, false);
        assertEquals(file, succeeded);
        assertArrayEquals(DATA, Files.readAllBytes(file.toPath()));
        assertEquals(DATA.length, (int) progress.get(progress.size() - 1));
        assertEquals(DATA.length, (int) totals.get(0));
        assertFalse(failed);
    }

    @Test
    public void stopEndsTheDownloadWithoutAnAnswer() throws Exception {
        File file = new File(folder.getRoot(), "update.apk");
        download(file, true);
        assertEquals(1, progress.size());
        // The file holds exactly the bytes reported by that one callback, fewer than the whole
        // body, and neither end callback fires.
        assertEquals(progress.get(0).longValue(), file.length());
        assertTrue(file.length() < DATA.length);
        assertEquals(null, succeeded);
        assertFalse(failed);
    }

    @Test
    public void unreachableServerFails() throws Exception {
        // Stopping the server before the download makes the connection fail, and that failure must
        // reach onHandleFailure.
        server.stop(0);
        download(new File(folder.getRoot(), "update.apk"), false);
        assertTrue(failed);
    }
}

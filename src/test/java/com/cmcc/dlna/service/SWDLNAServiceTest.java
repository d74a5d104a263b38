/*
 * Checks the ConnectionManager services of both devices started by SWDLNAService: the renderer's
 * protocol list, the media server's short sink list, and the default connection ID 0 on each. The
 * service is destroyed in finally, so a failed assertion does not leave it running for other
 * tests.
 */
package com.cmcc.dlna.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cmcc.dlna.ControlPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SWDLNAServiceTest {

    /** Job: the connection managers of both devices give their formats and the default connection. */
    @Test
    public void connectionManagersGiveFormatsAndConnection() throws Exception {
        ServiceController<SWDLNAService> dlna = Robolectric.buildService(SWDLNAService.class).create();
        try {
            Map<String, String> renderer = ControlPoint.invoke("MediaRenderer", "ConnectionManager", "GetProtocolInfo");
            // Source and Sink carry the same list of 109 comma-separated entries. The commas on
            // both sides of video/mp4 require that entry to sit neither first nor last.
            assertEquals(renderer.get("Source"), renderer.get("Sink"));
            assertEquals(109, renderer.get("Sink").split(",").length);
            assertTrue(renderer.get("Sink").contains(",http-get:*:video/mp4:*,"));
            assertEquals("http-get:*:audio/mpeg:DLNA.ORG_PN=MP3;DLNA.ORG_OP=01,"
                    + "http-get:*:image/jpeg:DLNA.ORG_PN=JPEG_LRG;DLNA.ORG_OP=01,"
                    + "http-get:*:video/mp4:DLNA.ORG_PN=MPEG1;DLNA.ORG_OP=01;DLNA.ORG_CI=0",
                    ControlPoint.invoke("MediaServer", "ConnectionManager", "GetProtocolInfo").get("Sink"));
            // Each device reports the single default connection, 0.
            assertEquals("0", ControlPoint.invoke("MediaRenderer", "ConnectionManager", "GetCurrentConnectionIDs")
                    .get("ConnectionIDs"));
            assertEquals("0", ControlPoint.invoke("MediaServer", "ConnectionManager", "GetCurrentConnectionIDs")
                    .get("ConnectionIDs"));
        } finally {
            dlna.destroy();
        }
    }
}

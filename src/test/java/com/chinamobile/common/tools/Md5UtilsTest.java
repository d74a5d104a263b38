/*
 * Checks the MD5 helpers on text, bytes and files against the hex digest of "abc", including a
 * truncated upper-case form and a head-plus-foot file digest.
 */
package com.chinamobile.common.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

public class Md5UtilsTest {

    private static final String ABC = "900150983cd24fb0d6963f7d28e17f72";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void textDigest() {
        assertEquals(ABC, Md5Utils.getMD5String("abc"));
        // 16 characters in upper case, the first half of ABC's 32 hex digits.
        assertEquals("900150983CD24FB0", Md5Utils.getMD5String("abc", 16, true));
        assertEquals(ABC, Md5Utils.getMD5String("abc".getBytes()));
        assertNull(Md5Utils.getMD5String(""));
        assertNull(Md5Utils.getMD5String((String) null));
    }

    @Test
    public void fileDigestWholeOrHeadAndFoot() throws Exception {
        File file = folder.newFile("f");
        Files.write(file.toPath(), "abc".getBytes());
        assertEquals(ABC, Md5Utils.getFileMD5String(file));
        // With a head of 2 and a foot of 2 bytes, the two parts overlap on this 3-byte file, and
        // the result is still the whole-file digest.
        assertEquals(ABC, Md5Utils.getFileMD5String(file, 2, 2));
        Files.write(file.toPath(), "aXXXXbc".getBytes());
        // A head of 1 ("a") plus a foot of 2 ("bc") of "aXXXXbc" hashes as "abc", skipping the
        // middle.
        assertEquals(ABC, Md5Utils.getFileMD5String(file, 1, 2));
        assertNull(Md5Utils.getFileMD5String(folder.getRoot()));
    }
}

// Stand-in for Cling's device icon (org.fourthline.cling.model.meta.Icon), written from this app's callers.
package org.fourthline.cling.model.meta;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the whole image at once, because callers close the stream as soon as the icon is built.
 */
public class Icon {

    private final String mimeType;
    private final int width;
    private final int height;
    private final int depth;
    private final String uri;
    private final byte[] data;

    public Icon(String mimeType, int width, int height, int depth, String uri, InputStream in) throws IOException {
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.uri = uri;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        this.data = out.toByteArray();
    }

    @Override
    public String toString() {
        return "(Icon) " + width + "x" + height + "x" + depth + " " + mimeType + " " + uri;
    }
}

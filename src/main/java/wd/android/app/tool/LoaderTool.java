/*
 * Copies one bundled asset to a file on disk in 8 KB chunks. The copy is skipped when the target
 * exists and isCover is false, so repeated calls only overwrite on request.
 */
package wd.android.app.tool;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 资源拷贝工具
 */
public class LoaderTool {

    /**
     * Copies an asset to dir/fileName. An existing file is kept unless isCover is true.
     */
    public static void copy(Context context, String assetName, String dir, String fileName, boolean isCover)
            throws IOException {
        File file = new File(dir, fileName);
        if (file.exists() && !isCover) {
            return;
        }
        // Missing parent directories are made first, because FileOutputStream cannot create a file
        // in a directory that does not exist.
        file.getParentFile().mkdirs();
        InputStream in = context.getAssets().open(assetName);
        OutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            // The open asset stream is closed before the exception is rethrown, since the later
            // finally block is never reached.
            in.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            int len;
            // read gives -1 at the end of the asset, and only len bytes are written because the
            // last chunk may fill the buffer partly.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
            in.close();
        }
    }
}

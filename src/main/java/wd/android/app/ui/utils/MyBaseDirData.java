package wd.android.app.ui.utils;

import android.content.Context;

import java.io.File;

/**
 * The folders a client keeps its files in, under the app's external files folder; each is made
 * when first asked for.
 */
public abstract class MyBaseDirData {

    private File mRoot;

    public MyBaseDirData(Context context) {
        mRoot = context.getExternalFilesDir(null);
    }

    /** The folder names, each ending in "/". */
    public abstract String[] getDirStrings();

    public File getDir(String dirName) {
        File dir = new File(mRoot, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}

/*
 * Declares the one client subfolder, download/, for MyBaseDirData to manage;
 * ApkHttpResponseHandler resolves it through getDir(DOWNLOAD).
 */
package wd.android.app.ui.utils;

import android.content.Context;

/**
 * 客户端包含的文件夹信息
 *
 */
public class MyDirData extends MyBaseDirData{
	
	/** 下载文件夹 */
	public final static String DOWNLOAD = "download/";

	public MyDirData(Context context) {
		super(context);
	}

	@Override
	public String[] getDirStrings() {
		String[] dirs = new String[] { DOWNLOAD };
		return dirs;
	}

}

/*
 * Downloads an APK into an apk folder under the app's download directory and reports progress,
 * success and failure through three abstract callbacks. The constructor picks the target file. If
 * external storage is unusable or no folder path is found, no file is set and isCanUpdate() is
 * false, so every later step does nothing. Callers construct, check isCanUpdate, call setFileUrl
 * to build the DownloadFileManager, then call startDownload. setInterceptFlag pauses and resumes,
 * and deleteTargetFile removes the file.
 */
package wd.android.app.ui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.wonderokhttp.http.DownloadFileManager;

import java.io.File;

import wd.android.util.util.EnvironmentInfo;

/**
 * apk更新下载文件处理文件
 * 增加是否允许下载的功能
 *
 */
public abstract class ApkHttpResponseHandler {
	private static final String TAG  = "DownloadFileManager";
	private boolean isCanUpdate;
	private DownloadFileManager mDownloadFileManager;
	private Context context;
	/**
	 * Target file such as <download dir>/apk/app.apk. It is null when the constructor found no
	 * usable storage, which turns setFileUrl, startDownload and setInterceptFlag into no-ops.
	 */
	private File mFile;
	/**包含了保存文件的文件夹的路径  */
	public ApkHttpResponseHandler(Context context,String fileName) {
		this.context = context;
		String path = getAPKDirPath();
		if (EnvironmentInfo.isExternalStorageUsable() && !TextUtils.isEmpty(path)) {
			 String fullPath = path + File.separator + fileName;
			 mFile = new File(fullPath);
			 isCanUpdate = true;
		}else {
			isCanUpdate = false;
		}
	}
	
	public boolean isCanUpdate(){
		return isCanUpdate;
	}
	
	

	public void setFileUrl(String fileUrl){
		if (mFile != null) {
			mDownloadFileManager = new DownloadFileManager(context, fileUrl, mFile);
			mDownloadFileManager.setSimpleDownloadListener(new DownloadFileManager.simpleDownloadListener() {
				
				@Override
				public void onHandleSuccess(int statusCode, File file) {
					onSuccess(statusCode, file);
				}
				
				@Override
				public void onHandleProgress(int bytesWritten, int totalSize) {
					onProgress(bytesWritten, totalSize);
				}
				
				@Override
				public void onHandleFailure(int statusCode, File file) {
					// The manager's failure callback carries no exception, so subclasses always
					// receive a null error here.
					onFailure(statusCode, null, file);
				}
			});
		}
		
	}

	
	/** 文件下载成功回调 */
	public abstract void onSuccess(int statusCode, File file);

    /**  文件下载失败回调   */
	public abstract void onFailure(int statusCode, Throwable error, File file);
	
	/**
	 * 下载当前百分比回调
	 * @param bytesWritten
	 * @param totalSize
	 */
	public abstract void onProgress(int bytesWritten, int totalSize);
	
	public void startDownload(){
		if (mDownloadFileManager != null) {
			mDownloadFileManager.downloadFile();
		}
	}
	
	
	/**
	 * 设置是否暂停或者开始下载
	 * @param interceptFlag 为true 暂停下载
	 */
	public void setInterceptFlag(boolean interceptFlag){
		if (mDownloadFileManager != null) {
			mDownloadFileManager.setInterceptFlag(interceptFlag);
		}
	}
	
	/**
	 * 删除该文件
	 */
	public boolean deleteTargetFile(){
		return (getTargetFile() != null && getTargetFile().delete());
	}
	
	
	protected File getTargetFile(){
		return mFile;
	}
	
	/**  得到保存APK 文件名字和文件夹  */
	private String getAPKDirPath(){
		// Creates the apk folder if it is absent. It returns an empty path when context is null,
		// and the constructor treats that as not updatable.
		String path = "";
		if(context == null){
			return path;
		}
		String dic = new MyDirData(context).getDir(MyDirData.DOWNLOAD).getAbsolutePath();
		path = dic + File.separator + "apk";
		File file = new File(path);
		if(!file.exists()){
			file.mkdirs();
		}
		return path;

	}
}

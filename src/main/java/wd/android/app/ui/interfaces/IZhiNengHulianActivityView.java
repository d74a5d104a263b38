/*
 * View contract that tells an activity to show an update dialog with version code, name, changelog
 * and download address.
 */
package wd.android.app.ui.interfaces;

public interface IZhiNengHulianActivityView {
	
	public void showUpdateDialog(int versionUpdate,String versionName,String updateLog,String downloadUrl);
	
		

}

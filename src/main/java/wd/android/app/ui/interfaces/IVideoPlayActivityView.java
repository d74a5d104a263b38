package wd.android.app.ui.interfaces;

/**
 * View contract notified when network availability or connection type changes.
 */
public interface IVideoPlayActivityView {
	
	/**
	 * 
	 * @param available 有网无网
	 * @param networkType 网络类型 ConnectivityManager.TYPE_WIFI ConnectivityManager.TYPE_MOBILE
	 */
	public void notifyNetworkAvailable(boolean available,int networkType);
}

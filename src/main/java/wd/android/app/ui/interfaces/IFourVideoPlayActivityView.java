package wd.android.app.ui.interfaces;

/**
 * Implemented by the view that must react to network availability changes.
 */
public interface IFourVideoPlayActivityView {
	
	
	/**
	 * 通知界面网络发生变化
	 * 
	 * @param available
	 * @param netWorkType
	 */
	public void notifyNetworkAvailable(boolean available,int netWorkType);
	
}

/*
 * Callback that receives a new volume level as an int.
 */
package wd.android.app.player;

public interface VolumnChangeListerner {
	public void changeVolumn(int volumn);
}

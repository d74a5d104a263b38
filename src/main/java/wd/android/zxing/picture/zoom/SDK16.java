/*
 * Posts a runnable to run on a view's next animation frame, targeting API level 16.
 */
package wd.android.zxing.picture.zoom;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
	
	public static void postOnAnimation(View view, Runnable run) {
		view.postOnAnimation(run);
	}

}

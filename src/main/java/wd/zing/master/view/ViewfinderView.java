package wd.zing.master.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scanner's viewfinder, laid over the camera preview of a capture screen (ICaptureActivityView).
 */
public class ViewfinderView extends View {

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package wd.android.app.tool;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports a view's size once it has been laid out.
 */
public class CalDeviceTextViewHeight {

    public interface simpleGetViewHeightListener {
        void getViewHeight(int width, int height);
    }

    private View mView;

    public CalDeviceTextViewHeight(View view) {
        mView = view;
    }

    /** Calls the listener once, after the next layout of the view. */
    public void getMaxHeighPerPage(final simpleGetViewHeightListener listener) {
        mView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listener.getViewHeight(mView.getWidth(), mView.getHeight());
            }
        });
    }
}

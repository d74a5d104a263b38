package wd.android.custom.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lets an ObjectAnimator drive a view's size and margins through int properties "width",
 * "height", "leftMargin" and "topMargin". The view's parent must give it margin layout params for
 * the margins.
 */
public class ScaleView {

    public interface AnimatorUpdateListener {
        /** Called after each animated change of the view's layout params. */
        void onAnimationUpdate(View view);
    }

    private View mView;
    private AnimatorUpdateListener mUpdateListener;

    public ScaleView(View view) {
        mView = view;
    }

    public void setUpdateListener(AnimatorUpdateListener listener) {
        mUpdateListener = listener;
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams lp = mView.getLayoutParams();
        lp.width = width;
        update(lp);
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams lp = mView.getLayoutParams();
        lp.height = height;
        update(lp);
    }

    public void setLeftMargin(int leftMargin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
        lp.leftMargin = leftMargin;
        update(lp);
    }

    public void setTopMargin(int topMargin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
        lp.topMargin = topMargin;
        update(lp);
    }

    private void update(ViewGroup.LayoutParams lp) {
        mView.setLayoutParams(lp);
        if (mUpdateListener != null) {
            mUpdateListener.onAnimationUpdate(mView);
        }
    }
}

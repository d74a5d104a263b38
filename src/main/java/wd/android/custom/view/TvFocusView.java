/*
 * Draws a focus frame that slides and resizes over the view passed to setFocusView, with its
 * background's padding as a border around the target. setFocusView waits until the target is laid
 * out, stores the scale factors and, only for a new target, starts the move; runTranslateAnimation
 * takes the offset between frame and target in the shared parent's coordinates and passes it to
 * flyWhiteBorder or flyyWhiteBorder depending on whether a translation duration is set. The frame
 * stays hidden until a move ends, and setViewGone hides it and forgets the target.
 */
package wd.android.custom.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

public class TvFocusView extends View {
    /**
     * Animation durations in milliseconds; both default to 0, and a zero translation duration
     * selects flyyWhiteBorder in runTranslateAnimation.
     */
    private int TRAN_DUR_ANIM = 0;
    private int SCALE_DUR_ANIM = 0;
    /**
     * Current target, null while hidden; setFocusView compares against it to skip repeat calls for
     * the same view.
     */
    private View mFocusView;
    private Rect mPaddingRect = new Rect();
    /**
     * By default only the frame moves and resizes; scaling the target view itself is off, and no
     * setter here changes either flag.
     */
    private boolean isMove = true;
    private boolean isScale = false;
    private float mScaleX = 1f;
    private float mScaleY = 1f;
    private int mOldWidth;
    private int mOldHeight;
    private int mNewWidth;
    private int mNewHeight;
    private View view;

    public TvFocusView(Context context) {
        this(context, null);
    }

    public TvFocusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvFocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setVisibility(View.GONE);
        // The background drawable's padding is the border thickness kept around the target; with
        // no background there is none.
        Drawable background = getBackground();
        mPaddingRect = new Rect();
        if (background != null) {
            background.getPadding(mPaddingRect);
        }
    }

    /**
     * Clearing the target both keeps a running move from reshowing the frame when it ends and lets
     * setFocusView accept the same view again.
     */
    public void setViewGone() {
        this.setVisibility(View.GONE);
        mFocusView = null;
    }

    public void setTranDurAnimTime(int durAnim) {
        this.TRAN_DUR_ANIM = durAnim;
    }

    public void setScaleDurAnimTime(int durAnim) {
        this.SCALE_DUR_ANIM = durAnim;
    }

    public void setFocusView(View focusView) {
        setFocusView(focusView, 1f, 1f);
    }

    public void setFocusView(View focusView, float scale) {
        setFocusView(focusView, scale, scale);
    }

    public void setFocusView(final View view, final float scaleX, final float scaleY) {
        Log.e("lkr", "FocusViewID=" + view.getId());
        // A target with zero width or height has not been laid out yet, so a one-shot global
        // layout listener retries the same call after layout; until then nothing moves.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            //目标view尚未完成布局，布局完成后再重新设置
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    Log.e("lkr", "0-0-0");
                    setFocusView(view, scaleX, scaleY);
                }
            });
        } else {
            this.mScaleX = scaleX;
            this.mScaleY = scaleY;
            // A repeat call for the current target only stores the scale factors; no animation
            // restarts.
            if (view != null && mFocusView != view) {
                mFocusView = view;
                if (isMove) {
                    runTranslateAnimation(mFocusView);
                }
                if (isScale) {
                    runScaleAnimation(mFocusView);
                }
            }
        }

    }

    public void runScaleAnimation(View focusView) {
        if (focusView != null) {
            ViewCompat.animate(focusView).scaleX(mScaleX).scaleY(mScaleY).setDuration(TRAN_DUR_ANIM).start();
        }
    }

    public void runReScaleAnimation(View focusView) {
        if (focusView != null) {
            ViewCompat.animate(focusView).scaleX(1f).scaleY(1f).setDuration(TRAN_DUR_ANIM).start();
        }
    }

    public void setFocusView(View newView, View oldView, float scale) {
        setFocusView(newView, scale);
    }

    public void runTranslateAnimation(View focusView) {
        // Both rectangles are offsets within this view's parent, so their difference is how far
        // the frame must move; only left and top carry meaning.
        Rect fromRect = findLocationWithView(this);
        Rect locationRect = findLocationWithView(focusView);
        //计算出 x 和 y 轴上的相对移动
        float x = locationRect.left - fromRect.left;
        float y = locationRect.top - fromRect.top;
        // Zero duration takes the flyyWhiteBorder path, which sizes the frame to the unscaled
        // target and applies scale through this view's scaleX and scaleY properties instead.
        if (TRAN_DUR_ANIM == 0) {
            flyyWhiteBorder(x, y);
        } else {
            flyWhiteBorder(x, y);
        }
    }

    private void flyWhiteBorder(float x, float y) {
        if (mFocusView != null) {
            // With scale, the frame is centered on the scaled target. Example: a 200-wide target
            // at scale 1.1 gives mNewWidth 220 and shifts x by (200-220)/2 = -10.
            mNewWidth = (int) (mFocusView.getMeasuredWidth() * mScaleX);
            mNewHeight = (int) (mFocusView.getMeasuredHeight() * mScaleY);
            //焦点框View缩放之后需要调整位置，使得焦点框的中心处于mFocusView之上
            x += (mFocusView.getMeasuredWidth() - mNewWidth) / 2;
            y += (mFocusView.getMeasuredHeight() - mNewHeight) / 2;
        }
        //焦点框的高度和宽带之前有固定的Padding
        x = x - mPaddingRect.left;
        y = y - mPaddingRect.top;
        mOldWidth = this.getMeasuredWidth();
        mOldHeight = this.getMeasuredHeight();
        mNewWidth = mNewWidth + mPaddingRect.left + mPaddingRect.right;
        mNewHeight = mNewHeight + mPaddingRect.top + mPaddingRect.bottom;
        ObjectAnimator transAnimatorX = ObjectAnimator.ofFloat(this, "translationX", x);
        ObjectAnimator transAnimatorY = ObjectAnimator.ofFloat(this, "translationY", y);
        ScaleView lScaleView = new ScaleView(this);
        // Width and height animate from the frame's current measured size to the new size through
        // the ScaleView wrapper, together with the translation and over the same duration.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofInt(lScaleView, "width", mOldWidth, mNewWidth);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofInt(lScaleView, "height", mOldHeight, mNewHeight);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(transAnimatorX, transAnimatorY, scaleXAnimator, scaleYAnimator);
        mAnimatorSet.setInterpolator(new DecelerateInterpolator(1.0f));
        mAnimatorSet.setDuration(this.TRAN_DUR_ANIM);
        mAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The frame stays hidden until the move ends, and stays hidden if setViewGone cleared
                // the target meanwhile. A cancelled animator still calls onAnimationEnd, so the frame
                // is shown then too.
                if (mFocusView != null) {
                    TvFocusView.this.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mAnimatorSet.start();
    }

    /**
     * Builds the same move and resize set but sizes the frame to the unscaled target and adds
     * scale animators from 1 to the stored factors, timed by SCALE_DUR_ANIM; visibility returns
     * when the X translation ends.
     */
    private void flyyWhiteBorder(float x, float y) {
        if (mFocusView != null) {
            mNewWidth = mFocusView.getMeasuredWidth() * 1;
            mNewHeight = mFocusView.getMeasuredHeight() * 1;
        }
        //焦点框的高度和宽带之前有固定的Padding
        x = x - mPaddingRect.left;
        y = y - mPaddingRect.top;
        mOldWidth = this.getMeasuredWidth();
        mOldHeight = this.getMeasuredHeight();
        mNewWidth = mNewWidth + mPaddingRect.left + mPaddingRect.right;
        mNewHeight = mNewHeight + mPaddingRect.top + mPaddingRect.bottom;
        Log.e("lkr", "x=" + x + "y=" + y + "mNewWidth=" + mNewWidth + "mNewHeight=" + mNewHeight);
        ObjectAnimator transAnimatorX = ObjectAnimator.ofFloat(this, "translationX", x);
        ObjectAnimator transAnimatorY = ObjectAnimator.ofFloat(this, "translationY", y);
        transAnimatorX.setDuration(TRAN_DUR_ANIM);
        transAnimatorY.setDuration(TRAN_DUR_ANIM);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1f, mScaleX);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1f, mScaleY);
        scaleX.setDuration(SCALE_DUR_ANIM);
        scaleY.setDuration(SCALE_DUR_ANIM);
        ScaleView lScaleView = new ScaleView(this);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofInt(lScaleView, "width", mOldWidth, mNewWidth);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofInt(lScaleView, "height", mOldHeight, mNewHeight);
        scaleXAnimator.setDuration(TRAN_DUR_ANIM);
        scaleYAnimator.setDuration(TRAN_DUR_ANIM);
        transAnimatorX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mFocusView != null) {
                    TvFocusView.this.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(transAnimatorX, transAnimatorY, scaleXAnimator, scaleYAnimator, scaleX, scaleY);
        mAnimatorSet.start();
    }

    /**
     * Starts from an empty rect at the origin and offsets it into the parent's coordinates, giving
     * the view's top-left there; the parent must be a ViewGroup that is an ancestor of the given
     * view.
     */
    private Rect findLocationWithView(View view) {
        ViewGroup root = (ViewGroup) getParent();
        Rect rect = new Rect();
        root.offsetDescendantRectToMyCoords(view, rect);
        return rect;
    }
}

/*
 * Frame layout for a TV focus grid that scales itself up while focused and back to 1 when focus
 * leaves. The scale factors come from the Auto_Layout attributes or from setAutoScale. It also
 * offers two ways to animate size. setObjectAnimateInfoWH drives a ScaleView's width, height and
 * margins in a 300 ms set. The deprecated setAnimateInfoWH reports a 0-to-1 progress to an
 * AutoAnimatorUpdateListener, using the view animator on KitKat and later, or a background thread
 * and Handler on older releases.
 */
package wd.android.custom.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alvolio.ott.tv.R;

/**
 * 如果onAnimationUpdate 传递的x 为1 表示是 显示效果 为0 表示是隐藏效果
 */
@SuppressLint("HandlerLeak")
public class AutoFrameLayout extends FrameLayout {

	private AutoAnimatorUpdateListener mUpdateListener;

	private float mScaleX = 1f;
	private float mScaleY = 1f;

	public AutoFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.Auto_Layout);
		// Indexes 0 and 1 of the Auto_Layout styleable supply the focused scale in X and Y; a
		// value of 1 means no change.
		mScaleX = typedArray.getFloat(0, 1f);
		mScaleY = typedArray.getFloat(1, 1f);
		typedArray.recycle();
	}

	public AutoFrameLayout(Context context) {
		this(context, null);
	}

	public AutoFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		animateInfoHeight(gainFocus);
	}

	public void setAutoScale(float scale) {
		mScaleX = scale;
		mScaleY = scale;
	}

	public void setAutoScale(float scaleX, float scaleY) {
		mScaleX = scaleX;
		mScaleY = scaleY;
	}

	public void setObjectAnimateInfoWH(int width, int height, int leftMargin,
			int topMargin, int offsetX, int offsetY, boolean shown,
			ScaleView.AnimatorUpdateListener listener) {
		ScaleView lScaleView = new ScaleView(this);
		lScaleView.setUpdateListener(listener);
		// The box grows by offsetX on each side while its margins shift back by the same amount,
		// so it stays centred. For example, with width 100, left margin 50, offsetX 10 and shown
		// true, the width goes from 100 to 120 and the margin from 50 to 40. With shown false the
		// same ranges run in reverse.
		int fromWidth = shown ? width : width + offsetX * 2;
		int toWidth = shown ? width + offsetX * 2 : width;
		int fromHeigth = shown ? height : height + offsetY * 2;
		int toHeigth = shown ? height + offsetY * 2 : height;
		int fromLeftMargin = shown ? leftMargin : leftMargin - offsetX;
		int toLeftMargin = shown ? leftMargin - offsetX : leftMargin;
		int fromTopMargin = shown ? topMargin : topMargin - offsetY;
		int toTopMargin = shown ? topMargin - offsetY : topMargin;
		ObjectAnimator widthAnimator = ObjectAnimator.ofInt(lScaleView,
				"width", fromWidth, toWidth);
		ObjectAnimator heightAnimator = ObjectAnimator.ofInt(lScaleView,
				"height", fromHeigth, toHeigth);
		ObjectAnimator leftMarginAnimator = ObjectAnimator.ofInt(lScaleView,
				"leftMargin", fromLeftMargin, toLeftMargin);
		ObjectAnimator topMarginAnimator = ObjectAnimator.ofInt(lScaleView,
				"topMargin", fromTopMargin, toTopMargin);

		AnimatorSet mAnimatorSet = new AnimatorSet();
		mAnimatorSet.playTogether(widthAnimator, heightAnimator,
				leftMarginAnimator, topMarginAnimator);
		mAnimatorSet.setDuration(300);
		mAnimatorSet.start();
	}

	/**
	 * @deprecated 旧的动画管理管理
	 * 
	 * @param shown
	 */
	@Deprecated
	public void setAnimateInfoWH(final boolean shown) {
		if (supportsAnimatorUpdate()) {
			animate().cancel();
			animate().setDuration(300)
					.setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							// The view animator's value runs from 0 to 1. Hiding reports 1 minus
							// that value, so the listener sees it fall from 1 to 0.
							float value = (Float) animation
									.getAnimatedValue();
							if (!shown) {
								value = 1 - value;
							}
							if (mUpdateListener != null) {
								mUpdateListener.onAnimationUpdate(value);
							}
						}
					}).start();
		} else {

			if (thread != null) {
				thread.stopThread();
			}
			thread = new MThread();
			thread.setShown(shown);
			thread.startThread();
		}
	}

	private MThread thread;
	/**
	 * Shared between the worker thread and any later one, so a new thread resumes from wherever
	 * the previous one stopped rather than restarting at 0 or 1.
	 */
	volatile float animationProgress = 0f;

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			float progress = (Float) msg.obj;
			if (mUpdateListener != null) {
				mUpdateListener.onAnimationUpdate(progress);
			}
		};
	};

	class MThread extends Thread {
		volatile boolean run;
		boolean shown;

		public void setShown(boolean s) {
			shown = s;
		}

		public void stopThread() {
			run = false;
		}

		public void startThread() {
			run = true;
			this.start();
		}

		public void run() {
			super.run();
			try {

				while (run) {

					// Posts the current value before the end check, so the final 1 or 0 still
					// reaches the listener on the main thread.
					Message mes = new Message();
					mes.obj = animationProgress;
					mHandler.sendMessage(mes);
					if (shown && animationProgress == 1f) {
						run = false;
						break;
					}
					if (!shown && animationProgress == 0f) {
						run = false;
						break;
					}
					// Steps of 0.1 every 30 ms take about 300 ms to go from 0 to 1. Clamping to
					// exactly 1 or 0 lets the equality checks above end the loop.
					Thread.sleep(0x1e);
					if (!run) {
						break;
					}
					if (shown) {
						animationProgress += 0.1f;
						animationProgress = animationProgress > 1f ? 1f
								: animationProgress;
					} else {
						animationProgress -= 0.1f;
						animationProgress = animationProgress < 0f ? 0f
								: animationProgress;
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	private void animateInfoHeight(boolean shown) {
		// Cancels any running scale, so rapid focus changes start from the current scale instead
		// of producing competing animations.
		ViewCompat.animate(this).cancel();
		float scaleX = shown ? mScaleX : 1.0f;
		float scaleY = shown ? mScaleY : 1.0f;
		ViewCompat.animate(this).scaleX(scaleX).scaleY(scaleY).setDuration(300)
				.start();
	}

	public void setAutoAnimatorUpdateListener(AutoAnimatorUpdateListener listener) {
		mUpdateListener = listener;
	}

	public static interface AutoAnimatorUpdateListener {
		void onAnimationUpdate(float x);
	}

	public static boolean supportsAnimatorUpdate() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

}

/*
 * ImageView that, once enabled with setIsMove, pans and zooms its bitmap by editing the image
 * matrix. The first drag or zoom call switches the scale type to MATRIX and saves the fitted
 * CENTER_INSIDE matrix as the baseline that zoom-out, reset and double-click return to. The view
 * size from onMeasure and the bitmap size from setImageBitmap bound the clamping.
 */
package wd.android.custom.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 支持拖动、缩放及双击放大的ImageView
 */
public class MatrixImageView extends ImageView {
	/**
	 * Baseline matrix captured by isMatrixEnable; mValues holds its nine values.
	 */
	private Matrix mMatrix = new Matrix();
	private float[] mValues = new float[9];
	private float mBitmapWidth, mBitmapHeight;
	float mMaxScale = 6.0f;
	float mDobleClickScale = 2.0f;
	private float mViewWidth, mViewHeight;
	private Matrix mCurrentMatrix = new Matrix();
	private boolean isMove = false;

	public MatrixImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xff000000);
		setScaleType(ScaleType.CENTER_INSIDE);
	}

	public void setIsMove(boolean isMove) {
		this.isMove = isMove;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mViewWidth = getMeasuredWidth();
		mViewHeight = getMeasuredHeight();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		mBitmapWidth = bm.getWidth();
		mBitmapHeight = bm.getHeight();
	}

	public void setDragMatrix(float distanceX, float distanceY) {
		if (isMove) {
			isMatrixEnable();
			if (isZoomChanged()) {
				mCurrentMatrix.set(getImageMatrix());
				float[] values = new float[9];
				float dy = 0.0f;

				mCurrentMatrix.getValues(values);
				dy = distanceY;
				// Index 4 is the y scale and index 5 is the y translation. Clamps the move so the
				// bottom edge never rises above the view bottom: view 1000, bitmap 500 at scale 3,
				// translation -400 and dy -200 give dy -100.
				if (dy < 0 && values[5] + dy < mViewHeight - mBitmapHeight * values[4]) {
					dy = mViewHeight - mBitmapHeight * values[4] - values[5];
				}
				// Keeps the top edge from moving below the view top; horizontal movement is not
				// clamped.
				if (dy > 0 && values[5] + dy > 0) {
					dy = 0 - values[5];
				}
				mCurrentMatrix.postTranslate(distanceX, dy);
				setImageMatrix(mCurrentMatrix);
			}
		}
	}

	private boolean isZoomChanged() {
		float[] values = new float[9];
		getImageMatrix().getValues(values);
		float scale = values[0];
		// True when the scaled bitmap is taller than the view.
		return scale * mBitmapHeight > mViewHeight;
	}

	public void setZoomMatrix(float scaleFactor) {
		if (isMove) {
			isMatrixEnable();
			mCurrentMatrix.set(getImageMatrix());
			float[] values = new float[9];
			mCurrentMatrix.getValues(values);
			// Zooming in stops once the scaled width would exceed the view width; a factor of 1
			// makes the later postScale a no-op.
			if (scaleFactor > 1.0f && scaleFactor * values[0] * mBitmapWidth > mViewWidth) {
				scaleFactor = 1.0f;
			}
			// Zooming out below the baseline scale snaps back to the baseline matrix.
			if (scaleFactor < 1.0f && scaleFactor * values[0] * mBitmapWidth < mBitmapWidth * mValues[0]) {
				mCurrentMatrix.set(mMatrix);
				setImageMatrix(mCurrentMatrix);
			} else if (scaleFactor < 1.0f) {
				mCurrentMatrix.postScale(scaleFactor, scaleFactor, getWidth() / 2, getHeight() / 2);
				float[] matrix = new float[9];
				mCurrentMatrix.getValues(matrix);
				if (mBitmapHeight * matrix[0] > mViewHeight) {
					if (matrix[5] > 0) {
						mCurrentMatrix.postTranslate(0, -matrix[5]);
					}
					if (matrix[5] < 0 && matrix[4] * mBitmapHeight + matrix[5] < mViewHeight) {
						float dis = mViewHeight - (matrix[4] * mBitmapHeight + matrix[5]);
						mCurrentMatrix.postTranslate(0, dis);
					}
				} else {
					// The image now fits vertically, so it is centred: view 1000 and scaled height
					// 600 give a y translation of 200.
					matrix[5] = (mViewHeight - mBitmapHeight * matrix[4]) / 2;
					mCurrentMatrix.setValues(matrix);
				}
				setImageMatrix(mCurrentMatrix);

			} else {
				mCurrentMatrix.postScale(scaleFactor, scaleFactor, getWidth() / 2, getHeight() / 2);
				setImageMatrix(mCurrentMatrix);
			}

		}
	}

	public void reSetMatrix() {
		if (checkRest()) {
			mCurrentMatrix.set(mMatrix);
			setImageMatrix(mCurrentMatrix);
		}
	}

	private boolean checkRest() {
		float[] values = new float[9];
		getImageMatrix().getValues(values);
		float scale = values[0];
		mMatrix.getValues(values);
		return scale < values[0];
	}

	public void onDoubleClick() {
		// Toggles: if the image is already taller than the view it returns to the baseline;
		// otherwise it is scaled to twice the baseline around the view centre.
		float scale = isZoomChanged() ? 1.0f : mDobleClickScale;
		mCurrentMatrix.set(mMatrix);
		mCurrentMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
		setImageMatrix(mCurrentMatrix);
	}

	private void isMatrixEnable() {
		if (getScaleType() != ScaleType.MATRIX) {
			setScaleType(ScaleType.MATRIX);
			mMatrix.set(getImageMatrix());
			mMatrix.getValues(mValues);
		}
	}
}

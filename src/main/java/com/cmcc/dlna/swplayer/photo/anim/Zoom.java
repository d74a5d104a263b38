/*
 * Draws one photo onto a caller-supplied Canvas of mWidth by mHeight, with step zoom, panning and
 * quarter-turn rotation. The set methods only change the target size, held in mCurWidth/mCurHeight
 * and, swapped for quarter turns, in mRorateWidth/mRorateHeight; nothing is drawn until a draw or
 * move call. drawUp and drawDown scale the rotated bitmap to that size into mShowBitmap and draw
 * it centred, while drawMove and the move methods pan mShowBitmap, so one of the first two must
 * run before any pan. The rotate methods rebuild resizedBitmap from the untouched original and
 * draw it at once.
 */
package com.cmcc.dlna.swplayer.photo.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;

import com.cmcc.dlna.util.LogUtil;
import com.cmcc.dlna.util.SWUtil;

public class Zoom {

	private int mRorateAngle;
	private int bitmapWidth;
	private int bitmapHeight;
	/**
	 * The original rotated by mAngle; drawUp and drawDown scale this bitmap, not the original.
	 */
	private Bitmap resizedBitmap;
	private int mWidth;
	private int mHeight;
	private boolean isMove = false;
	/**图片旋转角度*/
	private int mAngle;

	// 最开始位置，默认为0
	int mLeft = 0;
	int mTop = 0;
	int mRight = 0;
	int mBottom = 0;

	private int moveW;
	private int moveLeft;
	/**
	 * The bitmap given to the constructor; each rotation is applied to it afresh rather than to
	 * the previous result.
	 */
	private Bitmap mCurBitmap;
	private int mCurWidth;
	private int mCurHeight;
	private int mMaxNum = 5;
	private int mMaxMultiple = 2;
	/**
	 * 变换
	 */
	private Matrix matrix = new Matrix();
	private Drawable image;
	private boolean isBlack = false;
	private int slope;

	/**
	 * Accumulated pan offset from the centred position; drawUp and drawDown reset it to zero, and
	 * drawMovePhoto adds moveW/moveH and takes the step back out when it would pass an edge.
	 */
	private int left = 0;
	private int top = 0;
	private int right = 0;
	private int bottom = 0;
	private int moveH;

	private int mRorateWidth = 0;
	private int mRorateHeight = 0;
	/**缩放控制器的宽度及高度【用不到 】*/
	private int zoomControlerW;
	private int zoomControlerH;
	
	private Bitmap mShowBitmap;

	private int mUpNum;

	private int mDownNum;

	private Matrix mMatrix;

	/**
	 * bitmapWidth/bitmapHeight end up as the fitted size from SWUtil.getShowBitmap, not the raw
	 * bitmap size, and that size is the zoom base for the set methods.
	 */
	public Zoom(Context context, Bitmap bitmap, int width, int height) {
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();
		mWidth = width;
		mHeight = height;
		mCurBitmap = bitmap;
		resizedBitmap = bitmap;
		Bitmap showBitmap = SWUtil.getShowBitmap(bitmap,width, height);
		mCurWidth = showBitmap.getWidth();
		mCurHeight = showBitmap.getHeight();
		
		mRorateWidth = mCurWidth;
		mRorateHeight = mCurHeight;

		bitmapWidth = showBitmap.getWidth();
		bitmapHeight = showBitmap.getHeight();
		mMatrix = new Matrix();

		image = new BitmapDrawable(context.getResources(), bitmap);

		// Integer division, e.g. 720 / 1280 gives 0; mWidth must be non-zero.
		slope = mHeight / mWidth;
	}

	/**
	 * 在指定位置绘制图片
	 * 
	 * @param g
	 * @param bim
	 */
	public static void drawImage(Canvas g, Bitmap bim, int x, int y) {

		g.drawBitmap(bim, x, y, null);
	}

	private void drawMovePhoto(Canvas canvas) {
		int dx = 0;
		int y = 0;

		// Fills the canvas with black first when the image is narrower or shorter than the view,
		// so the uncovered margins are black.
		isBlack = center(true, true, mShowBitmap);
		if (isBlack) {
			canvas.drawColor(Color.BLACK);
		}
		int width = mShowBitmap.getWidth();
		int heigth = mShowBitmap.getHeight();
		// width为图片的实际宽和高
		LogUtil.getInstance().debug("--------Width=" + width + "&&&Heigth=" + mHeight);
		// Example with width 2000 on a 1280 view: the centred offset is -360, and after one
		// moveRight left is 20 and dx is -380. Once left passes 360 or -360, dx is clamped to -720
		// or 0 and the step is removed from left, so panning stops at the edge.
		left += moveW;
		top += moveH;
		if (width > mWidth) {
			int maxDx = (width - mWidth);
			// Multiplying by 100 and dividing by 100 again gives the same value as half of maxDx
			// with integer truncation.
			dx = -(maxDx * 100 / 2) / 100;
			dx = dx - left;
			if (dx > 0) {
				dx = 0;
				left -= moveW;
			}
			if (dx < -(width - mWidth)) {
				dx = -(width - mWidth);
				left -= moveW;

			}
		} else {
			dx = (mWidth - width) / 2;
		}
		// Vertical panning follows the same rule with top and moveH; a positive moveH raises the
		// drawn bitmap, showing more of its lower part.
		if (heigth > mHeight) {
			int maxy = heigth - mHeight;
			y = -(maxy * 100 / 2) / 100;
			y = y - top;
			if (y > 0) {
				y = 0;
				top -= moveH;
			}
			if (y < -(heigth - mHeight)) {
				y = -(heigth - mHeight);
				top -= moveH;

			}
		} else {
			y = (mHeight - heigth) / 2;
		}
		LogUtil.getInstance().debug("--dx=" + dx + "&&&dy = " + y);
		matrix.setTranslate(dx, y);
		canvas.drawBitmap(mShowBitmap, matrix, null);
	}

	/**
	 * 绘制图片
	 */
	private void drawScene(Canvas canvas, Bitmap bitmap) {
		isBlack = center(true, true, bitmap);
		if (isBlack) {
			canvas.drawColor(Color.BLACK);
		}

		int width = bitmap.getWidth();
		int heigth = bitmap.getHeight();
		// width为图片的实际宽和高
		int maxDx = (width - mWidth);
		int maxy = heigth - mHeight;
		// Centring offset, negative when the bitmap is larger than the view and positive when it
		// is smaller; e.g. width 800 on a 1280 view gives maxDx -480 and dx 240.
		int dx = -(maxDx * 100 / 2) / 100;
		int y = -(maxy * 100 / 2) / 100;
		matrix.setTranslate(dx, y);
		canvas.drawBitmap(bitmap, matrix, null);
	}

	/**
	 * Maps the bitmap bounds through the current matrix, then post-translates to centre a
	 * dimension smaller than the view or to close a gap at the top, left or right edge. It returns
	 * true when either dimension is smaller than the view. The caller's setTranslate then replaces
	 * the matrix, so only the returned flag affects drawing.
	 */
	protected boolean center(boolean horizontal, boolean vertical, Bitmap bitmap) {
		boolean isBlack = false;
		Matrix m = new Matrix();
		m.set(matrix);
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		m.mapRect(rect);
		float height = rect.height();
		float width = rect.width();
		float deltaX = 0, deltaY = 0;
		if (vertical) {
			// 图片小于屏幕大小，则居中显示。大于屏幕，上方留空则往上移
			if (height < mHeight) {
				deltaY = (mHeight - height) / 2 - rect.top;
				isBlack = true;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
				isBlack = false;
			}
		}
		if (horizontal) {
			if (width < mWidth) {
				deltaX = (mWidth - width) / 2 - rect.left;
				isBlack = true;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < mWidth) {
				deltaX = mWidth - rect.right;
			}
		}
		matrix.postTranslate(deltaX, deltaY);
		return isBlack;
	}

	/**
	 * 按当前缩放尺寸重新绘制图片
	 */
	public void drawDown(Canvas canvas) {
		left = 0;
		top = 0;
		// With a non-positive size nothing is drawn and mShowBitmap keeps its previous value.
		if (mCurWidth <= 0 || mCurHeight <= 0) {

		} else {
			// extractThumbnail scales resizedBitmap to the rotated target size, cropping from the
			// centre when the aspect ratio differs.
			mShowBitmap = ThumbnailUtils.extractThumbnail(resizedBitmap,
					mRorateWidth, mRorateHeight);
			drawScene(canvas, mShowBitmap);
		}
	}

	public void drawMove(Canvas canvas, int dx, int dy) {
		// A zoom size that fits the view in both axes cannot be panned, so the picture is simply
		// redrawn centred.
		if (mCurWidth <= mWidth && mCurHeight <= mHeight) {
			drawUp(canvas);
		} else {
			moveH = dy;
			moveW = dx;
			drawMovePhoto(canvas);
		}
	}

	public void drawRotateCCW(Canvas canvas) {
		// Counter-clockwise steps run 0, -90, -180, -270 and back to 0; mixed with drawRotateCW,
		// the angle stays within -270..270.
		mAngle -= 90;
		if (mAngle == -360) {
			mAngle = 0;
		}
		if (mAngle == 90 || mAngle == 270 || mAngle == -90 || mAngle == -270) {
			mRorateWidth = mCurHeight;
			mRorateHeight = mCurWidth;
		} else {
			mRorateWidth = mCurWidth;
			mRorateHeight = mCurHeight;
		}
		LogUtil.getInstance().debug("---------mAngle=" + mAngle);
		mMatrix.reset();
		int width = mCurBitmap.getWidth();
		int height = mCurBitmap.getHeight();

		// For a 1600x1200 original, newWidth2 is 900 and both scale factors are 0.75, so the
		// scaled 1200x900 image, turned a quarter, becomes 900x1200 and is centred using newWidth2
		// and height.
		int newWidth2 = height * height / width;
		// 计算缩放比例
		 float scaleWidth = ((float) height / width);
		 float scaleHeight = ((float) newWidth2 / height);
		Matrix matrix = new Matrix();

		// Only -90 and -270 are scaled here; other angles are drawn at the original size and
		// centred on width and height.
		if (mAngle == -90 || mAngle == -270) {
			matrix.postScale(scaleWidth, scaleHeight);

		}
		matrix.postRotate(mAngle);
		// 旋转Bitmap
		resizedBitmap = Bitmap.createBitmap(mCurBitmap, 0, 0, width, height,
				matrix, true);
		LogUtil.getInstance().debug("----------bitmap   height="
				+ mCurBitmap.getHeight() + "&&&&&&&&&width="
				+ mCurBitmap.getWidth());
		if (mAngle == -90 || mAngle == -270) {

			drawImage(canvas, resizedBitmap, mWidth / 2 - newWidth2 / 2,
					mHeight / 2 - height / 2);

		} else {
			drawImage(canvas, resizedBitmap, mWidth / 2 - width / 2, mHeight
					/ 2 - height / 2);

		}
	}

	public void drawRotateCW(Canvas canvas) {
		// Mirrors drawRotateCCW, wrapping 360 to 0 and scaling only at 90 and 270.
		mAngle += 90;
		if (mAngle == 360) {
			mAngle = 0;
		}
		if (mAngle == 90 || mAngle == 270 || mAngle == -90 || mAngle == -270) {
			mRorateWidth = mCurHeight;
			mRorateHeight = mCurWidth;
		} else {
			mRorateWidth = mCurWidth;
			mRorateHeight = mCurHeight;
		}
		LogUtil.getInstance().debug("---------mAngle=" + mAngle);
		mMatrix.reset();
		int width = mCurBitmap.getWidth();
		int height = mCurBitmap.getHeight();

		int newWidth2 = height * height / width;
		// 计算缩放比例
		float scaleWidth = ((float) height / width);
		float scaleHeight = ((float) newWidth2 / height);
		Matrix matrix = new Matrix();

		if (mAngle == 90 || mAngle == 270) {
			matrix.postScale(scaleWidth, scaleHeight);

		}
		matrix.postRotate(mAngle);
		// 旋转Bitmap
		resizedBitmap = Bitmap.createBitmap(mCurBitmap, 0, 0, width, height,
				matrix, true);
		LogUtil.getInstance().debug("----------bitmap   height="
				+ mCurBitmap.getHeight() + "&&&&&&&&&width="
				+ mCurBitmap.getWidth());
		if (mAngle == 90 || mAngle == 270) {

			drawImage(canvas, resizedBitmap, mWidth / 2 - newWidth2 / 2,
					mHeight / 2 - height / 2);

		} else {
			drawImage(canvas, resizedBitmap, mWidth / 2 - width / 2, mHeight
					/ 2 - height / 2);

		}
	}

	/**
	 * 重置移动位置并按当前尺寸重新绘制图片
	 */
	public void drawUp(Canvas canvas) {
		LogUtil.getInstance().debug("------------mCurWidth=" + mCurWidth + "&&&&&mCurHeight=" + mCurHeight);
		left = 0;
		top = 0;
		LogUtil.getInstance().debug("--------init left top------");
		if (mCurWidth <= 0 || mCurHeight <= 0) {

		} else {
			mShowBitmap = ThumbnailUtils.extractThumbnail(resizedBitmap,
					mRorateWidth, mRorateHeight);
			drawScene(canvas, mShowBitmap);
		}
	}

	/**
	 * Returns the current rotated bitmap itself, the one drawUp and drawDown scale from.
	 */
	public Bitmap getRorateBitmap() {
		return resizedBitmap;
	}

	/**
	 * 图片向下移动
	 */
	public void moveDown(Canvas canvas) {

		if (mCurHeight > mHeight) {
			moveH = 20;
			moveW = 0;
			// The 20-pixel step is capped at the overflow mCurHeight - mHeight; moveUp and
			// moveLeft rely on the clamping in drawMovePhoto instead.
			if (moveH > mCurHeight - mHeight) {
				moveH = mCurHeight - mHeight;
			}
			drawMovePhoto(canvas);
		} else {
			drawUp(canvas);
		}

	}

	/**
	 * 图片向左移动
	 */
	public void moveLeft(Canvas canvas) {

		if (mCurWidth > mWidth) {
			moveW = -20;
			moveH = 0;
			drawMovePhoto(canvas);
		} else {
			drawUp(canvas);
		}

	}

	/**
	 * 图片向右移动
	 */
	public void moveRight(Canvas canvas) {

		if (mCurWidth > mWidth) {
			moveW = 20;
			moveH = 0;
			if (moveW > mCurWidth - mWidth) {
				moveW = mCurWidth - mWidth;
			}
			drawMovePhoto(canvas);
		} else {
			drawUp(canvas);
		}

	}

	/**
	 * 图片向上移动
	 */
		public void moveUp(Canvas canvas) {
			if (mCurHeight > mHeight) {
				moveH = -20;
				moveW = 0;
				drawMovePhoto(canvas);
			} else {
				drawUp(canvas);
			}

		}

	/**
	 * Returns to the fitted base size, but mRorateWidth/mRorateHeight keep their values. drawUp
	 * and drawDown therefore keep the old size until a rotation, setUpNum or setDownNum recomputes
	 * them, while drawMove and the move methods already test the new mCurWidth/mCurHeight.
	 */
	public void setDownDouble() {
		LogUtil.getInstance().debug("-------setDownDouble--------");
		mCurHeight = bitmapHeight;
		mCurWidth = bitmapWidth;
	}

	/**
	 * Each step is (mMaxMultiple - 1) / mMaxNum, one fifth, of the fitted size when it is smaller
	 * than the view in either axis, otherwise of the view size; on a 1280x720 view with a
	 * full-size fit the step is 256x144. num is only logged.
	 */
	public void setDownNum(int num) {
		int dx = 0;
		int dy = 0;
		if (bitmapWidth < mWidth || bitmapHeight < mHeight) {
			dx = bitmapWidth * (mMaxMultiple - 1) / mMaxNum;
			dy = bitmapHeight * (mMaxMultiple - 1) / mMaxNum;
		} else {
			dx = mWidth * (mMaxMultiple - 1) / mMaxNum;
			dy = mHeight * (mMaxMultiple - 1) / mMaxNum;
		}
		// A step that would leave either side zero or negative is skipped entirely, so the size
		// stays positive.
		if (mCurWidth - dx > 0 && mCurHeight - dy > 0) {
			mCurWidth -= dx;
			mCurHeight -= dy;
		}
		// Quarter turns (90, 270, and the -90 and -270 set by drawRotateCCW) swap width and
		// height.
		if (mAngle == 90 || mAngle == 270 || mAngle == -90 || mAngle == -270) {
			mRorateWidth = mCurHeight;
			mRorateHeight = mCurWidth;
		} else {
			mRorateWidth = mCurWidth;
			mRorateHeight = mCurHeight;
		}
		LogUtil.getInstance().debug("---setDownNum-----num=" + num + "----mCurWidth=" + mCurWidth + "&&&&&mCurHeight=" + mCurHeight);
	}

	/**
	 * Doubles the fitted base size; mRorateWidth/mRorateHeight lag behind exactly as in
	 * setDownDouble.
	 */
	public void setUpDouble() {
		LogUtil.getInstance().debug("-----setUpDouble--------");
		mCurHeight = 2 * bitmapHeight;
		mCurWidth = 2 * bitmapWidth;
	}

	/**
	 * Grows by the same step as setDownNum with no upper limit; num does not affect the result.
	 */
	public void setUpNum(int num) {
		int dx = 0;
		int dy = 0;
		if (bitmapWidth < mWidth || bitmapHeight < mHeight) {
			dx = bitmapWidth * (mMaxMultiple - 1) / mMaxNum;
			dy = bitmapHeight * (mMaxMultiple - 1) / mMaxNum;
		} else {
			dx = mWidth * (mMaxMultiple - 1) / mMaxNum;
			dy = mHeight * (mMaxMultiple - 1) / mMaxNum;
		}
		mCurWidth += dx;
		mCurHeight += dy;
		if (mAngle == 90 || mAngle == 270 || mAngle == -90 || mAngle == -270) {
			mRorateWidth = mCurHeight;
			mRorateHeight = mCurWidth;

		} else {
			mRorateWidth = mCurWidth;
			mRorateHeight = mCurHeight;

		}
	}

}

/*
 * setProgress stores a percentage and asks for a redraw. onMeasure takes its height from the text
 * size, and onDraw lays out, left to right, the reached line, the percent text and the rest of the
 * bar. The reached line's length leaves room for the text at every value.
 */
package wd.android.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar with its percentage written at the end of the reached part.
 */
public class NumberProgressBar extends View {

    /**
     * Progress is in percent of this.
     */
    private static final int MAX = 100;

    private int mProgress;
    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mReachedPaint.setColor(Color.rgb(0x42, 0x9d, 0xf4));
        mReachedPaint.setStrokeWidth(3 * density);
        mUnreachedPaint.setColor(Color.GRAY);
        mUnreachedPaint.setStrokeWidth(2 * density);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(16 * density);
    }

    /** Sets the progress in percent; values beyond 0..100 are ignored. */
    public void setProgress(int progress) {
        if (progress >= 0 && progress <= MAX) {
            mProgress = progress;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Text size times 1.5, plus padding: 32 px text and no padding gives 48. resolveSize keeps
        // to the parent's limit.
        int height = (int) (mTextPaint.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = mProgress + "%";
        float textWidth = mTextPaint.measureText(text);
        float gap = mTextPaint.getTextSize() / 3;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float y = getHeight() / 2f;
        // Only the width left after the text and its two gaps is scaled. With a width of 400, text
        // 40 and gap 10, 320 px remain, so 50% ends at left + 160.
        float reachedEnd = left + (right - left - textWidth - 2 * gap) * mProgress / MAX;
        canvas.drawLine(left, y, reachedEnd, y, mReachedPaint);
        float textStart = reachedEnd + gap;
        // Half the sum of descent and ascent (ascent is negative) moves the baseline so that the
        // text is centred on y.
        canvas.drawText(text, textStart, y - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        // At 100% the text ends exactly at right, so no unreached line is drawn.
        if (textStart + textWidth + gap < right) {
            canvas.drawLine(textStart + textWidth + gap, y, right, y, mUnreachedPaint);
        }
    }
}

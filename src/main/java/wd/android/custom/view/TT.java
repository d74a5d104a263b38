/*
 * Draws one line of text with its pieces spread to fill the view's full width. Measuring drives
 * the layout: onMeasure sets the height from the font metrics, then splits the text into tokens
 * (runs of ASCII letters and digits, or any other single non-space character), measures each token
 * and spaces them evenly. onDraw then paints each token at its stored position, applying any
 * character spans that cover it. The setters request a new layout only once the view has a nonzero
 * size, so token positions are always rebuilt through onMeasure.
 */
package wd.android.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * des:自定义TextView文本就自动将文本内容两端对齐，控制word的水平间距
 */
public class TT extends View {

    private int mWidth = 0;
    private int mHeight = 0;
    float mTextWidth = 0f;
    float mWordSpacing = 0f;
    private boolean isOpenSupper = true;
    List<Token> mTokens = new ArrayList<>();
    CharSequence mText = "";
    TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    TextPaint mDTextPaint = new TextPaint();

    public TT(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TT(Context context) {
        this(context, null);
    }

    public TT(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The incoming height spec is overridden: the view is one line tall, descent minus ascent
        // of the current paint.
        mHeight = (int) (mTextPaint.getFontMetrics().descent - mTextPaint.getFontMetrics().ascent);
        setTextChange();
        setMeasuredDimension(mWidth, mHeight);
    }


    public void setOpenSupper(boolean openSupper) {
        isOpenSupper = openSupper;
    }

    public void setTextColor(@ColorInt int color) {
        if (mTextPaint != null) {
            mTextPaint.setColor(color);
            if (mWidth != 0 && mHeight != 0) {
                requestLayout();
                invalidate();
            }
        }
    }

    public void setText(CharSequence text) {
        this.mText = text == null ? "" : text;
        if (mWidth != 0 && mHeight != 0) {
            requestLayout();
            invalidate();
        }
    }

    public CharSequence getText() {
        return mText;
    }

    public void setTextSize(float textSize) {
        if (textSize != mTextPaint.getTextSize()) {
            mTextPaint.setTextSize(textSize);
            if (mWidth != 0 && mHeight != 0) {
                requestLayout();
                invalidate();
            }
        }
    }

    public float getTextSize() {
        return mTextPaint.getTextSize();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        for (int i = 0; i < mTokens.size(); i++) {
            Token token = mTokens.get(i);
            // The drawing paint is reset from the base paint for each token, so a span applied to
            // one token does not leak into the next.
            mDTextPaint.set(mTextPaint);
            // 纯文本没有样式，只对带样式的文本应用 span
            if (mText instanceof Spanned) {
                CharacterStyle[] characterStyles = ((Spanned) mText).getSpans(token.start, token.end, CharacterStyle.class);
                if (characterStyles.length > 0) {
                    for (CharacterStyle c : characterStyles) {
                        c.updateDrawState(mDTextPaint);
                    }
                }
            }
            canvas.drawText(mText, token.start, token.end, token.x, token.y, mDTextPaint);
        }
        canvas.restore();
    }


    private void setTextChange() {
        if (mWidth != 0 && mHeight != 0) {
            onSplitCharacter();
            onMeasureWordWidth();
            onMeasureWordLocation();
        }
    }

    private void onSplitCharacter() {
        mTokens.clear();
        for (int i = 0; i < mText.length(); i++) {
            int s = i;
            int e = i + 1;
            // Spaces never become tokens; they only separate them, and the visible gap comes from
            // mWordSpacing instead.
            if (mText.charAt(i) == ' ') continue;
            // Example: for "Hi 你好" the tokens are "Hi", "你" and "好", because only ASCII letters
            // and digits are grouped into words.
            if (isWordChar(mText.charAt(i))) {
                //如果是字符:ascii编码
                while (i + 1 < mText.length() && isWordChar(mText.charAt(i + 1))) {
                    i++;
                    e = i + 1;
                }
            }
            Token token = new Token();
            token.start = s;
            token.end = e;
            token.word = mText.subSequence(token.start, token.end);
            mTokens.add(token);
        }
    }

    private void onMeasureWordWidth() {
        mTextWidth = 0;
        for (int i = 0; i < mTokens.size(); i++) {
            Token token = mTokens.get(i);
            float wordWidth = mTextPaint.measureText(token.word.toString());
            token.width = wordWidth;
            mTextWidth += wordWidth;
        }
    }

    private void onMeasureWordLocation() {
        // No extra spacing when the text is already wider than the view, there are no tokens, or
        // justification is switched off; tokens are then packed edge to edge.
        if ((mWidth - mTextWidth) < 0 || mTokens.size() == 0 || !isOpenSupper) {
            mWordSpacing = 0;
        } else {
            // The leftover width is shared among the gaps between tokens. Example: width 300,
            // token widths summing to 240, 4 tokens give 3 gaps of 20 each.
            mWordSpacing = (mWidth - mTextWidth)
                    / (mTokens.size() - 1);
        }
        float x = 0;
        // The baseline sits at the ascent's magnitude so the tallest glyphs touch the top of the
        // one-line view.
        float y = Math.abs(mTextPaint.getFontMetrics().ascent);
        for (int i = 0; i < mTokens.size(); i++) {
            Token token = mTokens.get(i);
            if (i - 1 >= 0) {
                // Each token starts where the previous one ended plus the shared gap; the first
                // stays at x = 0, so with spacing the last token ends flush with the right edge.
                x += mTokens.get(i - 1).width + mWordSpacing;
            }
            token.x = x;
            token.y = y;
        }
    }

    private boolean isWordChar(char c) {
        if (('a' <= c && c <= 'z') || ('A' <= c && c <= 'Z') || ('0' <= c && c <= '9')) {
            return true;
        }
        return false;
    }

    class Token {
        int start;// 开始位置
        int end; // 结束位置
        CharSequence word; //开始位置到结束位置之间单词
        float width; // 单词宽
        float x;//x坐标
        float y;  //y坐标
    }
}

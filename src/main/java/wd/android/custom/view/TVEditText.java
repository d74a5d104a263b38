/*
 * An EditText for remote-control use whose soft keyboard stays hidden until center or Enter is
 * pressed. Construction clears the input type and hides the keyboard, onKeyDown switches to text
 * input and forces the keyboard open, and up or down clears the input type again before normal key
 * handling.
 */
package wd.android.custom.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class TVEditText extends EditText {
    private InputMethodManager mInputMethodManager;//输入法方面的管理，主要是实现了对输入法弹窗进行管理
    private Context mContext;//暴露全局信息，环境信息的接口

    public TVEditText(Context context) {
        this(context, null);
    }

    public TVEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Input type 0 is also restored on up and down in onKeyDown, so only center or Enter turns
        // text input on.
        setInputType(0);
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        //强制隐藏输入法键盘,键盘不显示
        mInputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onKeyDown = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                setInputType(InputType.TYPE_CLASS_TEXT);
//                显示输入法键盘
                mInputMethodManager.showSoftInput(this, InputMethodManager.SHOW_FORCED);
                break;
            // Up and down fall through to the default case, so the key still reaches EditText's
            // handling after the input type is cleared; center and Enter are reported as consumed.
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_UP:
                setInputType(0);
            default:
                onKeyDown = super.onKeyDown(keyCode, event);
        }
        return onKeyDown;
    }

}

/*
 * Shows a barcode bitmap in a dialog centered on the screen, sized from Utility.getsW and getsH of
 * the activity. setupView finds the views, hooks the back key and squares the barcode box once its
 * size is measured. setupData then puts the bitmap into the image view. The back key closes the
 * dialog, removes it through the FragmentHelper and calls cancel on the listener if one was given.
 */
package wd.android.app.ui.fragment.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alvolio.ott.tv.R;

import wd.android.app.tool.CalDeviceTextViewHeight;
import wd.android.app.tool.Utility;
import wd.android.framework.BasePresenter;
import wd.android.framework.ui.FragmentHelper;
import wd.android.util.util.UIUtils;

/**
 * 二维码弹出窗口
 */
public class BarcodePopWindow extends MyBaseDialog {

    /**
     * Used only to read the sizes that setupView passes to setDialogSize.
     */
    private Activity mActivity;
    private BarcodePopWindowListern mBarcodePopWindowListern;
    private RelativeLayout barcodeR;
    private Bitmap mBitmap;
    private ImageView barcodeImg;
    private PopupWindow popupWindow;
    private FragmentHelper mFragmentHelper;

    public BarcodePopWindow(Activity mActivity, Bitmap mBitmap, BarcodePopWindowListern mBarcodePopWindowListern, FragmentHelper mFragmentHelper) {
        super();
        this.mActivity = mActivity;
        this.mBitmap = mBitmap;
        this.mFragmentHelper = mFragmentHelper;
        this.mBarcodePopWindowListern = mBarcodePopWindowListern;
    }

    @Override
    public void setupView(View rootView, Bundle bundle) {
        int w = Utility.getsW(mActivity);
        int h = Utility.getsH(mActivity);
        setDialogSize(rootView, w, h);
        barcodeImg = (ImageView) UIUtils.findView(rootView, R.id.barcodeImg);
        barcodeR = (RelativeLayout) UIUtils.findView(rootView, R.id.barcodeR);
        // Gives the barcode box focus when the dialog opens.
        barcodeR.requestFocus();
        barcodeR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }

            }
        });
        // 监听返回键
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Any key other than back returns false, so the dialog handles it as usual.
                boolean flag = false;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:// 返回键
                        // The dialog is closed and its fragment removed before cancel runs, so the
                        // listener sees the dialog already gone.
                        BarcodePopWindow.this.dismiss();
                        mFragmentHelper.removeFragment(BarcodePopWindow.this);
                        if (mBarcodePopWindowListern != null) {
                            mBarcodePopWindowListern.cancel();
                        }
                        flag = true;
                        break;
                }
                return flag;
            }
        });
        // 设置高度和宽度
        CalDeviceTextViewHeight c = new CalDeviceTextViewHeight(barcodeR);
        // The callback gets the box's measured width and height, and the box is made square from
        // them.
        c.getMaxHeighPerPage(new CalDeviceTextViewHeight.simpleGetViewHeightListener() {
            @Override
            public void getViewHeight(int width, int height) {
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) barcodeR.getLayoutParams();
                // On a wide box the side is four fifths of the height, e.g. 1920 by 1080 gives 864
                // by 864. Otherwise the side is the full width, e.g. 600 by 800 gives 600 by 600.
                if (width > height) {
                    p.width = height * 4 / 5;
                    p.height = height * 4 / 5;
                } else {
                    p.width = width;
                    p.height = width;
                }
                barcodeR.setLayoutParams(p);
            }
        });
    }

    /**
     * dialog_root must be a RelativeLayout or the cast fails; it gets a fixed width and height
     * through LinearLayout params.
     */
    private void setDialogSize(View rootView, int width, int height) {
        RelativeLayout mainLayout = (RelativeLayout) rootView.findViewById(R.id.dialog_root);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(width, height);
        mainLayout.setLayoutParams(lp1);
    }

    @Override
    public void setupData(Bundle bundle) {
        // barcodeImg is assigned in setupView, so setupView must run first.
        barcodeImg.setImageBitmap(mBitmap);
    }

    @Override
    public int getConvertViewId() {
        return R.layout.barcode_pop;
    }

    @Override
    public BasePresenter getPresenter(BasePresenter presenter) {
        return null;
    }

    @Override
    public int getTheme() {
        return MYTHEME5;
    }

    @Override
    public int displayWindowLocation() {
        return Gravity.CENTER;
    }

    @Override
    public boolean cancelable() {
        return true;
    }

    /**
     * Called when the back key closes the barcode dialog.
     */
    public interface BarcodePopWindowListern {
        void cancel();
    }

}

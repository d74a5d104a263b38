/*
 * Builds the popup menu shown over video playback. It holds one image button whose icon reflects
 * the given status and whose clicks go to the caller's listener.
 */
package com.cmcc.dlna.swplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.cmcc.dlna.R;
import com.cmcc.dlna.util.LogUtil;

public class VideoMenuPopupWindow extends PopupWindow {
    private View mMenuView;
    
    private ImageButton mContinuousView;
    
    /**
     * A status of 2 shows the close-playback icon, and any other value shows the open one. The
     * listener is attached only to that button. The button requests focus so key navigation lands
     * on it, and setFocusable lets the popup take key input. The layout is inflated with a null
     * parent, and the popup sizes itself to wrap its content.
     */
    public VideoMenuPopupWindow(Activity context, View.OnClickListener passivePlayMode, int status) {
        super(context);
        LogUtil.getInstance().debug("-------PhotoMenuPopupWindow-----------");
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 菜单
        mMenuView = inflater.inflate(R.layout.video_menu, null);
        mContinuousView = (ImageButton) mMenuView.findViewById(R.id.videoContinuous);
        if (status == 2) {
            mContinuousView.setImageResource(R.drawable.video_menu_closeplayback);
        } else {
            mContinuousView.setImageResource(R.drawable.video_menu_openplayback);
        }
        mContinuousView.requestFocus();
        mContinuousView.setOnClickListener(passivePlayMode);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.localplayer_menu_bg);
        this.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }
}

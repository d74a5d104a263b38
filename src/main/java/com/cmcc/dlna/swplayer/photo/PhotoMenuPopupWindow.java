/*
 * Builds the small focusable popup whose single photoDetails button appears when a photo is first
 * shown full screen. Both constructors inflate the same layout, give the button focus and style
 * the window identically; they differ only in what a click does. The first passes the click to a
 * listener the caller supplies. The second dismisses this menu and opens a PhotoDetailsPopupWindow
 * for the photo it was built with.
 */
package com.cmcc.dlna.swplayer.photo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.cmcc.data.MediaInfo;
import com.cmcc.dlna.R;
import com.cmcc.dlna.util.LogUtil;

/**
 * 开始点击照片时，底部UI浮现时，展示的按钮公共部分
 *
 */
@SuppressWarnings("deprecation")
public class PhotoMenuPopupWindow extends PopupWindow {  
    
    private View mMenuView;
    private ImageView  mImageView;

    /**
     * Clicks on the details button go straight to itemsOnClick, so the caller decides whether and
     * when this window is dismissed.
     */
    public PhotoMenuPopupWindow(Activity context,OnClickListener itemsOnClick) {
        super(context);
        LogUtil.getInstance().debug("-------PhotoMenuPopupWindow-----------");
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.photo_menu, null);
		mImageView = (ImageView)mMenuView.findViewById(R.id.photoDetails);
		mImageView.requestFocus();
		mImageView.setOnClickListener(itemsOnClick);
		
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		// 设置弹出窗口的动画
		this.setAnimationStyle(R.style.AnimBottom);
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.localplayer_menu_bg);
		this.setBackgroundDrawable(new BitmapDrawable(bitmap));

	}
	
	/**
	 * The arguments are final because the click handler captures them; they reach
	 * PhotoDetailsPopupWindow unchanged, so position is zero-based there too.
	 */
	public PhotoMenuPopupWindow(final Activity context,final MediaInfo mediaInfo,final int position,final int totalSize) {
		super(context);
		LogUtil.getInstance().debug("-------PhotoMenuPopupWindow-----------");
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.photo_menu, null);
		mImageView = (ImageView)mMenuView.findViewById(R.id.photoDetails);
		mImageView.requestFocus();
		mImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				PhotoMenuPopupWindow.this.dismiss();
				// The details window is anchored to the activity's view with id mainLayout, at
				// bottom centre and 25 pixels up from the bottom edge, so the activity's layout
				// must contain that view.
				PhotoDetailsPopupWindow menuWindow = new PhotoDetailsPopupWindow(context,mediaInfo,position,totalSize);
				// 显示窗口
				menuWindow.showAtLocation(
						(View) context.findViewById(R.id.mainLayout), Gravity.BOTTOM
								| Gravity.CENTER, 0, 25); // 设置layout在PopupWindow中显示的位置
				
			}
		}); 

		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		// 设置弹出窗口的动画
		this.setAnimationStyle(R.style.AnimBottom);
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.localplayer_menu_bg);
		this.setBackgroundDrawable(new BitmapDrawable(bitmap));

	}
	
}

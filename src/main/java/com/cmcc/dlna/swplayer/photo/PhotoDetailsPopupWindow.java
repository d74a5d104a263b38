/*
 * Builds a focusable popup, animated from the bottom, that shows facts about one photo: its name,
 * its one-based place in the list, the date it was taken or a placeholder, and a fixed resolution
 * placeholder. Every view is filled once, in the constructor, from the MediaInfo passed in.
 * Showing a different photo therefore needs a new window, and the caller places it with
 * showAtLocation.
 */
package com.cmcc.dlna.swplayer.photo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cmcc.data.MediaInfo;
import com.cmcc.dlna.R;
import com.cmcc.dlna.util.LogUtil;

/**
 * 全屏展示单张图片时，图片信息
 *
 */
@SuppressWarnings("deprecation")
public class PhotoDetailsPopupWindow extends PopupWindow {  
    
    private View mMenuView;
    private TextView mNameView;
    private TextView mPositionView;
    private TextView mDateView;
    private TextView mResolView;

    /**
     * position is zero-based and totalSize is the list length; mediaInfo must not be null, because
     * getName and getDate_taken are called on it directly.
     */
    public PhotoDetailsPopupWindow(Activity context,MediaInfo mediaInfo,int position,int totalSize) {
        super(context);
        LogUtil.getInstance().debug("---PhotoDetailsPopupWindow--------");
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.photo_info, null);
		
		mNameView = (TextView)mMenuView.findViewById(R.id.imgInfoName);
		mPositionView = (TextView)mMenuView.findViewById(R.id.imgInfoPosition);
		mDateView = (TextView)mMenuView.findViewById(R.id.imgInfoDate);
		mResolView = (TextView)mMenuView.findViewById(R.id.imgInfoResolution);
		
		// Shifts the index to one-based display, e.g. position 0 with totalSize 12 shows "1 / 12".
		mPositionView.setText((position + 1) + " / "+totalSize);
		mNameView.setText(mediaInfo.getName());
		LogUtil.getInstance().info("mediaInfo.getDate_taken():"+mediaInfo.getDate_taken());
		// Only null falls back to the placeholder; any non-null value is shown unchanged.
		if(mediaInfo.getDate_taken()!=null){
			mDateView.setText(mediaInfo.getDate_taken());
		}
		else{
			mDateView.setText("data:[unknown]");
		}
		
		mResolView.setText("Resolutin:[unknown]");

		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		// 设置弹出窗口的动画
		this.setAnimationStyle(R.style.AnimBottom);
		// The background bitmap is decoded again for each new window and wrapped as the popup's
		// background drawable.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.photo_info_bg);
		this.setBackgroundDrawable(new BitmapDrawable(bitmap));

	}

}

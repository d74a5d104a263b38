/*
 * Shows the episode (subset) list in the player as RecyclerView rows. Each title is capped at a
 * third of the screen width. The row at currentIndex gets a highlighted background and a marker
 * and requests focus when bound. A click reports the item and its 1-based episode number as a
 * string through OnItemClickListener. Each bind also measures the row and passes the height to
 * getItemHeight, so the listener can get that call many times.
 */
package wd.android.app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvolio.ott.tv.R;

import java.util.ArrayList;
import java.util.List;

import wd.android.app.bean.SubSetListItemInfo;
import wd.android.app.tool.CalDeviceTextViewHeight;
import wd.android.app.tool.Utility;

public class PlayerSubsetListAdapter extends RecyclerView.Adapter<PlayerSubsetListAdapter.MyHolder> {
	private final Context mContext;
	private final List<SubSetListItemInfo> mSubsetDataList;
	private int mScreenWidth;
	private String TAG="PlayerSubsetListAdapter";
	private OnItemClickListener mOnItemClickListener;
	private int currentIndex;
	 
	 
	/**
	 * The context is cast to Activity to read the screen width once; a context that is not an
	 * Activity throws ClassCastException here.
	 */
	public PlayerSubsetListAdapter(Context context,List<SubSetListItemInfo> SubsetDataList,int currentIndex,OnItemClickListener mOnItemClickListener) {
		mContext = context;
		mSubsetDataList=SubsetDataList;
		this.mOnItemClickListener = mOnItemClickListener;
		this.currentIndex=currentIndex;

		mScreenWidth = Utility.getsW((Activity)context);
		

	}

	@Override
	public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(mContext).inflate(R.layout.player_subset_list_item, null);
		return new MyHolder(itemView);
	}
	@Override
	public void onBindViewHolder(final MyHolder holder, final int position) {
		if(mSubsetDataList == null) {
			return;
		}
		// A null entry returns early, so the recycled row keeps whatever the previous bind set.
		if(mSubsetDataList.get(position)==null) {
			return;
		}
	
		final SubSetListItemInfo info = mSubsetDataList.get(position);
		// For example, a screen width of 1920 gives a maximum title width of 640.
		holder.tv_video_title.setMaxWidth(mScreenWidth / 3);
		holder.tv_video_title.setText(info.getName());
		holder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(mOnItemClickListener != null){
					// The episode number is 1-based: a click on position 4 reports "5".
					mOnItemClickListener.setSelect(mSubsetDataList.get(position), (position+1)+"");
				}
				
			}
		});
		
		//播放列表焦点变色
		holder.rootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					holder.tv_video_title.setTextColor(mContext.getResources().getColor(R.color.main_yellow));
				} else {
					holder.tv_video_title.setTextColor(Color.LTGRAY);
				}
			}
		});

		//设置当前播放剧集背景
		if(currentIndex==position){
			holder.rootView.setBackgroundResource(R.drawable.player_subset_list_item_focus_bg);
			holder.subset_current_play.setVisibility(View.VISIBLE);
		}else{
			holder.rootView.setBackgroundResource(R.drawable.player_subset_list_item_selector);
			holder.subset_current_play.setVisibility(View.GONE);
		}
		if(currentIndex==position){
			// Focus is requested each time the current row is bound, including when it scrolls
			// back into view.
			holder.rootView.requestFocus();
		}
		/**
		 * 计算列表项高度
		 */
		CalDeviceTextViewHeight heightCalculator=new CalDeviceTextViewHeight(holder.rootView);
		// When the calculator reports the row's size, only the height is passed on to the
		// listener.
		heightCalculator.getMaxHeighPerPage(new CalDeviceTextViewHeight.simpleGetViewHeightListener() {
			
			@Override
			public void getViewHeight(int measuredWidth, int measuredHeight) {
				
				if(mOnItemClickListener != null){
					mOnItemClickListener.getItemHeight(measuredHeight);
				}
			}
		});
	}
	
	@Override
	public int getItemCount() {
		return mSubsetDataList.size();
	}

	public class MyHolder extends RecyclerView.ViewHolder {
		 TextView tv_video_title;
		 RelativeLayout rootView;
		 ImageView subset_current_play;
		public MyHolder(View itemView) {
			super(itemView);
			tv_video_title = (TextView) itemView.findViewById(R.id.tv_video_title);
			rootView = (RelativeLayout)itemView.findViewById(R.id.rootView);
			subset_current_play = (ImageView)itemView.findViewById(R.id.subset_current_play);
		}
	}
	/**
	 * Builds twenty generated items whose titles end in a number from 1 to 20.
	 */
	private List<SubSetListItemInfo> getSubsetDataList(){
		List<SubSetListItemInfo> mSubsetDataList=new ArrayList<>();
		for (int i = 0; i < 20; i++) {
			SubSetListItemInfo item=new  SubSetListItemInfo();
			item.setName("20171031 视频标题视频标题视频标题("+(i+1)+")");
			mSubsetDataList.add(item);
		}
		return mSubsetDataList;
	}
	
	/**
	 * setSelect gets the chosen item and its 1-based number; getItemHeight gets a measured row
	 * height.
	 */
	public interface OnItemClickListener {
		void setSelect(SubSetListItemInfo item, String episodeIndex);
		
		void getItemHeight(int itemHeght);
	}
 
	
}

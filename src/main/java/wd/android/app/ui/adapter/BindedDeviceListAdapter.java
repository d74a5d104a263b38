/*
 * Shows the bound devices (MsDevice) as rows in a RecyclerView: the name, with a suffix for the
 * main user, the last online time, an online or offline icon and a "new" badge. Clicking a row
 * hands that row's device to the listener's unBind, and focus changes recolour the row's texts,
 * divider and clock icon. The adapter keeps the caller's list by reference. setListData swaps in
 * another list and addMoreListData appends to the current one; neither calls a notify method, so
 * the caller has to trigger one for the RecyclerView to redraw.
 */
package wd.android.app.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvolio.ott.tv.R;
import com.elvilio.client.wsc.bean.MsDevice;

import java.util.ArrayList;
import java.util.List;

public class BindedDeviceListAdapter extends RecyclerView.Adapter<BindedDeviceListAdapter.MyViewHolder> {

	private FragmentActivity mActivity;
	private List<MsDevice> mContList;
	/**
	 * When true, the "new" badge shows on row 0, and only if that device is online.
	 */
	private boolean isShowNew=false;
	/**
	 * May be null; the click handler checks before calling it.
	 */
	private BindedDeviceListAdapterListern mBindedDeviceListAdapterListern ;
	public BindedDeviceListAdapter(final FragmentActivity activity, List<MsDevice> mContList,boolean isShowNew,
			BindedDeviceListAdapterListern mBindedDeviceListAdapterListern) {
		this.mActivity = activity;
		this.mContList = mContList;
		this.isShowNew=isShowNew;
		this.mBindedDeviceListAdapterListern=mBindedDeviceListAdapterListern;
	}

	/**
	 * Stores the given list itself, without copying it; a null list makes getItemCount return 0.
	 */
	public void setListData(List<MsDevice> list,boolean isShowNew) {
		this.mContList = list;
		this.isShowNew=isShowNew;
	}
	/**
	 * Appends into the list currently held, which is the same object the caller passed earlier, so
	 * the caller sees the added items; if the held list is null this throws NullPointerException.
	 */
	public void addMoreListData(List<MsDevice> list) {
		this.mContList.addAll(list);
	}

	@Override
	public int getItemCount() {
		// A null or empty list both give 0 rows.
		if (mContList != null && mContList.size() > 0) {
			return mContList.size();
		}
		return 0;
	}

	public class MyViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{
		
		private LinearLayout itemRootView;
		private TextView name;
		private TextView time;
		private TextView unbindHint;
		private LinearLayout unbind;
		private ImageView onlineFlagLogo;
		private LinearLayout line;
		private ImageView news;
		private ImageView timeFlagLogo;

		/**
		 * Looks up the row views by id in bind_device_grid_list_item, the layout inflated in
		 * onCreateViewHolder.
		 */
		public MyViewHolder(View view) {
			super(view);
			itemRootView = (LinearLayout) view.findViewById(R.id.itemRootView);
			name = (TextView) view.findViewById(R.id.name);
			time = (TextView) view.findViewById(R.id.time);
			unbindHint = (TextView) view.findViewById(R.id.unbindHint);
			unbind = (LinearLayout) view.findViewById(R.id.unbind);
			onlineFlagLogo = (ImageView) view.findViewById(R.id.onlineFlagLogo);
			line = (LinearLayout) view.findViewById(R.id.line);
			news = (ImageView) view.findViewById(R.id.news);
			timeFlagLogo = (ImageView) view.findViewById(R.id.timeFlagLogo);

		}

		@Override
		public void onClick(View v) {
			int id=v.getId();
		}
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
		Log.i("jim","== GridListAdapter onBindViewHolder");
			// Rows past the end of the list, or binds with no list, are left untouched.
			if(mContList !=null && position < mContList.size()) {
				
				// The main user's name gets the "(主用户)" suffix; others show the plain name.
				if(mContList.get(position).isMainUser()) {
					holder.name.setText(mContList.get(position).getMsid_name()+"(主用户)");
			
				}else {
					holder.name.setText(mContList.get(position).getMsid_name());
			
				}
				holder.time.setText(mContList.get(position).getLast_online_time());
				// The handler keeps the position from this bind and reads the device from the list
				// only when clicked.
				holder.itemRootView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(mBindedDeviceListAdapterListern !=null) {
							mBindedDeviceListAdapterListern.unBind(mContList.get(position));
						}
					}
				});
				// Only isOnline equal to 1 counts as online; any other value takes the offline
				// branch. Example: with isShowNew true, an online device at position 0 shows the
				// badge, one at position 2 hides it, and an offline device at position 0 hides it
				// too.
				if(mContList.get(position).getIsOnline()==1) {
					holder.onlineFlagLogo.setImageResource(R.drawable.on_line);
					if(position ==0 && isShowNew) {
						holder.news.setVisibility(View.VISIBLE);
					}else {
						holder.news.setVisibility(View.GONE);
					}
					// These name colours last only until the first focus change, which sets the
					// colour again for every row.
					holder.name.setTextColor(mActivity.getResources().getColor(R.color.white));
				}else {
					holder.onlineFlagLogo.setImageResource(R.drawable.off_line);
					holder.name.setTextColor(mActivity.getResources().getColor(R.color.bind_list_item_gray));
					holder.news.setVisibility(View.GONE);
				}
				
				// Gaining focus sets the focus colour on the name, time, divider and hint; losing
				// focus sets the unfocused colour on all of them, whatever the device's online
				// state.
				holder.itemRootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							holder.name.setTextColor(mActivity.getResources().getColor(R.color.button_focus_side_color));
							holder.time.setTextColor(mActivity.getResources().getColor(R.color.button_focus_side_color));
							holder.line.setBackgroundColor(mActivity.getResources().getColor(R.color.button_focus_side_color));
							holder.unbindHint.setTextColor(mActivity.getResources().getColor(R.color.button_focus_side_color));
							holder.timeFlagLogo.setImageResource(R.drawable.capa_time_focus);
						}else {
							holder.name.setTextColor(mActivity.getResources().getColor(R.color.bind_list_item_unfocus_side_bg));
							holder.time.setTextColor(mActivity.getResources().getColor(R.color.bind_list_item_unfocus_side_bg));
							holder.line.setBackgroundColor(mActivity.getResources().getColor(R.color.bind_list_item_unfocus_side_bg));
							holder.unbindHint.setTextColor(mActivity.getResources().getColor(R.color.bind_list_item_unfocus_side_bg));
							holder.timeFlagLogo.setImageResource(R.drawable.capa_time);
						}
					}
				});
				
			}

	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// With a null parent the inflated root gets no layout params from the XML, so the next
		// line sets full width and content height.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bind_device_grid_list_item, null);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return new MyViewHolder(view);
	}
	
	/**
	 * Returns a new list: the items of contList, if there are any, followed by five generated
	 * devices named "设备1" to "设备5" with a fixed last-online time.
	 */
	private List<MsDevice> getTestData(List<MsDevice> contList) {
		List<MsDevice> list = new ArrayList<MsDevice>();
		
		if(contList !=null && contList.size()>0) {
			
			for(int i=0;i<contList.size();i++) {
				list.add(contList.get(i));
			}
		}
		for(int i=0;i<5;i++) {
			MsDevice mMsDevice = new MsDevice();
			mMsDevice.setMsid_name("设备"+(i+1));
			mMsDevice.setLast_online_time("2017-10-26 12:12:12");
			list.add(mMsDevice);
		}
		return list;
	}
	public static final int avartarPicStandardWidth=50;
	public static final int avartarPicStandardHeight=50;
	
	/**
	 * unBind receives the device of the row that was clicked.
	 */
	public interface  BindedDeviceListAdapterListern {
		void unBind(MsDevice device);
	}
}

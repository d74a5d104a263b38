/*
 * Hosts four DemoFragment instances, each in its own container of the demo_activity layout, and
 * receives multi-screen media-control events while it is in the foreground. initView places the
 * fragments, onResume registers the activity with MultiScreenService as its IMediaControlCallBack,
 * and onPause clears that registration and finishes the activity. Every callback method has an
 * empty body, so events delivered while resumed change nothing here. Because onPause always calls
 * finish, leaving the foreground ends the activity, and a later visit builds four new fragments.
 */
package wd.android.app.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.alvolio.ott.tv.R;
import com.elvilio.client.bean.BookingData;
import com.elvilio.client.bean.RPassiveInfo;
import com.elvilio.client.bean.VoiceControlCommondInfo;
import com.elvilio.client.wsc.bean.Content;
import com.elvilio.client.wsc.interfaces.IMediaControlCallBack;
import com.elvilio.client.wsc.tool.WebSocketClient;

import java.util.List;

import wd.android.app.service.MultiScreenService;
import wd.android.app.ui.fragment.DemoFragment;
import wd.android.framework.BasePresenter;

/**
 * The callback interface is implemented so the service can reach this activity, but only between
 * onResume and onPause, while the registration is active.
 */
public class DemoActivity extends MyBaseActivity implements IMediaControlCallBack{

	private DemoFragment mDemoFragment1;
	private DemoFragment mDemoFragment2;
	private DemoFragment mDemoFragment3;
	private DemoFragment mDemoFragment4;
	/**
	 * Creates one fragment per container; the ids videoPlayRootView1 to videoPlayRootView4 have to
	 * exist in the layout from getRootViewId, or replace has no target view.
	 */
	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		mDemoFragment1 = new DemoFragment();
		mFragmentHelper.replace(null,R.id.videoPlayRootView1, mDemoFragment1);
		mDemoFragment2 = new DemoFragment();
		mFragmentHelper.replace(null,R.id.videoPlayRootView2, mDemoFragment2);
		mDemoFragment3 = new DemoFragment();
		mFragmentHelper.replace(null,R.id.videoPlayRootView3, mDemoFragment3);
		mDemoFragment4 = new DemoFragment();
		mFragmentHelper.replace(null,R.id.videoPlayRootView4, mDemoFragment4);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		
	}
	
	
	
	
	/**
	 * Supplies the layout whose four containers initView fills.
	 */
	@Override
	public int getRootViewId() {
		return R.layout.demo_activity;
	}

	/**
	 * No presenter is supplied for this activity.
	 */
	@Override
	public BasePresenter getPresenter(BasePresenter presenter) {
		return null;
	}
	private Context nContext;

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	public void onPause() {
		super.onPause();

		// The callback is cleared before finishing so the service holds no reference to an
		// activity that is going away; onResume sets it again.
		MultiScreenService.setIMediaControlCallBack(null);
		// Finishing on every pause means the activity never comes back from the background; it is
		// always recreated.
		finish();
	}
	

	@Override
	public void onResume() {
		super.onResume();
		// Registration is repeated on each resume to pair with the clearing in onPause.
		MultiScreenService.setIMediaControlCallBack(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back is consumed: the activity finishes and true is returned, so the superclass never
		// sees the key; every other key goes to the superclass.
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * From here on, each IMediaControlCallBack method is an empty body, so errors, pushes, seeks
	 * and status reports received while resumed are ignored.
	 */
	@Override
	public void onError(String errorCode, String message, String msid) {
		
	}

	@Override
	public void onPull() {
		
	}

	@Override
	public void onPlayerStatus() {
		
	}

	@Override
	public void onCurrentTime() {
		
	}

	@Override
	public void onTotalTime() {
		
	}

	@Override
	public void onVolume() {
		
	}

	@Override
	public void onLight() {
		
	}

	@Override
	public void onVideoContent() {
		
	}

	@Override
	public void onCustomInfo(int status, String customStatusInfo) {
		
	}

	@Override
	public void onPush(List<Content> list) {
		
	}

	@Override
	public void onBarrage(String json) {
		
	}

	@Override
	public void onSeek(int pos) {
		
	}

	@Override
	public void onControl(String cmd) {
		
	}

	@Override
	public void onBook(BookingData bookingData) {
		
	}

	@Override
	public void onSearch(String json) {
		
	}

	@Override
	public void onVoiceCommond(VoiceControlCommondInfo voiceControlCommondeInfo) {
		
	}

	@Override
	public void onConnectedNotify(String sessionId, boolean connectSuccess) {
		
	}

	@Override
	public void onEndVideoPlay() {
		
	}

	@Override
	public void onPull(List<Content> list) {
		
	}

	@Override
	public void onFourVideoStatus(List<Content> list) {
		
	}

	@Override
	public void onPassiveVideoContent(List<Content> list) {
		
	}

	@Override
	public void onPassiveInfo(RPassiveInfo rPassiveInfo) {
		
	}

	@Override
	public void onSearchResponse(List<Content> list) {
		
	}

	@Override
	public void onPlayerStatus(int pos) {
		
	}

	@Override
	public void onCurrentTime(int pos) {
		
	}

	@Override
	public void onTotalTime(int pos) {
		
	}

	@Override
	public void onVolume(int pos) {
		
	}

	@Override
	public void onLight(int pos) {
		
	}

	@Override
	public void onVideoContent(List<Content> list) {
		
	}

	@Override
	public void onCustomInfoResponse(int code, String customStatusInfo) {
		
	}

	@Override
	public void reportWebsocketStatus(WebSocketClient.Status connecting,int reportCode) {
		
	}
}

/*
 * Wraps an IjkVideoView and a MyIjkPlayer in a frame layout that adds a title, loading and
 * buffering overlays, a seek bar with a floating time hint, and fast-forward/backward jumps.
 * Player events arrive through the MyIjkPlayer.PlayerListener built in initData, which updates
 * playStaus, mIsPrepared, the time labels and the overlays, and forwards most events to the host's
 * MyIjkPlayerViewListern. Seeks from the seek bar or quickPlayHandler are debounced through
 * mPlayerHandler. For live streams (objType "videolive") a jump becomes a playseek string handed
 * back to the host instead of a player seek, and liveVideoCurrentTimeRun with myHandler advances a
 * simulated live clock once a second. Both paths share mVideoDuration and mCurrentDuration, and
 * delayed runnables on mPlayerHandler drive when the controller is shown or hidden.
 */
package wd.android.app.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvolio.ott.tv.R;
import com.elvilio.client.utils.LogUtil;

import tv.danmaku.ijk.media.example.application.Settings;
import tv.danmaku.ijk.media.example.fragments.TracksFragment;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

import wd.android.app.bean.LiveVideoInfo;
import wd.android.app.tool.CalDeviceTextViewHeight;
import wd.android.app.tool.Utility;
import wd.android.app.ui.utils.TimeUtils;
import wd.android.framework.util.MyHandler;

/**
 * Implements SkbProgressListern so MyIjkPlayer can ask, through ifCanUpdateProgress, whether it
 * may move the seek bar. Implements ITrackHolder so a tracks fragment can list and switch streams
 * through the inner video view.
 */
public class MyIjkPlayerView extends FrameLayout implements View.OnClickListener, MyIjkPlayer.SkbProgressListern,
		TracksFragment.ITrackHolder {
	
	/**
	 * Message code handled by mPlayerHandler to hide the fast-forward/backward icon.
	 */
	private static final int DELAY_HIDE_WARD_LOGO = 101;

	/**
	 * Direction codes for quickPlayHandler and playControlPosition; quickPlayHandler treats any
	 * value other than BACKFORWARD as forward.
	 */
	public static final int BACKFORWARD = 101;
	public static final int FORWARD = 100;
	/**
	 * Message codes for the debounced seeks on mPlayerHandler: a position seek for ordinary video
	 * and a playseek string for live video.
	 */
	private static final int MSG_PLAYER_TO_SEEK = 100;
	private static final int MSG_PLAYER_TO_SEEK_LIVE_VIDEO = 102;
	
	/**
	 * Seek bar range: progress is position * 1000 / mVideoDuration, so one unit is a thousandth of
	 * the duration. Example: position 30 of 120 gives 250.
	 */
	protected static final int PLAYER_PROGRESS_MAX_LENGTH = 1000;
	private final int MIN_DISTANCE = 100;
	/**
	 * Message code on myHandler that refreshes the seek bar from mCurrentDuration and checks
	 * whether the live segment has run out.
	 */
	private static final int notifyFreshTime = 100;

	/**
	 * Live schedule state: segment start and end, the simulated live clock and the time-shifted
	 * play time, all as milliseconds from TimeUtils. It stays null until showLiveVideoTime or
	 * setLiveVideoInfo sets it.
	 */
	private LiveVideoInfo mLiveVideoInfo;
	private String playerTittle = "";
	private String videoUrl;
	/**
	 * True while the user drags the seek bar or a non-live quick jump is pending.
	 * ifCanUpdateProgress returns its negation so player updates don't fight the drag;
	 * onSeekListener clears it.
	 */
	private boolean isOnTouchPlaySeekBar = false;
	/**
	 * mVideoDuration is -1 until known, mCurrentDuration is the last reported play position, and
	 * mCurrentPosition is the last position picked by a drag or seek. For live video the first two
	 * are milliseconds measured between schedule times.
	 */
	protected long mVideoDuration = -1;
	protected long mCurrentDuration = 0;
	protected long mCurrentPosition = 0;
	private long scrollPostion = -1;
	private float mOldEventPosX = 0;
	private IjkVideoView mIjkVideoView;
	private Context context;
	private LayoutInflater inflater;

	private View nView;
	private Animation mShowAction;
	private SeekBar sb_l_player_progress;
	private TextView tv_percentage, tv_l_media_start_time, tv_p_media_mid_time, tv_l_media_end_time, tv_title,
			tv_sub_title,videoNameLoading,bottomProgressTimeHint;
	private ImageButton mid_play_btn;
	private ImageView pause_play_hint,bufferLoadingLogo,pre_load_video_ani,exitPlayerLogo;
	private RelativeLayout l_layout_control_container;
	private FrameLayout bottomProgressTimeF;
	private LinearLayout small_layout_buffering,preLoadingL,exitPlayerL;
	private MyIjkPlayer mMyIjkPlayer;
	/**
	 * Player implementation read from Settings in initData and passed to MyIjkPlayer.
	 */
	private int playerType;

	/**
	 * Last state reported by the MyIjkPlayer callbacks; playOrPause reads it to choose between
	 * replay, pause and play.
	 */
	private MyIjkPlayer.EPlayerStatus playStaus = MyIjkPlayer.EPlayerStatus.Idle;
	/**
	 * Set in onStartListener and cleared by every playUrl. While it is false, isPlaying returns
	 * false and the resume and voice commands do nothing.
	 */
	private boolean mIsPrepared = false;

	private Settings mSettings;
	/**
	 * Whether the control container is shown; showVideoViewController runs the slide-in animation
	 * only when this was false.
	 */
	private boolean isShowController;
	private MyIjkPlayerViewListern mMyIjkPlayerViewListern;
	private AnimationDrawable videoNameLoadingDrawable;
	/**
	 * Marks a user pause. The progress callback pauses again while it is set, and the delayed hide
	 * shows the pause hint instead of hiding the controls.
	 */
	private boolean mUserPause = false;
	private ImageView player_forward_logo;
	private String objType;// "videolive" marks a live stream
	/**
	 * Offset to seek to on first start. The three-argument playUrl sets it and onStartListener
	 * clears it after use; zero means no pending seek.
	 */
	private int mWheretoSeek = 0;

	/**
	 * Host callbacks. Progress and completion are forwarded from MyIjkPlayer,
	 * onQuickFarwardPlayComplete fires when a forward jump would pass the end,
	 * onNotifyPlayNextLiveVideo fires when the live clock passes the segment end, and
	 * onLiveVideoMoveBackPlay carries a live time-shift request.
	 */
	public interface MyIjkPlayerViewListern {
		public void onPlayProgressChangeListener(int current, int max);

		public void onPlayComplete();

		public void onQuickFarwardPlayComplete();

		public void onStartListener(int current);

		public void onNotifyPlayNextLiveVideo();

		public void onLiveVideoMoveBackPlay(LiveVideoInfo mLiveVideoInfo);

		public void onErrorListener(IMediaPlayer mp,int what,int extra,int playerType);
	}

	/**
	 * Each constructor stores the context before initView. The seek bar listener later casts this
	 * context to Activity to read the display width.
	 */
	public MyIjkPlayerView(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public MyIjkPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	public MyIjkPlayerView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		this.context = context;
		initView();
	}

	/**
	 * Inflates the player layout, binds every view and adds the layout as this frame's child.
	 * initData must run after the views are bound, because its callbacks and seek bar setup use
	 * them. The pre-load overlay and its frame animation start visible and are stopped by the
	 * first load, start or error callback.
	 */
	private void initView(){
		inflater = LayoutInflater.from(context);
		nView = inflater.inflate(R.layout.inner_ijk_player_view, null);
		mIjkVideoView = (IjkVideoView) nView.findViewById(R.id.mIjkVideoView);
		
		tv_percentage = (TextView) nView.findViewById(R.id.tv_percentage);
		tv_l_media_start_time = (TextView) nView.findViewById(R.id.tv_l_media_start_time);
		tv_p_media_mid_time = (TextView) nView.findViewById(R.id.tv_p_media_mid_time);
		tv_l_media_end_time = (TextView) nView.findViewById(R.id.tv_l_media_end_time);
		
		l_layout_control_container = (RelativeLayout) nView.findViewById(R.id.l_layout_control_container);
		small_layout_buffering = (LinearLayout) nView.findViewById(R.id.small_layout_buffering);
		tv_title = (TextView) nView.findViewById(R.id.tv_title);
		tv_sub_title = (TextView) nView.findViewById(R.id.tv_sub_title);
		videoNameLoading = (TextView) nView.findViewById(R.id.videoNameLoading);
		bottomProgressTimeHint = (TextView) nView.findViewById(R.id.bottomProgressTimeHint);
		
		mid_play_btn = (ImageButton) nView.findViewById(R.id.mid_play_btn);
		pause_play_hint = (ImageView) nView.findViewById(R.id.pause_play_hint);
		bottomProgressTimeF = (FrameLayout) nView.findViewById(R.id.bottomProgressTimeF);
		preLoadingL = (LinearLayout) nView.findViewById(R.id.preLoadingL);
		bufferLoadingLogo = (ImageView) nView.findViewById(R.id.bufferLoadingLogo);
		pre_load_video_ani = (ImageView) nView.findViewById(R.id.pre_load_video_ani);
		exitPlayerL = (LinearLayout) nView.findViewById(R.id.exitPlayerL);
		exitPlayerLogo = (ImageView) nView.findViewById(R.id.exitPlayerLogo);
		
		// The cast throws unless the pre-load ImageView's drawable is an AnimationDrawable.
		videoNameLoadingDrawable = (AnimationDrawable) pre_load_video_ani.getDrawable();
		
		mid_play_btn.setOnClickListener(this);
		sb_l_player_progress = (SeekBar) nView.findViewById(R.id.sb_l_player_progress);
		addView(nView);
		mShowAction = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
		
		initData();
		// Showing the controller here also schedules the first delayed hide through
		// myDelayHideBottomProgressHint.
		showVideoViewController();
		player_forward_logo = (ImageView) nView.findViewById(R.id.player_forward_logo);
		player_forward_logo.setVisibility(View.GONE);
		preLoadingL.setVisibility(View.VISIBLE);
		videoNameLoadingDrawable.start();
	}
	
	/**
	 * Sets up the seek bar and creates the MyIjkPlayer with a listener that maps each player event
	 * onto playStaus and the overlays. It then measures the seek bar and the time hint
	 * asynchronously for hint positioning.
	 */
	private void initData() {
		sb_l_player_progress.setOnSeekBarChangeListener(mProgressSeekListener);

		sb_l_player_progress.setMax(PLAYER_PROGRESS_MAX_LENGTH);
		// At this point mVideoDuration is -1 and mCurrentPosition is 0, so getPercent yields 0.
		sb_l_player_progress.setProgress(getPercent(mCurrentPosition));
		sb_l_player_progress.setSecondaryProgress(0);

		mSettings = new Settings(context.getApplicationContext());
		                
		playerType = mSettings.getPlayer();
		
		mMyIjkPlayer = new MyIjkPlayer(playerType, mIjkVideoView, sb_l_player_progress, new MyIjkPlayer.PlayerListener() {

			@Override
			public void onLoadProgressChangeListener(int percent) {
				// The first buffering report ends the title and loading overlay.
				if(preLoadingL.getVisibility() == VISIBLE)
				{
					preLoadingL.setVisibility(View.GONE);
					videoNameLoadingDrawable.stop();
				}
				playStaus = MyIjkPlayer.EPlayerStatus.Buffing;
				Log.v("Pull", "loading: " + percent + "%");
				if (null != tv_percentage) {
					tv_percentage.setText(percent + "%");
				}
			}

			@Override
			public void onStartListener(int start) {
				Log.v("Pull", "started");
				playStaus = MyIjkPlayer.EPlayerStatus.Started;
				mIsPrepared = true;
				
				// A pending start offset from playUrl(url, title, seek) is applied once, then
				// cleared so later starts don't repeat it.
				if (mWheretoSeek > 0) {
					seek(mWheretoSeek);
					mWheretoSeek = 0;
				}
				if(preLoadingL.getVisibility() == VISIBLE)
				{
					preLoadingL.setVisibility(View.GONE);
					videoNameLoadingDrawable.stop();
				}
				// For non-live video the buffering spinner stays visible until the first progress
				// callback hides it.
				if(small_layout_buffering != null && (TextUtils.isEmpty(objType) || !objType.equals(LIVE_VIDEO)))
				{
					small_layout_buffering.setVisibility(View.VISIBLE);
					if (bufferLoadingLogo != null) {
						Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.load_animation);
						bufferLoadingLogo.startAnimation(hyperspaceJumpAnimation);
					}
				}
				
				if (mMyIjkPlayerViewListern != null) {
					mMyIjkPlayerViewListern.onStartListener(start);
				}
				
				// Live playback resets the simulated clock to now and starts the once-a-second
				// tick after 5 seconds.
				if ((!TextUtils.isEmpty(objType) && objType.equals(LIVE_VIDEO)) && mLiveVideoInfo != null) {
					
					mLiveVideoInfo.setLiveVideoCurrentTimeMillions(TimeUtils.getTimeMillis(TimeUtils.getCurrentTimeS()));
					myHandler.getHandler().postDelayed(liveVideoCurrentTimeRun, 5000);
				}
				
				
			}

			@Override
			public void onSeekListener(int seekto) {
				Log.v("Pull", "jump to: " + seekto);
				// A completed seek puts the view back into buffering and releases the drag flag,
				// so MyIjkPlayer may move the seek bar again.
				playStaus = MyIjkPlayer.EPlayerStatus.Buffing;
				isOnTouchPlaySeekBar = false;
				
				if (player_forward_logo != null)
					player_forward_logo.setVisibility(View.GONE);
			}

			@Override
			public void onPauseListener(int position) {
				Log.v("Pull", "paused");
				playStaus = MyIjkPlayer.EPlayerStatus.Paused;
			}

			@Override
			public void onInited() {
				if (null != tv_percentage) {
					tv_percentage.setText("0%");
				}
				// Once the player is initialised it plays the stored videoUrl, so a URL set before
				// initialisation is played here.
				playStaus = MyIjkPlayer.EPlayerStatus.Initialized;
				mMyIjkPlayer.playUrl(videoUrl);
			}
			
			@Override
			public void onErrorListener(IMediaPlayer mp, int what, int extra,int playerType) {
				LogUtil.getInstance().debug("== tester 20171111 onErrorListener,what="+what+",extra="+extra);
				// An error hides both overlays and passes the raw what/extra codes to the host.
				// playOrPause treats the Error state like Idle and calls rePlay.
				playStaus = MyIjkPlayer.EPlayerStatus.Error;
				if(preLoadingL.getVisibility() == VISIBLE)
				{
					preLoadingL.setVisibility(View.GONE);
					videoNameLoadingDrawable.stop();
				}
				if(small_layout_buffering.getVisibility() == VISIBLE)
				{
					small_layout_buffering.setVisibility(View.GONE);
				}
				if (mMyIjkPlayerViewListern != null) {
					mMyIjkPlayerViewListern.onErrorListener(mp,what,extra,playerType);
				}
			}

			@Override
			public void onPlayProgressChangeListener(int current, int max) {
				Log.v("Pull", "playing: " + current + ":" + max);
				if (mMyIjkPlayerViewListern != null) {
					mMyIjkPlayerViewListern.onPlayProgressChangeListener(current, max);
				}
			    
			    // Keeps the position and duration for getDuration, getcurrentDuration and the jump
			    // math. Labels format value * 1000; for example, current 30 and max 120 are
			    // formatted from 30000 and 120000.
			    mCurrentDuration = current;
				mVideoDuration = max;
				
				if(small_layout_buffering.getVisibility() == VISIBLE)
				{
					small_layout_buffering.setVisibility(View.GONE);
				}
				
				if (null != tv_l_media_start_time) {
					if (current <= 0) {
						current = 0;
					}
					if(TextUtils.isEmpty(objType) || !objType.equals(LIVE_VIDEO))
					{
						// While the user drags, the floating hint keeps the dragged time rather
						// than the play time.
						if(!isOnTouchPlaySeekBar)
						{
							bottomProgressTimeHint.setText(Utility.format2String(current * 1000));
						}
						tv_l_media_start_time.setText(Utility.format2String(current * 1000));
					}
				}

				if (null != tv_l_media_end_time) {
					if (max <= 0) {
						max = 0;
					}
					tv_l_media_end_time.setText(Utility.format2String(max * 1000));
				}

				// A user pause is enforced again on every progress report.
				if (mUserPause) {
					pause();
				}

			}
			
			@Override
			public void onCompleteListener() {
				Log.v("Pull", "finish playing video");
				// Completion resets the seek bar to zero, and the next playOrPause calls rePlay.
				playStaus = MyIjkPlayer.EPlayerStatus.PlaybackCompleted;
				
				if(sb_l_player_progress != null)
				{
					sb_l_player_progress.setProgress(0);
				}
				
				if (mMyIjkPlayerViewListern != null) {
					mMyIjkPlayerViewListern.onPlayComplete();
				}
				
			}

			@Override
			public void deInited() {
				// Cancels both pending controller-hide runnables so they don't run after the
				// player is torn down.
				playStaus = MyIjkPlayer.EPlayerStatus.End;
				mPlayerHandler.getHandler().removeCallbacks(myRunnable);
				mPlayerHandler.getHandler().removeCallbacks(myDelayHideBottomProgressHint);

			}

			@Override
			public void onStopListener() {
				Log.v("Pull", "stoped");
				playStaus = MyIjkPlayer.EPlayerStatus.Stopped;
			}
		});
		
		mIsPrepared = false;
		mMyIjkPlayer.setmSkbProgressListern(this);
		
		// Measures the seek bar width for placing the floating time hint over the thumb.
		CalDeviceTextViewHeight c = new CalDeviceTextViewHeight(sb_l_player_progress);
		c.getMaxHeighPerPage(new CalDeviceTextViewHeight.simpleGetViewHeightListener() {

			@Override
			public void getViewHeight(int width, int height) {
				seekBarWidth = width;
			}
		});
		
		CalDeviceTextViewHeight c2 = new CalDeviceTextViewHeight(bottomProgressTimeHint);
		c2.getMaxHeighPerPage(new CalDeviceTextViewHeight.simpleGetViewHeightListener() {

			@Override
			public void getViewHeight(int width, int height) {
				// The hint width used for centring includes an extra 10 dp.
				jinduBottomHintWidth = Utility.dp2px(context, 10.0f) + width;
			}
		});
	}
	
	/**
	 * Both stay 0 until the asynchronous measurements report; onProgressChanged skips hint
	 * positioning until both are positive.
	 */
	private int seekBarWidth,jinduBottomHintWidth;

	/**
	 * Does not clear mUserPause, so after a user pause the next progress callback pauses again.
	 * resumePlay, voicePlay, playOrPause and the play button clear it.
	 */
	public void play() {
		if (mMyIjkPlayer != null) {
			mMyIjkPlayer.play();
		}
	}

	/**
	 * Starts a new URL and clears mIsPrepared until onStartListener; the title is left unchanged.
	 */
	public void playUrl(String videoUrl) {
		this.videoUrl = videoUrl;

		if (mMyIjkPlayer != null) {
			mMyIjkPlayer.playUrl(videoUrl);
			mIsPrepared = false;
		}
	}
	/**
	 * Also shows the title in the top bar and the loading overlay, and keeps it for live
	 * time-shift requests.
	 */
	public void playUrl(String videoUrl,String playerTittle) {
		this.playerTittle = playerTittle;
		this.videoUrl = videoUrl;
		tv_title.setText(playerTittle);
		videoNameLoading.setText(playerTittle);
		if (mMyIjkPlayer != null) {
			mMyIjkPlayer.playUrl(videoUrl);
			mIsPrepared = false;
		}
	}
	/**
	 * The offset goes to the player and is also stored in mWheretoSeek, which onStartListener
	 * seeks to again when playback starts.
	 */
	public void playUrl(String videoUrl,String playerTittle,int seek) {
		this.playerTittle = playerTittle;
		this.videoUrl = videoUrl;
		mWheretoSeek = seek;
		tv_title.setText(playerTittle);
		videoNameLoading.setText(playerTittle);
		if (mMyIjkPlayer != null) {
			mMyIjkPlayer.playUrl(videoUrl,seek);
			mIsPrepared = false;
		}
	}
	
	/**
	 * Pauses for the home key and returns the resulting mUserPause. If playing, or not yet
	 * prepared, it pauses and marks a user pause. If prepared but not playing, it changes nothing
	 * and returns mUserPause as it stood, which may be true from an earlier pause.
	 */
	public boolean handleHomeKeyPause(){
		LogUtil.getInstance().debug("==  handleHomeKeyPause !");
		if (isPlaying()) {
			mMyIjkPlayer.pause();
			mUserPause = true;
			LogUtil.getInstance().debug("==  call mMyIjkPlayer.pause 1 !");
			return mUserPause;
		}else{
			if (mIsPrepared) {
				LogUtil.getInstance().debug("== handleHomeKeyPause mIsPrepared !");
			}else{
				mMyIjkPlayer.pause();
				mUserPause = true;
				LogUtil.getInstance().debug("== call mMyIjkPlayer.pause 2!");
			}
		}
		return mUserPause;
	}
	
	
	
	/**
	 * Pass-throughs to MyIjkPlayer that leave mUserPause unchanged.
	 */
	public void pause() {
		if (mMyIjkPlayer != null) {
			mMyIjkPlayer.pause();
		}
	}

	public void stop() {
		if (mMyIjkPlayer != null) {
			mMyIjkPlayer.stop();
		}
	}

	public void seek(int seekTo) {
		if (mMyIjkPlayer != null) {
			mMyIjkPlayer.seek(seekTo);
		}
	}

	public void rePlay(){
		if (mMyIjkPlayer != null) {
			mMyIjkPlayer.rePlay();
		}
	}
	
	/**
	 * The video-view case toggles the controller. The play button hides itself and the pause hint,
	 * then resumes only when prepared and not already playing, clearing the user pause.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.mIjkVideoView:
			if (isShowController) {
				hideVideoViewController();
			} else {
				showVideoViewController();
			}
			break;
		case R.id.mid_play_btn:
			mid_play_btn.setVisibility(View.GONE);
			pause_play_hint.setVisibility(View.GONE);
			if (!isPlaying()) {
				if (mIsPrepared) {
					mMyIjkPlayer.play();
					mUserPause = false;
				}
			}
			break;
		}
	}

	/**
	 * Shows the controls and the bottom time bar, with the centre play button only while
	 * user-paused. It then restarts the hide timeline: after 3 s myDelayHideBottomProgressHint
	 * hides the time bar, and 5 s later myRunnable hides the controls unless paused.
	 */
	private void showVideoViewController() {
		if (null != l_layout_control_container ) {
			l_layout_control_container.setVisibility(View.VISIBLE);
			bottomProgressTimeF.setVisibility(View.VISIBLE);
			if (!isShowController) {
				l_layout_control_container.startAnimation(mShowAction);
			}
		}
				
		if (mUserPause) {
			mid_play_btn.setVisibility(View.VISIBLE);
			pause_play_hint.setVisibility(View.GONE);
		}else {
			mid_play_btn.setVisibility(View.GONE);
			pause_play_hint.setVisibility(View.GONE);
		}
		// Both pending hides are cancelled first, so repeated calls restart the timeline instead
		// of stacking.
		mPlayerHandler.getHandler().removeCallbacks(myRunnable);
		mPlayerHandler.getHandler().removeCallbacks(myDelayHideBottomProgressHint);
		
		mPlayerHandler.getHandler().postDelayed(myDelayHideBottomProgressHint, 3000);

		isShowController = true;

	}

	/**
	 * Hides only the control container; the bottom time bar is hidden by
	 * myDelayHideBottomProgressHint.
	 */
	public void hideVideoViewController() {
		isShowController = false;

		if (null != l_layout_control_container) {
			l_layout_control_container.setVisibility(View.GONE);
		}
	}
	
	public void hideMidPlayLogo() {
		if (null != mid_play_btn ) {
			mid_play_btn.setVisibility(View.GONE);
		}
				
	}
	
	public void dispMidPlayLogo() {
		if (null != mid_play_btn ) {
			mid_play_btn.setVisibility(View.VISIBLE);
		}
				
	}

	/**
	 * Returns false before preparation, and swallows any exception from the player so callers get
	 * false.
	 */
	public boolean isPlaying() {
		boolean isPlaying = false;
		try {
			if (mMyIjkPlayer != null && mIsPrepared)
				isPlaying = mMyIjkPlayer.isPlaying();
		} catch (Exception e) {

		}
		return isPlaying;
	}

	/**
	 * Completed, Idle and Error states restart through rePlay; otherwise it toggles. If not
	 * playing and not yet prepared, it pauses and marks a user pause instead of playing.
	 */
	public void playOrPause() {
		if (mMyIjkPlayer != null) {
			if (playStaus == MyIjkPlayer.EPlayerStatus.PlaybackCompleted) {
				rePlay();
			} else if (playStaus == MyIjkPlayer.EPlayerStatus.Idle || playStaus == MyIjkPlayer.EPlayerStatus.Error){
				rePlay();
			}else if (isPlaying()) {
				mMyIjkPlayer.pause();
				mUserPause = true;
			}else {
				if (mIsPrepared) {
					mMyIjkPlayer.play();
					mUserPause = false;
				}else{
					mMyIjkPlayer.pause();
					mUserPause = true;
				}
			}
		}
	}

	/**
	 * Live video keeps its own clock labels, so only non-live content writes the position here,
	 * formatted from position * 1000.
	 */
	private void setCurrentTime(long postion) {
		if(TextUtils.isEmpty(objType) || !objType.equals(LIVE_VIDEO))
		{
			tv_l_media_start_time.setText(Utility.format2String(postion * 1000L));
			bottomProgressTimeHint.setText(Utility.format2String(postion * 1000L));
		}
	}

	/**
	 * A value of -1 or above 36000000 leaves the end label's text as it is; any other value is
	 * shown formatted from value * 1000.
	 */
	private void setDurationTime(long postion) {
		if ((postion == -1 || postion > 36000000L)) {
			String time1 = null;
			String time2 = null;
			if (null != tv_l_media_end_time.getText()) {
				time1 = tv_l_media_end_time.getText().toString();
			}
			if (null != tv_l_media_end_time.getText()) {
				time2 = tv_l_media_end_time.getText().toString();
			}
			if (null != time2) {
				tv_l_media_end_time.setText(time2);
			} else if (null != time1) {
				tv_l_media_end_time.setText(time1);
			}
		} else {
			long durtion_millisecond = postion * 1000L;
			tv_l_media_end_time.setText(Utility.format2String(durtion_millisecond));
		}
	}
	
	/**
	 * Maps a position onto the 0..1000 seek bar scale. A zero duration returns 0, and while
	 * mVideoDuration is -1 a positive pass gives a negative value. Example: pass 45000, duration
	 * 90000 gives 500.
	 */
	private int getPercent(long pass) {
		int percent = 0;
		if (mVideoDuration != 0) {
			percent = (int) (pass * PLAYER_PROGRESS_MAX_LENGTH / mVideoDuration);
		}
		return percent;
	}

	private void setProgressValue(long postion) {
		sb_l_player_progress.setProgress(getPercent(postion));
	}
	
	/**
	 * Jumps by time from the seek bar's current position. For live video, time is in seconds and
	 * the result is clamped between segment start and the live moment. Otherwise time is added
	 * as-is in mVideoDuration's units and the seek is debounced.
	 */
	private void playControlPosition(int type,long time){
		if ((!TextUtils.isEmpty(objType) && objType.equals(LIVE_VIDEO)) ) {
			if (mLiveVideoInfo != null) {
				
				showVideoViewController();
				// Refreshes the live clock and the segment duration so the new position is
				// measured against current values.
				long liveVideoCurrentTimeMillions = TimeUtils.getTimeMillis(TimeUtils.getCurrentTimeS());
				mLiveVideoInfo.setLiveVideoCurrentTimeMillions(liveVideoCurrentTimeMillions);
				
				mVideoDuration = TimeUtils.getTimeExpend(mLiveVideoInfo.getStartTimeWithYear(), mLiveVideoInfo.getEndTimeWithYear());
				
				// The position comes from the seek bar, not the player. Example: duration 3600000
				// ms and progress 500 give 1800000.
				long newPosition = mVideoDuration * sb_l_player_progress.getProgress() / PLAYER_PROGRESS_MAX_LENGTH;
				// Restarts the live tick one second from now, so the clock keeps running after the
				// jump.
				myHandler.getHandler().removeCallbacks(liveVideoCurrentTimeRun);
				myHandler.getHandler().postDelayed(liveVideoCurrentTimeRun, 1000);
				
				if (type == FORWARD) {
					newPosition += time * 1000L;
					// never jump past the current live moment
					if ((mLiveVideoInfo.getLiveVideoStartTimeMillions() + newPosition) >= mLiveVideoInfo
							.getLiveVideoCurrentTimeMillions()) {
						newPosition = mLiveVideoInfo.getLiveVideoCurrentTimeMillions()
								- mLiveVideoInfo.getLiveVideoStartTimeMillions();
					}
					player_forward_logo.setVisibility(View.VISIBLE);
					player_forward_logo.setImageResource(R.drawable.quick_forward);
				} else if (type == BACKFORWARD) {
					newPosition -= time * 1000L;
					if (newPosition < 0) {
						newPosition = 0;
					}
					player_forward_logo.setVisibility(View.VISIBLE);
					player_forward_logo.setImageResource(R.drawable.quick_backward);
				}
				// Records the shifted play time, from which liveVideoCurrentTimeRun then advances.
				mLiveVideoInfo.setLiveVideoBackWardCurrentTimeMillions(mLiveVideoInfo.getLiveVideoStartTimeMillions() + newPosition);
				setProgressValue(newPosition);
				TimeUtils.getDateTimeFromMillisecond2(mLiveVideoInfo.getLiveVideoStartTimeMillions() + newPosition);
				// r is how far the live moment is from segment start. Example: r 1800000 and
				// newPosition 1500000 give 300 s behind, sent as "000300"; 120 s behind becomes 0,
				// meaning back to live.
				long r = liveVideoCurrentTimeMillions - mLiveVideoInfo.getLiveVideoStartTimeMillions();
				// seconds behind the live moment; less than 3 minutes counts as live
				long moveSeconds = (r - newPosition)/1000;
				if (moveSeconds < 180) {
					moveSeconds = 0;
				}
				String moveSecondsS = String.format("%06d", moveSeconds);
				sendLiveVideoSeekMessage(moveSecondsS);
			}
		} else {
			// Cancels any pending seek and sets the drag flag, so progress callbacks leave the bar
			// alone until onSeekListener clears it.
			mPlayerHandler.getHandler().removeMessages(MSG_PLAYER_TO_SEEK);
			isOnTouchPlaySeekBar = true;
			showVideoViewController();
			long newPosition = mVideoDuration * sb_l_player_progress.getProgress() / PLAYER_PROGRESS_MAX_LENGTH;
			if (type == FORWARD) {
				
				newPosition += time;
				// For a known duration, reaching or passing the end reports
				// onQuickFarwardPlayComplete instead of seeking. A duration of 0 or less skips
				// this check.
				if (newPosition >= mVideoDuration && mVideoDuration>0) {
					isOnTouchPlaySeekBar = false;
					if (mMyIjkPlayerViewListern != null) {
						mMyIjkPlayerViewListern.onQuickFarwardPlayComplete();
					}
					return;
				}
			} else if (type == BACKFORWARD) {
				newPosition -= time;
				if (newPosition < 0)
					newPosition = 0;
			}
			LogUtil.getInstance().debug("== playControlPosition,newPosition="+newPosition+",mVideoDuration="+mVideoDuration);
			setCurrentTime(newPosition);
			setProgressValue(newPosition);
			sendSeekMessage((int) newPosition);
			
			if (type == FORWARD) {
				player_forward_logo.setVisibility(View.VISIBLE);
				player_forward_logo.setImageResource(R.drawable.quick_forward);
			} else if (type == BACKFORWARD) {
				player_forward_logo.setVisibility(View.VISIBLE);
				player_forward_logo.setImageResource(R.drawable.quick_backward);
			}
			
		}
	}
	
	/**
	 * Each request replaces a pending one, so a burst of jumps produces a single time-shift after
	 * 500 ms without new requests.
	 */
	private void sendLiveVideoSeekMessage(String playseek) {
		Message msg = mPlayerHandler.obtainMessage(MSG_PLAYER_TO_SEEK_LIVE_VIDEO,playseek);
		mPlayerHandler.getHandler().removeMessages(MSG_PLAYER_TO_SEEK_LIVE_VIDEO);
		mPlayerHandler.getHandler().sendMessageDelayed(msg, 500);
	}
	
	/**
	 * Debounced like the live variant: only the last position requested within 500 ms is seeked
	 * to.
	 */
	private void sendSeekMessage(int newPosition) {
		Message msg = mPlayerHandler.obtainMessage(MSG_PLAYER_TO_SEEK, newPosition, 0);
		mPlayerHandler.getHandler().removeMessages(MSG_PLAYER_TO_SEEK);
		mPlayerHandler.getHandler().sendMessageDelayed(msg, 500);
	}
	
	/**
	 * Runs the debounced seeks. For a position seek it hides the jump icon, shows the buffering
	 * spinner for non-live video, seeks, and records the position in mCurrentPosition.
	 */
	public final MyHandler mPlayerHandler = new MyHandler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PLAYER_TO_SEEK:
				int newposition = msg.arg1;
				player_forward_logo.setVisibility(View.GONE);
				if (mMyIjkPlayer != null) {
					if (small_layout_buffering != null && (TextUtils.isEmpty(objType) || !objType.equals(LIVE_VIDEO))) {
						small_layout_buffering.setVisibility(View.VISIBLE);
						if (bufferLoadingLogo != null) {
							Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.load_animation);
							bufferLoadingLogo.startAnimation(hyperspaceJumpAnimation);
						}
					}
					seek(newposition);
					mCurrentPosition = newposition;
				}
				break;
			case MSG_PLAYER_TO_SEEK_LIVE_VIDEO:
				String playseek = (String)msg.obj;
				if (mLiveVideoInfo != null) {
					mLiveVideoInfo.setPlayseek(playseek);
					// Strips everything from the last "&playseek" onward, so the host gets the
					// base URL plus the new playseek value and the title. videoUrl itself is
					// replaced by the stripped form.
					if (!TextUtils.isEmpty(videoUrl)) {
						if (videoUrl.contains("&playseek")) {
							videoUrl = videoUrl.substring(0, videoUrl.lastIndexOf("&playseek"));
						}
					}
					mLiveVideoInfo.setOriginalPlayUrl(videoUrl);
					mLiveVideoInfo.setVideoTitle(playerTittle);
					if (mMyIjkPlayerViewListern != null) {
						mMyIjkPlayerViewListern.onLiveVideoMoveBackPlay(mLiveVideoInfo);
					}
				}
				break;
			case DELAY_HIDE_WARD_LOGO:
				player_forward_logo.setVisibility(View.GONE);
				break;

			}
		}
	};

	// 用于播放控制视图的handler
	private MyHandler myHandler = new MyHandler() {
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case notifyFreshTime:
				// Live ticks, showLiveVideoTime and setLiveInitInfo all feed mCurrentDuration, so
				// for live video the bar shows the shifted play position.
				sb_l_player_progress.setProgress(getPercent(mCurrentDuration));
				// more than 30s past the end of the current live segment: switch to the next one
				if (mMyIjkPlayerViewListern != null
						&& mMyIjkPlayer != null
						&& mMyIjkPlayer.isPlaying()
						&& mCurrentDuration > (mVideoDuration + 30000)
						&& mVideoDuration > 0
						&& mCurrentDuration > 15000) {
					LogUtil.getInstance().debug("== 一个直播段播放完成,开始下一段,mCurrentDuration="+(mCurrentDuration/1000)+"秒,mVideoDuration="+(mVideoDuration/1000)+"秒");
					// With mVideoDuration at -1 this branch cannot fire again until new schedule
					// times set a positive duration.
					mVideoDuration = -1;
					mCurrentDuration = 0;
					mMyIjkPlayerViewListern.onNotifyPlayNextLiveVideo();
				}
				break;
			}
		}

	};
	protected int currentFourLevel = 2;

	public MyIjkPlayerViewListern getmMyIjkPlayerViewListern() {
		return mMyIjkPlayerViewListern;
	}

	public void setmMyIjkPlayerViewListern(MyIjkPlayerViewListern mMyIjkPlayerViewListern) {
		this.mMyIjkPlayerViewListern = mMyIjkPlayerViewListern;
	}

	/**
	 * Cast to int; -1 means unknown, and live durations are in milliseconds.
	 */
	public int getDuration() {
		return (int) mVideoDuration;
	}

	public int getcurrentDuration() {
		return (int) mCurrentDuration;
	}

	public void controlPlayCtrlGone() {
		if (isShowController) {

		}

	}
	
	/**
	 * Tears down the player wrapper first, then releases the video view and stops background
	 * playback.
	 */
	public void handleIjkPlayerDestroy() {
		if (null != mMyIjkPlayer) {
			mMyIjkPlayer.handleIjkPlayerDestroy();
		}
		if (null != mIjkVideoView) {
			mIjkVideoView.release(true);
			mIjkVideoView.stopBackgroundPlay();
		}
	}
	
	/**
	 * Drag flow: touch start sets the drag flag, each touch move updates the time labels and keeps
	 * the controller up, and release sends a debounced seek. The player's onSeekListener later
	 * clears the flag.
	 */
	private SeekBar.OnSeekBarChangeListener mProgressSeekListener = new SeekBar.OnSeekBarChangeListener() {
		private long newPosition;

		public void onStartTrackingTouch(SeekBar bar) {
			isOnTouchPlaySeekBar = true;
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromtouch) {
			if (fromtouch) {
				// Example: duration 200 and progress 250 give position 50.
				newPosition = mVideoDuration * seekBar.getProgress() / PLAYER_PROGRESS_MAX_LENGTH;
				mCurrentPosition = newPosition;
				setCurrentTime(mCurrentPosition);
				showVideoViewController();
			}
				
			// keep the time hint above the seek bar thumb, clamped to the screen
			if (seekBarWidth > 0 && jinduBottomHintWidth > 0) {
				// The cast needs the view's context to be an Activity.
				Display disp = ((Activity) context).getWindowManager().getDefaultDisplay();
				int sreenW = disp.getWidth();
				
				// Assumes the seek bar is centred on screen and centres the hint on the thumb; the
				// thumb offset is computed in integer arithmetic. Example: screen 1920, bar 1600,
				// hint 120 and progress 500 give 160 - 60 + 800 = 900.
				int seekBarMarginLeft = (sreenW - seekBarWidth)/2;
				int jinduBottomHintMarginLeft = seekBarMarginLeft - jinduBottomHintWidth/2;
				
				int max = sb_l_player_progress.getMax();
				float seekLeftPosition = seekBarWidth*progress/max;
				
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)bottomProgressTimeHint.getLayoutParams();
				int leftM = (int)Math.ceil(jinduBottomHintMarginLeft+seekLeftPosition);
				if (leftM < 0) {
					leftM = 0;
				}else if (leftM > (sreenW - jinduBottomHintWidth)) {
					leftM = (sreenW - jinduBottomHintWidth);
				}
				params.leftMargin = leftM;
				if(params.leftMargin > (sreenW - jinduBottomHintWidth))
				{
					params.leftMargin = sreenW - jinduBottomHintWidth;
				}
				// Live video pins the hint 20 px from the left instead of following the thumb.
				if (!TextUtils.isEmpty(objType) && objType.equals(LIVE_VIDEO)) {
					params.leftMargin = 20;
				}
				
				bottomProgressTimeHint.setLayoutParams(params);
				bottomProgressTimeHint.setVisibility(View.VISIBLE);
				
			}
		}

		// Seeks to the bar's final progress; the drag flag stays set until the player reports the
		// seek.
		public void onStopTrackingTouch(SeekBar bar) {
			long newPosition1 = mVideoDuration * bar.getProgress() / PLAYER_PROGRESS_MAX_LENGTH;
			sendSeekMessage((int) newPosition1);
		}
	};
	
	/**
	 * First hide stage: hides the bottom time bar. If user-paused it shows the pause hint and
	 * leaves the controls up; otherwise it schedules myRunnable to hide them after 5 s.
	 */
	private Runnable myDelayHideBottomProgressHint = new Runnable() {
		
		@Override
		public void run() {
			mPlayerHandler.getHandler().removeCallbacks(this);
			
			bottomProgressTimeF.setVisibility(View.GONE);

			if (mUserPause) {
				pause_play_hint.setVisibility(View.VISIBLE);
			}
			if (!mUserPause) {
				mPlayerHandler.getHandler().removeCallbacks(myRunnable);
				mPlayerHandler.getHandler().postDelayed(myRunnable, 5000);
			}
		}
	};
	private Runnable myRunnable = new Runnable() {
		
		@Override
		public void run() {
			// Second hide stage: drops any other queued copy of itself, then hides the control
			// container.
			mPlayerHandler.getHandler().removeCallbacks(this);

			hideVideoViewController();
		}
	};
	
	/**
	 * Only while the controller is shown, pushes the first hide stage back to 5 s from now.
	 */
	public void restartDelayHideViewController() {
		if (isShowController) {
			mPlayerHandler.getHandler().removeCallbacks(myDelayHideBottomProgressHint);
			mPlayerHandler.getHandler().postDelayed(myDelayHideBottomProgressHint, 5000);
		}
	}
	
	@Override
	public boolean ifCanUpdateProgress() {
		return !isOnTouchPlaySeekBar;
	}
	
	/**
	 * Moves the video view into background play when that is enabled, then clears
	 * MyIjkPlayer.isLoadSo and ends native profiling.
	 */
	public void handleOnStop() {
		if (mIjkVideoView.isBackgroundPlayEnabled()) {
			if (null != mIjkVideoView) {
				mIjkVideoView.enterBackground();
			}
		}
		MyIjkPlayer.isLoadSo = false;
		IjkMediaPlayer.native_profileEnd();
	}
	
	private OnTouchListener mSurFaceOnTouchListener = new OnTouchListener() {

		// 触摸事件
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// On touch-down it records the x position and toggles the controller; returning false
			// leaves the event for other handlers.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				isOnTouchPlaySeekBar = true;
				mOldEventPosX = event.getX();
				if (isShowController) {
					hideVideoViewController();
				}else{
					showVideoViewController();
				}
				break;
			}
			return false;
		}
	};
	
	// ticks once a second to advance the live clock and the live progress
	private Runnable liveVideoCurrentTimeRun = new Runnable() {
		
		@Override
		public void run() {
			myHandler.getHandler().removeCallbacks(this);
			
			// Each tick clears the jump icon shown by a live fast-forward or backward.
			player_forward_logo.setVisibility(View.GONE);
			
			if (mLiveVideoInfo != null) {
				long liveVideoCurrentTimeMillions = mLiveVideoInfo.getLiveVideoCurrentTimeMillions();
				// The live clock always advances, but the shifted play time advances only while
				// playing.
				long nextTime = liveVideoCurrentTimeMillions + 1000;
				mLiveVideoInfo.setLiveVideoCurrentTimeMillions(nextTime);
				if (mMyIjkPlayer != null && mMyIjkPlayer.isPlaying()) {
					long liveVideoBackWardCurrentTimeMillions = mLiveVideoInfo.getLiveVideoBackWardCurrentTimeMillions();
					long nextTime2 = liveVideoBackWardCurrentTimeMillions + 1000;
					mLiveVideoInfo.setLiveVideoBackWardCurrentTimeMillions(nextTime2);
				}
				if (!TextUtils.isEmpty(mLiveVideoInfo.getStartTimeWithYear())
						&& mMyIjkPlayer != null
						&& mMyIjkPlayer.isPlaying()
						) {
					
					// The displayed position is the shifted play time measured from segment start.
					String nowTimes = TimeUtils.getDateTimeFromMillisecond(mLiveVideoInfo.getLiveVideoBackWardCurrentTimeMillions());
					mCurrentDuration = TimeUtils.getTimeExpend(mLiveVideoInfo.getStartTimeWithYear(),nowTimes);
					myHandler.getHandler().sendEmptyMessage(notifyFreshTime);
					// Reschedules only while playing and within 30 s past the segment end, or
					// while the duration is unknown. Otherwise the tick stops, and onStartListener
					// or a live jump starts it again.
					if (mCurrentDuration <= (mVideoDuration+30000) || mVideoDuration <= 0) {
						myHandler.getHandler().postDelayed(liveVideoCurrentTimeRun, 1000);
					}
				}
			}
		}
	};
	
	private static final String LIVE_VIDEO = "videolive";//直播

	/**
	 * Live hides the end and middle time labels and marks the video view as live; any other value,
	 * null included, restores them.
	 */
	public void setObjType(String objType) {
		this.objType = objType;
		if ((!TextUtils.isEmpty(objType) && objType.equals(LIVE_VIDEO))) {
			if (tv_l_media_end_time != null)
				tv_l_media_end_time.setVisibility(View.GONE);
			if (tv_p_media_mid_time != null)
				tv_p_media_mid_time.setVisibility(View.GONE);
			
			if (null != mIjkVideoView) {
				mIjkVideoView.setmIsLive(true);
			}
			
		}else {
			if (tv_l_media_end_time != null)
				tv_l_media_end_time.setVisibility(View.VISIBLE);
			if (tv_p_media_mid_time != null)
				tv_p_media_mid_time.setVisibility(View.VISIBLE);
			
			if (null != mIjkVideoView) {
				mIjkVideoView.setmIsLive(false);
			}
		}
	}
	
	/**
	 * Builds a fresh LiveVideoInfo by joining curDay, a space, each time and ":00". The live clock
	 * and the shifted play time both start at now. Example: 20:00 to 21:00 at 20:30 gives duration
	 * 3600000, position 1800000 and progress 500.
	 */
	public void showLiveVideoTime(String startTime, String endTime, String curDay) {
		mLiveVideoInfo = new LiveVideoInfo();
		if (tv_l_media_start_time != null) {
			tv_l_media_start_time.setText(endTime);
		}
		if (bottomProgressTimeHint != null)
			bottomProgressTimeHint.setText(startTime);
		String nowTimes =  TimeUtils.getCurrentTimeS(); 
		String liveVideoStartTimeS = curDay + " " + startTime + ":00";
		String endTimeS = curDay + " " + endTime + ":00";
		mLiveVideoInfo.setCurDay(curDay);
		mLiveVideoInfo.setStartTime(startTime);
		mLiveVideoInfo.setEndTime(endTime);
		mLiveVideoInfo.setStartTimeWithYear(liveVideoStartTimeS);
		mLiveVideoInfo.setEndTimeWithYear(endTimeS);
		mLiveVideoInfo.setLiveVideoCurrentTimeMillions(TimeUtils.getTimeMillis(nowTimes));
		mLiveVideoInfo.setLiveVideoEndTimeMillions(TimeUtils.getTimeMillis(endTimeS));
		mLiveVideoInfo.setLiveVideoStartTimeMillions(TimeUtils.getTimeMillis(liveVideoStartTimeS));
		mLiveVideoInfo.setLiveVideoBackWardCurrentTimeMillions(TimeUtils.getTimeMillis(nowTimes));
		
		mVideoDuration = TimeUtils.getTimeExpend(liveVideoStartTimeS,endTimeS);
		mCurrentDuration = TimeUtils.getTimeExpend(liveVideoStartTimeS,nowTimes);
		LogUtil.getInstance().debug("== showLiveVideoTime,mCurrentDuration="+(mCurrentDuration/1000)+"秒,mVideoDuration="+(mVideoDuration/1000)+"秒");
		sb_l_player_progress.setProgress(getPercent(mCurrentDuration));
	}
	
	public String getObjType() {
		return objType;
	}
	
	public void setAspectRatio(int rate) {
		if (mIjkVideoView != null) {
			mIjkVideoView.setAspectRatio(rate);
		}
	}
	
	public LiveVideoInfo getLiveVideoInfo() {
		return mLiveVideoInfo;
	}
	
	public void setLiveVideoInfo(LiveVideoInfo info) {
		mLiveVideoInfo = info;
	}

	/**
	 * Recomputes the live duration and position from the stored LiveVideoInfo. Unlike
	 * showLiveVideoTime, it keeps the stored shifted play time instead of resetting it to now.
	 */
	public void setLiveInitInfo() {
		if ((!TextUtils.isEmpty(objType) && objType.equals(LIVE_VIDEO)) && mLiveVideoInfo != null) {
			if (tv_l_media_start_time != null) {
				tv_l_media_start_time.setText(mLiveVideoInfo.getEndTime());
			}
			if (bottomProgressTimeHint != null)
				bottomProgressTimeHint.setText(mLiveVideoInfo.getStartTime());
			long liveVideoCurrentTimeMillions = TimeUtils.getTimeMillis(TimeUtils.getCurrentTimeS());
			mLiveVideoInfo.setLiveVideoCurrentTimeMillions(liveVideoCurrentTimeMillions);
			
			mVideoDuration = TimeUtils.getTimeExpend(mLiveVideoInfo.getStartTimeWithYear(),mLiveVideoInfo.getEndTimeWithYear());
			mCurrentDuration = TimeUtils.getTimeExpend(mLiveVideoInfo.getStartTimeWithYear(),TimeUtils.getDateTimeFromMillisecond(mLiveVideoInfo.getLiveVideoBackWardCurrentTimeMillions()));
			sb_l_player_progress.setProgress(getPercent(mCurrentDuration));
		}
	}
	
	/**
	 * Pauses only when not already user-paused and marks the pause, which voicePlay later undoes.
	 */
	public void voicePause(){
		if (mMyIjkPlayer != null && mIsPrepared) {
			if (!mUserPause) {
				mMyIjkPlayer.pause();
				mUserPause = true;
			}
		}
	}
	
	/**
	 * Pauses and plays without touching mUserPause, so the pause hint and the progress-callback
	 * re-pause are unaffected.
	 */
	public void voicePauseForFour(){
		if (mMyIjkPlayer != null && mIsPrepared) {
			mMyIjkPlayer.pause();
		}
	}
	
	public void voicePlay(){
		if (mMyIjkPlayer != null && mIsPrepared) {
			if (mUserPause) {
				mMyIjkPlayer.play();
				mUserPause = false;
			}
		}
	}
	
	public void voicePlayForFour(){
		if (mMyIjkPlayer != null && mIsPrepared) {
			 mMyIjkPlayer.play();
		}
	}
	
	/**
	 * Passes the type to the video view; mMyIjkPlayer is not recreated here.
	 */
	public void setPlayerType(int playerType) {
		this.playerType = playerType;
		
		if (null != mIjkVideoView) {
			mIjkVideoView.setPlayerType(playerType);
		}
	}
	
	public void setVolumnMute() {
		if (null != mIjkVideoView) {
			mIjkVideoView.setVolumnMute();
		}
	}
	
	public void setUsingMediaCodec(boolean usingMediaCodec) {
		if (null != mIjkVideoView) {
			mIjkVideoView.setUsingMediaCodec(usingMediaCodec);
		}
	}
	
	public void showStartLoading(boolean isShow) {
		if (preLoadingL != null) {
			if (isShow) {
				preLoadingL.setVisibility(View.VISIBLE);
				videoNameLoadingDrawable.start();
			}else {
				preLoadingL.setVisibility(View.GONE);
				videoNameLoadingDrawable.stop();		
			}
		}
	}
	
	public Bitmap catchVideo() {
		if (null != mIjkVideoView) {
			return mIjkVideoView.catchVideo();
		}
		return null;
	}
	/**
	 * Ignored while user-paused. For live video playControlPosition treats seconds as seconds;
	 * otherwise the value is added as-is to positions in mVideoDuration's units.
	 */
	public void quickPlayHandler(int type ,int seconds){
		if(!mUserPause)
		{
			if (type == BACKFORWARD) {
				playControlPosition(BACKFORWARD, seconds);
			}else {
				playControlPosition(FORWARD, seconds);
			}
		}
	}
	
	/**
	 * Returns true only when it called play, that is, when prepared and not already playing.
	 */
	public boolean resumePlay() {
		LogUtil.getInstance().debug("== call resumePlay ");
		boolean isResume = false;
		if (isPlaying()) {
			LogUtil.getInstance().debug("== isPlaying is true");
		}else {
			if (mIsPrepared) {
				mMyIjkPlayer.play();
				mUserPause = false;
				isResume = true;
				LogUtil.getInstance().debug("== call mMyIjkPlayer.play");
			}
		}
		return isResume;
	}

	public void switchControlShow(boolean isShow){
		if (isShow) {
			showVideoViewController();
		}else {
			hideVideoViewController();
		}
	}

	/**
	 * Hides the controls and the play button, then shows the exit overlay with its animated logo.
	 */
	public void handleExitPlayerAnimation() {
		if (exitPlayerL != null) {
			hideVideoViewController();
			mid_play_btn.setVisibility(View.GONE);
			exitPlayerL.setVisibility(View.VISIBLE);
			if (exitPlayerLogo != null) {
				Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.load_animation);
				exitPlayerLogo.startAnimation(hyperspaceJumpAnimation);
			}
		}
	}

	/**
	 * Returns 0 when there is no video view.
	 */
	public int getCurrentState() {
		if (mIjkVideoView != null)
			return mIjkVideoView.getCurrentState();
		return 0;
	}

	/**
	 * Track calls go straight to the video view, returning null or -1 when it is missing.
	 */
	@Override
	public ITrackInfo[] getTrackInfo() {
		return mIjkVideoView == null ? null : mIjkVideoView.getTrackInfo();
	}
	@Override
	public void selectTrack(int stream) {
		if (mIjkVideoView != null)
			mIjkVideoView.selectTrack(stream);
	}
	@Override
	public void deselectTrack(int stream) {
		if (mIjkVideoView != null)
			mIjkVideoView.deselectTrack(stream);
	}
	@Override
	public int getSelectedTrack(int trackType) {
		return mIjkVideoView == null ? -1 : mIjkVideoView.getSelectedTrack(trackType);
	}


}

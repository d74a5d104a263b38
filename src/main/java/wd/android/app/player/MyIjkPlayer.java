/*
 * Wraps an IjkVideoView so callers can play, pause, seek and stop it and get playback events
 * through a single PlayerListener. The constructor loads the native libraries, registers the
 * view's buffering, completion, error, prepared and seek callbacks, and starts a one-second Timer.
 * Each tick posts to a Handler, which converts the position to seconds, moves the SeekBar and
 * reports progress. setmSkbProgressListern must be called before the first tick that reaches the
 * Handler, and after handleIjkPlayerDestroy the progress ticks stay stopped.
 */
package wd.android.app.player;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;

import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MyIjkPlayer {

    /**
     * Set to true each time a player is constructed, just before the native libraries load. It is
     * static, so it stays true for the rest of the process.
     */
    public static boolean isLoadSo = false;

    /**
     * Filled in onPrepared. The start callback there fires only when both this and videoHeight are
     * non-zero.
     */
    private int videoWidth;

    private int videoHeight;
    private IjkVideoView mIjkVideoView;
    private SkbProgressListern mSkbProgressListern;
    /**
     * 当前播放秒数
     */
    public int seek = 0;


    private PlayerListener listener;
    /**
     * 当前播放进度
     */
    private SeekBar skbProgress;



    // region Public Methods


    public enum EPlayerStatus {
        Idle,                //空闲状态
        Initialized,        //Datasource成功设置返回成功状态
        Preparing,            //视频缓冲阶段，此时setDataSource设置视频地址，开始缓冲视频。区别异步与同步，同步时会一直缓冲；
        ConnectingServer,    //连接服务器
        Buffing,            //视频正在缓冲中
        Prepared,            //视频缓冲结束，可以播放
        Started,            //视频开始播放中
        Paused,                //视频暂停
        Stopped,            //视频停止
        PlaybackCompleted,    //视频结束
        Error,                //视频播放出错
        End
    }


    /**
     * 定时获取播放进度
     */
    private Timer mTimer = new Timer();

    public MyIjkPlayer(int playerType, final IjkVideoView mIjkVideoView, final SeekBar skbProgress, final PlayerListener listener) {
        this.isLoadSo = true;
        // loadLibrariesOnce loads the native libraries only on its first call in the process, so
        // later constructions don't load them again.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        this.listener = listener;

        this.skbProgress = skbProgress;
        this.mIjkVideoView = mIjkVideoView;

        // mTimerTask and handleProgress are field initializers, so they already exist here. The
        // first tick runs at once, then every 1000 ms.
        mTimer.schedule(mTimerTask, 0, 1000);
        mIjkVideoView.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            // bufferingProgress is a percent of the stream. With a SeekBar max of 1000 and 45
            // percent buffered, the secondary progress becomes 1000 * 45 / 100 = 450.
            public void onBufferingUpdate(IMediaPlayer mp, int bufferingProgress) {
                // 网络视频流的缓冲监听
                if (listener != null) {
                    // 设置当前缓冲进度到Seekbar的第二进度值
                    skbProgress.setSecondaryProgress(skbProgress.getMax() * bufferingProgress / 100);
                    if (listener != null) {
                        listener.onLoadProgressChangeListener(bufferingProgress);
                    }
                }
            }
        });


        mIjkVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(IMediaPlayer mediaPlayer) {
                // 视频播放完成监听
                if (mediaPlayer != null) {

                    listener.onCompleteListener();
                }
            }
        });
        mIjkVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(IMediaPlayer mediaPlayer, int what, int extra, int playerType) {
                // 视频播放错误监听
                if (listener != null) {
                    listener.onErrorListener(mediaPlayer, what, extra, playerType);
                }
                // Returning true reports the error to the player as handled.
                return true;
            }
        });

        mIjkVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(IMediaPlayer mediaPlayer) {
                // 视频准备播放监听
                try {
                    // If reading the size throws, the earlier width and height remain and decide
                    // whether the start callback fires.
                    videoWidth = mediaPlayer.getVideoWidth();
                    videoHeight = mediaPlayer.getVideoHeight();
                } catch (Exception e) {
                }
                if (videoHeight != 0 && videoWidth != 0) {
                    if (seek > 0) {
                    }
                    if (listener != null) {
                        // The position here is in milliseconds, unlike the pause and progress
                        // callbacks, which receive seconds.
                        listener.onStartListener(mIjkVideoView.getCurrentPosition());
                    }
                }
            }
        });

        mIjkVideoView.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {

            @Override
            public void onSeekComplete(IMediaPlayer mediaPlayer) {
                // 视频Seek加载完成监听
                if (mediaPlayer != null && listener != null) {
                    listener.onSeekListener(mIjkVideoView.getCurrentPosition());
                }
            }
        });


        mIjkVideoView.setmOnSurfaceListener(new IjkVideoView.OnSurfaceListener() {
            @Override
            public void onSurfaceCreate() {
            }

            @Override
            public void onSurfaceDestroyed() {
            }
        });

    }


    /**
     * Cancels the task and the timer so no more progress messages are posted, then stops playback
     * and notifies the listener. A cancelled Timer can't be scheduled again, so progress ticks
     * need a new MyIjkPlayer.
     */
    public void handleIjkPlayerDestroy() {

        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mIjkVideoView != null) {
            mIjkVideoView.stopPlayback();
        }

        if (listener!=null){
            listener.deInited();
        }

    }

    /**
     * Runs on the Timer's background thread, so it only checks state and posts a message, and the
     * SeekBar is changed on the Handler's thread. Ticks are skipped while the video isn't playing
     * or while the bar is pressed, so a user's drag isn't overwritten.
     */
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            if (mIjkVideoView == null) {
                return;
            }
            if (!mIjkVideoView.isPlaying() || skbProgress==null || skbProgress.isPressed()) {
                return;
            }
            handleProgress.sendEmptyMessage(0);
        }
    };

    /**
     * Built without a Looper argument, so it handles messages on the thread that constructed this
     * player.
     */
    Handler handleProgress = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mIjkVideoView == null) {
                return;
            }
            // Both values are cut to whole seconds, and duration must be above zero before it is
            // used as a divisor. Example: max 100, position 30 s and duration 120 s give 100 * 30
            // / 120 = 25.
            int position = mIjkVideoView.getCurrentPosition() / 1000;
            int duration = mIjkVideoView.getDuration() / 1000;
            if (duration > 0) {
                int pos = skbProgress.getMax() * position / duration;


                // The progress listener is asked on every tick. When it says no, the bar stays put
                // but onPlayProgressChangeListener still fires.
                if (mSkbProgressListern.ifCanUpdateProgress()) {
                    skbProgress.setProgress(pos);
                }

                if (listener!=null){
                    listener.onPlayProgressChangeListener(position,duration);
                }
            }
        }
    };

    public SkbProgressListern getmSkbProgressListern() {
        return mSkbProgressListern;
    }

    public void setmSkbProgressListern(SkbProgressListern mSkbProgressListern) {
        this.mSkbProgressListern = mSkbProgressListern;
    }

    /**
     * Does nothing if the video is already playing. Otherwise it starts playback and reports the
     * position in milliseconds.
     */
    public void play() {
        if (mIjkVideoView != null) {
            if (!mIjkVideoView.isPlaying()) {
                mIjkVideoView.start();
                if (listener != null) {
                    listener.onStartListener(mIjkVideoView.getCurrentPosition());
                }
            }
        }
    }

    /**
     * Sets the source and starts at once. Prepared and size events arrive later through the
     * callbacks registered in the constructor.
     */
    public void playUrl(String videoUrl) {
        if (mIjkVideoView != null) {
            mIjkVideoView.setVideoPath(videoUrl);
            mIjkVideoView.start();
        }
    }

    public void playUrl(String videoUrl, int seek) {
        if (mIjkVideoView != null) {
            mIjkVideoView.setVideoPath(videoUrl);
            mIjkVideoView.start();

        }
    }

    /**
     * Acts only while playing, so a second pause reports nothing. The position passed on is in
     * seconds.
     */
    public void pause() {
        if (mIjkVideoView != null) {
            if (!mIjkVideoView.isPlaying()) {
                return;
            }
            mIjkVideoView.pause();
            if (listener != null) {
                listener.onPauseListener(mIjkVideoView.getCurrentPosition() / 1000);
            }
        }
    }

    /**
     * Acts only while playing. A paused video is not stopped here, and onStopListener doesn't
     * fire.
     */
    public void stop() {
        if (mIjkVideoView != null) {
            if (!mIjkVideoView.isPlaying()) {
                return;
            }
            mIjkVideoView.stopPlayback();
            if (listener != null) {
                listener.onStopListener();
            }
        }
    }


    /**
     * seekTo is in seconds and is converted to milliseconds, and playback is started first if it
     * isn't running. Example: seek(90) seeks to 90000 ms, and the result comes back through
     * onSeekListener.
     */
    public void seek(int seekTo) {
        if (mIjkVideoView != null) {
            if (!mIjkVideoView.isPlaying()) {
                mIjkVideoView.start();
            }
            mIjkVideoView.seekTo(seekTo * 1000);
        }
    }

    /**
     * Stops and restarts the current source. A failure thrown by start is swallowed, so onInited
     * still reaches the listener.
     */
    public void rePlay() {
        if (mIjkVideoView != null) {
            mIjkVideoView.stopPlayback();
        }
        try {
            mIjkVideoView.start();
        } catch (Exception e) {
        }
        if (listener != null) {
            listener.onInited();
        }

    }


    public boolean isPlaying() {
        if (mIjkVideoView != null) {
            return mIjkVideoView.isPlaying();
        }
        return false;
    }

    /**
     * Returns milliseconds, or 0 without a view. getcurrentDuration returns the current position
     * the same way.
     */
    public int getDuration() {
        if (mIjkVideoView != null) {
            return mIjkVideoView.getDuration();
        }
        return 0;
    }

    public int getcurrentDuration() {
        if (mIjkVideoView != null) {
            return mIjkVideoView.getCurrentPosition();
        }
        return 0;
    }

    public void setPlayerType(int playerType) {
        if (mIjkVideoView != null) {
            mIjkVideoView.setPlayerType(playerType);
        }
    }


    public void setVolumnMute() {
        if (mIjkVideoView != null) {
            mIjkVideoView.setVolumnMute();
        }
    }

    public Bitmap catchVideo() {
        if (mIjkVideoView != null) {
            return mIjkVideoView.catchVideo();
        } else {
            return null;
        }
    }

    /**
     * Returns the view's own state code, or 0 when there is no view.
     */
    public int getCurrentState(){

        if (mIjkVideoView != null) {
            return mIjkVideoView.getCurrentState();
        } else {
            return 0;
        }
    }


    // endregion


    public interface PlayerListener {
        /**
         * Receives milliseconds, from play and from onPrepared.
         */
        public void onStartListener(int currentPosition);

        /**
         * Receives whole seconds.
         */
        public void onPauseListener(int currentPosition);


        public void onStopListener();

        /**
         * 播放完毕
         */
        public void onCompleteListener();

        /**
         * 缓冲
         *
         * @param bufferingProgress
         */
        public void onLoadProgressChangeListener(int bufferingProgress);

        /**
         * 进度改变
         *
         * @param currentProgress
         */
        public void onPlayProgressChangeListener(int currentProgress, int duration);

        public void onErrorListener(IMediaPlayer mediaPlayer, int what, int extra, int playerType);


        /**
         * Called last in handleIjkPlayerDestroy. onInited is called at the end of rePlay.
         */
        public void deInited();

        public void onInited();

        public void onSeekListener(int currentPosition);

    }

    /**
     * Asked on each progress tick whether the SeekBar may be moved.
     */
    public interface SkbProgressListern {
        public boolean ifCanUpdateProgress();
    }


}

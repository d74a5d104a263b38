// Stand-in for the ijkplayer example's IjkVideoView (a native video player, not served here). It decodes
// nothing: after a short "prepare" it reports a 1280x720 frame, keeps the play position by the
// SystemClock (so Robolectric's looper clock drives it), honours start, pause, seek and stop, reports
// completion at the end of a fixed length (live streams have none) and draws a plain frame in the chosen
// aspect ratio. A path it cannot open (no http, https, rtsp, rtmp or file scheme, or a missing file)
// reports an error with the current player type.
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class IjkVideoView extends FrameLayout {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    /** Length of every on-demand video the stand-in plays: 30 minutes. */
    public static final int VIDEO_DURATION_MS = 30 * 60 * 1000;
    public static final int PREPARE_DELAY_MS = 300;

    public interface OnSurfaceListener {
        void onSurfaceCreate();

        void onSurfaceDestroyed();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mPaint = new Paint();
    private final IjkMediaPlayer mMediaPlayer = new IjkMediaPlayer();
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;

    private String mPath;
    private volatile int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;
    private int mSeekWhenPrepared;
    private long mBasePosition;
    private long mStartedAt;
    private int mPlayerType;
    private boolean mIsLive;
    private int mAspectRatio;

    public IjkVideoView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setVideoPath(String path) {
        stopPlayback();
        mPath = path;
        mCurrentState = STATE_PREPARING;
        mHandler.postDelayed(mPrepare, PREPARE_DELAY_MS);
        invalidate();
    }

    private final Runnable mPrepare = new Runnable() {
        @Override
        public void run() {
            if (!canOpen(mPath)) {
                mCurrentState = STATE_ERROR;
                mTargetState = STATE_ERROR;
                invalidate();
                if (mOnErrorListener != null) {
                    mOnErrorListener.onError(mMediaPlayer, 1, 0, mPlayerType);
                }
                return;
            }
            mCurrentState = STATE_PREPARED;
            mBasePosition = 0;
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mMediaPlayer);
            }
            if (mOnBufferingUpdateListener != null) {
                mOnBufferingUpdateListener.onBufferingUpdate(mMediaPlayer, 100);
            }
            if (mSeekWhenPrepared > 0) {
                seekTo(mSeekWhenPrepared);
            }
            if (mTargetState == STATE_PLAYING) {
                start();
            }
            invalidate();
        }
    };

    private final Runnable mComplete = new Runnable() {
        @Override
        public void run() {
            mBasePosition = VIDEO_DURATION_MS;
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            invalidate();
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mMediaPlayer);
            }
        }
    };

    private static boolean canOpen(String path) {
        if (path == null) {
            return false;
        }
        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            return new File(uri.getPath()).exists();
        }
        return "http".equals(scheme) || "https".equals(scheme) || "rtsp".equals(scheme) || "rtmp".equals(scheme);
    }

    private boolean isInPlaybackState() {
        return mCurrentState >= STATE_PREPARED;
    }

    public void start() {
        if (isInPlaybackState() && mCurrentState != STATE_PLAYING) {
            if (mCurrentState == STATE_PLAYBACK_COMPLETED) {
                mBasePosition = 0;
            }
            mStartedAt = SystemClock.uptimeMillis();
            mCurrentState = STATE_PLAYING;
            scheduleCompletion();
            invalidate();
        }
        mTargetState = STATE_PLAYING;
    }

    public void pause() {
        if (mCurrentState == STATE_PLAYING) {
            mBasePosition = getCurrentPosition();
            mCurrentState = STATE_PAUSED;
            mHandler.removeCallbacks(mComplete);
        }
        mTargetState = STATE_PAUSED;
    }

    public void stopPlayback() {
        mHandler.removeCallbacks(mPrepare);
        mHandler.removeCallbacks(mComplete);
        mCurrentState = STATE_IDLE;
        mTargetState = STATE_IDLE;
        mSeekWhenPrepared = 0;
        mBasePosition = 0;
        invalidate();
    }

    public void seekTo(int msec) {
        if (!isInPlaybackState()) {
            mSeekWhenPrepared = msec;
            return;
        }
        mSeekWhenPrepared = 0;
        mBasePosition = mIsLive ? 0 : Math.max(0, Math.min(msec, VIDEO_DURATION_MS));
        mStartedAt = SystemClock.uptimeMillis();
        if (mCurrentState == STATE_PLAYING) {
            scheduleCompletion();
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnSeekCompleteListener != null) {
                    mOnSeekCompleteListener.onSeekComplete(mMediaPlayer);
                }
            }
        });
    }

    private void scheduleCompletion() {
        mHandler.removeCallbacks(mComplete);
        if (!mIsLive) {
            mHandler.postDelayed(mComplete, VIDEO_DURATION_MS - mBasePosition);
        }
    }

    public boolean isPlaying() {
        return mCurrentState == STATE_PLAYING;
    }

    public int getCurrentPosition() {
        if (!isInPlaybackState()) {
            return 0;
        }
        long position = mBasePosition;
        if (mCurrentState == STATE_PLAYING) {
            position += SystemClock.uptimeMillis() - mStartedAt;
        }
        return (int) (mIsLive ? position : Math.min(position, VIDEO_DURATION_MS));
    }

    /** -1 before prepared, 0 for a live stream. */
    public int getDuration() {
        if (!isInPlaybackState()) {
            return -1;
        }
        return mIsLive ? 0 : VIDEO_DURATION_MS;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public void setPlayerType(int playerType) {
        mPlayerType = playerType;
    }

    public void setUsingMediaCodec(boolean usingMediaCodec) {
    }

    public void setmIsLive(boolean isLive) {
        mIsLive = isLive;
    }

    /** 0 fit, 3 match parent, 4 16:9, 5 4:3. */
    public void setAspectRatio(int aspectRatio) {
        mAspectRatio = aspectRatio;
        invalidate();
    }

    public void setVolumnMute() {
    }

    public Bitmap catchVideo() {
        Bitmap bitmap = Bitmap.createBitmap(IjkMediaPlayer.FRAME_WIDTH, IjkMediaPlayer.FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(isInPlaybackState() ? FRAME_COLOR : Color.BLACK);
        return bitmap;
    }

    private static final int FRAME_COLOR = Color.rgb(40, 70, 110);

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        if (!isInPlaybackState()) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        float ratio = mAspectRatio == 5 ? 4f / 3f : 16f / 9f;
        float fw = w;
        float fh = h;
        if (mAspectRatio != 3) {
            if (w / ratio > h) {
                fw = h * ratio;
            } else {
                fh = w / ratio;
            }
        }
        mPaint.setColor(FRAME_COLOR);
        canvas.drawRect((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2, mPaint);
    }

    /**
     * Ignores clearTargetState: stopPlayback always resets the target state, pending seek and
     * position, while the ijkplayer example's release clears the target state only when the flag
     * is true.
     */
    public void release(boolean clearTargetState) {
        stopPlayback();
    }

    /**
     * Does nothing here; the example detaches the player from its MediaPlayerService.
     */
    public void stopBackgroundPlay() {
    }

    public boolean isBackgroundPlayEnabled() {
        // Fixed false; the example returns the background-play flag read from its Settings.
        return false;
    }

    /**
     * Does nothing here; the example hands the player to its MediaPlayerService.
     */
    public void enterBackground() {
    }

    public ITrackInfo[] getTrackInfo() {
        // Always an empty array; the example returns the player's track info, or null with no
        // player.
        return new ITrackInfo[0];
    }

    /**
     * Does nothing; the example forwards the stream index to the player.
     */
    public void selectTrack(int stream) {
    }

    public void deselectTrack(int stream) {
    }

    public int getSelectedTrack(int trackType) {
        // Fixed -1; the example asks the player which stream of that type is selected.
        return -1;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) {
        mOnBufferingUpdateListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener l) {
        mOnSeekCompleteListener = l;
    }

    /** The stand-in draws on the view itself and has no surface to report. */
    public void setmOnSurfaceListener(OnSurfaceListener l) {
    }
}

// Stand-in for ijkplayer's IjkMediaPlayer (native code, not served here): no library is loaded and
// profiling does nothing; it only tells the size of the plain frame that IjkVideoView draws.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer implements IMediaPlayer {

    public static final int FRAME_WIDTH = 1280;
    public static final int FRAME_HEIGHT = 720;

    /** The real player loads its native libraries here; the loader may be null. */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    @Override
    public int getVideoWidth() {
        return FRAME_WIDTH;
    }

    @Override
    public int getVideoHeight() {
        return FRAME_HEIGHT;
    }
}

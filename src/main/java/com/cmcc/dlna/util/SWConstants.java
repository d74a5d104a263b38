/*
 * Groups codes for the photo, music and video players: navigation and play-position codes, music
 * play states and play modes, animation and rotation codes, media class letters, UPnP search
 * criteria and seek settings. Values are reused across groups, so a code only has meaning together
 * with the group it was taken from.
 */
package com.cmcc.dlna.util;

public class SWConstants {
    // seek换照片
    public static final int SEEK = 5;
    
    // 根目录
    public static final String USB = ">USB";
    
    public static final String SD = ">SD";
    
    // 左右移动照片
    public static final int LEFT = 12;
    
    public static final int RIGHT = 13;
    
    public static final int PLAYPOSITION = 6;
    
    public static final int AUTOPLAY = 10;
    
    public static final int MANUALPLAY = 11;
    
    // 音乐文件播放时的状态
    public static final int MPS_NOFILE = -1;
    
    public static final int MPS_INVALID = 0;
    
    public static final int MPS_PREPARE = 1;
    
    public static final int MPS_PLAYING = 2;
    
    public static final int MPS_PAUSE = 3;
    
    /**
     * The play modes are 1, 2 and 4, which are distinct bits, so they can be combined or tested
     * with bitwise operations.
     */
    public static final int MPM_SINGLE_LOOP_PLAY = 1;
    
    public static final int MPM_ORDER_PLAY = 2;
    
    public static final int MPM_RANDOM_PLAY = 4;
    
    // 更新播放时间
    public static final int UPDATETIME = 4;
    
    public static final int INITBITMAP = 3;
    
    public static final int PHOTO_RIGHT_INVISIBLE = 2;
    
    public static final int PHOTO_BOTTOM_INVISIBLE = 5;
    
    public static final int INITFILE = 11;
    
    public static final int INVALIDATE = 10;
    
    public static final int ANIMCOMPLETE = 0;
    
    // 音乐播放
    public static final String MUSIC_INVALID = "MUSIC_INVALID";
    
    public static final String MUSIC_PREPARE = "MUSIC_PREPARE";
    
    public static final String MUSIC_PLAY = "MUSIC_PLAY";
    
    public static final String MUSIC_PAUSE = "MUSIC_PAUSE";
    
    public static final String MUSIC_STOP = "MUSIC_STOP";
    
    public static final String PLAY_STATE_NAME = "PLAY_STATE_NAME";
    
    public static final String PLAY_MUSIC_INDEX = "PLAY_MUSIC_INDEX";
    
    /** 动画2 **/
    public static final int drawShutter = 0;
    
    /**
     * The animation codes run without gaps from drawShutter at 0 to DragLeftAnim at 15, so any
     * index from 0 to 15 names exactly one of them.
     */
    public static final int drawShutterTwo = 1;
    
    public static final int drawscroll = 2;
    
    public static final int drawCross = 3;
    
    public static final int drawsZoom = 4;
    
    public static final int drawUp = 5;
    
    public static final int drawDown = 6;
    
    public static final int SquareLeftUpAnim = 7;
    
    public static final int drawVertical = 8;
    
    public static final int drawOpenDoor = 9;
    
    public static final int drawCloseDoor = 10;
    
    public static final int UpToDownAnim = 11;
    
    public static final int SquareAnim = 12;
    
    public static final int LeftToRightAnim = 13;
    
    public static final int DragRightAnim = 14;
    
    public static final int DragLeftAnim = 15;
    
    // 旋转
    public static final int ROATCW = 14;
    
    /**
     * ROATCW and ROATCC repeat the values 14 and 15 of DragRightAnim and DragLeftAnim, so one
     * switch can't handle both sets.
     */
    public static final int ROATCC = 15;
    
    /**
     * These single-character codes differ from the media-type codes "0" to "2" in Constant, so
     * comparing a value against the wrong set never matches.
     */
    public final static String AUDIO = "4";
    
    public final static String VIDEO = "8";
    
    public final static String IMAGE = "B";
    
    public final static int SURFACEVIEW_PHOTO = 10;
    
    public final static int PLAYMUSIC = 30;
    
    public final static int SHOWSEEKBAR_PAUSE = 111;
    
    public final static int SHOWSEEKBAR_START = 112;
    
    public final static int REMOVELAYOUT = 110;
    
    /**
     * UPnP ContentDirectory search criteria: derivedfrom matches items whose upnp:class is the
     * named class or any subclass of it.
     */
    public final static String SEARCHVIDEO = "upnp:class derivedfrom \"object.item.videoItem\"";
    
    public final static String SEARCHIMAGE = "upnp:class derivedfrom \"object.item.imageItem\"";
    
    public final static String SEARCHAUDIO = "upnp:class derivedfrom \"object.item.audioItem\"";
    
    /** 快进某几个按钮 **/
    public static final int PROGRESSBAR_MOVE_TIMES = 100;
    
    /** SeekBar移动方向：向 左移动 **/
    public static final int PROGRESSBAR_MOVE_LEFT = 0;
    
    /** SeekBar移动方向：向 右移动 **/
    public static final int PROGRESSBAR_MOVE_RIGHT = 1;
    
    /**
     * This constant and the nearby progress-bar and seek-delay constants repeat the values in
     * VideoActivityParams, so changing one copy does not change the other.
     */
    public static final int CONTRL_SEEK = 0;
    
    /** 延迟时间 **/
    public static final int SEEK_DELAY_TIME = 1500;
    
    /** 刷新进度条 **/
    public static final int REFRESH_PROGRESS_EVENT = 0X00000100;
}

/*
 * Holds the tuning values and codes of the video playback screen: the seek step count and delay,
 * progress-bar directions, how long overlay views stay shown, and the view type and show/hide
 * codes.
 */
package com.cmcc.dlna.swplayer.video;

public class VideoActivityParams {
    
    /** 快进某几个按钮 **/
    public static final int PROGRESSBAR_MOVE_TIMES = 100;
    
    /** 延迟时间 **/
    public static final int SEEK_DELAY_TIME = 1500;
    
    /** SeekBar移动方向：向 左移动 **/
    public static final int PROGRESSBAR_MOVE_LEFT = 0;
    
    /** SeekBar移动方向：向 右移动 **/
    public static final int PROGRESSBAR_MOVE_RIGHT = 1;
    
    /**
     * Also 0, like PROGRESSBAR_MOVE_LEFT and VIEW_TYPE_CONTRLS, so the value alone doesn't tell
     * these apart.
     */
    public static final int CONTRL_SEEK = 0;
    
    /** view显示间隔：ms **/
    public static final int VIEW_SHOW_TIME = 5000;
    
    /** view存放空间 **/
    public static final int VIEW_SIZE = 5;
    
    /** view类型：上部分控制view **/
    public static final int VIEW_TYPE_CONTRLS = 0;
    
    /** view类型：时间view **/
    public static final int VIEW_TYPE_TIMETEXT = 3;
    
    /** view类型：状态显示view **/
    public static final int VIEW_TYPE_STATUS = 4;
    
    /** view类型：下部分seekbar view **/
    public static final int VIEW_TYPE_SEEKBAR = 2;
    
    /** view显示状态：显示 **/
    public static final int VIEW_SHOW = 0;
    
    /** view显示状态：隐藏 **/
    public static final int VIEW_HIDE = 1;
}

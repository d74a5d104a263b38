/*
 * Defines media-type names, playback status and control-command codes, play-mode bits, player
 * event codes, broadcast action and field names, and helpers that pull a file name or media type
 * out of a URL. getMediaType finds the extension of the path and passes it to getMediaTypeByExt,
 * which maps known audio and image extensions and treats everything else as video. Unknown comes
 * back only for null or unparsable input.
 */
package com.cmcc.dlna.util;

import java.net.URI;
import java.net.URISyntaxException;

public class MediaParams {
    
    /** 媒体类型：每种类型对应的id **/
    // 视频
    public static final String MEDIATYPE_VIDEO = "video";
    
    // 图片
    public static final String MEDIATYPE_IMAGE = "image";
    
    // 音频
    public static final String MEDIATYPE_AUDIO = "audio";
    
    // 未知
    public static final String MEDIATYPE_UNKOWN = "unkown";
    
    /** 播放状态数 **/
    // 停止状态
    public static final int PLAYSTATUS_STOP = 0;
    
    // 暂停状态
    public static final int PLAYSTATUS_PAUSE = 1;
    
    // 普通播放状态
    public static final int PLAYSTATUS_NORMAL_PLAY = 2;
    
    // 定时点播
    public static final int PLAYSTATUS_TRICK_MODE = 3;
    
    // 缓冲
    public static final int PLAYSTATUS_BUFFERING = 4;
    
    // 初始化界面状态
    public static final int PLAYSTATUS_INITVIEW = 5;
    
    // 快进
    public static final int PLAYSTATUS_FFWD = 6;
    
    // 快退
    public static final int PLAYSTATUS_FBWD = 7;
    
    // 未知
    public static final int PLAYSTATUS_UNKOWN = -2;
    
    // 初始状态
    public static final int PLAYSTATUS_NOT_START = -1;
    
    /**
     * Set apart from the run of the other status codes, which go from -2 to 7.
     */
    public static final int PLAYSTATUS_MIXDLNA_PULL = 9;
    
    /** 控制广播信息 **/
    // 控制广播
    public static final String CONTROL_BROADCAST_ACTION_NAME = "com.cmcc.action.SWMEDIAPLAYER_CONTROL";
    
    // 控制指令
    public static final String CONTROL_BROADCAST_FIELD_CMD = "cmd";
    
    // 指令：播放
    public static final int CONTROL_CMD_PLAY = 0;
    
    // 指令：暂停
    public static final int CONTROL_CMD_pause = 1;
    
    // 指令：resume
    public static final int CONTROL_CMD_resume = 2;
    
    // 指令：seek
    public static final int CONTROL_CMD_seek = 3;
    
    // 指令：停止
    public static final int CONTROL_CMD_stop = 4;
    
    // 指令：playprevious
    public static final int CONTROL_CMD_playprevious = 5;
    
    // 指令：playnext
    public static final int CONTROL_CMD_playnext = 6;
    
    /** 播放模式：每种模式对应的id **/
    // 单曲循环
    public static final int PLAYMODE_SINGLE_LOOP_PLAY = 0x01 << 0;
    
    // 顺序播放
    public static final int PLAYMODE_ORDER_PLAY = 0x01 << 1;
    
    // 媒体播放
    public static final int EVENT_MEDIA_PLAY = 1200;
    
    // 直播到定时点播
    public static final int EVENT_LIVE_TO_TIMESHIFT = 1701;
    
    // 定时点播到直播
    public static final int EVENT_TIMESHIFT_TO_LIVE = 1702;
    
    // 连接服务器失败
    public static final int EVENT_CONNECT_SERVER_FAILED = 2001;
    
    // 接收数据超时
    public static final int EVENT_RECEIVED_DATA_TIMEOUT = 2002;
    
    // DNS寻址失败
    public static final int EVENT_DNS_SEARCH_FAILED = 2004;
    
    // 无法找到目的
    public static final int EVENT_TARGET_NOT_FOUND = 2003;
    
    // 未知格式
    public static final int EVENT_UNKNOWN_FORMAT = 2005;
    
    // 无效URL
    public static final int EVENT_INVALID_URL = 2006;
    
    // 网络异常
    public static final int EVENT_NETWORK_EXCEPTION = 2007;
    
    // 系统错误
    public static final int EVENT_SYSTEM_ERROR = 2008;
    
    // 广播Action名称
    public static final String BROADCAST_ACTION_NAME = "com.cmcc.action.SWMEDIA_PLAY_STATUS";
    
    // 广播状态字段
    public static final String BROADCAST_FIELD_STATUS = "status";
    
    // 广播状态值字段
    public static final String BROADCAST_FIELD_DATA = "data";
    
    // 广播类型数据字段
    public static final String BROADCAST_FIELD_TYPE = "type";
    
    // 键盘按键：切换电影菜单
    public static final int SWKEYCODE_MENU = 181;
    
    // 点播：播放模式参数
    public static final String VIDEO_PLAYMODE = "VIDEO_PLAYMODE";
    
    public static final String VIDEO_PLAYMODE_POSITION = "VIDEO_PLAYMODE_POSITION";
    
    public static final String MUSIC_PLAYMODE = "MUSIC_PLAYMODE";
    
    public static final int PHOTOPLAY_DELAY = 8;
    
    public static final String PHOTO_SLIDETIME = "PHOTO_SLIDETIME";
    
    public static final int PHOTO_PLAY_SPEED = 3000;
    
    public static final int MARGIN_Y = 25;
    
    public static String getMediaName(String szUrl) {
        
        if (szUrl == null) {
            return null;
        }
        
        URI jUrl = null;
        
        String szMediaName = null;
        
        try {
            jUrl = new URI(szUrl);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        
        if (jUrl == null) {
            return null;
        }
        
        String szUrlFullName = jUrl.getPath();
        
        if (szUrlFullName == null) {
            return null;
        }
        
        int index = 0;
        
        index = szUrlFullName.lastIndexOf("/");
        
        if (index > 0) {
            try {
                szMediaName = szUrlFullName.substring(index + 1);
            } catch (Exception e) {
                szMediaName = null;
            }
        }
        
        if (szMediaName == null) {
            return null;
        }
        
        return szMediaName;
    }
    
    public static String getMediaType(String szUrl) {
        if (szUrl == null) {
            return MEDIATYPE_UNKOWN;
        }
        
        URI jUrl = null;
        
        String szMediaName = null;
        
        try {
            jUrl = new URI(szUrl);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        
        if (jUrl == null) {
            return MEDIATYPE_UNKOWN;
        }
        
        String szUrlFullName = jUrl.getPath();
        
        if (szUrlFullName == null) {
            return MEDIATYPE_UNKOWN;
        }
        
        int index = 0;
        
        index = szUrlFullName.lastIndexOf(".");
        if (index > 0) {
            try {
                szMediaName = szUrlFullName.substring(index + 1);
            } catch (Exception e) {
                szMediaName = null;
            }
            
        } else {
            szMediaName = "";
        }
        
        if (szMediaName == null) {
            return MEDIATYPE_UNKOWN;
        }
        
        return getMediaTypeByExt(szMediaName);
    }
    
    /**
     * Compares case-insensitively. mp3, wav and wma are audio, and jpg, jpeg, gif, bmp and png are
     * images. Any other extension falls through to video.
     */
    public static String getMediaTypeByExt(String ext) {
        LogUtil.getInstance().info("ext===" + ext);
        if (ext == null) {
            return MEDIATYPE_UNKOWN;
        }
        
        if (ext.equalsIgnoreCase("mp3") || ext.equalsIgnoreCase("wav") || ext.equalsIgnoreCase("wma")) {
            return MEDIATYPE_AUDIO;
        }
        
        if (ext.equalsIgnoreCase("jpg") || ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("gif")
            || ext.equalsIgnoreCase("bmp") || ext.equalsIgnoreCase("png")) {
            return MEDIATYPE_IMAGE;
        }
        
        return MEDIATYPE_VIDEO;
    }
}

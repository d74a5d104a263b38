/*
 * Shared codes for media types, given as the strings "0" to "2", and broadcast action names for
 * DLNA start, stop, shared-update, share and cancel-share. The last two also have int codes.
 */
package com.cmcc.dlna.util;

/**
 * 常见类
 */
public class Constant {

    /** 视频 **/
    public static final String VIDEO = "0";

    /** 音乐 **/
    public static final String MUSIC = "1";

    /** 图片 **/
    public static final String PHOTO = "2";

    public static final String ACTION_DLNA_START = "com.cmcc.action.DLNA_START";

    public static final String ACTION_DLNA_STOP = "com.cmcc.action.DLNA_STOP";

    public static final String ACTION_DLNA_SHARED_UPDATE = "com.cmcc.action.DLNA_SHAREDUPDATE";

    public static final String ACTION_SHARED_CONTENT = "com.cmcc.action.DLNA_SHARED_CONTENT";

    public static final String ACTION_CANCLE_SHARED_CONTENT = "com.cmcc.action.DLNA_CANCLE_SHARED_CONTENT";

    public static final int SHARED_CONTENT = 3;

    public static final int CANCLE_SHARED_CONTENT = 4;
}

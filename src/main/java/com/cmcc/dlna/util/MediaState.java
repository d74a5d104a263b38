/*
 * Play-state codes from -1 to 4, equal in value to the matching PLAYSTATUS constants in
 * MediaParams.
 */
package com.cmcc.dlna.util;

public class MediaState {
    
    public static final int PLAY_MODE_NOT_START = -1;
    
    public static final int PLAY_MODE_STOP = 0;
    
    public static final int PLAY_MODE_PAUSE = 1;
    
    public static final int PLAY_MODE_NORMAL_PLAY = 2;
    
    public static final int PLAY_MODE_TRICK_MODE = 3;
    
    public static final int PLAY_MODE_BUFFERING = 4;
}

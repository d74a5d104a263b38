/*
 * Voice command types numbered 0 to 6: search, fast forward and backward, play, pause, and level
 * up and down.
 */
package com.elvilio.client.constant;

public class WscVoiceCommonType {
	public static final int VoiceSearch = 0;
	public static final int VoiceQuickForward = 1;
	public static final int VoiceQuickBackward = 2;
	public static final int VoicePlay = 3;
	public static final int VoicePause = 4;
	public static final int VoiceLevelAdd = 5;
	public static final int VoiceLevelDel = 6;
}

/*
 * Integer key codes for TV control commands, one constant per key, covering navigation, volume,
 * menu, playback, mute and power.
 */
package com.elvilio.client.constant;

public class WscKey {
	/**&{key} 命令控制tv,&{key} x
	 * HOME_KEY = 3
	 * BACK_KEY = 4
	 * UP_KEY = 19
	 * DOWN_KEY = 20
	 * LEFT_KEY = 21
	 * RIGHT_KEY = 22
	 * OK_KEY = 23
	 * VOLUMN_ADD_KEY = 24
	 * VOLUMN_DEL_KEY = 25
	 * MENU_KEY = 82
	 **/
	public static final int HOME_KEY = 3;
	public static final int BACK_KEY = 4;
	public static final int UP_KEY = 19;
	public static final int DOWN_KEY = 20;
	public static final int LEFT_KEY = 21;
	public static final int RIGHT_KEY = 22;
	public static final int OK_KEY = 23;
	public static final int VOLUMN_ADD_KEY = 24;
	public static final int VOLUMN_DEL_KEY = 25;
	public static final int MENU_KEY = 82;
	/**
	 * STAR_KEY through POWER_KEY are not in the list in the doc comment above, which covers only
	 * the first ten constants.
	 */
	public static final int STAR_KEY = 17;
	public static final int POUND_KEY = 18;
    public static final int PAUSE_KEY = 85;
    public static final int STOP_KEY = 86;
    public static final int MUTE_KEY = 164;
    public static final int POWER_KEY = 179;
}

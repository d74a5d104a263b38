/*
 * Integer codes for custom commands; the comments below show each one's text form.
 */
package com.elvilio.client.constant;

public class WscCustomCommondType {
	/**叠加截屏命令，比如 ：&1000 终端id*/
	public static final int catchScreen = 1000;

	//用户输入，比如： &1001 字符串
	public static final int realTimeInputText = 1001;	
}

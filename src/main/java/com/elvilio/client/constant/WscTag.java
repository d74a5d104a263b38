/*
 * String keys naming the device id and password fields.
 */
package com.elvilio.client.constant;

public class WscTag {
	public static final String DeviceId = "deviceid";
	public static final String Password = "password";
}

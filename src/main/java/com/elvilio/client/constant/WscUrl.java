/*
 * Server addresses: an HTTP base and a WebSocket command address, with each HTTP endpoint built by
 * appending a path to the base.
 */
package com.elvilio.client.constant;

public class WscUrl {
	public static final String protocol = "1.0";
	public static String urlPre = "http://api.service.example";

	public static String wssAddress = "ws://api.service.example/command?";
	/**
	 * These are computed once at class load, so a later change to urlPre does not change them.
	 */
	public static String getBarcodeUrl = urlPre + "/getBarcode";
	public static String unbindUrl = urlPre + "/unbind";
	public static String getBindsUrl = urlPre +"/getBinds";
	public static String batchExchangeContentUrl = urlPre +"/iptv-mam-admin/app-cloud/iptv/ProgramContent_getContent-json.htm";
	public static String bindboxUrl = urlPre +"/bindbox";
	public static String setDefaultBindUrl = urlPre +"/setDefaultBind";
	public static String setAliasUrl = urlPre +"/setAlias";
	public static String setDefaultUserUrl = urlPre +"/setDefaultUser";
}

/*
 * Network helpers that check for an active network and return the Wi-Fi IPv4 address as dotted
 * text.
 */
package com.elvilio.client.wsc.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetWorkUtils {
    public static boolean checkEnable(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return (networkInfo != null) && (networkInfo.isAvailable());
    }

    /**
     * Reads the int lowest byte first, the order WifiInfo.getIpAddress uses. For example,
     * 0x0100A8C0 gives 192.168.0.1.
     */
    public static String int2ip(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    public static String getLocalIpAddress(Context context) {
        String s = "";
        // Any failure returns an empty string. With no Wi-Fi address the int is 0, which gives
        // 0.0.0.0.
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int i = wifiInfo.getIpAddress();
            s = int2ip(i);
        } catch (Exception e) {

        }
        return s;
    }
 }

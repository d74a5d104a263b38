package com.android.wonderokhttp.utils;

/**
 * 字节工具类
 */
public class ByteUtil {

    /** Two hex characters a byte, e.g. {0x0a, (byte) 0xff} gives "0aff" ("0AFF" in upper case). */
    public static String bytesToHexString(byte[] bytes, boolean isToUpperCase) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(isToUpperCase ? "%02X" : "%02x", b & 0xff));
        }
        return sb.toString();
    }
}

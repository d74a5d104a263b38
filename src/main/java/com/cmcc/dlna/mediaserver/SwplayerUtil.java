/*
 * Two static helpers: one turns a string into an MD5 hex digest, the other formats a millisecond
 * count as HH:mm:ss.
 */
package com.cmcc.dlna.mediaserver;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.MessageFormat;

public class SwplayerUtil {

    /**
     * Encodes the string with the platform default charset and returns 32 lowercase hex digits.
     * Negative bytes are shifted into 0-255, and values below 16 get a leading zero. Returns null
     * if MD5 is unavailable.
     */
    public static String getMD5(String cont) {
        String md5 = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(cont.getBytes());
            byte[] bytes = digest.digest();
            StringBuffer sb = new StringBuffer("");
            for (int i = 0; i < bytes.length; i++) {
                int temp = bytes[i];
                if (temp < 0) {
                    temp += 256;
                }
                if (temp < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(temp));
            }
            md5 = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * Example: 3725000 ms gives 1 hour, 2 minutes and 5 seconds, printed as "01:02:05". Hours are
     * not wrapped, so 100 hours prints as "100".
     */
    public static String getTimeFormatValue(long progress) {
        return MessageFormat.format("{0,number,00}:{1,number,00}:{2,number,00}", progress / 1000L / 60L / 60L,
                progress / 1000L / 60L % 60L, progress / 1000L % 60L);
    }
}

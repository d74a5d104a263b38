/*
 * Converts between display text and fixed-width forms: dotted IPv4 addresses and a 4×3 digit grid,
 * dates and times with or without separators, and a signed hour offset. Each method indexes by
 * fixed position, so input not in the exact layout it expects throws index or number-format
 * exceptions.
 */
package com.cmcc.dlna.swplayer.video;

import com.cmcc.dlna.util.LogUtil;

public class TypeChange {
    
    public static String char2string(char s[]) {
        StringBuffer stb = new StringBuffer();
        int k = 0;
        for (int i = 0; i < 4; i++) {
            StringBuffer stb1 = new StringBuffer();
            for (int m = 0; m < 3; m++) {
                stb1.append(s[k + m]);
            }
            int num = Integer.parseInt(stb1.toString());
            stb.append("" + num);
            switch (k) {
                case 0:
                    if (num == 0 || num >= 256) {
                        stb.insert(0, "*#1,");
                    }
                    break;
                case 3:
                    if (num >= 256) {
                        stb.insert(0, "*#2,");
                    }
                    break;
                case 6:
                    if (num >= 256) {
                        stb.insert(0, "*#3,");
                    }
                    break;
                case 9:
                    if (num >= 256) {
                        stb.insert(0, "*#4,");
                    }
                    // The fourth group returns here, so no dot follows it.
                    return stb.toString();
                default:
                    break;
            }
            stb.append(".");
            k = k + 3;
        }
        return stb.toString();
    }
    
    // yyyy-MM-dd -> yyyyMMdd
    public static char[] dateChangestr(String name) {
        LogUtil.getInstance().debug("TypeChange" + name);
        StringBuffer stb = new StringBuffer(name);
        // Deleting the dash at 4 shifts the second dash from 7 to 6, which is why the second index
        // is 6.
        stb.delete(4, 5);
        stb.delete(6, 7);
        LogUtil.getInstance().debug("TypeChange" + stb.toString());
        char name1[] = new char[8];
        for (int i = 0; i < stb.length(); i++) {
            name1[i] = stb.charAt(i);
            LogUtil.getInstance().debug("ssfsfsfsf" + name1[i]);
        }
        LogUtil.getInstance().debug("TypeChange" + name1.toString());
        return name1;
    }
    // yyyyMMdd -> yyyy-MM-dd
    public static String strChangedate(String namedate){
        StringBuffer stb = new StringBuffer(namedate);
        stb.insert(4, "-");
        // Index 7 already counts the dash inserted at 4, so the second dash lands right after MM.
        stb.insert(7, "-");
        return stb.toString();
    }
    // HHmmss -> HH:mm:ss
    public static String strChangetime(String str) {
        StringBuffer stb = new StringBuffer(str);
        stb.insert(2, ":");
        stb.insert(5, ":");
        return stb.toString();
    }
    
    public static char[][] string2char(String ip) {
        char IP[][] = new char[4][3];
        // Strips spaces, splits on dots and left-pads each of four parts to three digits. Missing
        // or empty parts become "000", so "10.0.1" gives 010, 000, 001, 000. A part longer than
        // three chars gives a longer row.
        ip = ip.trim().replaceAll(" ", "");
        String k[] = ip.split("\\.");
        String k1[] = new String[4];
        if (k != null && !k.equals("")) {
            for (int i = 0; i < 4; i++) {
                if (i >= k.length || k[i].equals("")) {
                    k1[i] = "000";
                } else {
                    k1[i] = k[i];
                }
                switch (k1[i].length()) {
                    case 1:
                        k1[i] = "00" + k1[i];
                        break;
                    case 2:
                        k1[i] = "0" + k1[i];
                        break;
                    default:
                        break;
                }
                IP[i] = k1[i].toCharArray();
            }
        }
        return IP;
    }
    
    // HH:mm:ss -> HHmmss
    public static char[] timeChangestr(String name) {
        LogUtil.getInstance().debug("TypeChange" + name);
        StringBuffer stb = new StringBuffer(name);
        stb.delete(2, 3);
        stb.delete(4, 5);
        LogUtil.getInstance().debug("TypeChange" + stb.toString());
        char name1[] = new char[8];
        for (int i = 0; i < stb.length(); i++) {
            name1[i] = stb.charAt(i);
            LogUtil.getInstance().debug("ssfsfsfsf" + name1[i]);
        }
        LogUtil.getInstance().debug("TypeChange" + name1.toString());
        return name1;
    }
    
    // hour offset shifted by 12
    public static String timezonechangestr(String name) {
        StringBuffer stb = new StringBuffer(name);
        // Keeps the chars from index 7 up to three before the end, so the input needs at least 11
        // chars. A slice of "+08" yields "20" and "-05" yields "7". A slice without a leading sign
        // leaves the offset at 0 and yields "12".
        name = stb.substring(7, stb.length() - 3);
        int time = 0;
        switch (name.charAt(0)) {
            case '+':
                name = name.substring(1);
                time = Integer.parseInt(name);
                break;
            case '-':
                time = Integer.parseInt(name);
                break;
            default:
                break;
        }
        time = time + 12;
        return "" + time;
    }
    
}

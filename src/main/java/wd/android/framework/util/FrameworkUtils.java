package wd.android.framework.util;

/**
 * 框架工具类
 */
public class FrameworkUtils {

    /**
     * Sums the character codes of both strings, e.g. ("ab", "c") gives 97+98+99 = 294. A null
     * string adds nothing.
     */
    public static int string2ASCII(String first, String second) {
        int sum = 0;
        for (String s : new String[]{first, second}) {
            if (s != null) {
                for (int i = 0; i < s.length(); i++) {
                    sum += s.charAt(i);
                }
            }
        }
        return sum;
    }
}

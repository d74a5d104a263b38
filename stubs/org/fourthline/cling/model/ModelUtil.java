// Stand-in for Cling's model helpers (org.fourthline.cling.model.ModelUtil), written from this app's callers.
package org.fourthline.cling.model;

import java.lang.reflect.Array;
import java.util.Locale;

public class ModelUtil {

    /**
     * Seconds as HH:MM:SS, for example 3725 gives "01:02:05".
     */
    public static String toTimeString(long seconds) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * A value as UPnP messages carry it: null as "", booleans as 1/0, arrays comma-separated.
     */
    public static String toValueString(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        if (value.getClass().isArray()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < Array.getLength(value); i++) {
                sb.append(i == 0 ? "" : ",").append(toValueString(Array.get(value, i)));
            }
            return sb.toString();
        }
        return value.toString();
    }

    public static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

/*
 * Creates an empty ArrayList whose element type is inferred from the call site.
 */
package wd.android.util.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 对象工具类
 */
public class ObjectUtil {

    public static <T> List<T> newArrayList() {
        return new ArrayList<T>();
    }
}

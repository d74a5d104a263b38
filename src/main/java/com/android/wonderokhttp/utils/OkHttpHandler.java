package com.android.wonderokhttp.utils;

import wd.android.framework.util.MyHandler;

/**
 * The handler RequestManager answers its listeners through, on the main thread.
 */
public class OkHttpHandler extends MyHandler {
}

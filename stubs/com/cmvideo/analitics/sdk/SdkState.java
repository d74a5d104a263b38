package com.cmvideo.analitics.sdk;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics SDK (com.cmvideo.analitics), which no registry serves. An analytics
 * service is not rebuilt here: trackEvent only writes the event to the log.
 */
public class SdkState {

    public static void trackEvent(String eventName, Map<String, String> params, int type) {
        Log.d("SdkState", "trackEvent " + eventName + " " + params + " type=" + type);
    }
}

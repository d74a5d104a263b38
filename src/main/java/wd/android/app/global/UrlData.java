/*
 * Holds the server URLs as mutable statics and repoints them at run time. The initial values are
 * fallbacks. The two setters rewrite them from the SDK environment and from stored preferences, so
 * they must run before any URL is read.
 */
package wd.android.app.global;

import android.content.Context;
import android.text.TextUtils;
import android.content.SharedPreferences;

import com.elvilio.client.wsc.MsSdk;

import wd.android.app.tool.MyPreference;

/**
 * @Description: URL地址
 */
public class UrlData {


    public static final boolean onlyUseWsTestModeEnviroment = false;//只使用测试环境


    // 询问是否有版本
    public static String urlPre = "http://version.example";
    public static String checkVersionUrl = urlPre + "/checkVersion";

    // IP定位
    public static String locationUrlPre = "http://api.map.baidu.com";


    public static void setCheckVersionServiceEnviroment(Context ctx) {
        // With this flag false, the SDK's environment value decides: 1 picks the test host, and
        // any other value picks the release host.
        if (onlyUseWsTestModeEnviroment) {
            urlPre = "http://203.0.113.10";
        } else {
            if (MsSdk.getIstance().getServiceEnviromen(ctx) == 1) {
                urlPre = "http://203.0.113.10";
            } else {
                urlPre =  "http://version.example";
            }
        }

        // 测试服务器: the update check and the IP-location lookup both go to it when set
        String testUrlPre = new MyPreference(ctx).getTestUrlPre();
        // A stored test prefix overrides the choice above; an empty or null one leaves it in
        // place.
        if (!TextUtils.isEmpty(testUrlPre)) {
            urlPre = testUrlPre;
        }
        locationUrlPre = TextUtils.isEmpty(testUrlPre) ? "http://api.map.baidu.com" : testUrlPre;

        checkVersionUrl = urlPre + "/checkVersion";
    }

    public static String detailDataUrl = "http://content.example/clt50/publish/clt/resource/video_TV3/detail/detailData.jsp?";

    public static String playerDataTestUrl = "http://content.example/clt50/publish/clt/resource/video_TV3/player/playerData.jsp?";//播放地址

    // 历史记录
    public static String saveHistoryUrl = "http://history.example/clt50/uic-history/playHistory/add?";

    /**
     * Points the content and history URLs at the hosts in the settings "contentUrlPre" and
     * "historyUrlPre" of the "yddsmgii" preferences, when they are set.
     */
    public static void setContentServiceEnviroment(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences("yddsmgii", Context.MODE_PRIVATE);
        String contentUrlPre = prefs.getString("contentUrlPre", "http://content.example");
        // With no stored values, the defaults reproduce the initial URLs, so calling this before
        // any host is saved changes nothing.
        detailDataUrl = contentUrlPre + "/clt50/publish/clt/resource/video_TV3/detail/detailData.jsp?";
        playerDataTestUrl = contentUrlPre + "/clt50/publish/clt/resource/video_TV3/player/playerData.jsp?";
        saveHistoryUrl = prefs.getString("historyUrlPre", "http://history.example") + "/clt50/uic-history/playHistory/add?";
    }
}

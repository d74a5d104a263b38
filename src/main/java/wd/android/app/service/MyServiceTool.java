package wd.android.app.service;

import android.app.ActivityManager;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.chinamobile.client.lib.MultiscreenHelper;
import com.elvilio.client.bean.VoiceControlCommondInfo;
import com.elvilio.client.utils.LogUtil;
import com.elvilio.client.wsc.bean.Content;
import com.elvilio.client.wsc.interfaces.IMediaControlCallBack;

import java.util.ArrayList;
import java.util.List;

import wd.android.app.bean.UnitedPlayerPullData;
import wd.android.app.bean.UnitedPlayerPushData;
import wd.android.app.global.Constant;
import wd.android.app.tool.UnitedPlayerTool;

/**
 * 多屏服务工具类
 */
public class MyServiceTool {

    /**
     * 分省推屏鉴权: where this build supports the province platform, starts its service so that it
     * can authenticate this TV.
     */
    public static void sendAuth(Context context) {
        if (Constant.isSupportTVProvince) {
            ServiceHandler.startMutltiScreenService(Constant.com_migu_multiscreen_Province_service, context);
        }
    }

    /**
     * Whether the task on top is this app's, so that its screens answer the phone themselves.
     */
    public static boolean ifSmartMultiScreenAppIsAtTop(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            return tasks != null && tasks.size() > 0 && tasks.get(0).topActivity != null
                    && context.getPackageName().equals(tasks.get(0).topActivity.getPackageName());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Answers a pull with what the box's unified player plays.
     */
    public static void handlePullForUnitedPlay(MultiscreenHelper helper) {
        UnitedPlayerPullData data = UnitedPlayerTool.get_united_player_pull(helper.getPlayMessage());
        Content content = new Content();
        content.setName(data.getName());
        content.setUrl(data.getUrl());
        content.setContentId(data.getContentid());
        content.setObjType(data.getObiType());
        content.setCurrentTime((int) data.getPlaytime());
        List<Content> contents = new ArrayList<Content>();
        contents.add(content);
        MultiScreenService.onResponsePull(contents);
    }

    /**
     * Plays the first pushed content on the box's unified player.
     */
    public static void playVideoByUnitedPlayer(List<Content> contents, MultiscreenHelper helper, String objType) {
        Content content = contents.get(0);
        UnitedPlayerPushData data = new UnitedPlayerPushData();
        data.setName(content.getName());
        data.setUrl(content.getUrl());
        data.setTvPlayUrl(content.getTvPlayUrl());
        data.setContentid(content.getContentId());
        data.setPlayContentid(content.getContentId());
        data.setNodeId(content.getNodeId());
        data.setObiType(objType);
        data.setPlaytime(content.getCurrentTime());
        helper.setPlayMessage(UnitedPlayerTool.get_united_player_push(data));
        helper.play();
    }

    /**
     * The objType of a pContentId such as "contentId=1;nodeId=2;objType=videolive;", or null.
     */
    public static String getObjTypeFromPcontendId(String pContentId) {
        if (pContentId != null) {
            for (String pair : pContentId.split(";")) {
                if (pair.trim().startsWith("objType=")) {
                    return pair.trim().substring("objType=".length());
                }
            }
        }
        return null;
    }

    public static boolean playVideoByPlayVideoActivity(Context context, IMediaControlCallBack callBack, List<Content> contents, String platform) {
        return startPlayActivity(context, callBack, "wd.android.app.ui.activity.PlayVideoActivity", contents, platform);
    }

    public static boolean playVideoByFourPlayVideoActivity(Context context, IMediaControlCallBack callBack, List<Content> contents, String platform) {
        return startPlayActivity(context, callBack, "wd.android.app.ui.activity.FourPlayVideoActivity", contents, platform);
    }

    /**
     * Starts a player screen with the pushed contents (extra "contents") and the platform (extra
     * "platform"), after the player in front, if any, has ended its play.
     */
    private static boolean startPlayActivity(Context context, IMediaControlCallBack callBack, String activity, List<Content> contents, String platform) {
        if (callBack != null) {
            callBack.onEndVideoPlay();
        }
        try {
            Intent intent = new Intent();
            intent.setClassName(context, activity);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("contents", new ArrayList<Content>(contents));
            intent.putExtra("platform", platform);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtil.getInstance().error("== 启动播放页面失败:" + e);
            return false;
        }
    }

    public static String getControlKeyHint(int key) {
        return KeyEvent.keyCodeToString(key);
    }

    /**
     * Injects the key as if pressed on the remote; off the main thread, as the injection waits.
     */
    public static void simulateKeystroke(final int key) {
        new Thread() {
            @Override
            public void run() {
                try {
                    new Instrumentation().sendKeyDownUpSync(key);
                } catch (Exception e) {
                    LogUtil.getInstance().error("== 模拟按键失败:" + e);
                }
            }
        }.start();
    }

    /**
     * The voice command as JSON, for the yd.multiscreen.broadcast extra.
     */
    public static String getVoiceControlCommondInfo(VoiceControlCommondInfo info) {
        return JSON.toJSONString(info);
    }

    /**
     * Types the text into the focused view.
     */
    public static void sendText(Context context, final String text) {
        new Thread() {
            @Override
            public void run() {
                try {
                    new Instrumentation().sendStringSync(text);
                } catch (Exception e) {
                    LogUtil.getInstance().error("== 发送文字失败:" + e);
                }
            }
        }.start();
    }
}

/*
 * Runs a test screen on a set-top box acting as the main screen in multi-screen interaction. While
 * it is in front, it registers itself with MultiScreenService as the media-control callback. It
 * answers queries from a connected second screen with fixed sample entries and writes each
 * received command to an on-screen log. Buttons push sample four-stream, single-stream and common
 * status data outward, check plugin support, and take a screenshot that is previewed scaled in the
 * layout. Every log line goes through appendLog, which grows one string shared by all callbacks
 * and the clear button. Socket state is shown on its own status line, where heartbeat replies are
 * counted.
 */
package wd.android.app.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cmvideo.analitics.sdk.SdkState;
import com.alvolio.ott.tv.R;
import com.elvilio.client.bean.BookingData;
import com.elvilio.client.bean.RPassiveInfo;
import com.elvilio.client.bean.VoiceControlCommondInfo;
import com.elvilio.client.constant.WscConstant;
import com.elvilio.client.constant.WscCustomCommondType;
import com.elvilio.client.utils.LogUtil;
import com.elvilio.client.wsc.MsSdk;
import com.elvilio.client.wsc.bean.Content;
import com.elvilio.client.wsc.interfaces.IMediaControlCallBack;
import com.elvilio.client.wsc.tool.MultiScreenHelperServiceTool;
import com.elvilio.client.wsc.tool.WebSocketClient;
import com.elvilio.client.wsc.utils.WscUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import wd.android.app.config.MultiScreenConfig;
import wd.android.app.service.MultiScreenService;
import wd.android.app.model.XiRiModel;
import wd.android.app.tool.Utility;
import wd.android.framework.ViewPresenter;
import wd.android.framework.handler.MessageHandler;

/**
 * 描述：多屏互动功能测试
 */
public class MixDlnaUnitTestActivity extends MyBaseActivity implements View.OnClickListener, IMediaControlCallBack {
    private TextView titleText;
    private LinearLayout backLayout;
    private TextView statusHintText;
    private ScrollView statusScrollView;
    /**
     * wssStatusText only ever shows the latest socket state, apart from the scrolling log, while
     * deviceIdText is filled once in initData.
     */
    private TextView wssStatusText, deviceIdText;
    private Button cleanLogButton;
    /**
     * Holds the whole text shown in the log view. appendLog only ever appends to it, and the clean
     * button is the only place that resets it to empty, so it grows for as long as the screen
     * stays open.
     */
    private String logText = "";
    /**
     * Number of pong heartbeat reports seen since this activity was created. It is only
     * incremented in reportWebsocketStatus and never reset, so reconnects keep adding to the same
     * total.
     */
    private int pingPongCount;
    private Button reportFourVideoButton, catchScreenButton,
            xiriSupportButton, reportPassiveButton, reportCommonButton;
    /**
     * Preview area for a screenshot taken by the button. It is made visible only after a capture
     * has been decoded and placed in catchScreenImage.
     */
    private LinearLayout catchScreenImgLayout;
    private ImageView catchScreenImage;
    /**
     * Its handleMessage body is empty, so any message sent to this handler is dropped.
     */
    private MessageHandler handler = new MessageHandler() {
        @Override
        public void handleMessage(Message message) {
        }
    };

    /**
     * When the second screen reports that playback ended, replies through rPassiveVideoContent
     * with a one-item list holding a fixed sample film entry, then logs that the command arrived.
     */
    @Override
    public void onEndVideoPlay() {
        Content contentInfo2 = new Content();
        contentInfo2.setName("战狼2");
        contentInfo2.setObjType("video");
        contentInfo2.setBroadcastAge("2017");
        contentInfo2.setBroadcastType(1);
        contentInfo2.setContentId("5100001011");
        contentInfo2.setCountry("C01");
        contentInfo2.setCurrentTime(378);
        contentInfo2.setFormType(0);
        contentInfo2.setIntergrity(0);
        contentInfo2.setIssuer("五洲电影发行有限公司");
        contentInfo2.setLanguage("L01");
        contentInfo2.setNext(0);
        contentInfo2.setPContentId("");
        contentInfo2.setUrl("http//:video/\u2026\u2026\u2026\u2026");
        contentInfo2.setTvPlayUrl("http://asp.cntv.lxdns.com/asp/hls/450/0303000a/3/default/9425de84e6874da305ba49949397da66/450.m3u8");
        contentInfo2.setUserId("userid01");
        contentInfo2.setUserToken("userTocken1");
        contentInfo2.setUserNum("userNum1");
        contentInfo2.setMId("媒资id 1");
        contentInfo2.setCmId("单集媒资ID 1");
        contentInfo2.setNodeId("节点ID 1");
        contentInfo2.setChildContId("子节点ID 1");
        contentInfo2.setCustomExtParam("扩展业务参数");
        List<Content> contentsList = new ArrayList<>();
        contentsList.add(contentInfo2);
        MultiScreenService.rPassiveVideoContent(contentsList);
        appendLog("== 主屏收到从屏的结束视频播放指令");
    }

    /**
     * These list handlers have empty bodies, so content added, removed, collected, or sent as
     * history or playlist by the other screen gets no reply and no log line.
     */
    public void onAddContents(List<Content> contentInfos) {

    }

    public void onRemoveContents(List<Content> contentInfos) {

    }

    public void onCollectContents(List<Content> contentInfos) {

    }

    public void onHistoryContents(List<Content> contentInfos) {

    }

    public void onPlaylistContents(List<Content> contentInfos) {

    }

    /**
     * Answers a request for the current video with a single fixed sample entry, sent through
     * rGetContent rather than rPassiveVideoContent. Nothing is logged here.
     */
    @Override
    public void onVideoContent() {
        List<Content> contentsList = new ArrayList<>();
        Content contentInfo2 = new Content();
        contentInfo2.setName("战狼2");
        contentInfo2.setObjType("video");
        contentInfo2.setBroadcastAge("2017");
        contentInfo2.setBroadcastType(1);
        contentInfo2.setContentId("5100001011");
        contentInfo2.setCountry("C01");
        contentInfo2.setCurrentTime(378);
        contentInfo2.setFormType(0);
        contentInfo2.setIntergrity(0);
        contentInfo2.setIssuer("五洲电影发行有限公司");
        contentInfo2.setLanguage("L01");
        contentInfo2.setNext(0);
        contentInfo2.setPContentId("");
        contentInfo2.setUrl("http//:video/\u2026\u2026\u2026\u2026");
        contentInfo2.setTvPlayUrl("http://asp.cntv.lxdns.com/asp/hls/450/0303000a/3/default/9425de84e6874da305ba49949397da66/450.m3u8");
        contentInfo2.setUserId("userid01");
        contentInfo2.setUserToken("userTocken1");
        contentInfo2.setUserNum("userNum1");
        contentInfo2.setMId("媒资id 1");
        contentInfo2.setCmId("单集媒资ID 1");
        contentInfo2.setNodeId("节点ID 1");
        contentInfo2.setChildContId("子节点ID 1");
        contentInfo2.setCustomExtParam("扩展业务参数");
        contentsList.add(contentInfo2);
        MultiScreenService.rGetContent(contentsList);

    }

    /**
     * Setting changes from the other screen for definition, play mode, volume, light and speed are
     * ignored, as each body is empty.
     */
    public void onDefinitionChanged(int value) {

    }

    public void onPlayModeChanged(int value) {

    }

    public void onVolumeChanged(int value) {

    }

    public void onLightChanged(int value) {

    }

    public void onSpeedChanged(int value) {

    }

    /**
     * Replies to a position query with the fixed value 10000, independent of any real player.
     * onVolume and onLight below answer the same way with fixed 5 and 10.
     */
    @Override
    public void onCurrentTime() {
        MultiScreenService.rCurrentTime(10000);
    }

    @Override
    public void onVolume() {
        MultiScreenService.rVolume(5);
    }

    @Override
    public void onLight() {
        MultiScreenService.rLight(10);
    }

    /**
     * Answers a next-item command by sending a one-item list through rPassiveVideoContent. The
     * entry differs from the onEndVideoPlay reply only in its name, and nothing is logged.
     */
    public void onNextCommand() {
        List<Content> contentsList = new ArrayList<>();
        Content content = new Content();
        content.setName("战狼3");
        content.setObjType("video");
        content.setBroadcastAge("2017");
        content.setBroadcastType(1);
        content.setContentId("5100001011");
        content.setCountry("C01");
        content.setCurrentTime(378);
        content.setFormType(0);
        content.setIntergrity(0);
        content.setIssuer("五洲电影发行有限公司");
        content.setLanguage("L01");
        content.setNext(0);
        content.setPContentId("");
        content.setUrl("http//:video/\u2026\u2026\u2026\u2026");
        content.setTvPlayUrl("http://asp.cntv.lxdns.com/asp/hls/450/0303000a/3/default/9425de84e6874da305ba49949397da66/450.m3u8");
        content.setUserId("userid01");
        content.setUserToken("userTocken1");
        content.setUserNum("userNum1");
        content.setMId("媒资id 1");
        content.setCmId("单集媒资ID 1");
        content.setNodeId("节点ID 1");
        content.setChildContId("子节点ID 1");
        content.setCustomExtParam("扩展业务参数");
        contentsList.add(content);

        MultiScreenService.rPassiveVideoContent(contentsList);
    }

    /**
     * Only non-null booking data is logged; a null booking is dropped with no trace.
     */
    @Override
    public void onBook(BookingData bookingData) {
        if (bookingData != null) {
            appendLog("== 主屏收到从屏的预约数据,contents=" + bookingData.toString());
        }
    }

    /**
     * The control payload arrives as text. Utility.getIntFromString turns it into a key code and
     * getKeyName names it, so a payload holding the number of KEYCODE_DPAD_UP is logged with the
     * up-key label, while an unlisted code is logged as its number.
     */
    @Override
    public void onControl(String controlInfo) {
        appendLog("== 主屏收到从屏的按键控制数据,action=" + getKeyName(Utility.getIntFromString(controlInfo)));
    }

    /**
     * Logs the search text first, then answers with one fixed sample result through rSearch. The
     * result does not depend on searchInfo.
     */
    @Override
    public void onSearch(String searchInfo) {
        appendLog("== 主屏收到从屏的语音搜素数据,text=" + searchInfo);
        List<Content> contentsList = new ArrayList<>();
        Content contentInfo = new Content();
        contentInfo.setName("战狼2");
        contentInfo.setObjType("video");
        contentInfo.setBroadcastAge("2017");
        contentInfo.setBroadcastType(1);
        contentInfo.setContentId("5100001011");
        contentInfo.setCountry("C01");
        contentInfo.setCurrentTime(378);
        contentInfo.setFormType(0);
        contentInfo.setIntergrity(0);
        contentInfo.setIssuer("五洲电影发行有限公司");
        contentInfo.setLanguage("L01");
        contentInfo.setNext(0);
        contentInfo.setPContentId("");
        contentInfo.setUrl("http//:video/\u2026\u2026\u2026\u2026");
        contentInfo.setTvPlayUrl("http://asp.cntv.lxdns.com/asp/hls/450/0303000a/3/default/9425de84e6874da305ba49949397da66/450.m3u8");
        contentInfo.setUserId("userid01");
        contentInfo.setUserToken("userTocken1");
        contentInfo.setUserNum("userNum1");
        contentInfo.setMId("媒资id 1");
        contentInfo.setCmId("单集媒资ID 1");
        contentInfo.setNodeId("节点ID 1");
        contentInfo.setChildContId("子节点ID 1");
        contentInfo.setCustomExtParam("扩展业务参数");
        contentsList.add(contentInfo);
        MultiScreenService.rSearch(contentsList);
    }

    @Override
    public void onSeek(int seekTo) {
        appendLog("== 主屏收到从屏的进度数据,seekTo=" + seekTo);
    }

    /**
     * Passive status info from the other side is accepted and ignored.
     */
    @Override
    public void onPassiveInfo(RPassiveInfo passiveInfo) {

    }

    /**
     * commondInfo must not be null here, since toString is called on it directly to build the log
     * line.
     */
    @Override
    public void onVoiceCommond(VoiceControlCommondInfo commondInfo) {
        appendLog("== 主屏收到从屏的语音控制数据,info=" + commondInfo.toString());
    }

    /**
     * On a new second-screen connection, writes to the debug log rather than the on-screen log. It
     * then reports a statistics event built from MultiScreenConfig and finally asks MsSdk to fetch
     * the bind list.
     */
    @Override
    public void onConnectedNotify(String deviceId, boolean isBindBefore) {
        LogUtil.getInstance().debug("== 主屏收到有从屏连接上主屏,其从屏设备id为:" + deviceId + ",isBindBefore=" + isBindBefore);
        // The six keys are filled from static config. userId packs both the user id and the msc id
        // into one string, and boxUid repeats the msc id.
        Map<String, String> statisticsMap = new HashMap<>();
        statisticsMap.put("userId", "userid:" + MultiScreenConfig.userId + ",mscid:" + MultiScreenConfig.mscId);
        statisticsMap.put("provinceName", MultiScreenConfig.provinceName);
        statisticsMap.put("cityName", MultiScreenConfig.cityName);
        statisticsMap.put("licenseProviderId", MultiScreenConfig.licenseProviderId);
        statisticsMap.put("setTopBoxId", MultiScreenConfig.setTopBoxId);
        statisticsMap.put("boxUid", MultiScreenConfig.mscId);
        SdkState.trackEvent("MULTI_SCREEN_GET_MEMBER_LIST", statisticsMap, 0);
        // The bind fetch is wrapped so any exception is only printed and the callback returns
        // normally. The statistics event has already been sent by that point.
        try {
            MsSdk.getIstance().fetchBinds();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Maps each known error code to a log line. Each branch first checks isEmpty, so a null or
     * empty errCode, or a code not listed, passes every test and logs nothing. serviceInfo is
     * shown only in the device-unbind, device-offline and three province-check branches, where it
     * carries a device id or custom parameter.
     */
    @Override
    public void onError(String errCode, String otherDesc, String serviceInfo) {
        if (!TextUtils.isEmpty(errCode) && errCode.equals(WscConstant.WsValidCheckFail)) {
            appendLog("==合法校验不通过");
        } else if (!TextUtils.isEmpty(errCode) && errCode.equals(WscConstant.WsBindCheckFail)) {
            appendLog("==绑定校验失败");
        } else if (!TextUtils.isEmpty(errCode) && errCode.equals(WscConstant.WsBoxOffline)) {
            appendLog("==盒子不在线");
        } else if (!TextUtils.isEmpty(errCode) && errCode.equals(WscConstant.WsClientUnbindOfflineNotify)) {
            appendLog("==设备解绑通知,设备id为:" + serviceInfo);
        } else if (!TextUtils.isEmpty(errCode) && errCode.equals(WscConstant.WsBoxLoseOffline)) {
            appendLog("==盒子掉线");
        } else if (!TextUtils.isEmpty(errCode) && errCode.equals(WscConstant.WsValidTimeout)) {
            appendLog("==校验码超时");
        } else if (!TextUtils.isEmpty(errCode) && errCode.equals(WscConstant.WsAppNotRegister)) {
            appendLog("==应用未录入");
        } else if (!TextUtils.isEmpty(errCode) && errCode.equals(WscConstant.WsBoxLeaveOnline)) {
            appendLog("==设备下线通知,设备id为:" + serviceInfo);
        } else if (!TextUtils.isEmpty(errCode) && errCode.equals(WscConstant.WsBoxNotAtServiceZone)) {
            appendLog("==分省验证：不属于本服务区,customParam=" + serviceInfo);
        } else if (!TextUtils.isEmpty(errCode) && errCode.equals(WscConstant.WsBoxNotConfigProvinceAndCity)) {
            appendLog("==分省验证:未配置相应的省市,customParam=" + serviceInfo);
        } else if (!TextUtils.isEmpty(errCode) && errCode.equals(WscConstant.WsBoxProvinceAndCityNotMatch)) {
            appendLog("==分省验证:传入的省市不匹配,customParam=" + serviceInfo);
        } else if (!TextUtils.isEmpty(errCode) && errCode.equals(WscConstant.WsUnkowError)) {
            appendLog("==未知错误");
        }
    }

    /**
     * Responses to custom info are ignored.
     */
    @Override
    public void onCustomInfoResponse(int code, String msg) {
    }

    /**
     * Barrage text is logged only when it is non-null and non-empty.
     */
    @Override
    public void onBarrage(String customData) {
        if (!TextUtils.isEmpty(customData)) {
            appendLog("== 主屏收到从屏的弹幕数据,contents=" + customData);
        }
    }

    /**
     * Dispatches on the custom type. A screenshot request captures the screen asynchronously and
     * replies with the image path. Real-time text input is only logged. Every other type is
     * answered at once with a fixed JSON string under the same type.
     */
    @Override
    public void onCustomInfo(int customInfoType, String customParams) {
        LogUtil.getInstance().debug("== call onCustomInfo, customInfoType=" + customInfoType + ",customParam=" + customParams);
        if (customInfoType == WscCustomCommondType.catchScreen) {
            // The reply is sent from inside the capture callback, so it goes out only after the
            // screenshot finishes. The anonymous class can use customInfoType because the
            // parameter is never reassigned.
            MultiScreenHelperServiceTool.getInstance().takeScreenShot(new MultiScreenHelperServiceTool.GetScreenBitmapCallBack() {
                @Override
                public void getScreenBitmap(String path) {
                    // The reply carries the same type it was requested with, together with the
                    // saved image path.
                    MultiScreenService.rCustomStatusInfo(customInfoType, path);
                }
            });
        } else if (customInfoType == WscCustomCommondType.realTimeInputText) {
            appendLog("== 主屏收到从屏的实时文字输入数据,customParam=" + customParams);
        } else {
            //其他业务
            MultiScreenService.rCustomStatusInfo(customInfoType, "{\"param1\":\"其他自定义业务参数\"" + "}");
        }
    }

    /**
     * Logs pushed content only when the list is non-null and non-empty; nothing is played.
     */
    @Override
    public void onPush(List<Content> contentInfos) {
        if (contentInfos != null && contentInfos.size() > 0) {
            appendLog("== 主屏收到从屏的推屏数据,contents=" + contentInfos.toString());
        }
    }

    /**
     * Dispatches on the clicked view id. The seven cases match the seven views that initView
     * registers with this listener, and any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // Clearing empties the buffer and then calls appendLog with an empty string to refresh
            // the view. The log area therefore ends up holding a single newline rather than
            // nothing.
            case R.id.cleanLog:
                logText = "";
                appendLog(logText);
                break;
            // ifNeedInstallXiri returning false is read as the plugin supporting the newer
            // multi-screen features. A new XiRiModel is built on every click.
            case R.id.isXiriSupportMultiScreen:
                if (!new XiRiModel(this).ifNeedInstallXiri()) {
                    appendLog("==此盒子灵犀插件是支持多屏互动新功能的");
                } else {
                    appendLog("==灵犀电视助手未安装或者该灵犀助手版本不支持智能互联");
                }
                break;
            // Builds four live entries, each with setIsMultiVideoMode(true), and sends them
            // together as one list through rFourVideoPlayStatus, in the order they are added.
            case R.id.reportFourVideoStatus://返回4路播放器数据
                List<Content> contentsList = new ArrayList<>();
                Content contentInfo = new Content();
                contentInfo.setName("交易时间");
                contentInfo.setObjType("videolive");
                contentInfo.setIsMultiVideoMode(true);//是否四路状态
                contentInfo.setBroadcastAge("2017");
                contentInfo.setBroadcastType(1);
                contentInfo.setContentId("623899540");
                contentInfo.setCountry("C01");
                contentInfo.setCurrentTime(378);
                contentInfo.setFormType(0);
                contentInfo.setIntergrity(0);
                contentInfo.setIssuer("五洲电影发行有限公司");
                contentInfo.setLanguage("L01");
                contentInfo.setNext(0);
                contentInfo.setPContentId("contentId=623899540;nodeId=;objType=videolive;");
                contentInfo.setUrl("http://live.stream.example/wd_r2/cctv/cctv2hd/1500/index.m3u8?msisdn=13000000000&mdspid=&spid=699004&netType=4&sid=5500346945&pid=2028597139&timestamp=20171211091112&Channel_ID=0116_24000009-99000-100300010010001&ProgramID=631780532&ParentNodeID=-99&client_ip=203.0.113.10&assertID=5500346945&imei=0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef&resourceId=631780532&resourceType=POMS_PROGRAM_ID&chargePhone=&SecurityKey=20171211091112&encrypt=ENCRYPT_PLACEHOLDER");
                contentInfo.setTvPlayUrl("http://live.stream.example/wd_r2/cctv/cctv2hd/1500/index.m3u8?msisdn=13000000000&mdspid=&spid=699004&netType=4&sid=5500346945&pid=2028597139&timestamp=20171211091112&Channel_ID=0116_24000009-99000-100300010010001&ProgramID=631780532&ParentNodeID=-99&client_ip=203.0.113.10&assertID=5500346945&imei=0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef&resourceId=631780532&resourceType=POMS_PROGRAM_ID&chargePhone=&SecurityKey=20171211091112&encrypt=ENCRYPT_PLACEHOLDER");
                contentInfo.setUserId("userid01");
                contentInfo.setUserToken("userTocken1");
                contentInfo.setUserNum("usernum2");
                contentInfo.setMId("媒资id 1");
                contentInfo.setCmId("单集媒资ID 1");
                contentInfo.setNodeId("节点ID 1");
                contentInfo.setChildContId("子节点ID 1");
                contentInfo.setCustomExtParam("扩展业务参数");
                contentsList.add(contentInfo);

                Content contentInfo1 = new Content();
                contentInfo1.setName("深宫谍影");
                contentInfo1.setObjType("videolive");
                contentInfo1.setIsMultiVideoMode(true);//是否四路状态
                contentInfo1.setBroadcastAge("2017");
                contentInfo1.setBroadcastType(1);
                contentInfo1.setContentId("63542521820171211013");
                contentInfo1.setCountry("C01");
                contentInfo1.setCurrentTime(378);
                contentInfo1.setFormType(0);
                contentInfo1.setIntergrity(0);
                contentInfo1.setIssuer("五洲电影发行有限公司");
                contentInfo1.setLanguage("L01");
                contentInfo1.setNext(0);
                contentInfo1.setPContentId("contentId=63542521820171211013;nodeId=635425218;objType=videolive;");
                contentInfo1.setUrl("http://live.stream.example/envivo_x/SD/jiangsuTV/450/index.m3u8?msisdn=013000000001&mdspid=&spid=699067&netType=5&sid=5500199481&pid=2007412000&timestamp=20180410155439&Channel_ID=0116_24000105-99000-100300010010001&promotionId=&mvid=&mcid=&mpid=&ProgramID=623899540&ParentNodeID=-99&client_ip=203.0.113.20&assertID=5500199481&imei=fedcba9876543210fedcba9876543210fedcba9876543210fedcba9876543210&resourceId=623899540&resourceType=POMS_PROGRAM_ID&chargePhone=&SecurityKey=20180410155439&encrypt=ENCRYPT_PLACEHOLDER");
                contentInfo1.setTvPlayUrl("http://live.stream.example/envivo_w/SD/hunan/711/index.m3u8?msisdn=13000000000&mdspid=&spid=699017&netType=4&sid=5500013034&pid=&timestamp=20171211090100&Channel_ID=0116_24000009-99000-100300010010001&ProgramID=635425218&ParentNodeID=-99&client_ip=203.0.113.10&assertID=5500013034&imei=0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef&resourceId=2028600262&resourceType=PMS_PRODUCT_ID&chargePhone=&SecurityKey=20171211090100&encrypt=ENCRYPT_PLACEHOLDER");
                contentInfo1.setUserId("userid01");
                contentInfo1.setUserToken("userTocken1");
                contentInfo1.setUserNum("usernum2");
                contentInfo1.setMId("媒资id 1");
                contentInfo1.setCmId("单集媒资ID 1");
                contentInfo1.setNodeId("节点ID 1");
                contentInfo1.setChildContId("子节点ID 1");
                contentInfo1.setCustomExtParam("扩展业务参数");
                contentsList.add(contentInfo1);

                Content contentInfo2 = new Content();
                contentInfo2.setName("北京您早");
                contentInfo2.setObjType("videolive");
                contentInfo2.setIsMultiVideoMode(true);//是否四路状态
                contentInfo2.setBroadcastAge("2017");
                contentInfo2.setBroadcastType(1);
                contentInfo2.setContentId("63028766120171211013");
                contentInfo2.setCountry("C01");
                contentInfo2.setCurrentTime(378);
                contentInfo2.setFormType(0);
                contentInfo2.setIntergrity(0);
                contentInfo2.setIssuer("五洲电影发行有限公司");
                contentInfo2.setLanguage("L01");
                contentInfo2.setNext(0);
                contentInfo2.setPContentId("contentId=63028766120171211013;nodeId=630287661;objType=videolive;");
                contentInfo2.setUrl("http://live.stream.example/envivo_v/SD/beijing/711/index.m3u8?msisdn=13000000000&mdspid=&spid=800033&netType=4&sid=5500321155&pid=2028597139&timestamp=20171211090212&Channel_ID=0116_24000009-99000-100300010010001&ProgramID=630287661&ParentNodeID=-99&client_ip=203.0.113.10&assertID=5500321155&imei=0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef&resourceId=630287661&resourceType=POMS_PROGRAM_ID&chargePhone=&SecurityKey=20171211090212&encrypt=ENCRYPT_PLACEHOLDER");
                contentInfo2.setTvPlayUrl("http://live.stream.example/envivo_v/SD/beijing/711/index.m3u8?msisdn=13000000000&mdspid=&spid=800033&netType=4&sid=5500321155&pid=2028597139&timestamp=20171211090212&Channel_ID=0116_24000009-99000-100300010010001&ProgramID=630287661&ParentNodeID=-99&client_ip=203.0.113.10&assertID=5500321155&imei=0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef&resourceId=630287661&resourceType=POMS_PROGRAM_ID&chargePhone=&SecurityKey=20171211090212&encrypt=ENCRYPT_PLACEHOLDER");
                contentInfo2.setUserId("userid01");
                contentInfo2.setUserToken("userTocken1");
                contentInfo2.setUserNum("usernum2");
                contentInfo2.setMId("媒资id 1");
                contentInfo2.setCmId("单集媒资ID 1");
                contentInfo2.setNodeId("节点ID 1");
                contentInfo2.setChildContId("子节点ID 1");
                contentInfo2.setCustomExtParam("扩展业务参数");
                contentsList.add(contentInfo2);

                Content contentInfo3 = new Content();
                contentInfo3.setName("潮童天下精编版");
                contentInfo3.setObjType("videolive");
                contentInfo3.setIsMultiVideoMode(true);//是否四路状态
                contentInfo3.setBroadcastAge("2017");
                contentInfo3.setBroadcastType(1);
                contentInfo3.setContentId("60879060420171211011");
                contentInfo3.setCountry("C01");
                contentInfo3.setCurrentTime(378);
                contentInfo3.setFormType(0);
                contentInfo3.setIntergrity(0);
                contentInfo3.setIssuer("五洲电影发行有限公司");
                contentInfo3.setLanguage("L01");
                contentInfo3.setNext(0);
                contentInfo3.setPContentId("contentId=60879060420171211011;nodeId=608790604;objType=videolive;");
                contentInfo3.setUrl("http://live.stream.example/wd_r4/dfl/dongfangwssd/600/index.m3u8?msisdn=13000000000&mdspid=&spid=699001&netType=4&sid=2201004968&pid=2007412000&timestamp=20171211090343&Channel_ID=0116_24000009-99000-100300010010001&ProgramID=608790604&ParentNodeID=-99&client_ip=203.0.113.10&assertID=2201004968&imei=0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef&resourceId=2028600262&resourceType=PMS_PRODUCT_ID&chargePhone=&SecurityKey=20171211090343&encrypt=ENCRYPT_PLACEHOLDER");
                contentInfo3.setTvPlayUrl("http://live.stream.example/wd_r4/dfl/dongfangwssd/600/index.m3u8?msisdn=13000000000&mdspid=&spid=699001&netType=4&sid=2201004968&pid=2007412000&timestamp=20171211090343&Channel_ID=0116_24000009-99000-100300010010001&ProgramID=608790604&ParentNodeID=-99&client_ip=203.0.113.10&assertID=2201004968&imei=0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef&resourceId=2028600262&resourceType=PMS_PRODUCT_ID&chargePhone=&SecurityKey=20171211090343&encrypt=ENCRYPT_PLACEHOLDER");
                contentInfo3.setUserId("userid01");
                contentInfo3.setUserToken("userTocken1");
                contentInfo3.setUserNum("usernum2");
                contentInfo3.setMId("媒资id 1");
                contentInfo3.setCmId("单集媒资ID 1");
                contentInfo3.setNodeId("节点ID 1");
                contentInfo3.setChildContId("子节点ID 1");
                contentInfo3.setCustomExtParam("扩展业务参数");
                contentsList.add(contentInfo3);

                // Sent before logging, so the log line shows the same list that was passed to the
                // service.
                MultiScreenService.rFourVideoPlayStatus(contentsList);
                appendLog("== 返回4路播放器数据状态到从屏,contents=" + contentsList.toString());
                break;
            // Sends a single live entry with multi-video mode false, the ordinary single-player
            // state, through rPassiveVideoContent.
            case R.id.reportPassiveVideoContent://返回普通播放数据
                List<Content> contentsList2 = new ArrayList<>();
                Content contentInfo4 = new Content();
                contentInfo4.setName("交易时间");
                contentInfo4.setObjType("videolive");
                contentInfo4.setIsMultiVideoMode(false);//是否四路状态,普通视频直播状态
                contentInfo4.setBroadcastAge("2017");
                contentInfo4.setBroadcastType(1);
                contentInfo4.setContentId("63178053220171211012");
                contentInfo4.setCountry("C01");
                contentInfo4.setCurrentTime(378);
                contentInfo4.setFormType(0);
                contentInfo4.setIntergrity(0);
                contentInfo4.setIssuer("五洲电影发行有限公司");
                contentInfo4.setLanguage("L01");
                contentInfo4.setNext(0);
                contentInfo4.setPContentId("contentId=63178053220171211012;nodeId=631780532;objType=videolive;");
                contentInfo4.setUrl("http://live.stream.example/wd_r2/cctv/cctv2hd/1500/index.m3u8?msisdn=13000000000&mdspid=&spid=699004&netType=4&sid=5500346945&pid=2028597139&timestamp=20171211091112&Channel_ID=0116_24000009-99000-100300010010001&ProgramID=631780532&ParentNodeID=-99&client_ip=203.0.113.10&assertID=5500346945&imei=0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef&resourceId=631780532&resourceType=POMS_PROGRAM_ID&chargePhone=&SecurityKey=20171211091112&encrypt=ENCRYPT_PLACEHOLDER");
                contentInfo4.setTvPlayUrl("http://live.stream.example/wd_r2/cctv/cctv2hd/1500/index.m3u8?msisdn=13000000000&mdspid=&spid=699004&netType=4&sid=5500346945&pid=2028597139&timestamp=20171211091112&Channel_ID=0116_24000009-99000-100300010010001&ProgramID=631780532&ParentNodeID=-99&client_ip=203.0.113.10&assertID=5500346945&imei=0123456789abcdef0123456789abcdef0123456789abcdef0123456789abcdef&resourceId=631780532&resourceType=POMS_PROGRAM_ID&chargePhone=&SecurityKey=20171211091112&encrypt=ENCRYPT_PLACEHOLDER");
                contentInfo4.setUserId("userid01");
                contentInfo4.setUserToken("userTocken1");
                contentInfo4.setUserNum("usernum2");
                contentInfo4.setMId("媒资id 1");
                contentInfo4.setCmId("单集媒资ID 1");
                contentInfo4.setNodeId("节点ID 1");
                contentInfo4.setChildContId("子节点ID 1");
                contentInfo4.setCustomExtParam("扩展业务参数");
                contentsList2.add(contentInfo4);
                MultiScreenService.rPassiveVideoContent(contentsList2);
                appendLog("== 返回普通播放视频数据,contents=" + contentsList2.toString());
                break;
            // Fills RPassiveInfo with fixed values and sends it through rPassiveCommonInfo: player
            // status 0, current time 10000 out of a total of 1200000, light 5 and volume 5.
            case R.id.reportCommonPassiveInfo://返回通用状态数据，含亮度，进度，音量，播放状态
                RPassiveInfo passiveInfo = new RPassiveInfo();
                passiveInfo.setPlayerStatus(0);
                passiveInfo.setCurrentTime(10000);
                passiveInfo.setLight(5);
                passiveInfo.setTotalTime(1200000);
                passiveInfo.setVolume(5);
                MultiScreenService.rPassiveCommonInfo(passiveInfo);
                appendLog("== 返回通用状态数据,info=" + passiveInfo.toString());
                break;
            // Takes a screenshot through the helper service and only previews it locally, without
            // sending it anywhere. An empty path or a file that fails to decode leaves the preview
            // as it was.
            case R.id.catchScreen:
                MultiScreenHelperServiceTool.getInstance().takeScreenShot(new MultiScreenHelperServiceTool.GetScreenBitmapCallBack() {
                    @Override
                    public void getScreenBitmap(String imgPath) {
                        // The screenshot reaches the preview only if the path is non-empty and
                        // decodeFile returns a bitmap.
                        if (!TextUtils.isEmpty(imgPath)) {
                            Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                            if (bitmap != null) {
                                try {
                                    catchScreenImage.setImageBitmap(bitmap);
                                    int imgWidth = bitmap.getWidth();
                                    int imgHeight = bitmap.getHeight();
                                    // The cast requires the image's parent to be a LinearLayout.
                                    // Any other parent throws ClassCastException, which the catch
                                    // below only prints.
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) catchScreenImage.getLayoutParams();
                                    // Width is fixed at 200dp converted to pixels, and height
                                    // keeps the bitmap's aspect ratio using integer division. If
                                    // dp2px gave 400 for a 1920x1080 capture, height is 400 * 1080
                                    // / 1920 = 225. A zero-width bitmap would divide by zero and
                                    // also land in the catch.
                                    params.width = Utility.dp2px(MixDlnaUnitTestActivity.this, 200.0f);
                                    params.height = (params.width * imgHeight) / imgWidth;
                                    catchScreenImage.setLayoutParams(params);
                                    catchScreenImgLayout.setVisibility(View.VISIBLE);
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * Turns an Android key code into a readable label for the log. Any code not in the list,
     * including whatever getIntFromString yields for an unparsable payload, falls to the default
     * and is shown as the raw number.
     */
    private String getKeyName(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return "向上键";
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return "向下键";
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return "向左键";
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return "向右键";
            case KeyEvent.KEYCODE_DPAD_CENTER:
                return "确认键";
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return "音量-键";
            case KeyEvent.KEYCODE_VOLUME_UP:
                return "音量+键";
            case KeyEvent.KEYCODE_BACK:
                return "返回键";
            case KeyEvent.KEYCODE_MEDIA_STOP:
                return "停止键";
            case KeyEvent.KEYCODE_STB_POWER:
                return "电源键";
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                return "播放暂停键";
            case KeyEvent.KEYCODE_MENU:
                return "菜单键";
            case KeyEvent.KEYCODE_HOME:
                return "首页键";
            case KeyEvent.KEYCODE_POUND:
                return "#键";
            case KeyEvent.KEYCODE_STAR:
                return "*键";
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                return "静音键";
            default:
                return "key值为" + keyCode;
        }
    }

    /**
     * This screen supplies no presenter; its logic lives in the activity itself.
     */
    @Override
    public ViewPresenter createPresenter(ViewPresenter presenter) {
        return null;
    }

    /**
     * The layout must contain every id looked up in initView, because each result is cast and used
     * without a null check.
     */
    @Override
    public int getLayoutId() {
        return R.layout.mix_dlna_unit_test_activity;
    }

    /**
     * Caches views from the inflated root and registers this activity as the click listener for
     * the back area and six buttons, which are the ids onClick switches on.
     */
    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        this.titleText = (TextView) rootView.findViewById(R.id.tv_title);
        this.backLayout = (LinearLayout) rootView.findViewById(R.id.back);
        this.statusScrollView = (ScrollView) rootView.findViewById(R.id.statusHintScrollV);
        this.statusHintText = (TextView) rootView.findViewById(R.id.statusHint);
        this.wssStatusText = (TextView) rootView.findViewById(R.id.wssStatus);
        this.cleanLogButton = (Button) rootView.findViewById(R.id.cleanLog);
        this.reportFourVideoButton = (Button) rootView.findViewById(R.id.reportFourVideoStatus);
        this.xiriSupportButton = (Button) rootView.findViewById(R.id.isXiriSupportMultiScreen);
        this.reportPassiveButton = (Button) rootView.findViewById(R.id.reportPassiveVideoContent);
        this.reportCommonButton = (Button) rootView.findViewById(R.id.reportCommonPassiveInfo);
        this.deviceIdText = (TextView) rootView.findViewById(R.id.deviceIdDisp);
        this.catchScreenImgLayout = (LinearLayout) rootView.findViewById(R.id.catchScreenImgL);
        this.catchScreenImage = (ImageView) rootView.findViewById(R.id.catchScreenImg);
        this.catchScreenButton = (Button) rootView.findViewById(R.id.catchScreen);
        this.cleanLogButton.setOnClickListener(this);
        this.backLayout.setOnClickListener(this);
        this.reportFourVideoButton.setOnClickListener(this);
        this.xiriSupportButton.setOnClickListener(this);
        this.reportPassiveButton.setOnClickListener(this);
        this.reportCommonButton.setOnClickListener(this);
        this.catchScreenButton.setOnClickListener(this);
    }

    /**
     * Writes to titleText and deviceIdText, so it depends on initView having already run. The
     * device id shown comes from WscUtils for this context.
     */
    @Override
    public void initData(Bundle arguments) {
        this.titleText.setText("多屏互动(主屏/机顶盒)功能测试");
        this.deviceIdText.setText("设备ID:" + WscUtils.getDevicesId(this));
    }

    /**
     * Pause and play commands are both answered with player status 0; no local player is touched.
     */
    public void onPauseCommand() {
        MultiScreenService.rPlayerStatus(0);
    }

    public void onPlayCommand() {
        MultiScreenService.rPlayerStatus(0);
    }

    /**
     * Shows the socket state on the status line. For reConnecting, the count argument is shown as
     * the attempt number. For pong heartbeats, the local pingPongCount is shown instead. Any other
     * status leaves the line unchanged.
     */
    @Override
    public void reportWebsocketStatus(WebSocketClient.Status socketStatus, int count) {
        if (socketStatus == WebSocketClient.Status.NoNetwork) {
            this.wssStatusText.setText("连接状态:无网络状态...");
        } else if (socketStatus == WebSocketClient.Status.Connecting) {
            this.wssStatusText.setText("连接状态:连接中...");
        } else if (socketStatus == WebSocketClient.Status.reConnecting) {
            this.wssStatusText.setText("连接状态:重新连接中,尝试次数:" + count);
        } else if (socketStatus == WebSocketClient.Status.Connected) {
            this.wssStatusText.setText("连接状态:连接上了");
        } else if (socketStatus == WebSocketClient.Status.Conneted_Ping_Pong) {
            // Incremented before display, so the first pong shows 1.
            this.pingPongCount += 1;
            this.wssStatusText.setText("连接状态:收到pong心跳消息,次数:" + this.pingPongCount);
        } else if (socketStatus == WebSocketClient.Status.Disconnect) {
            this.wssStatusText.setText("连接状态:断开连接了");
        }
    }

    /**
     * Registers this activity as the service's media-control callback each time it comes to the
     * front. Callbacks are expected only between this call and onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MultiScreenService.setIMediaControlCallBack(this);
    }

    /**
     * Clears the callback so the service stops calling into this activity, then finishes it.
     * Leaving the screen for any reason therefore ends the test session and drops the log.
     */
    @Override
    public void onPause() {
        super.onPause();
        MultiScreenService.setIMediaControlCallBack(null);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed so that only finish() handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Nothing beyond the base teardown; the callback was already cleared in onPause.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The remaining callbacks below have empty bodies, so these events get no reply and no log
     * line.
     */
    @Override
    public void onFourVideoStatus(List<Content> contentInfos) {
    }

    @Override
    public void onPassiveVideoContent(List<Content> contentInfos) {
    }

    @Override
    public void onSearchResponse(List<Content> contentInfos) {
    }

    @Override
    public void onPull(List<Content> contentInfos) {
    }

    @Override
    public void onPull() {
    }

    @Override
    public void onPlayerStatus(int value) {
    }

    @Override
    public void onPlayerStatus() {
    }

    @Override
    public void onTotalTime(int value) {
    }

    @Override
    public void onTotalTime() {
    }

    @Override
    public void onCurrentTime(int value) {
    }

    @Override
    public void onVolume(int value) {
    }

    @Override
    public void onLight(int value) {
    }

    @Override
    public void onVideoContent(List<Content> contentInfos) {
    }

    /**
     * Every log path ends here. The message plus a newline is appended to logText and the whole
     * string is set on the view, so after appendLog("a") and appendLog("b") the text is "a\nb\n".
     * Because it touches views, it must run on the UI thread, and each call costs more as the log
     * grows.
     */
    private void appendLog(String msg) {
        this.logText = this.logText + msg + "\n";
        this.statusHintText.setText(this.logText);
        // Keeps the newest line in view.
        this.statusScrollView.fullScroll(View.FOCUS_DOWN);
    }

}

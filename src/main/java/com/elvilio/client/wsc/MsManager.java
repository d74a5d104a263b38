/*
 * Turns remote-control actions (key codes, search text, voice commands and a stop-playback
 * request) into JSON text messages and sends them over one shared MsWebSocket. Each public method
 * first asks the socket whether it is started and throws a plain Exception if not. It then checks
 * its own input, calls a private builder that returns the message string, and passes that string
 * to sendWSSMessage. Every builder fills a JSONObject with a "command" field plus its data, then
 * splices "cg":"00" in as the first member of the serialized text.
 */
package com.elvilio.client.wsc;

import android.text.TextUtils;

import com.elvilio.client.bean.VoiceControlCommondInfo;
import com.elvilio.client.wsc.tool.MsWebSocket;

import org.json.JSONObject;

/**
 * MsManager类, 点播相关控制处理类
 */
public class MsManager {
    /**
     * The only state the class keeps, and every public method reads it first; it is never
     * null-checked, so a null socket fails at the first isStart call.
     */
    private MsWebSocket mMsWebSocket;

    /**
     * MsManager类 构造方法, 必须包含一个WebSocket类的实例
     */
    public MsManager(MsWebSocket takeMsWebSocket) {
        this.mMsWebSocket = takeMsWebSocket;
    }

    /**
     * 按键控制方法, 即输入操作值并发送给远程服务端
     *
     * @param inputEventValue 按键控制值
     * @throws Exception 有可能抛出异常
     */
    public void control(int inputEventValue) throws Exception {
        //判断websocket是否连接
        if (!mMsWebSocket.isStart()) {
            throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
        }

        //判断inputEventValue是否为0或正数
        if (!(inputEventValue >= 0)) {
            // Zero is accepted and only negative values are rejected; when this throws, nothing
            // has been sent.
            throw new Exception("按键控制值不能小于0 !!!");
        }

        String sendControlMessage = getControlRequestBody(inputEventValue);

        // Reached only after both checks pass; if the builder hit an exception, the string handed
        // over here is empty.
        mMsWebSocket.sendWSSMessage(sendControlMessage);
    }

    //语音搜索
    public void search(String keyWord) throws Exception {
        //判断websocket是否连接
        if (!mMsWebSocket.isStart()) {
            throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
        }

        //判断keyWord是否为空
        if (TextUtils.isEmpty(keyWord)) {
            // TextUtils.isEmpty treats both null and "" as empty, so neither value reaches
            // getSearchRequestBody.
            throw new Exception("语音搜索消息不能为空 !!!");
        }

        String sendControlMessage = getSearchRequestBody(keyWord);

        mMsWebSocket.sendWSSMessage(sendControlMessage);
    }


    //语音控制
    public void voiceControl(VoiceControlCommondInfo voiceControlCommondInfo) throws Exception {
        //判断websocket是否连接
        if (!mMsWebSocket.isStart()) {
            throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
        }
        //判断voiceControlCommondInfo是否为空
        if (voiceControlCommondInfo == null) {
            // Only the command object itself is checked here; its getters may still return null,
            // and the builder then leaves those keys out.
            throw new Exception("语音控制不能为空!!!");
        }
        String sendControlMessage = getVoiceControlRequestBody(voiceControlCommondInfo);
        mMsWebSocket.sendWSSMessage(sendControlMessage);
    }


    //发送退出播放命令
    public void endVideoPlay() throws Exception {
        //判断websocket是否连接
        if (!mMsWebSocket.isStart()) {
            throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
        }
        // There is no input to validate, so the connection check above is the only guard before
        // sending.
        String sendControlMessage = getEndVideoRequestBody();
        mMsWebSocket.sendWSSMessage(sendControlMessage);
    }

    /**
     * 生成符合点播控制规范的点播控制消息
     */
    private String getControlRequestBody(int inputEventValue) {
        /*
        以下为声明符合点播消息
        {
            "cg":"00",
            "command":"control",
            "action":39
        }
        */

        String controlRequestString = "";

        try {
            //声明符合点播消息结构的请求体对象
            JSONObject subControlRequestBodyObject = new JSONObject();

            //逐个添加点播消息结构的字段
            subControlRequestBodyObject.put("command", "control");
            subControlRequestBodyObject.put("action", inputEventValue);


            //获得以"{"开头的未处理的字符串
            String controlRequestTempString = subControlRequestBodyObject.toString();

            // For action 39, toString gives {"command":"control","action":39}; indexOf("{") + 1 is
            // 1, the substring is "command":"control","action":39}, and the prefix makes
            // {"cg":"00","command":"control","action":39}. The splice puts cg first in the text
            // whatever key order JSONObject uses. It needs the object to hold at least one field,
            // or the result would have a comma right before the closing brace.
            int controlRequestTempStringIndexFirst = controlRequestTempString.indexOf("{") + 1;

            //获得"{"之后的字符
            controlRequestTempString = controlRequestTempString.substring(controlRequestTempStringIndexFirst);

            //加入"cg":"00","
            controlRequestString = "{\"cg\":\"00\"," + controlRequestTempString;

        } catch (Exception e) {

        }

        // Stays "" when any step in the try block throws, because the catch block is empty.
        return controlRequestString;

    }


    /**
     * 生成符合点播控制规范的退出播放命令
     */
    private String getEndVideoRequestBody() {
        /*
        以下为声明符合点播消息
        {
            "cg":"00",
            "command":"endVideoPlay"
        }
        */
        String controlRequestString = "";

        try {
            //声明符合点播消息结构的请求体对象
            JSONObject subControlRequestBodyObject = new JSONObject();

            //逐个添加点播消息结构的字段
            subControlRequestBodyObject.put("command", "endVideoPlay");


            //获得以"{"开头的未处理的字符串
            String controlRequestTempString = subControlRequestBodyObject.toString();

            // The same splice as in getControlRequestBody; here the result is
            // {"cg":"00","command":"endVideoPlay"}.
            int controlRequestTempStringIndexFirst = controlRequestTempString.indexOf("{") + 1;

            //获得"{"之后的字符
            controlRequestTempString = controlRequestTempString.substring(controlRequestTempStringIndexFirst);

            //加入"cg":"00","
            controlRequestString = "{\"cg\":\"00\"," + controlRequestTempString;

        } catch (Exception e) {

        }

        return controlRequestString;

    }

    /**
     * 生成符合点播控制规范的搜索消息
     */
    private String getSearchRequestBody(String searchMessage) {
        /*
        以下为声明符合点播消息
         {
            "cg":"00",
            "command":"search",
            "data": {
                "text": "热血讲述了主人公鸣人"
                }
        }
        */

        String controlRequestString = "";

        try {
            //声明符合点播消息结构的请求体对象
            JSONObject subControlRequestBodyObject = new JSONObject();

            //逐个添加点播消息结构的字段
            subControlRequestBodyObject.put("command", "search");

            //data数据块
            JSONObject dataJsonObject = new JSONObject();
            // When reached through search, searchMessage has already passed TextUtils.isEmpty, so
            // text is never null or empty on that path.
            dataJsonObject.put("text", searchMessage);
            // The text sits in a nested data object, so only the top-level object gets the cg
            // prefix.
            subControlRequestBodyObject.put("data", dataJsonObject);


            //获得以"{"开头的未处理的字符串
            String controlRequestTempString = subControlRequestBodyObject.toString();

            // indexOf finds the first "{", which is always the outer object's brace, so the braces
            // of the nested data object stay intact.
            int controlRequestTempStringIndexFirst = controlRequestTempString.indexOf("{") + 1;

            //获得"{"之后的字符
            controlRequestTempString = controlRequestTempString.substring(controlRequestTempStringIndexFirst);


            //加入"cg":"00","
            controlRequestString = "{\"cg\":\"00\"," + controlRequestTempString;

        } catch (Exception e) {

        }

        return controlRequestString;

    }

    /**
     * 生成符合点播控制规范的点播语音控制消息
     */
    private String getVoiceControlRequestBody(VoiceControlCommondInfo voiceControlCommondInfo) {
          /*
        {
        "cg": "00",
        "searchKeyWord": "abcd",
        "command": "voiceControl",
        "voiceText": "平凡的世界",
        "backForwardTime": "",
        "quickForwardTime": "",
        "voiceCommondType": "search",
        "voiceLevel": "1"
        }
        */

        String controlRequestString = "";

        try {
            //声明符合点播消息结构的请求体对象
            JSONObject subControlRequestBodyObject = new JSONObject();

            //逐个添加点播消息结构的字段
            subControlRequestBodyObject.put("command", "voiceControl");
            // With Android's org.json, put with a null value removes the key instead of writing
            // null, so any of these getters that returns null leaves its field out of the message.
            subControlRequestBodyObject.put("voiceText", voiceControlCommondInfo.getVoiceText());
            subControlRequestBodyObject.put("voiceCommondType", voiceControlCommondInfo.getVoiceCommondType());
            subControlRequestBodyObject.put("searchKeyWord", voiceControlCommondInfo.getSearchKeyWord());
            subControlRequestBodyObject.put("quickForwardTime", voiceControlCommondInfo.getQuickForwardTime());
            subControlRequestBodyObject.put("backForwardTime", voiceControlCommondInfo.getBackForwardTime());
            subControlRequestBodyObject.put("voiceLevel", voiceControlCommondInfo.getVoiceLevel());


            //获得以"{"开头的未处理的字符串
            String controlRequestTempString = subControlRequestBodyObject.toString();

            // The same splice; cg ends up ahead of whichever of the fields above are present.
            int controlRequestTempStringIndexFirst = controlRequestTempString.indexOf("{") + 1;

            //获得"{"之后的字符
            controlRequestTempString = controlRequestTempString.substring(controlRequestTempStringIndexFirst);

            //加入"cg":"00","
            controlRequestString = "{\"cg\":\"00\"," + controlRequestTempString;

        } catch (Exception e) {

        }

        return controlRequestString;
    }


}

/*
 * Builds JSON command strings for a remote media player and sends each one as text through the
 * MsWebSocket passed to the constructor. Public methods come in two groups. One group sends
 * outgoing requests such as push, pull, barrage, seek, booking and status queries; these first
 * check isStart() and throw a plain Exception when the socket is not started. The other group,
 * named with a leading "r", sends reply bodies whose commands end in "-r" and skips that
 * connection check. Every public method hands its inputs to one private builder, which fills a
 * JSONObject, serializes it and splices a "cg" key in front. The socket is the only state the
 * class holds, and calls need no fixed order beyond the socket being started for request methods.
 */
package com.elvilio.client.wsc;

import android.text.TextUtils;

import com.elvilio.client.bean.RCurrentTimeStatusData;
import com.elvilio.client.bean.RLightLevelStatusData;
import com.elvilio.client.bean.RPassiveInfo;
import com.elvilio.client.bean.RPlayerStatusData;
import com.elvilio.client.bean.RTotalTimeStatusData;
import com.elvilio.client.bean.RVolumnLevelStatusData;
import com.elvilio.client.wsc.bean.Content;
import com.elvilio.client.wsc.tool.MsWebSocket;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state of its own beyond the socket, so one instance can serve any number of sends. Each
 * send is synchronous from this class's side: the string is built and handed to sendWSSMessage in
 * the same call.
 */
public class MediaControl {

    /**
     * Shared by every method, both to send messages and to read the two reply "cg" values. It is
     * never reassigned after construction.
     */
    private MsWebSocket mMsWebSocket;

    /**
     * The argument is stored without a null check, so a null socket only fails later, with a
     * NullPointerException on the first send or isStart() call.
     */
    public MediaControl(MsWebSocket msWebSocket) {
        mMsWebSocket = msWebSocket;
    }


    /**
     * Replies with "pull-r" carrying the given contents. There is no isStart() check and no check
     * that the built string is non-empty, so whatever the builder returns is sent as is.
     */
    public void rPull(List<Content> contents) {
        // Every reply method that sends mscid_s passes this same empty string, so the "mscid_s"
        // key is always present in those replies with an empty value.
        String mscid_s = "";
        String json = getRPullResponseBody(contents, mscid_s);
        // Sent even when the builder returned "" after a swallowed exception. Only the request
        // methods such as push and booking guard against an empty body.
        mMsWebSocket.sendWSSMessage(json);
    }

    /**
     * Replies with "status-content-r", the answer that pairs with the "status-content" request
     * built by getContentInfo. A null or empty list still sends a reply whose "content" array is
     * empty.
     */
    public void rGetContent(List<Content> contents) {
        String mscid_s = "";
        String json = getRGetVideoContentResponseBody(contents, mscid_s);
        mMsWebSocket.sendWSSMessage(json);
    }

    /**
     * Replies with "fourVideoStatus-r". Unlike rPull and rGetContent, its builder takes the "cg"
     * value from getPreChannelCodePushVideo() rather than getPreChannelCode().
     */
    public void rFourVideoPlayStatus(List<Content> contents) {
        String mscid_s = "";
        String json = getRFourVideoStatusResponseBody(contents, mscid_s);
        mMsWebSocket.sendWSSMessage(json);
    }

    /**
     * Replies with "passiveVideoContent-r", using the same content serialization as rPull and the
     * push-video "cg" value.
     */
    public void rPassiveVideoContent(List<Content> contents) {
        String mscid_s = "";
        String json = getRPassiveVideoContentResponseBody(contents, mscid_s);
        mMsWebSocket.sendWSSMessage(json);
    }

    /**
     * Replies with "passiveCommonInfo-r". A null info object is accepted; the reply then carries
     * only "cg", "command" and "mscid_s".
     */
    public void rPassiveCommonInfo(RPassiveInfo mRPassiveInfo) {
        String mscid_s = "";
        String json = getRPassiveInfoResponseBody(mRPassiveInfo, mscid_s);
        mMsWebSocket.sendWSSMessage(json);
    }

    /**
     * Wraps the int in an RPlayerStatusData bean and its builder reads it straight back out. The
     * value is passed through unchecked, so any int, including negatives, goes on the wire.
     */
    public void rPlayerStatus(int isPlay) {
        RPlayerStatusData mRPlayerStatusData = new RPlayerStatusData();
        mRPlayerStatusData.setIsPlay(isPlay);
        String json = getRPlayerStatusResponseBody(mRPlayerStatusData);
        mMsWebSocket.sendWSSMessage(json);
    }

    /**
     * Same wrap-and-read pattern as rPlayerStatus, sending "status-currentTime-r" with the value
     * under data.currentTime. The number is not validated or converted.
     */
    public void rCurrentTime(int currentTime) {
        RCurrentTimeStatusData mRCurrentTimeStatusData = new RCurrentTimeStatusData();
        mRCurrentTimeStatusData.setCurrentTime(currentTime);
        String json = getRCurrentPlayerTimeStatusResponseBody(mRCurrentTimeStatusData);
        mMsWebSocket.sendWSSMessage(json);
    }

    /**
     * Sends "status-totalTime-r" with the given value under data.totalTime, unvalidated.
     */
    public void rTotalTime(int totalTime) {
        RTotalTimeStatusData mRTotalTimeStatusData = new RTotalTimeStatusData();
        mRTotalTimeStatusData.setTotalTime(totalTime);
        String json = getRTotalPlayerTimeStatusResponseBody(mRTotalTimeStatusData);
        mMsWebSocket.sendWSSMessage(json);
    }

    /**
     * Sends "status-volume-r" with the given value under data.volume. No range is enforced here.
     */
    public void rVolume(int volume) {
        RVolumnLevelStatusData mRVolumnLevelStatusData = new RVolumnLevelStatusData();
        mRVolumnLevelStatusData.setVolume(volume);
        String json = getRvolumnLevelStatusResponseBody(mRVolumnLevelStatusData);
        mMsWebSocket.sendWSSMessage(json);
    }

    /**
     * Sends "status-light-r" with the given value under data.light. No range is enforced here.
     */
    public void rLight(int light) {
        RLightLevelStatusData mRLightLevelStatusData = new RLightLevelStatusData();
        mRLightLevelStatusData.setLight(light);
        String json = getRLightLevelStatusResponseBody(mRLightLevelStatusData);
        mMsWebSocket.sendWSSMessage(json);
    }

    /**
     * The builder takes its two arguments in the reverse order (info string first, type second). A
     * null customStatusInfo leaves that key out of data, because JSONObject.put with a null value
     * removes the mapping.
     */
    public void rCustomStatusInfo(int customInfoType, String customStatusInfo) {
        String json = getRCustomStatusResponseBody(customStatusInfo, customInfoType);
        mMsWebSocket.sendWSSMessage(json);
    }

    /**
     * Replies with "search-r". Unlike the other list replies, this body has no "mscid_s" key.
     */
    public void rSearch(List<Content> contents) {
        String json = getRSearchResponseBody(contents);
        mMsWebSocket.sendWSSMessage(json);
    }



    /**
     * Sends a "push" request with one array entry per Content. It throws a plain Exception in
     * three cases, checked in this order: socket not started, list null or empty, body came back
     * empty.
     */
    public void push(List<Content> contents) throws Exception{

        // The connection check comes first, so a caller with no connection learns that before any
        // list validation or JSON building happens.
        if (!mMsWebSocket.isStart()) {
            throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
        }

        // The condition reduces to null or size zero; the second half only runs when contents is
        // non-null. It keeps the builder's own empty-list branch from ever being reached through
        // push.
        if (contents == null || contents != null && contents.size()<=0) {
            throw new Exception("推屏数据不能为空 !!!");
        }

        // The builder swallows its own exceptions and returns "" in that case, so emptiness is the
        // only failure signal it gives.
        String json = getPushRequestBody(contents);
        if (TextUtils.isEmpty(json)) {
            throw new Exception("推屏数据无法生成 !!!");
        }
        // Reached only with a non-empty string. Any failure inside sendWSSMessage is left to that
        // method.
        mMsWebSocket.sendWSSMessage(json);

    }

    /**
     * Sends the bare "pull" request, which serializes to {"cg":"00","command":"pull"}. Only the
     * connection is checked, since the body takes no input.
     */
    public void pull() throws Exception{

        if (!mMsWebSocket.isStart()) {
            throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
        }

        String json = getPullRequestBody();
        mMsWebSocket.sendWSSMessage(json);

    }

    /**
     * Sends a "barrage" request with the text under data.text. Checks run in order: connection
     * first, then text.
     */
    public void barrage(String text) throws Exception{

        if (!mMsWebSocket.isStart()) {
            throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
        }

        // TextUtils.isEmpty treats both null and "" as empty, so either one throws.
        // Whitespace-only text passes and is sent.
        if (TextUtils.isEmpty(text)) {
            throw new Exception("发送弹幕消息不能为空 !!!");
        }

        String json = getBarrageRequestBody(text);
        mMsWebSocket.sendWSSMessage(json);

    }

    /**
     * Sends the "status-isPlay" request. The matching reply body is the one rPlayerStatus builds.
     */
    public void getPlayerStatus() throws Exception{

        if (!mMsWebSocket.isStart()) {
            throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
        }

        String json = getGetPlayerStatusRequestBody();
        mMsWebSocket.sendWSSMessage(json);

    }

    /**
     * Sends the "status-currentTime" request, paired with the rCurrentTime reply.
     */
    public void getCurrentTime() throws Exception{

        if (!mMsWebSocket.isStart()) {
            throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
        }

        String json = getGetPlayerCurrentTimeRequestBody();
        mMsWebSocket.sendWSSMessage(json);

    }

    /**
     * Sends the "status-totalTime" request, paired with the rTotalTime reply.
     */
    public void getTotalTime() throws Exception{

        if (!mMsWebSocket.isStart()) {
            throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
        }

        String json = getGetPlayerTotalTimeRequestBody();
        mMsWebSocket.sendWSSMessage(json);

    }

    /**
     * Sends the "status-volume" request, paired with the rVolume reply.
     */
    public void getVolume() throws Exception{

        if (!mMsWebSocket.isStart()) {
            throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
        }

        String json = getGetPlayerVolumnLevelRequestBody();
        mMsWebSocket.sendWSSMessage(json);

    }

    /**
     * Sends the "status-light" request, paired with the rLight reply.
     */
    public void getLight() throws Exception{

        if (!mMsWebSocket.isStart()) {
            throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
        }

        String json = getGetLightLevelRequestBody();
        mMsWebSocket.sendWSSMessage(json);

    }

    /**
     * Sends the "status-content" request, paired with the rGetContent reply.
     */
    public void getContentInfo() throws Exception{

        if (!mMsWebSocket.isStart()) {
            throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
        }

        String json = getGetContentInfoRequestBody();
        mMsWebSocket.sendWSSMessage(json);

    }

    /**
     * Sends a "custom-info" request. Neither argument is validated, and a null customParam leaves
     * that key out of the body.
     */
    public void getCustomStatusInfo(int customInfoType, String customParam) throws Exception{

        if (!mMsWebSocket.isStart()) {
            throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
        }

        String json = getGetCustomStatusInfoRequestBody(customInfoType, customParam);
        mMsWebSocket.sendWSSMessage(json);

    }

    /**
     * Sends a "seek" request with the position under data.seekTo. Checks run in order: connection
     * first, then the value.
     */
    public void seek(int seekTo) throws Exception{

        if (!mMsWebSocket.isStart()) {
            throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
        }

        // Zero is allowed and only negatives are rejected. For example, seek(0) is sent, while
        // seek(-1) throws before any JSON is built.
        if (seekTo < 0) {
            throw new Exception("拖动进度时间不能小于0 !!!");
        }

        String json = getSeekRequestBody(seekTo);
        mMsWebSocket.sendWSSMessage(json);

    }

    /**
     * Sends a "booking" request carrying the contents plus bookingTime. It uses the same three
     * checks as push; bookingTime itself is not checked.
     */
    public void booking(List<Content> contents, String bookingTime) throws Exception{

        if (!mMsWebSocket.isStart()) {
            throw new Exception("没有与websocket服务器建立连接或服务器断开了 !!!");
        }

        // Same null-or-empty test as push: a null list or a list of size 0 throws.
        if (contents == null || contents != null && contents.size()<=0) {
            throw new Exception("预约数据不能为空 !!!");
        }

        String json = getBookRequestBody(contents, bookingTime);
        // Guards against the builder swallowing an exception. Without this check, an empty frame
        // would be sent.
        if (TextUtils.isEmpty(json)) {
            throw new Exception("预约数据无法生成 !!!");
        }
        mMsWebSocket.sendWSSMessage(json);

    }


    // Each body builder strips the opening brace of the serialized object and
    // prepends the "cg" channel code so that it is always the first key.
    private String getRPullResponseBody(List<Content> contents, String mscid_s) {
        // Starts as "" so that a failure before serialization leaves the empty string as the
        // return value.
        String json = "";

        try {
            JSONObject result = new JSONObject();
            // Key insertion order is preserved by JSONObject's serializer. This is why "command"
            // and "mscid_s" follow the spliced "cg" key in that order.
            result.put("command", "pull-r");
            result.put("mscid_s", mscid_s);

            JSONArray jsonArray = new JSONArray();
            JSONObject object;
            // A null or empty list skips the loop. The reply then still carries
            // "data":{"content":[]}, not an error.
            if (contents != null && contents.size() > 0) {

                // Each Content is copied field by field into a fresh object. The same key list is
                // repeated in every list builder in this class, so a change to Content's
                // serialized fields must be made in each one.
                for (int i = 0; i < contents.size(); i++) {
                    object = new JSONObject();
                    object.put("formType", contents.get(i).getFormType());
                    object.put("name", contents.get(i).getName());
                    object.put("country", contents.get(i).getCountry());
                    object.put("intergrity", contents.get(i).getIntergrity());
                    object.put("broadcastType", contents.get(i).getBroadcastType());
                    object.put("broadcastAge", contents.get(i).getBroadcastAge());
                    object.put("issuer", contents.get(i).getIssuer());
                    object.put("language", contents.get(i).getLanguage());
                    object.put("url", contents.get(i).getUrl());
                    object.put("currentTime", contents.get(i).getCurrentTime());
                    object.put("contentId", contents.get(i).getContentId());
                    object.put("pContentId", contents.get(i).getPContentId());
                    object.put("next", contents.get(i).getNext());
                    // The key keeps the "isMultiVideoMode" spelling while the getter is
                    // isIsMultiVideoMode(). Getters that return null drop their key from the
                    // object rather than writing a JSON null.
                    object.put("isMultiVideoMode", contents.get(i).isIsMultiVideoMode());
                    object.put("objType", contents.get(i).getObjType());
                    object.put("beginTime", contents.get(i).getBeginTime());
                    object.put("endTime", contents.get(i).getEndTime());
                    object.put("tvPlayUrl", contents.get(i).getTvPlayUrl());
                    object.put("userId", contents.get(i).getUserId());
                    object.put("userToken", contents.get(i).getUserToken());
                    object.put("userNum", contents.get(i).getUserNum());
                    object.put("mId", contents.get(i).getMId());
                    object.put("cmId", contents.get(i).getCmId());
                    object.put("childContId", contents.get(i).getChildContId());
                    object.put("nodeId", contents.get(i).getNodeId());
                    object.put("customExtParam", contents.get(i).getCustomExtParam());
                    object.put("lowRateUrl", contents.get(i).getLowRateUrl());
                    object.put("lowTvPlayUrl", contents.get(i).getLowTvPlayUrl());
                    object.put("midRateUrl", contents.get(i).getMidRateUrl());
                    object.put("midTvPlayUrl", contents.get(i).getMidTvPlayUrl());
                    object.put("highRateUrl", contents.get(i).getHighRateUrl());
                    object.put("highTvPlayUrl", contents.get(i).getHighTvPlayUrl());
                    object.put("rate", contents.get(i).getRate());
                    object.put("skipStart", contents.get(i).isSkipStart());
                    object.put("skipEnd", contents.get(i).isSkipEnd());
                    object.put("skipStartTime", contents.get(i).getSkipStartTime());
                    object.put("skipEndTime", contents.get(i).getSkipEndTime());
                    object.put("programId", contents.get(i).getProgramId());
                    object.put("episode", contents.get(i).getEpisode());
                    object.put("episodeCode", contents.get(i).getEpisodeCode());
                    object.put("videoSubType", contents.get(i).getVideoSubType());
                    object.put("imageSUrl", contents.get(i).getImageSUrl());
                    object.put("imageHUrl", contents.get(i).getImageHUrl());

                    // Putting at index i keeps array positions equal to list positions. For
                    // example, the third Content always lands at content[2].
                    jsonArray.put(i, object);

                }

            }

            // The array is nested one level down, giving the shape {"command":..., "mscid_s":...,
            // "data":{"content":[...]}}.
            JSONObject data = new JSONObject();
            data.put("content", jsonArray);

            result.put("data", data);

            json = result.toString();

            // A serialized JSONObject starts with '{', so fpos is 0 and substring(1) drops only
            // that brace. Worked example: {"command":"pull-r",...} becomes "command":"pull-r",...}
            // and then {"cg":"X","command":"pull-r",...}, where X is getPreChannelCode().
            int fpos = json.indexOf("{");
            json = json.substring(fpos + 1);
            // The code value is concatenated without JSON escaping, so it is written into the
            // string exactly as the socket returns it.
            json = "{\"cg\":" + "\"" + mMsWebSocket.getPreChannelCode() + "\"," + json;

        } catch (Exception ex) {

        }

        // Returns either the full spliced string or "". Callers of this builder send it without
        // checking which.
        return json;
    }

    /**
     * Builds the "status-content-r" reply in the same way as getRPullResponseBody: one object per
     * Content under data.content, spliced behind the getPreChannelCode() value.
     */
    private String getRGetVideoContentResponseBody(List<Content> contents, String mscid_s) {
        String json = "";

        try {
            JSONObject result = new JSONObject();
            // This command string is the only difference from the pull-r body; the keys and "cg"
            // source are otherwise the same.
            result.put("command", "status-content-r");
            result.put("mscid_s", mscid_s);

            JSONArray jsonArray = new JSONArray();
            JSONObject object;
            if (contents != null && contents.size() > 0) {

                for (int i = 0; i < contents.size(); i++) {
                    object = new JSONObject();
                    object.put("formType", contents.get(i).getFormType());
                    object.put("name", contents.get(i).getName());
                    object.put("country", contents.get(i).getCountry());
                    object.put("intergrity", contents.get(i).getIntergrity());
                    object.put("broadcastType", contents.get(i).getBroadcastType());
                    object.put("broadcastAge", contents.get(i).getBroadcastAge());
                    object.put("issuer", contents.get(i).getIssuer());
                    object.put("language", contents.get(i).getLanguage());
                    object.put("url", contents.get(i).getUrl());
                    object.put("currentTime", contents.get(i).getCurrentTime());
                    object.put("contentId", contents.get(i).getContentId());
                    object.put("pContentId", contents.get(i).getPContentId());
                    object.put("next", contents.get(i).getNext());
                    object.put("isMultiVideoMode", contents.get(i).isIsMultiVideoMode());
                    object.put("objType", contents.get(i).getObjType());
                    object.put("beginTime", contents.get(i).getBeginTime());
                    object.put("endTime", contents.get(i).getEndTime());
                    object.put("tvPlayUrl", contents.get(i).getTvPlayUrl());
                    object.put("userId", contents.get(i).getUserId());
                    object.put("userToken", contents.get(i).getUserToken());
                    object.put("userNum", contents.get(i).getUserNum());
                    object.put("mId", contents.get(i).getMId());
                    object.put("cmId", contents.get(i).getCmId());
                    object.put("childContId", contents.get(i).getChildContId());
                    object.put("nodeId", contents.get(i).getNodeId());
                    object.put("customExtParam", contents.get(i).getCustomExtParam());
                    object.put("lowRateUrl", contents.get(i).getLowRateUrl());
                    object.put("lowTvPlayUrl", contents.get(i).getLowTvPlayUrl());
                    object.put("midRateUrl", contents.get(i).getMidRateUrl());
                    object.put("midTvPlayUrl", contents.get(i).getMidTvPlayUrl());
                    object.put("highRateUrl", contents.get(i).getHighRateUrl());
                    object.put("highTvPlayUrl", contents.get(i).getHighTvPlayUrl());
                    object.put("rate", contents.get(i).getRate());
                    object.put("skipStart", contents.get(i).isSkipStart());
                    object.put("skipEnd", contents.get(i).isSkipEnd());
                    object.put("skipStartTime", contents.get(i).getSkipStartTime());
                    object.put("skipEndTime", contents.get(i).getSkipEndTime());
                    object.put("programId", contents.get(i).getProgramId());
                    object.put("episode", contents.get(i).getEpisode());
                    object.put("episodeCode", contents.get(i).getEpisodeCode());
                    object.put("videoSubType", contents.get(i).getVideoSubType());
                    object.put("imageSUrl", contents.get(i).getImageSUrl());
                    object.put("imageHUrl", contents.get(i).getImageHUrl());

                    jsonArray.put(i, object);

                }

            }

            JSONObject data = new JSONObject();
            data.put("content", jsonArray);

            result.put("data", data);

            json = result.toString();

            int fpos = json.indexOf("{");
            json = json.substring(fpos + 1);
            // Uses the same "cg" source as pull-r, namely getPreChannelCode().
            json = "{\"cg\":" + "\"" + mMsWebSocket.getPreChannelCode() + "\"," + json;

        } catch (Exception ex) {

        }

        return json;
    }

    /**
     * Builds the "fourVideoStatus-r" reply. It has the same content layout as pull-r and differs
     * only in command name and "cg" source.
     */
    private String getRFourVideoStatusResponseBody(List<Content> contents, String mscid_s) {
        String json = "";

        try {
            JSONObject result = new JSONObject();
            // The command is fixed regardless of how many contents are passed. Nothing limits the
            // list size.
            result.put("command", "fourVideoStatus-r");
            result.put("mscid_s", mscid_s);

            JSONArray jsonArray = new JSONArray();
            JSONObject object;
            if (contents != null && contents.size() > 0) {

                for (int i = 0; i < contents.size(); i++) {
                    object = new JSONObject();
                    object.put("formType", contents.get(i).getFormType());
                    object.put("name", contents.get(i).getName());
                    object.put("country", contents.get(i).getCountry());
                    object.put("intergrity", contents.get(i).getIntergrity());
                    object.put("broadcastType", contents.get(i).getBroadcastType());
                    object.put("broadcastAge", contents.get(i).getBroadcastAge());
                    object.put("issuer", contents.get(i).getIssuer());
                    object.put("language", contents.get(i).getLanguage());
                    object.put("url", contents.get(i).getUrl());
                    object.put("currentTime", contents.get(i).getCurrentTime());
                    object.put("contentId", contents.get(i).getContentId());
                    object.put("pContentId", contents.get(i).getPContentId());
                    object.put("next", contents.get(i).getNext());
                    object.put("isMultiVideoMode", contents.get(i).isIsMultiVideoMode());
                    object.put("objType", contents.get(i).getObjType());
                    object.put("beginTime", contents.get(i).getBeginTime());
                    object.put("endTime", contents.get(i).getEndTime());
                    object.put("tvPlayUrl", contents.get(i).getTvPlayUrl());
                    object.put("userId", contents.get(i).getUserId());
                    object.put("userToken", contents.get(i).getUserToken());
                    object.put("userNum", contents.get(i).getUserNum());
                    object.put("mId", contents.get(i).getMId());
                    object.put("cmId", contents.get(i).getCmId());
                    object.put("childContId", contents.get(i).getChildContId());
                    object.put("nodeId", contents.get(i).getNodeId());
                    object.put("customExtParam", contents.get(i).getCustomExtParam());
                    object.put("lowRateUrl", contents.get(i).getLowRateUrl());
                    object.put("lowTvPlayUrl", contents.get(i).getLowTvPlayUrl());
                    object.put("midRateUrl", contents.get(i).getMidRateUrl());
                    object.put("midTvPlayUrl", contents.get(i).getMidTvPlayUrl());
                    object.put("highRateUrl", contents.get(i).getHighRateUrl());
                    object.put("highTvPlayUrl", contents.get(i).getHighTvPlayUrl());
                    object.put("rate", contents.get(i).getRate());
                    object.put("skipStart", contents.get(i).isSkipStart());
                    object.put("skipEnd", contents.get(i).isSkipEnd());
                    object.put("skipStartTime", contents.get(i).getSkipStartTime());
                    object.put("skipEndTime", contents.get(i).getSkipEndTime());
                    object.put("programId", contents.get(i).getProgramId());
                    object.put("episode", contents.get(i).getEpisode());
                    object.put("episodeCode", contents.get(i).getEpisodeCode());
                    object.put("videoSubType", contents.get(i).getVideoSubType());
                    object.put("imageSUrl", contents.get(i).getImageSUrl());
                    object.put("imageHUrl", contents.get(i).getImageHUrl());

                    jsonArray.put(i, object);

                }

            }

            JSONObject data = new JSONObject();
            data.put("content", jsonArray);

            result.put("data", data);

            json = result.toString();

            int fpos = json.indexOf("{");
            json = json.substring(fpos + 1);
            // This builder reads getPreChannelCodePushVideo(), the second of the two reply codes,
            // rather than getPreChannelCode().
            json = "{\"cg\":" + "\"" + mMsWebSocket.getPreChannelCodePushVideo() + "\"," + json;

        } catch (Exception ex) {

        }

        return json;
    }

    /**
     * Builds the "passiveVideoContent-r" reply with the same content layout and the push-video
     * "cg" value.
     */
    private String getRPassiveVideoContentResponseBody(List<Content> contents, String mscid_s) {
        String json = "";

        try {
            JSONObject result = new JSONObject();
            // Only this command string distinguishes the body from fourVideoStatus-r; both use the
            // same "cg" source.
            result.put("command", "passiveVideoContent-r");
            result.put("mscid_s", mscid_s);

            JSONArray jsonArray = new JSONArray();
            JSONObject object;
            if (contents != null && contents.size() > 0) {

                for (int i = 0; i < contents.size(); i++) {
                    object = new JSONObject();
                    object.put("formType", contents.get(i).getFormType());
                    object.put("name", contents.get(i).getName());
                    object.put("country", contents.get(i).getCountry());
                    object.put("intergrity", contents.get(i).getIntergrity());
                    object.put("broadcastType", contents.get(i).getBroadcastType());
                    object.put("broadcastAge", contents.get(i).getBroadcastAge());
                    object.put("issuer", contents.get(i).getIssuer());
                    object.put("language", contents.get(i).getLanguage());
                    object.put("url", contents.get(i).getUrl());
                    object.put("currentTime", contents.get(i).getCurrentTime());
                    object.put("contentId", contents.get(i).getContentId());
                    object.put("pContentId", contents.get(i).getPContentId());
                    object.put("next", contents.get(i).getNext());
                    object.put("isMultiVideoMode", contents.get(i).isIsMultiVideoMode());
                    object.put("objType", contents.get(i).getObjType());
                    object.put("beginTime", contents.get(i).getBeginTime());
                    object.put("endTime", contents.get(i).getEndTime());
                    object.put("tvPlayUrl", contents.get(i).getTvPlayUrl());
                    object.put("userId", contents.get(i).getUserId());
                    object.put("userToken", contents.get(i).getUserToken());
                    object.put("userNum", contents.get(i).getUserNum());
                    object.put("mId", contents.get(i).getMId());
                    object.put("cmId", contents.get(i).getCmId());
                    object.put("childContId", contents.get(i).getChildContId());
                    object.put("nodeId", contents.get(i).getNodeId());
                    object.put("customExtParam", contents.get(i).getCustomExtParam());
                    object.put("lowRateUrl", contents.get(i).getLowRateUrl());
                    object.put("lowTvPlayUrl", contents.get(i).getLowTvPlayUrl());
                    object.put("midRateUrl", contents.get(i).getMidRateUrl());
                    object.put("midTvPlayUrl", contents.get(i).getMidTvPlayUrl());
                    object.put("highRateUrl", contents.get(i).getHighRateUrl());
                    object.put("highTvPlayUrl", contents.get(i).getHighTvPlayUrl());
                    object.put("rate", contents.get(i).getRate());
                    object.put("skipStart", contents.get(i).isSkipStart());
                    object.put("skipEnd", contents.get(i).isSkipEnd());
                    object.put("skipStartTime", contents.get(i).getSkipStartTime());
                    object.put("skipEndTime", contents.get(i).getSkipEndTime());
                    object.put("programId", contents.get(i).getProgramId());
                    object.put("episode", contents.get(i).getEpisode());
                    object.put("episodeCode", contents.get(i).getEpisodeCode());
                    object.put("videoSubType", contents.get(i).getVideoSubType());
                    object.put("imageSUrl", contents.get(i).getImageSUrl());
                    object.put("imageHUrl", contents.get(i).getImageHUrl());

                    jsonArray.put(i, object);

                }

            }

            JSONObject data = new JSONObject();
            data.put("content", jsonArray);

            result.put("data", data);

            json = result.toString();

            int fpos = json.indexOf("{");
            json = json.substring(fpos + 1);
            // Push-video "cg" value, as in fourVideoStatus-r and passiveCommonInfo-r.
            json = "{\"cg\":" + "\"" + mMsWebSocket.getPreChannelCodePushVideo() + "\"," + json;

        } catch (Exception ex) {

        }

        return json;
    }

    /**
     * Builds the "passiveCommonInfo-r" reply. Unlike the other replies, its values sit at the top
     * level next to "command" instead of under a "data" object.
     */
    private String getRPassiveInfoResponseBody(RPassiveInfo mRPassiveInfo, String mscid_s) {
        String json = "";

        try {
            JSONObject result = new JSONObject();
            result.put("command", "passiveCommonInfo-r");
            result.put("mscid_s", mscid_s);

            // With null info, all five status keys are omitted. The resulting body is
            // {"cg":...,"command":"passiveCommonInfo-r","mscid_s":""}.
            if (mRPassiveInfo != null) {
                // The five values are copied as the getters return them. Any that come back null
                // drop their key from the body.
                result.put("playerStatus", mRPassiveInfo.getPlayerStatus());
                result.put("currentTime", mRPassiveInfo.getCurrentTime());
                result.put("totalTime", mRPassiveInfo.getTotalTime());
                result.put("volume", mRPassiveInfo.getVolume());
                result.put("light", mRPassiveInfo.getLight());
            }

            json = result.toString();

            int fpos = json.indexOf("{");
            json = json.substring(fpos + 1);
            // Uses the push-video "cg" value, the same as the other passive reply.
            json = "{\"cg\":" + "\"" + mMsWebSocket.getPreChannelCodePushVideo() + "\"," + json;

        } catch (Exception ex) {

        }

        return json;
    }

    /**
     * Builds the "search-r" reply. It has the content layout of pull-r but no "mscid_s" key and no
     * parameter for one.
     */
    private String getRSearchResponseBody(List<Content> contents) {
        String json = "";

        try {
            JSONObject result = new JSONObject();
            // After splicing, the body begins {"cg":...,"command":"search-r","data":...}, since no
            // mscid_s is inserted between them.
            result.put("command", "search-r");

            JSONArray jsonArray = new JSONArray();
            JSONObject object;
            if (contents != null && contents.size() > 0) {

                for (int i = 0; i < contents.size(); i++) {
                    object = new JSONObject();
                    object.put("formType", contents.get(i).getFormType());
                    object.put("name", contents.get(i).getName());
                    object.put("country", contents.get(i).getCountry());
                    object.put("intergrity", contents.get(i).getIntergrity());
                    object.put("broadcastType", contents.get(i).getBroadcastType());
                    object.put("broadcastAge", contents.get(i).getBroadcastAge());
                    object.put("issuer", contents.get(i).getIssuer());
                    object.put("language", contents.get(i).getLanguage());
                    object.put("url", contents.get(i).getUrl());
                    object.put("currentTime", contents.get(i).getCurrentTime());
                    object.put("contentId", contents.get(i).getContentId());
                    object.put("pContentId", contents.get(i).getPContentId());
                    object.put("next", contents.get(i).getNext());
                    object.put("isMultiVideoMode", contents.get(i).isIsMultiVideoMode());
                    object.put("objType", contents.get(i).getObjType());
                    object.put("beginTime", contents.get(i).getBeginTime());
                    object.put("endTime", contents.get(i).getEndTime());
                    object.put("tvPlayUrl", contents.get(i).getTvPlayUrl());
                    object.put("userId", contents.get(i).getUserId());
                    object.put("userToken", contents.get(i).getUserToken());
                    object.put("userNum", contents.get(i).getUserNum());
                    object.put("mId", contents.get(i).getMId());
                    object.put("cmId", contents.get(i).getCmId());
                    object.put("childContId", contents.get(i).getChildContId());
                    object.put("nodeId", contents.get(i).getNodeId());
                    object.put("customExtParam", contents.get(i).getCustomExtParam());
                    object.put("lowRateUrl", contents.get(i).getLowRateUrl());
                    object.put("lowTvPlayUrl", contents.get(i).getLowTvPlayUrl());
                    object.put("midRateUrl", contents.get(i).getMidRateUrl());
                    object.put("midTvPlayUrl", contents.get(i).getMidTvPlayUrl());
                    object.put("highRateUrl", contents.get(i).getHighRateUrl());
                    object.put("highTvPlayUrl", contents.get(i).getHighTvPlayUrl());
                    object.put("rate", contents.get(i).getRate());
                    object.put("skipStart", contents.get(i).isSkipStart());
                    object.put("skipEnd", contents.get(i).isSkipEnd());
                    object.put("skipStartTime", contents.get(i).getSkipStartTime());
                    object.put("skipEndTime", contents.get(i).getSkipEndTime());
                    object.put("programId", contents.get(i).getProgramId());
                    object.put("episode", contents.get(i).getEpisode());
                    object.put("episodeCode", contents.get(i).getEpisodeCode());
                    object.put("videoSubType", contents.get(i).getVideoSubType());
                    object.put("imageSUrl", contents.get(i).getImageSUrl());
                    object.put("imageHUrl", contents.get(i).getImageHUrl());

                    jsonArray.put(i, object);

                }

            }

            JSONObject data = new JSONObject();
            data.put("content", jsonArray);

            result.put("data", data);

            json = result.toString();

            int fpos = json.indexOf("{");
            json = json.substring(fpos + 1);
            // Uses getPreChannelCode(), not the push-video code.
            json = "{\"cg\":" + "\"" + mMsWebSocket.getPreChannelCode() + "\"," + json;

        } catch (Exception ex) {

        }

        return json;
    }

    /**
     * Builds the "push" request body. Here push has already rejected null and empty lists, so the
     * empty branch below only matters if this builder is called from elsewhere.
     */
    private String getPushRequestBody(List<Content> contents) {
        String json = "";

        try {
            JSONObject result = new JSONObject();
            result.put("command", "push");

            JSONArray jsonArray = new JSONArray();
            JSONObject object;
            // When called from push this is always true, because push throws on a null or empty
            // list before this point.
            if (contents != null && contents.size() > 0) {

                for (int i = 0; i < contents.size(); i++) {
                    object = new JSONObject();
                    object.put("formType", contents.get(i).getFormType());
                    object.put("name", contents.get(i).getName());
                    object.put("country", contents.get(i).getCountry());
                    object.put("intergrity", contents.get(i).getIntergrity());
                    object.put("broadcastType", contents.get(i).getBroadcastType());
                    object.put("broadcastAge", contents.get(i).getBroadcastAge());
                    object.put("issuer", contents.get(i).getIssuer());
                    object.put("language", contents.get(i).getLanguage());
                    object.put("url", contents.get(i).getUrl());
                    object.put("currentTime", contents.get(i).getCurrentTime());
                    object.put("contentId", contents.get(i).getContentId());
                    object.put("pContentId", contents.get(i).getPContentId());
                    object.put("next", contents.get(i).getNext());
                    object.put("isMultiVideoMode", contents.get(i).isIsMultiVideoMode());
                    object.put("objType", contents.get(i).getObjType());
                    object.put("beginTime", contents.get(i).getBeginTime());
                    object.put("endTime", contents.get(i).getEndTime());
                    object.put("tvPlayUrl", contents.get(i).getTvPlayUrl());
                    object.put("userId", contents.get(i).getUserId());
                    object.put("userToken", contents.get(i).getUserToken());
                    object.put("userNum", contents.get(i).getUserNum());
                    object.put("mId", contents.get(i).getMId());
                    object.put("cmId", contents.get(i).getCmId());
                    object.put("childContId", contents.get(i).getChildContId());
                    object.put("nodeId", contents.get(i).getNodeId());
                    object.put("customExtParam", contents.get(i).getCustomExtParam());
                    object.put("lowRateUrl", contents.get(i).getLowRateUrl());
                    object.put("lowTvPlayUrl", contents.get(i).getLowTvPlayUrl());
                    object.put("midRateUrl", contents.get(i).getMidRateUrl());
                    object.put("midTvPlayUrl", contents.get(i).getMidTvPlayUrl());
                    object.put("highRateUrl", contents.get(i).getHighRateUrl());
                    object.put("highTvPlayUrl", contents.get(i).getHighTvPlayUrl());
                    object.put("rate", contents.get(i).getRate());
                    object.put("skipStart", contents.get(i).isSkipStart());
                    object.put("skipEnd", contents.get(i).isSkipEnd());
                    object.put("skipStartTime", contents.get(i).getSkipStartTime());
                    object.put("skipEndTime", contents.get(i).getSkipEndTime());
                    object.put("programId", contents.get(i).getProgramId());
                    object.put("episode", contents.get(i).getEpisode());
                    object.put("episodeCode", contents.get(i).getEpisodeCode());
                    object.put("videoSubType", contents.get(i).getVideoSubType());
                    object.put("imageSUrl", contents.get(i).getImageSUrl());
                    object.put("imageHUrl", contents.get(i).getImageHUrl());

                    jsonArray.put(i, object);

                }

            }

            JSONObject data = new JSONObject();
            data.put("content", jsonArray);

            result.put("data", data);

            json = result.toString();

            int fpos = json.indexOf("{");
            json = json.substring(fpos + 1);
            // Requests carry the fixed "cg" value "00" instead of a value read from the socket, so
            // no socket accessor is called.
            json = "{\"cg\":\"00\"," + json;

        } catch (Exception ex) {

        }

        return json;
    }

    /**
     * Builds the "status-isPlay-r" reply. The bean is dereferenced without a null check; if it
     * were null, the NullPointerException would be swallowed by the catch and "" returned.
     */
    private String getRPlayerStatusResponseBody(RPlayerStatusData mRPlayerStatusData) {
        String json = "";

        try {
            JSONObject result = new JSONObject();
            result.put("command", "status-isPlay-r");

            JSONObject data = new JSONObject();
            // The isPlay value is nested under "data", unlike the passive info reply, which puts
            // its fields at the top level.
            data.put("isPlay", mRPlayerStatusData.getIsPlay());

            result.put("data", data);

            json = result.toString();

            int fpos = json.indexOf("{");
            json = json.substring(fpos + 1);
            // Every status-*-r reply and custom-info-r use getPreChannelCode() for "cg".
            json = "{\"cg\":" + "\"" + mMsWebSocket.getPreChannelCode() + "\"," + json;

        } catch (Exception ex) {

        }

        return json;
    }

    /**
     * Builds {"cg":...,"command":"status-currentTime-r","data":{"currentTime":N}}. For example, N
     * = 120 serializes as "currentTime":120 inside data.
     */
    private String getRCurrentPlayerTimeStatusResponseBody(RCurrentTimeStatusData mRCurrentTimeStatusData) {
        String json = "";

        try {
            JSONObject result = new JSONObject();
            result.put("command", "status-currentTime-r");

            JSONObject data = new JSONObject();
            data.put("currentTime", mRCurrentTimeStatusData.getCurrentTime());

            result.put("data", data);

            json = result.toString();

            int fpos = json.indexOf("{");
            json = json.substring(fpos + 1);
            json = "{\"cg\":" + "\"" + mMsWebSocket.getPreChannelCode() + "\"," + json;

        } catch (Exception ex) {

        }

        return json;
    }

    /**
     * Builds the "status-totalTime-r" reply with the value under data.totalTime. Same shape as the
     * current-time reply.
     */
    private String getRTotalPlayerTimeStatusResponseBody(RTotalTimeStatusData mRTotalTimeStatusData) {
        String json = "";

        try {
            JSONObject result = new JSONObject();
            result.put("command", "status-totalTime-r");

            JSONObject data = new JSONObject();
            data.put("totalTime", mRTotalTimeStatusData.getTotalTime());

            result.put("data", data);

            json = result.toString();

            int fpos = json.indexOf("{");
            json = json.substring(fpos + 1);
            json = "{\"cg\":" + "\"" + mMsWebSocket.getPreChannelCode() + "\"," + json;

        } catch (Exception ex) {

        }

        return json;
    }

    /**
     * Builds the "status-volume-r" reply with data.volume. The method name keeps the "volumn"
     * spelling, while the JSON key is "volume".
     */
    private String getRvolumnLevelStatusResponseBody(RVolumnLevelStatusData mRVolumnLevelStatusData) {
        String json = "";

        try {
            JSONObject result = new JSONObject();
            result.put("command", "status-volume-r");

            JSONObject data = new JSONObject();
            data.put("volume", mRVolumnLevelStatusData.getVolume());

            result.put("data", data);

            json = result.toString();

            int fpos = json.indexOf("{");
            json = json.substring(fpos + 1);
            json = "{\"cg\":" + "\"" + mMsWebSocket.getPreChannelCode() + "\"," + json;

        } catch (Exception ex) {

        }

        return json;
    }

    /**
     * Builds the "status-light-r" reply with the value under data.light.
     */
    private String getRLightLevelStatusResponseBody(RLightLevelStatusData mRLightLevelStatusData) {
        String json = "";

        try {
            JSONObject result = new JSONObject();
            result.put("command", "status-light-r");

            JSONObject data = new JSONObject();
            data.put("light", mRLightLevelStatusData.getLight());

            result.put("data", data);

            json = result.toString();

            int fpos = json.indexOf("{");
            json = json.substring(fpos + 1);
            json = "{\"cg\":" + "\"" + mMsWebSocket.getPreChannelCode() + "\"," + json;

        } catch (Exception ex) {

        }

        return json;
    }

    /**
     * Note the parameter order (info string, then type), the reverse of rCustomStatusInfo's
     * signature, which swaps them when calling.
     */
    private String getRCustomStatusResponseBody(String customStatusInfo, int customInfoType) {
        String json = "";

        try {
            JSONObject result = new JSONObject();
            result.put("command", "custom-info-r");

            JSONObject data = new JSONObject();
            // The type is written first, so the serialized data reads
            // {"customInfoType":T,"customStatusInfo":"S"}.
            data.put("customInfoType", customInfoType);
            data.put("customStatusInfo", customStatusInfo);

            result.put("data", data);

            json = result.toString();

            int fpos = json.indexOf("{");
            json = json.substring(fpos + 1);
            json = "{\"cg\":" + "\"" + mMsWebSocket.getPreChannelCode() + "\"," + json;

        } catch (Exception ex) {

        }

        return json;
    }

    /**
     * Builds the smallest request body: the command alone, with no data object.
     */
    private String getPullRequestBody() {
        String json = "";

        try {
            JSONObject result = new JSONObject();
            result.put("command", "pull");

            json = result.toString();

            int fpos = json.indexOf("{");
            json = json.substring(fpos + 1);
            // Worked example: {"command":"pull"} loses its leading brace and becomes
            // {"cg":"00","command":"pull"}.
            json = "{\"cg\":\"00\"," + json;

        } catch (Exception ex) {

        }

        return json;
    }

    /**
     * Command-only body for "status-isPlay", with no data object and "cg" fixed at "00".
     */
    private String getGetPlayerStatusRequestBody() {
        String json = "";

        try {
            JSONObject result = new JSONObject();
            result.put("command", "status-isPlay");

            json = result.toString();

            int fpos = json.indexOf("{");
            json = json.substring(fpos + 1);
            json = "{\"cg\":\"00\"," + json;

        } catch (Exception ex) {

        }

        return json;
    }

    /**
     * Command-only body for "status-currentTime".
     */
    private String getGetPlayerCurrentTimeRequestBody() {
        String json = "";

        try {
            JSONObject result = new JSONObject();
            result.put("command", "status-currentTime");

            json = result.toString();

            int fpos = json.indexOf("{");
            json = json.substring(fpos + 1);
            json = "{\"cg\":\"00\"," + json;

        } catch (Exception ex) {

        }

        return json;
    }

    /**
     * Command-only body for "status-totalTime".
     */
    private String getGetPlayerTotalTimeRequestBody() {
        String json = "";

        try {
            JSONObject result = new JSONObject();
            result.put("command", "status-totalTime");

            json = result.toString();

            int fpos = json.indexOf("{");
            json = json.substring(fpos + 1);
            json = "{\"cg\":\"00\"," + json;

        } catch (Exception ex) {

        }

        return json;
    }

    /**
     * Command-only body for "status-volume". The method name keeps the "Volumn" spelling.
     */
    private String getGetPlayerVolumnLevelRequestBody() {
        String json = "";

        try {
            JSONObject result = new JSONObject();
            result.put("command", "status-volume");

            json = result.toString();

            int fpos = json.indexOf("{");
            json = json.substring(fpos + 1);
            json = "{\"cg\":\"00\"," + json;

        } catch (Exception ex) {

        }

        return json;
    }

    /**
     * Builds the "custom-info" request. It is the one request whose parameters sit at the top
     * level instead of under "data".
     */
    private String getGetCustomStatusInfoRequestBody(int customInfoType, String customParam) {
        String json = "";

        try {
            JSONObject result = new JSONObject();
            result.put("command", "custom-info");
            // Result shape:
            // {"cg":"00","command":"custom-info","customInfoType":T,"customParam":"P"}. The
            // customParam key is absent when P is null.
            result.put("customInfoType", customInfoType);
            result.put("customParam", customParam);

            json = result.toString();

            int fpos = json.indexOf("{");
            json = json.substring(fpos + 1);
            json = "{\"cg\":\"00\"," + json;

        } catch (Exception ex) {

        }

        return json;
    }

    /**
     * Command-only body for "status-light".
     */
    private String getGetLightLevelRequestBody() {
        String json = "";

        try {
            JSONObject result = new JSONObject();
            result.put("command", "status-light");

            json = result.toString();

            int fpos = json.indexOf("{");
            json = json.substring(fpos + 1);
            json = "{\"cg\":\"00\"," + json;

        } catch (Exception ex) {

        }

        return json;
    }

    /**
     * Command-only body for "status-content", the request answered by the status-content-r reply.
     */
    private String getGetContentInfoRequestBody() {
        String json = "";

        try {
            JSONObject result = new JSONObject();
            result.put("command", "status-content");

            json = result.toString();

            int fpos = json.indexOf("{");
            json = json.substring(fpos + 1);
            json = "{\"cg\":\"00\"," + json;

        } catch (Exception ex) {

        }

        return json;
    }

    /**
     * Builds the "barrage" request with the text nested under data. The caller has already
     * rejected null and empty text.
     */
    private String getBarrageRequestBody(String text) {
        String json = "";

        try {
            JSONObject result = new JSONObject();
            result.put("command", "barrage");

            JSONObject data = new JSONObject();
            // The text is put as a JSON value, so quotes or braces inside it are escaped by
            // JSONObject and cannot break the framing.
            data.put("text", text);

            result.put("data", data);

            json = result.toString();

            int fpos = json.indexOf("{");
            json = json.substring(fpos + 1);
            json = "{\"cg\":\"00\"," + json;

        } catch (Exception ex) {

        }

        return json;
    }

    /**
     * Builds the "seek" request with data.seekTo. For example, seekTo = 30 gives
     * {"cg":"00","command":"seek","data":{"seekTo":30}}.
     */
    private String getSeekRequestBody(int seekTo) {
        String json = "";

        try {
            JSONObject result = new JSONObject();
            result.put("command", "seek");

            JSONObject data = new JSONObject();
            // Stored as an int with no unit conversion; the value the caller passed, already
            // checked to be zero or more, is sent unchanged.
            data.put("seekTo", seekTo);

            result.put("data", data);

            json = result.toString();

            int fpos = json.indexOf("{");
            json = json.substring(fpos + 1);
            json = "{\"cg\":\"00\"," + json;

        } catch (Exception ex) {

        }

        return json;
    }

    /**
     * Builds the "booking" request: the same per-Content objects as push, plus bookingTime beside
     * the array inside data.
     */
    private String getBookRequestBody(List<Content> contents, String bookingTime) {
        String json = "";

        try {
            JSONObject result = new JSONObject();
            result.put("command", "booking");

            JSONArray jsonArray = new JSONArray();
            JSONObject object;
            if (contents != null && contents.size() > 0) {

                for (int i = 0; i < contents.size(); i++) {
                    object = new JSONObject();
                    object.put("formType", contents.get(i).getFormType());
                    object.put("name", contents.get(i).getName());
                    object.put("country", contents.get(i).getCountry());
                    object.put("intergrity", contents.get(i).getIntergrity());
                    object.put("broadcastType", contents.get(i).getBroadcastType());
                    object.put("broadcastAge", contents.get(i).getBroadcastAge());
                    object.put("issuer", contents.get(i).getIssuer());
                    object.put("language", contents.get(i).getLanguage());
                    object.put("url", contents.get(i).getUrl());
                    object.put("currentTime", contents.get(i).getCurrentTime());
                    object.put("contentId", contents.get(i).getContentId());
                    object.put("pContentId", contents.get(i).getPContentId());
                    object.put("next", contents.get(i).getNext());
                    object.put("isMultiVideoMode", contents.get(i).isIsMultiVideoMode());
                    object.put("objType", contents.get(i).getObjType());
                    object.put("beginTime", contents.get(i).getBeginTime());
                    object.put("endTime", contents.get(i).getEndTime());
                    object.put("tvPlayUrl", contents.get(i).getTvPlayUrl());
                    object.put("userId", contents.get(i).getUserId());
                    object.put("userToken", contents.get(i).getUserToken());
                    object.put("userNum", contents.get(i).getUserNum());
                    object.put("mId", contents.get(i).getMId());
                    object.put("cmId", contents.get(i).getCmId());
                    object.put("childContId", contents.get(i).getChildContId());
                    object.put("nodeId", contents.get(i).getNodeId());
                    object.put("customExtParam", contents.get(i).getCustomExtParam());
                    object.put("lowRateUrl", contents.get(i).getLowRateUrl());
                    object.put("lowTvPlayUrl", contents.get(i).getLowTvPlayUrl());
                    object.put("midRateUrl", contents.get(i).getMidRateUrl());
                    object.put("midTvPlayUrl", contents.get(i).getMidTvPlayUrl());
                    object.put("highRateUrl", contents.get(i).getHighRateUrl());
                    object.put("highTvPlayUrl", contents.get(i).getHighTvPlayUrl());
                    object.put("rate", contents.get(i).getRate());
                    object.put("skipStart", contents.get(i).isSkipStart());
                    object.put("skipEnd", contents.get(i).isSkipEnd());
                    object.put("skipStartTime", contents.get(i).getSkipStartTime());
                    object.put("skipEndTime", contents.get(i).getSkipEndTime());
                    object.put("programId", contents.get(i).getProgramId());
                    object.put("episode", contents.get(i).getEpisode());
                    object.put("episodeCode", contents.get(i).getEpisodeCode());
                    object.put("videoSubType", contents.get(i).getVideoSubType());
                    object.put("imageSUrl", contents.get(i).getImageSUrl());
                    object.put("imageHUrl", contents.get(i).getImageHUrl());

                    jsonArray.put(i, object);

                }

            }

            JSONObject data = new JSONObject();
            data.put("content", jsonArray);
            // bookingTime is written as given, with no format check. A null value drops the key,
            // leaving data with only "content".
            data.put("bookingTime", bookingTime);

            result.put("data", data);

            json = result.toString();

            int fpos = json.indexOf("{");
            json = json.substring(fpos + 1);
            // Fixed "00" code, as for every request body.
            json = "{\"cg\":\"00\"," + json;

        } catch (Exception ex) {

        }

        // Returns "" only when an exception happens before serialization. The booking method turns
        // that empty string into a thrown Exception.
        return json;
    }

}

/*
 * Callback contract that a listener implements to receive connection, error and socket-status
 * events, custom info and its responses, and the values and Content lists tied to playback,
 * search, push and pull. Nothing here dispatches these calls, and a listener must implement every
 * method, including each no-argument twin.
 */
package com.elvilio.client.wsc.interfaces;

import com.elvilio.client.bean.BookingData;
import com.elvilio.client.bean.RPassiveInfo;
import com.elvilio.client.bean.VoiceControlCommondInfo;
import com.elvilio.client.wsc.bean.Content;
import com.elvilio.client.wsc.tool.WebSocketClient;

import java.util.List;

public interface IMediaControlCallBack {

    void onConnectedNotify(String deviceId,boolean isBindBefore);

    void onError(String errCode,String errMsg,String customParam);

    /**
     * Reports the socket's state together with its reconnect try count.
     */
    void reportWebsocketStatus(WebSocketClient.Status status, int tryTimes);

    void onCustomInfo(int customInfoType, String customParam);

    void onCustomInfoResponse(int customInfoType, String customStatusInfo);

    void onEndVideoPlay();
    void onFourVideoStatus(List<Content> mSourceData);

    void onPassiveVideoContent(List<Content> mPassiveVideoContent);

    void onSearch(String keyWord);

    void onPassiveInfo(RPassiveInfo rPassiveInfo);

    void onVoiceCommond(VoiceControlCommondInfo voiceControlCommondInfo);

    void onBook(BookingData bookingData);

    void onControl(String control);

    void onBarrage(String barrage);

    void onSearchResponse(List<Content> searchResponseResult);

    void onPush(List<Content> pushContentResult);

    /**
     * From here down, most events come as an overloaded pair: one overload carries a value or list
     * and one takes no arguments. An implementer gets a separate entry point for each form and
     * must handle both.
     */
    void onPull(List<Content> pullContentResult);
    void onPull();


    void onPlayerStatus(int playerStatus);
    void onPlayerStatus();

    void onSeek(int seekTo);


    void onTotalTime(int totalTime);
    void onTotalTime();

    void onCurrentTime(int currentTime);
    void onCurrentTime();


    void onVolume(int currentVolume);
    void onVolume();

    void onLight(int currentLight);
    void onLight();

    void onVideoContent(List<Content> mVideoContent);
    void onVideoContent();


}

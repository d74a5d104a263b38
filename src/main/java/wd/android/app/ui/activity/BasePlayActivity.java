/*
 * Serves as the base for player screens, registering the screen as MultiScreenService's
 * media-control callback while it is resumed and clearing it on pause. Only the resumed player
 * receives the phone's events. onEndVideoPlay closes the screen, and every other callback is left
 * empty for subclasses to override. getContents reads the pushed content list from the launching
 * intent.
 */
package wd.android.app.ui.activity;

import com.elvilio.client.bean.BookingData;
import com.elvilio.client.bean.RPassiveInfo;
import com.elvilio.client.bean.VoiceControlCommondInfo;
import com.elvilio.client.wsc.bean.Content;
import com.elvilio.client.wsc.interfaces.IMediaControlCallBack;
import com.elvilio.client.wsc.tool.WebSocketClient;

import java.util.List;

import wd.android.app.service.MultiScreenService;

/**
 * 播放页面基类: takes the phone's media control while in front and closes when the phone ends the
 * play. The events a player does not answer are left empty here.
 */
public abstract class BasePlayActivity extends MyBaseActivity implements IMediaControlCallBack {

    /** The pushed contents: the list MyServiceTool puts in extra "contents". */
    @SuppressWarnings("unchecked")
    protected List<Content> getContents() {
        // The cast is unchecked, and a missing "contents" extra gives null, which callers that
        // walk the list do not expect.
        return (List<Content>) getIntent().getSerializableExtra("contents");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The service holds a single callback, so setting it here replaces whichever player
        // registered before.
        MultiScreenService.setIMediaControlCallBack(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Android pauses the old activity before resuming the next one, so a following player's
        // onResume registers itself after this clears the slot.
        MultiScreenService.setIMediaControlCallBack(null);
    }

    @Override
    public void onEndVideoPlay() {
        // The phone ending the play closes the whole player screen.
        finish();
    }

    /**
     * Empty here. Subclasses override only the events they answer, as FourPlayVideoActivity does
     * with onPull.
     */
    @Override
    public void onPull() {
    }

    @Override
    public void onVideoContent() {
    }

    @Override
    public void onPlayerStatus() {
    }

    @Override
    public void onCurrentTime() {
    }

    @Override
    public void onTotalTime() {
    }

    @Override
    public void onVolume() {
    }

    @Override
    public void onSeek(int seekTo) {
    }

    @Override
    public void onVoiceCommond(VoiceControlCommondInfo voiceControlCommondInfo) {
    }

    @Override
    public void onConnectedNotify(String deviceId, boolean isBindBefore) {
    }

    @Override
    public void onError(String errCode, String errMsg, String customParam) {
    }

    @Override
    public void reportWebsocketStatus(WebSocketClient.Status status, int tryTimes) {
    }

    @Override
    public void onCustomInfo(int customInfoType, String customParam) {
    }

    @Override
    public void onCustomInfoResponse(int customInfoType, String customStatusInfo) {
    }

    @Override
    public void onFourVideoStatus(List<Content> mSourceData) {
    }

    @Override
    public void onPassiveVideoContent(List<Content> mPassiveVideoContent) {
    }

    @Override
    public void onSearch(String keyWord) {
    }

    @Override
    public void onPassiveInfo(RPassiveInfo rPassiveInfo) {
    }

    @Override
    public void onBook(BookingData bookingData) {
    }

    @Override
    public void onControl(String control) {
    }

    @Override
    public void onBarrage(String barrage) {
    }

    @Override
    public void onSearchResponse(List<Content> searchResponseResult) {
    }

    @Override
    public void onPush(List<Content> pushContentResult) {
    }

    @Override
    public void onPull(List<Content> pullContentResult) {
    }

    /**
     * The int and no-argument forms of onPlayerStatus, onTotalTime, onCurrentTime, onVolume and
     * onLight are separate interface methods, so each needs its own override.
     */
    @Override
    public void onPlayerStatus(int playerStatus) {
    }

    @Override
    public void onTotalTime(int totalTime) {
    }

    @Override
    public void onCurrentTime(int currentTime) {
    }

    @Override
    public void onVolume(int currentVolume) {
    }

    @Override
    public void onLight(int currentLight) {
    }

    @Override
    public void onLight() {
    }

    @Override
    public void onVideoContent(List<Content> mVideoContent) {
    }
}

/*
 * Stands in for the player callback used by the renderer. The action methods append a tag to
 * calls, so tests can check their order, while the getters return the mutable fields volume,
 * currentTime and duration for the renderer to report.
 */
package com.cmcc.dlna.renderer;

import com.cmcc.data.MediaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the TV player (PlayVideoActivity) for the renderer: records the calls, answers in seconds.
 */
class FakeTvPlayer implements DLNAIjkplayerDMRInterface {

    /**
     * Player actions in order, as strings such as "seek 30". setVolume and the getters add nothing
     * here.
     */
    final List<String> calls = new ArrayList<String>();
    MediaInfo started;
    int volume = 40;
    int currentTime = 5;
    int duration = 100;

    @Override
    public void runIjkplayer(MediaInfo mediaInfo) {
        started = mediaInfo;
        calls.add("run");
    }

    @Override
    public void stop() {
        calls.add("stop");
    }

    @Override
    public void pause() {
        calls.add("pause");
    }

    @Override
    public void resume() {
        calls.add("resume");
    }

    @Override
    public void seek(int position) {
        calls.add("seek " + position);
    }

    @Override
    public void setVolume(double volumePercentage) {
        // Truncates the percentage to an int and stores it, so a later getVolume returns it; no
        // call is recorded.
        volume = (int) volumePercentage;
    }

    @Override
    public int getVolume() {
        return volume;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public int getCurrentTime() {
        return currentTime;
    }

    @Override
    public void setMute(boolean b) {
        calls.add("mute " + b);
    }

    @Override
    public int getPlayStaus() {
        // Returns 0 whatever calls have been made.
        return 0;
    }
}

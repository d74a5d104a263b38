/*
 * Contract for driving a player from a MediaInfo: start, pause, resume, seek, stop, set volume or
 * mute, and query timing and status.
 */
package com.cmcc.dlna.renderer;

import com.cmcc.data.MediaInfo;

/**
 * 媒体播放器接口功能
 *
 */
public interface DLNAIjkplayerDMRInterface {

	void runIjkplayer(MediaInfo mediaInfo);

	public void stop();

	void pause();

	void resume();

	void seek(int position);

	void setVolume(double volumePercentage);

    int getVolume();

    int getDuration();

    int getCurrentTime();

    void setMute(boolean b);
    int getPlayStaus();

}

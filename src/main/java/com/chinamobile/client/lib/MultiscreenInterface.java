/*
 * Declares the playback contract: commands that set up and drive playback, plus queries for the
 * message, volume, time, duration, status, URL and state flags.
 */
package com.chinamobile.client.lib;

public interface  MultiscreenInterface
{
	void setPlayMessage(String jString);
	
	void play();

	void pause();
	
	void resume();

	void stop();

	void seek(int second);
	
	void setVolume(int volume);
	
	
	String getPlayMessage();
	
	int getVolume();
	
	int getCurrentTime();
	
	int getDuration();
	
	String getPlayStatus();
	
	String getCurrentUrl();
	
	boolean isStart();

	boolean isBinder();

	boolean isRefreshBinder();
}

/*
 * Forwards every playback command and query to one shared MultiscreenInterface obtained from
 * MultiscreenMessage.getInstance(), and adds no logic of its own. The first constructor call
 * fetches the delegate and keeps it in a static field. As a result, every helper, however it was
 * created, drives the same underlying instance.
 */
package com.chinamobile.client.lib;

public class MultiscreenHelper implements MultiscreenInterface
{
	/**
	 * Static, so it outlives any one helper; it is null only until the first helper is
	 * constructed.
	 */
	private static MultiscreenInterface mMultiscreenInterface = null;
	
	public MultiscreenHelper()
	{
		// Fetches the delegate once; later constructions find it already set and reuse it.
		if (mMultiscreenInterface == null)
		{
			mMultiscreenInterface = MultiscreenMessage.getInstance();			
		}
	}
		
	@Override
	public void setPlayMessage(String jString)
	{
		mMultiscreenInterface.setPlayMessage(jString);		
	}

	@Override
	public void play()
	{
		mMultiscreenInterface.play();		
	}

	@Override
	public void pause()
	{
		mMultiscreenInterface.pause();
		
	}

	@Override
	public void resume()
	{
		mMultiscreenInterface.resume();	
		
	}

	@Override
	public void stop()
	{
		mMultiscreenInterface.stop();			
	}

	@Override
	public void seek(int second)
	{
		mMultiscreenInterface.seek(second);		
	}

	@Override
	public void setVolume(int volume)
	{
		mMultiscreenInterface.setVolume(volume);	
		
	}

	@Override
	public String getPlayMessage()
	{
		return mMultiscreenInterface.getPlayMessage();
	}

	@Override
	public int getVolume()
	{
		return mMultiscreenInterface.getVolume();
	}

	@Override
	public int getCurrentTime()
	{
		return mMultiscreenInterface.getCurrentTime();
	}

	@Override
	public int getDuration()
	{
		return mMultiscreenInterface.getDuration();
	}

	@Override
	public String getPlayStatus()
	{
		return mMultiscreenInterface.getPlayStatus();
	}

	@Override
	public String getCurrentUrl()
	{
		return mMultiscreenInterface.getCurrentUrl();
	}

	@Override
	public boolean isStart()
	{
		return mMultiscreenInterface.isStart();
	}

	@Override
	public boolean isBinder()
	{
		return mMultiscreenInterface.isBinder();
	}

	@Override
	public boolean isRefreshBinder() {
		return mMultiscreenInterface.isRefreshBinder();
	}
}

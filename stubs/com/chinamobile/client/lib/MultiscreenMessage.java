/*
 * Keeps one parsed message and a position counted by the clock. play starts from the message's
 * playtime in seconds, pause freezes the elapsed time, and the position is capped at duration when
 * one is set; playtime 30 plus ten seconds of play gives getCurrentTime 40. A new message, or text
 * that does not parse, resets to stop at zero.
 */
package com.chinamobile.client.lib;

import android.os.SystemClock;

import org.json.JSONObject;

/**
 * Stand-in for the box's unified player service. It takes the push message (the keys
 * UnitedPlayerTool.get_united_player_push writes), keeps the play position by the clock through
 * play, pause, resume, seek and stop, and answers getPlayMessage in the pull form that
 * UnitedPlayerTool.get_united_player_pull reads. It draws nothing.
 */
public class MultiscreenMessage implements MultiscreenInterface {
    private static MultiscreenMessage instance;

    private JSONObject message = new JSONObject();
    private String status = "stop";
    private long positionMs, startedAt;
    private int volume = 50;

    public static synchronized MultiscreenInterface getInstance() {
        if (instance == null) {
            instance = new MultiscreenMessage();
        }
        return instance;
    }

    @Override
    public void setPlayMessage(String jString) {
        try {
            message = new JSONObject(jString);
        } catch (Exception e) {
            message = new JSONObject();
        }
        stop();
    }

    @Override
    public void play() {
        positionMs = message.optLong("playtime") * 1000;
        resume();
    }

    @Override
    public void pause() {
        if ("play".equals(status)) {
            positionMs = position();
            status = "pause";
        }
    }

    @Override
    public void resume() {
        startedAt = SystemClock.elapsedRealtime();
        status = "play";
    }

    @Override
    public void stop() {
        positionMs = 0;
        status = "stop";
    }

    @Override
    public void seek(int second) {
        positionMs = second * 1000L;
        startedAt = SystemClock.elapsedRealtime();
    }

    @Override
    public void setVolume(int volume) {
        this.volume = volume;
    }

    private long position() {
        long p = "play".equals(status) ? positionMs + SystemClock.elapsedRealtime() - startedAt : positionMs;
        long duration = message.optLong("duration") * 1000;
        return duration > 0 ? Math.min(p, duration) : p;
    }

    @Override
    public String getPlayMessage() {
        JSONObject o = new JSONObject();
        try {
            o.put("duration", message.optLong("duration"));
            o.put("url", getCurrentUrl());
            o.put("contentid", message.optString("contentid"));
            o.put("playtime", getCurrentTime());
            o.put("name", message.optString("name"));
            o.put("status", status);
            o.put("playerid", 0);
            o.put("obiType", message.optString("obiType"));
        } catch (Exception e) {
        }
        return o.toString();
    }

    @Override
    public int getVolume() {
        return volume;
    }

    @Override
    public int getCurrentTime() {
        return (int) (position() / 1000);
    }

    @Override
    public int getDuration() {
        return (int) message.optLong("duration");
    }

    @Override
    public String getPlayStatus() {
        return status;
    }

    @Override
    public String getCurrentUrl() {
        return message.optString("tvPlayUrl", message.optString("url"));
    }

    @Override
    public boolean isStart() {
        return "play".equals(status);
    }

    @Override
    public boolean isBinder() {
        return true;
    }

    @Override
    public boolean isRefreshBinder() {
        return false;
    }
}

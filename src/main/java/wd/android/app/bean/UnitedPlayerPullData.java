package wd.android.app.bean;

import java.io.Serializable;

/**
 * What the box's unified player says it plays (UnitedPlayerTool.get_united_player_pull).
 */
public class UnitedPlayerPullData implements Serializable {
    private long duration;
    private String url;
    private String contentid;
    private long playtime;
    private String name;
    private String status;
    private int playerid;
    private String obiType;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public long getPlaytime() {
        return playtime;
    }

    public void setPlaytime(long playtime) {
        this.playtime = playtime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getPlayerid() {
        return playerid;
    }

    public void setPlayerid(int playerid) {
        this.playerid = playerid;
    }

    public String getObiType() {
        return obiType;
    }

    public void setObiType(String obiType) {
        this.obiType = obiType;
    }
}

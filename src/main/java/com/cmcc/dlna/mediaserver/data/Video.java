/*
 * Immutable metadata for one video file, set once in the constructor and read through getters.
 * Unlike Audio, the duration is already held as text.
 */
package com.cmcc.dlna.mediaserver.data;

/**
 * 视频文件信息。时长为毫秒数的字符串，未知时为 null
 */
public class Video {

    private final String title;
    private final String album;
    private final String artist;
    private final String dateTaken;
    private final String path;
    /**
     * Thumbnail data as a string; providers may pass null.
     */
    private final String thumbData;
    private final String mimeType;
    /**
     * Size in bytes as a long; providers without a real size pass 0.
     */
    private final long size;
    /**
     * Held and returned as given, with no parsing, so a null passed in stays null.
     */
    private final String duration;

    public Video(int id, String title, String album, String artist, String dateTaken, String path, String thumbData,
                 String mimeType, long size, String duration) {
        this.title = title;
        this.album = album;
        this.artist = artist;
        this.dateTaken = dateTaken;
        this.path = path;
        this.thumbData = thumbData;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public String getDateTaken() {
        return dateTaken;
    }

    public String getPath() {
        return path;
    }

    public String getThumbData() {
        return thumbData;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    public String getDuration() {
        return duration;
    }
}

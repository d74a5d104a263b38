/*
 * Immutable metadata for one audio file, set once in the constructor and read through getters.
 */
package com.cmcc.dlna.mediaserver.data;

/**
 * 音乐文件信息。时长以毫秒计
 */
public class Audio {

    private final String title;
    private final String album;
    private final String artist;
    private final String year;
    private final String path;
    private final String mimeType;
    private final long size;
    /**
     * Kept as a number of milliseconds.
     */
    private final long duration;

    public Audio(int id, String title, String album, String artist, String displayName, String year, String path,
                 String composer, String mimeType, long size, long duration) {
        this.title = title;
        this.album = album;
        this.artist = artist;
        this.year = year;
        this.path = path;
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

    public String getYear() {
        return year;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    /**
     * Returns the duration as decimal text, e.g. 215000 ms gives "215000", not a clock format.
     */
    public String getDuration() {
        return String.valueOf(duration);
    }
}

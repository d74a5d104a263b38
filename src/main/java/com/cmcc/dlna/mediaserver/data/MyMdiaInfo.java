/*
 * Mutable record of one scanned media file with setters for most fields. Its identity rests only
 * on the path: equals and hashCode ignore every other field. Entries can therefore be deduplicated
 * in hash sets and looked up with a probe object that has only the path set.
 */
package com.cmcc.dlna.mediaserver.data;

/**
 * 扫描到的一个媒体文件。type："0"视频，"1"音乐，"2"图片
 * <p/>
 * Two entries are the same file when their paths are equal, so a rescan adds no duplicates.
 */
public class MyMdiaInfo {

    /**
     * Held as a string, not a number.
     */
    private String id;
    private String title;
    private String path;
    private String mimeType;
    private String type;
    private String artist;
    private String album;
    private String dateTaken;
    private String displayName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(String dateTaken) {
        this.dateTaken = dateTaken;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public boolean equals(Object o) {
        // Compares String.valueOf of both paths, so a null path counts as the text "null" and two
        // null-path entries are equal. The instanceof test also makes equals(null) false.
        return o instanceof MyMdiaInfo && String.valueOf(path).equals(String.valueOf(((MyMdiaInfo) o).path));
    }

    @Override
    public int hashCode() {
        // Hashes the same string that equals compares, so equal entries land in the same HashSet
        // bucket.
        return String.valueOf(path).hashCode();
    }
}

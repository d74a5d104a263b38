/*
 * Immutable metadata for one image file, set once in the constructor and returned by the getters
 * unchanged.
 */
package com.cmcc.dlna.mediaserver.data;

/**
 * 图片文件信息
 */
public class Image {

    private final String title;
    private final String displayName;
    private final String mimeType;
    private final String path;
    private final long size;
    /**
     * Held as text exactly as given; no date parsing or format check happens here.
     */
    private final String dateTaken;
    /**
     * Width and height are stored as the caller gives them, with no range check.
     */
    private final int width;
    private final int height;
    /**
     * Thumbnail data as a string, returned untouched by getThumbData.
     */
    private final String thumbData;

    public Image(int id, String title, String displayName, String mimeType, String path, long size, String dateTaken,
                 String description, String bucketName, long latitude, long longitude, String orientation,
                 int width, int height, String thumbData, long dateModified) {
        this.title = title;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.path = path;
        this.size = size;
        this.dateTaken = dateTaken;
        this.width = width;
        this.height = height;
        this.thumbData = thumbData;
    }

    public String getTitle() {
        return title;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getDateTaken() {
        return dateTaken;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getThumbData() {
        return thumbData;
    }
}

/*
 * Carries descriptive data about one media item (name, address, size, tags, image and thumbnail
 * dimensions, raw thumbnail bytes, a DIDL string and a list of Content items) and moves it between
 * processes as a Parcelable. The getters and setters only read and store fields. writeToParcel
 * copies each supported field by reflection into one Bundle keyed by field name. CREATOR rebuilds
 * an object by reading that Bundle in the same reflective pass over the same declared fields, so
 * the two sides stay in step only while both run the same class.
 */
package com.cmcc.data;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.elvilio.client.wsc.bean.Content;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * Uses the implicit no-argument constructor, which CREATOR relies on to make an empty instance
 * before filling it.
 */
public class MediaInfo implements Parcelable {

    private String name;

    private String url;

    /**
     * A long, so it travels through putLong and getLong; for example a size of 1048576 is written
     * under the key "size" and read back unchanged.
     */
    private long size;

    // 文件名称
    private String title;

    // 文件类型，影音文件
    private String mime_type;

    // 描述
    private String description;

    // 唱片名称
    private String album;

    // 艺术家
    private String artist;

    /**
     * Like every int field here, it is written with putInt and read with getInt, and it reads back
     * as 0 when its key is absent.
     */
    private int bookmark;

    // 时长
    private int duration;

    /**
     * Kept as text; no parsing or format check happens here.
     */
    private String date_taken;

    // 缩略图地址
    private String thumbnails_url;

    // 缩略图宽
    private int thumbnails_width;

    // 缩略图高
    private int thumbnails_height;

    // 缩略图种类
    private int thumbnails_kind;

    // 图片宽
    private int width;

    // 图片高
    private int height;

    // 图片拍照的年份
    private int year;

    // 图片拍照的方向
    private int orientaition;

    // 缩略图二进制数据
    private byte[] thumbnails_data;

    private String didl;

    /**
     * Matched by the simple type name "List" and sent as a Serializable, so the list object held
     * here must implement Serializable; otherwise the cast fails, this field alone is skipped and
     * the reader gets null.
     */
    private List<Content> contents;

    public final String getName() {
        return name;
    }

    public final String getUrl() {
        return url;
    }

    public final long getSize() {
        return size;
    }

    public final String getTitle() {
        return title;
    }

    public final String getMime_type() {
        return mime_type;
    }

    public final String getDescription() {
        return description;
    }

    public final String getAlbum() {
        return album;
    }

    public final String getArtist() {
        return artist;
    }

    public final int getBookmark() {
        return bookmark;
    }

    public final int getDuration() {
        return duration;
    }

    public final String getDate_taken() {
        return date_taken;
    }

    public final String getThumbnails_url() {
        return thumbnails_url;
    }

    public final int getThumbnails_width() {
        return thumbnails_width;
    }

    public final int getThumbnails_height() {
        return thumbnails_height;
    }

    public final int getThumbnails_kind() {
        return thumbnails_kind;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final int getYear() {
        return year;
    }

    public final int getOrientaition() {
        return orientaition;
    }

    /**
     * Returns the stored array itself, so changes made through the returned array show up in this
     * object and in later parcels.
     */
    public final byte[] getThumbnails_data() {
        return thumbnails_data;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setMime_type(String mime_type) {
        this.mime_type = mime_type;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setAlbum(String album) {
        this.album = album;
    }

    public final void setArtist(String artist) {
        this.artist = artist;
    }

    public final void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final void setDate_taken(String date_taken) {
        this.date_taken = date_taken;
    }

    public final void setThumbnails_url(String thumbnails_url) {
        this.thumbnails_url = thumbnails_url;
    }

    public final void setThumbnails_width(int thumbnails_width) {
        this.thumbnails_width = thumbnails_width;
    }

    public final void setThumbnails_height(int thumbnails_height) {
        this.thumbnails_height = thumbnails_height;
    }

    public final void setThumbnails_kind(int thumbnails_kind) {
        this.thumbnails_kind = thumbnails_kind;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setYear(int year) {
        this.year = year;
    }

    public final void setOrientaition(int orientaition) {
        this.orientaition = orientaition;
    }

    /**
     * Stores the caller's array reference without copying it, so later changes by the caller also
     * change this object.
     */
    public final void setThumbnails_data(byte[] thumbnails_data) {
        this.thumbnails_data = thumbnails_data;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened form carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Packing everything into one Bundle keyed by name makes field order irrelevant, since
        // getDeclaredFields returns fields in no fixed order.
        Bundle bundle = new Bundle();
        // Each field becomes a Bundle entry keyed by its field name. Only fields whose simple type
        // name is String, Boolean, int[], int, byte[], byte, long or List are written; a List goes
        // as a Serializable. Other fields, including the static CREATOR, are passed over. Renaming
        // a field changes its key, so writer and reader must come from the same class.
        Field[] fields = this.getClass().getDeclaredFields();
        // This class is reading its own private fields by reflection, so no setAccessible call is
        // needed on this side.
        for (Field field : fields) {
            try {
                if (field.getType().getSimpleName().equals("String"))
                    bundle.putString(field.getName(), (String) field.get(this));
                else if (field.getType().getSimpleName().equals("Boolean"))
                    bundle.putBoolean(field.getName(), field.getBoolean(this));
                else if (field.getType().getSimpleName().equals("int[]"))
                    bundle.putIntArray(field.getName(),
                            (int[]) field.get(this));
                else if (field.getType().getSimpleName().equals("int"))
                    bundle.putInt(field.getName(), field.getInt(this));
                else if (field.getType().getSimpleName().equals("byte[]"))
                    bundle.putByteArray(field.getName(),
                            (byte[]) field.get(this));
                else if (field.getType().getSimpleName().equals("byte"))
                    bundle.putByte(field.getName(), field.getByte(this));
                else if (field.getType().getSimpleName().equals("long"))
                    bundle.putLong(field.getName(), field.getLong(this));
                else if (field.getType().getSimpleName().equals("List"))
                    bundle.putSerializable(field.getName(), (Serializable) field.get(this));

            } catch (Exception e) {
                // A failure loses only this one field; the loop goes on, and the reader later
                // gives that field its default value.
                e.printStackTrace();
            }
        }
        // The whole object takes a single Bundle entry in the parcel, so createFromParcel reads
        // exactly one Bundle back.
        dest.writeBundle(bundle);
    }

    /**
     * Its own simple type name, "Creator", matches none of the handled names, so both reflective
     * loops skip this static field.
     */
    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        public MediaInfo createFromParcel(Parcel in) {
            MediaInfo mediaInfo = new MediaInfo();
            Bundle bundleRead = new Bundle();
            bundleRead = in.readBundle();
            // Walks the same declared fields as writeToParcel, so each key written there is looked
            // up under the same name.
            Field[] fields = mediaInfo.getClass().getDeclaredFields();
            for (Field field : fields) {
                // The reading code runs in this anonymous Creator class rather than in MediaInfo
                // itself, so access to the private fields is switched on first and switched off
                // again after each field.
                field.setAccessible(true);

                try {
                    // A missing key gives Bundle's defaults: null for strings, arrays and lists, 0
                    // for numbers.
                    if (field.getType().getSimpleName().equals("String"))
                        field.set(mediaInfo, bundleRead.getString(field
                                .getName()));
                    else if (field.getType().getSimpleName().equals("Boolean"))
                        field.setBoolean(mediaInfo, bundleRead.getBoolean(field
                                .getName()));
                    else if (field.getType().getSimpleName().equals("int[]"))
                        field.set(mediaInfo, bundleRead.getIntArray(field
                                .getName()));
                    else if (field.getType().getSimpleName().equals("int"))
                        field.setInt(mediaInfo,
                                bundleRead.getInt(field.getName()));
                    else if (field.getType().getSimpleName().equals("byte[]"))
                        field.set(mediaInfo, bundleRead.getByteArray(field
                                .getName()));
                    else if (field.getType().getSimpleName().equals("byte"))
                        field.setByte(mediaInfo,
                                bundleRead.getByte(field.getName()));
                    else if (field.getType().getSimpleName().equals("long"))
                        field.setLong(mediaInfo,
                                bundleRead.getLong(field.getName()));
                    else if (field.getType().getSimpleName().equals("List"))
                        field.set(mediaInfo, bundleRead.getSerializable(field
                                .getName()));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                field.setAccessible(false);
            }

            // Returned even when some fields failed; those fields keep their default values of
            // null or 0.
            return mediaInfo;
        }

        public MediaInfo[] newArray(int size) {
            // Elements start as null; the framework fills them when it reads a Parcelable array.
            return new MediaInfo[size];
        }
    };

    @Override
    public String toString() {
        // Prints thumbnails_data byte by byte through Arrays.toString, so a large thumbnail gives
        // a very long string; contents uses the list's own toString.
        return "MediaInfo{" +
                "name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", size=" + size +
                ", title='" + title + '\'' +
                ", mime_type='" + mime_type + '\'' +
                ", description='" + description + '\'' +
                ", album='" + album + '\'' +
                ", artist='" + artist + '\'' +
                ", bookmark=" + bookmark +
                ", duration=" + duration +
                ", date_taken='" + date_taken + '\'' +
                ", thumbnails_url='" + thumbnails_url + '\'' +
                ", thumbnails_width=" + thumbnails_width +
                ", thumbnails_height=" + thumbnails_height +
                ", thumbnails_kind=" + thumbnails_kind +
                ", width=" + width +
                ", height=" + height +
                ", year=" + year +
                ", orientaition=" + orientaition +
                ", thumbnails_data=" + Arrays.toString(thumbnails_data) +
                ", didl='" + didl + '\'' +
                ", contents=" + contents +
                '}';
    }

    public String getDidl() {
        return didl;
    }

    public void setDidl(String didl) {
        this.didl = didl;
    }

    public List<Content> getContents() {
        return contents;
    }

    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

}

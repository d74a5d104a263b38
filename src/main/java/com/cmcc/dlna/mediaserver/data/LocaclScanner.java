/*
 * Singleton that walks shared directories depth-first and sorts each file into a video, audio or
 * image set using SWUtil.findDoc. For audio it also reads the ID3v1 tag. getAllList publishes the
 * live sets into the static map sAllMediaList, under keys 0, 1 and 2, where the providers read
 * them. Because the sets are published by reference, files found later become visible without
 * publishing again. Static flags in SharedService let a scan in progress stop and drop a share
 * that has been cancelled. searchDB is a separate route that asks MediaStore for matching paths.
 */
package com.cmcc.dlna.mediaserver.data;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.cmcc.dlna.SharedService;
import com.cmcc.dlna.util.LogUtil;
import com.cmcc.dlna.util.SWUtil;

import java.io.File;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class LocaclScanner {

    private static LocaclScanner mScanner;
    /**
     * Holds key 0 for video, 1 for audio and 2 for images. The values are the same set objects
     * that searchLocal fills.
     */
    public static HashMap<Integer, Set<MyMdiaInfo>> sAllMediaList =
            new HashMap<Integer, Set<MyMdiaInfo>>();
    /**
     * Insertion-ordered sets, so the providers list files in the order the scan found them.
     */
    private Set<MyMdiaInfo> sAudioList =
            Collections.synchronizedSet(new LinkedHashSet<MyMdiaInfo>());
    private Set<MyMdiaInfo> sVideoList =
            Collections.synchronizedSet(new LinkedHashSet<MyMdiaInfo>());
    private Set<MyMdiaInfo> sImageList =
            Collections.synchronizedSet(new LinkedHashSet<MyMdiaInfo>());
    /**
     * Holds the last 128 bytes of the audio file read most recently. getArtist, getAlbum and
     * getDate read from this buffer, so they only give meaningful results right after searchLocal
     * has filled it.
     */
    private byte[] mBuffer;
    /**
     * The GBK decoding of mBuffer. Only its length is used, as a guard in getAlbum and getDate.
     */
    private String mLength;


    private MimeTypeMap mMimeType = null;
    /**
     * Increased once for each file that gets sorted into a set. removeListContent does not reset
     * it.
     */
    public static int mCount = 0;

    public static LocaclScanner getInstance() {
        // Taking the class lock makes sure only one instance is ever created, even when several
        // threads call this at the same time.
        synchronized (LocaclScanner.class) {
            if (mScanner == null) {
                mScanner = new LocaclScanner();
            }
        }
        return mScanner;
    }



    /**
     * Drops every entry whose path starts with path + "/". The slash keeps "/a/b" from matching
     * "/a/bc/x". Matches are collected first and removed after each loop, and then the sets are
     * republished.
     */
    public synchronized void deleteList(String path) {
        try {
            LogUtil.getInstance().info("delete path：" + path);
            Set<MyMdiaInfo> audioList =
                    Collections.synchronizedSet(new LinkedHashSet<MyMdiaInfo>());
            Set<MyMdiaInfo> videoList =
                    Collections.synchronizedSet(new LinkedHashSet<MyMdiaInfo>());
            Set<MyMdiaInfo> imageList =
                    Collections.synchronizedSet(new LinkedHashSet<MyMdiaInfo>());
            Iterator<MyMdiaInfo> audio = sAudioList.iterator();
            Iterator<MyMdiaInfo> video = sVideoList.iterator();
            Iterator<MyMdiaInfo> image = sImageList.iterator();

            while (audio.hasNext()) {
                MyMdiaInfo info = audio.next();
                if (info.getPath().startsWith(path + "/")) {
                    audioList.add(info);
                }
            }
            sAudioList.removeAll(audioList);

            while (video.hasNext()) {
                MyMdiaInfo info = video.next();
                if (info.getPath().startsWith(path + "/")) {
                    videoList.add(info);
                }
            }
            sVideoList.removeAll(videoList);

            while (image.hasNext()) {
                MyMdiaInfo info = image.next();
                if (info.getPath().startsWith(path + "/")) {
                    imageList.add(info);
                }
            }
            sImageList.removeAll(imageList);
            // Puts the same set objects back into the map, which also restores the three keys if
            // removeListContent had cleared it.
            getAllList();
        } catch (Exception e) {
            LogUtil.getInstance().error("Exception===" + e);
            e.printStackTrace();
        }
    }

    /**
     * Reads the album field of ID3v1, which is 30 bytes starting at offset 63 of the tag. Copying
     * stops at the first zero byte. It also stops when the decoded mLength is shorter than 63
     * characters, which can happen because GBK turns byte pairs into single characters, and then
     * the album comes back empty. trim removes the leftover zero characters.
     */
    public String getAlbum(File file) {
        String sAlbum = "";
        try {
            //getAlbum
            int iSize = 30;
            byte[] bTemp = new byte[iSize];
            for (int i = 0; i < bTemp.length; i++) {
                if (mBuffer[i + 63] != 0x00 && mLength.length() >= 63) {
                    bTemp[i] = mBuffer[i + 63];
                } else {
                    break;
                }
            }
            sAlbum = new String(bTemp, "gbk").trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sAlbum;
    }

    /**
     * Only puts the live sets into the map; it does not scan or copy anything.
     */
    public synchronized void getAllList() {
        sAllMediaList.put(0, sVideoList);
        sAllMediaList.put(1, sAudioList);
        sAllMediaList.put(2, sImageList);
        LogUtil.getInstance().debug("scanner local finish.." + sAllMediaList.size());
    }

    /**
     * Reads the ID3v1 artist field, 30 bytes starting at offset 33, up to the first zero byte.
     * Unlike the album and year readers, it does not check mLength.
     */
    public String getArtist(File file) {
        String sArtist = "";
        try {
            //getArtist
            int iSize = 30;
            byte[] bTemp = new byte[iSize];
            for (int i = 0; i < bTemp.length; i++) {
                if (mBuffer[i + 33] != 0x00) {
                    bTemp[i] = mBuffer[i + 33];
                } else {
                    break;
                }
            }
            sArtist = new String(bTemp, "gbk").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sArtist;
    }

    /**
     * Reads the 4-byte ID3v1 year field at offset 93, for example "2009". The copy is skipped when
     * mLength is shorter than 93 characters.
     */
    public String getDate(File file) {
        String sYear = "";
        try {
            //getYear
            int iSize = 4;
            byte[] bTemp = new byte[iSize];
            for (int i = 0; i < bTemp.length; i++) {
                if (mBuffer[i + 93] != 0x00 && mLength.length() >= 93) {
                    bTemp[i] = mBuffer[i + 93];
                } else {
                    break;
                }
            }
            sYear = new String(bTemp, "gbk").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sYear;
    }

    /**
     * Empties all three sets and the map. The providers then see null lists until getAllList runs
     * again.
     */
    public void removeListContent() {
        sAudioList.clear();
        sVideoList.clear();
        sImageList.clear();
        sAllMediaList.clear();
    }

    /**
     * Queries the MediaStore audio, video and image tables in that order, each with LIKE "%key%"
     * on the _data column, and collects the matching file paths. Any % or _ inside key acts as a
     * wildcard. A row that fails to read is skipped. The method returns an empty list rather than
     * null when nothing matches or a query fails.
     */
    public ArrayList<String> searchDB(Context context, String key) {
        ArrayList<String> resultList = new ArrayList<String>();
        Cursor cursor = null;
        try {
            LogUtil.getInstance().error("=共享路径=key==" + key);
            cursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                    "_data like ?", new String[]{"%" + key + "%"}, null);
            LogUtil.getInstance().error("=Audiocursor==" + cursor + "==count==" + (cursor != null ? cursor.getCount() : 0));

            // The getCount check keeps moveToFirst and the do-while loop off an empty cursor,
            // which would otherwise try to read a nonexistent first row.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                do {
                    try {
                        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                        String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        LogUtil.getInstance().debug(title + "===audio:" + path);
                        resultList.add(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            // The earlier cursor is closed before the variable is reused. Otherwise only the last
            // cursor would reach the finally block.
            cursor = context.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                    "_data like ?", new String[]{"%" + key + "%"}, null);

            LogUtil.getInstance().error("=Video cursor==" + cursor + "==count==" + (cursor != null ? cursor.getCount() : 0));
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    try {
                        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                        String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        LogUtil.getInstance().debug(title + "===Video:" + path);
                        resultList.add(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }

            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                    "_data like ?", new String[]{"%" + key + "%"}, null);

            LogUtil.getInstance().error("=Images cursor==" + cursor + "==count==" + (cursor != null ? cursor.getCount() : 0));
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    try {
                        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                        String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        LogUtil.getInstance().debug(title + "===Images:" + path);
                        resultList.add(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LogUtil.getInstance().debug("finally ,release audio cursor memory.");
            if (null != cursor) {
                cursor.close();
            }
        }
        LogUtil.getInstance().debug("==获取all share count:" + resultList.size());
        return resultList;
    }

    /**
     * Depth-first scan that recurses into each subdirectory before moving on to the next entry. It
     * does nothing if the path contains the cancelled share path and the cancel flag is set.
     * Because the catch sits outside the loop, an exception on one file ends the scan of the rest
     * of that directory. One example is a file shorter than 128 bytes with an audio extension,
     * where the seek position goes negative.
     */
    public synchronized void searchLocal(Context context, String path) {
        if (path.contains(SharedService.sCurrentPath) && SharedService.sIsCancleShared) {
            LogUtil.getInstance().debug(" 开始遍历的" + path + "已经取消分享了.....");
            return;
        }
        File[] files = null;
        int filesize = 0;
        try {
            if (mMimeType == null) {
                mMimeType = MimeTypeMap.getSingleton();
            }
            files = new File(path).listFiles();
            if (files != null) {
                filesize = files.length;
                for (int k = 0; k < filesize; k++) {
                    // Sleeping 50 ms per entry slows the scan down, so a directory with 200
                    // entries takes at least 10 seconds.
                    Thread.sleep(50);
                    // The share being scanned was cancelled: its indexed entries are removed and
                    // this level returns. Each enclosing call makes the same check on its next
                    // entry.
                    if (path.contains(SharedService.sCurrentPath) &&
                            SharedService.sIsCancleShared) {
                        deleteList(path);
                        LogUtil.getInstance().debug("当前遍历的path被终止了，停止扫描.....");
                        return;
                    }
                    // A different share was cancelled: its entries are removed and the flag is
                    // cleared, and the scan of this path carries on.
                    if (SharedService.sIsCancleShared) {
                        LogUtil.getInstance().debug("有path被取消分享==" + SharedService.sCurrentPath);
                        deleteList(SharedService.sCurrentPath);
                        SharedService.sIsCancleShared = false;
                    }

                    if (files[k].isDirectory()) {
                        searchLocal(context, files[k].getAbsolutePath());
                    } else {
                        MyMdiaInfo info = new MyMdiaInfo();
                        String filePath = files[k].getAbsolutePath().toLowerCase();
                        // The extension is whatever follows the last dot of the lowercased path,
                        // so "/sdcard/a/Song.MP3" gives "mp3". A path without any dot yields the
                        // whole path, for which the MIME lookup returns null.
                        String ext = filePath.substring(filePath.lastIndexOf(".") + 1);
                        String type = mMimeType.getMimeTypeFromExtension(ext);
                        // The categories are checked in order: video first, then audio, then
                        // images. The first match wins, and a file that matches none is ignored.
                        // When the MIME map does not know the extension, a fixed type is assigned
                        // for each category.
                        if (SWUtil.findDoc(filePath, 0)) {
                            if (type == null) {
                                type = "video/mp4";
                            }
                            info.setTitle(files[k].getName());
                            info.setPath(files[k].getAbsolutePath());
                            info.setMimeType(type);
                            sVideoList.add(info);
                            mCount++;
                        } else if (SWUtil.findDoc(filePath, 1)) {
                            if (type == null) {
                                LogUtil.getInstance().error(filePath + "===audio=type=" + type);
                                type = "audio/mpeg";
                            }
                            info.setTitle(files[k].getName());
                            info.setPath(files[k].getAbsolutePath());
                            info.setMimeType(type);
                            // 读取文件末尾128字节的ID3v1标签
                            RandomAccessFile r;
                            // Reads the final 128 bytes, where an ID3v1 tag is stored when one is
                            // present. The file is closed before the tag is parsed.
                            r = new RandomAccessFile(files[k], "r");
                            try {
                                r.seek(r.length() - 128);
                                mBuffer = new byte[128];
                                r.read(mBuffer, 0, 128);
                                mLength = new String(mBuffer, 0, mBuffer.length, "gbk");
                            } finally {
                                r.close();
                            }
                            // ID3v1 tags begin with the ASCII letters "TAG". Without them, artist,
                            // album and date are left empty.
                            boolean hasTag = mBuffer[0] == 'T' && mBuffer[1] == 'A'
                                    && mBuffer[2] == 'G';
                            final String artist = hasTag ? getArtist(files[k]) : "";
                            String album = hasTag ? getAlbum(files[k]) : "";
                            String date = hasTag ? getDate(files[k]) : "";
                            info.setArtist(artist);
                            info.setAlbum(album);
                            info.setDateTaken(date);
                            sAudioList.add(info);
                            mCount++;
                        } else if (SWUtil.findDoc(filePath, 2)) {
                            if (type == null) {
                                LogUtil.getInstance().error(filePath + "===photo=type=" + type);
                                type = "image/jpeg";
                            }
                            info.setTitle(files[k].getName());
                            info.setPath(files[k].getAbsolutePath());
                            info.setMimeType(type);
                            // The date comes from the file's last-modified time, formatted as
                            // yyyy/MM/dd in the device's default time zone.
                            Date d = new Date(files[k].lastModified());
                            SimpleDateFormat formater = new SimpleDateFormat("yyyy/MM/dd");
                            String date = formater.format(d);
                            info.setDateTaken(date);
                            sImageList.add(info);
                            mCount++;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.getInstance().error("Exception：" + e);
            e.printStackTrace();
        }
    }
}

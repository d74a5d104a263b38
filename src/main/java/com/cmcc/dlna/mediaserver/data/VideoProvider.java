/*
 * Turns the scanner's video set, the entry under key 0 of its shared map, into Video objects.
 * getCount and getList both read that map fresh on each call, so neither keeps a copy between
 * calls. The stored Context is not used by either method.
 */
package com.cmcc.dlna.mediaserver.data;

import android.content.Context;

import com.cmcc.dlna.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 视频数据源
 */
public class VideoProvider {

    private Context context;

    public VideoProvider(Context context) {

        this.context = context;

    }

    /**
     * Reads the video set (key 0) published by the scanner and returns 0 until getAllList has run.
     */
    public synchronized int getCount() {
        int count = 0;
        LocaclScanner scanner = LocaclScanner.getInstance();
        // The map is read through the scanner instance; only the entry under key 0 is used here.
        Set<MyMdiaInfo> allList = scanner.sAllMediaList.get(0);
        if (null == allList) {
            // Logs the missing-set case, then leaves count at 0.
            LogUtil.getInstance().debug("==获取视频count=" + allList);
        } else {
            LogUtil.getInstance().debug(allList.size() + "==获取视频count=");
            count = allList.size();
        }
        return count;
    }

    /**
     * Returns null before the first getAllList. The scanner records no duration, so it stays null.
     */
    public List<Video> getList() {
        List<Video> list = new ArrayList<Video>();
        LocaclScanner scanner = LocaclScanner.getInstance();
        Set<MyMdiaInfo> allList = scanner.sAllMediaList.get(0);
        if (null == allList) {
            // Returns null, not an empty list, when no set exists yet, so callers can tell "not
            // scanned" from "scanned, no videos".
            return null;
        } else {
            try {
                // Output order follows the set's iteration order, not scan order.
                for (MyMdiaInfo info : allList) {
                    // Fields the scanner does not supply are filled with fixed values: id 0,
                    // thumbnail null, size 0L and duration null.
                    list.add(new Video(0,
                            info.getTitle(),
                            info.getAlbum(),
                            info.getArtist(),
                            info.getDateTaken(),
                            info.getPath(),
                            null,
                            info.getMimeType(),
                            0L,
                            null));
                }
            } catch (Exception e) {
                LogUtil.getInstance().error("--视频的子节点出现异常--" + e);
                e.printStackTrace();
            }
        }
        return list;
    }


}

/*
 * Exposes the scanner's audio set, stored under key 1 of LocaclScanner.sAllMediaList, as a count
 * and as a list of Audio objects. The set appears in the map only after the scanner's getAllList
 * has run, so before that the count is 0 and the list is null.
 */
package com.cmcc.dlna.mediaserver.data;

import android.content.Context;

import com.cmcc.dlna.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 音频数据源
 */
public class AudioProvider {

    private Context context;

    public AudioProvider(Context context) {

        this.context = context;

    }


    /**
     * Returns 0 both when the key is absent and when the set is empty.
     */
    public synchronized int getCount() {
        int count = 0;
        LocaclScanner scanner = LocaclScanner.getInstance();
        Set<MyMdiaInfo> allList = scanner.sAllMediaList.get(1);
        if (null == allList) {
            LogUtil.getInstance().debug("==获取音乐count=" + allList);
        } else {
            LogUtil.getInstance().debug(allList.size() + "==获取音乐count=");
            count = allList.size();
        }
        return count;
    }

    /**
     * Returns null when key 1 is absent, but an empty list when the set is present and empty, so
     * callers must handle both cases. If any entry throws, the loop stops and the entries built so
     * far are returned.
     */
    public List<Audio> getList() {
        List<Audio> list = new ArrayList<Audio>();
        LocaclScanner scanner = LocaclScanner.getInstance();
        Set<MyMdiaInfo> allList = scanner.sAllMediaList.get(1);
        if (null == allList) {
            return null;
        } else {
            try {
                for (MyMdiaInfo info : allList) {
                    String title = info.getTitle();
                    String album = info.getAlbum();
                    String artist = info.getArtist();
                    String date = info.getDateTaken();
                    String path = info.getPath();
                    String mimeType = info.getMimeType();
                    // Title, album, artist, date, path and MIME type are copied from the scan
                    // result. The remaining arguments are fixed nulls and zeros.
                    list.add(new Audio(0,
                            title,
                            album,
                            artist,
                            null,
                            date, path,
                            null,
                            mimeType,
                            0L,
                            0L));
                }
            } catch (Exception e) {
                LogUtil.getInstance().error("--音乐的子节点出现异常--" + e);
                e.printStackTrace();
            }
        }
        return list;
    }


}

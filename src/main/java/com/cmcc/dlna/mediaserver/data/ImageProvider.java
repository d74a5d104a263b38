/*
 * Exposes the scanner's image set, stored under key 2 of LocaclScanner.sAllMediaList, as a count
 * and as a list of Image objects. It behaves the same way as the audio provider: 0 and null until
 * the scanner publishes its sets.
 */
package com.cmcc.dlna.mediaserver.data;

import android.content.Context;

import com.cmcc.dlna.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ImageProvider {

    private Context context;

    public ImageProvider(Context context) {

        this.context = context;

    }

    /**
     * Returns 0 both when the key is absent and when the set is empty.
     */
    public synchronized int getCount() {
        int count = 0;
        LocaclScanner scanner = LocaclScanner.getInstance();
        Set<MyMdiaInfo> allList = scanner.sAllMediaList.get(2);
        if (null == allList) {
            LogUtil.getInstance().debug("==获取图片count=" + allList);
        } else {
            LogUtil.getInstance().debug(allList.size() + "==获取图片count=");
            LogUtil.getInstance().debug("==获取图片count");
            count = allList.size();
        }
        return count;
    }

    /**
     * Returns null when key 2 is absent and an empty list when the set is empty. An exception
     * partway through returns the images built so far.
     */
    public List<Image> getList() {
        List<Image> list = new ArrayList<Image>();
        LocaclScanner scanner = LocaclScanner.getInstance();
        Set<MyMdiaInfo> allList = scanner.sAllMediaList.get(2);
        if (null == allList) {
            return null;
        } else {
            try {
                for (MyMdiaInfo info : allList) {
                    String title = info.getTitle();
                    info.getAlbum();
                    info.getArtist();
                    String path = info.getPath();
                    String mimeType = info.getMimeType();
                    String date = info.getDateTaken();
                    // Only title, MIME type, path and date are taken from the scan. The date is
                    // the file's modification day in yyyy/MM/dd form, and all other arguments are
                    // fixed nulls and zeros.
                    list.add(new Image(0,
                            title,
                            null,
                            mimeType,
                            path,
                            0L,
                            date,
                            null,
                            null,
                            0L, 0L,
                            null,
                            0, 0, null, 0L));
                }
            } catch (Exception e) {
                LogUtil.getInstance().error("--图片的子节点出现异常--" + e);
                e.printStackTrace();
            }
        }
        return list;
    }


}

package wd.android.app.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import wd.android.app.bean.BookLiveInfo;
import wd.android.framework.BaseApp;

/**
 * 预约直播管理: keeps each booking, as JSON under its content id, in the "bookLive" settings.
 */
public class BookLiveManager {
    private static BookLiveManager mInstance;

    public static synchronized BookLiveManager getInstance() {
        if (mInstance == null) {
            mInstance = new BookLiveManager();
        }
        return mInstance;
    }

    /**
     * Saves the booking as it is now, in place of the one with the same content id.
     */
    public void updateBookLive(BookLiveInfo info) {
        BaseApp.getApp().getSharedPreferences("bookLive", Context.MODE_PRIVATE).edit()
                .putString(info.getContentId(), JSON.toJSONString(info)).commit();
    }
}

/*
 * A read-only content provider over the share table. On creation it makes sure the helper's shared
 * static connection is open. Query returns every row through ShareMediaDbHelper.query whatever the
 * URI or arguments, while insert, update and delete change nothing and return null or 0.
 */
package com.cmcc.dlna.receiver;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.cmcc.dlna.util.LogUtil;

public class ShareMediaProvider extends ContentProvider {

    private static final int DATA_LIST = 1;
    private static final int DATA_ID = 2;

    private static final UriMatcher uriMatcher;

    static {
        // Create and initialize URI matcher.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // The bare table path maps to DATA_LIST and the table path followed by a number maps to
        // DATA_ID.
        uriMatcher.addURI(ShareMediaProviderParams.AUTHORITY,
                ShareMediaProviderParams.TABLE_NAME, DATA_LIST);
        uriMatcher.addURI(ShareMediaProviderParams.AUTHORITY,
                ShareMediaProviderParams.TABLE_NAME + "/#", DATA_ID);
    }

    private ShareMediaDbHelper mShareMediaDbHelper;
    @Override
    public int delete(Uri uri, String where, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    /*
     * 函数：onCreate
     * 核心内容：通过该函数建立DB
     */
    public boolean onCreate() {
        LogUtil.getInstance().debug("onCreated");
        // This constructor does not open the database, so the connection is opened here only if no
        // helper in the process has already opened it.
        mShareMediaDbHelper = new ShareMediaDbHelper(this.getContext(), null, null, ShareMediaDbHelper.DATABASE_VERSION);
        if(!ShareMediaDbHelper.isDatabaseOpen()){
            mShareMediaDbHelper.openDatabase();
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        // The cursor comes from the shared connection; the client must close it.
        return mShareMediaDbHelper.query();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }

}

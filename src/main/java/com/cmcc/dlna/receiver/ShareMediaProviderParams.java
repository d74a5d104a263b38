/*
 * Constants for reaching the share table through ShareMediaProvider: the authority, the table and
 * column names, and the content URI built from them.
 */
package com.cmcc.dlna.receiver;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * @名称： ShareMediaProviderParams.java
 * @描述： 关于 ShareMediaProvider 的常量
 * 
 */
public class ShareMediaProviderParams implements BaseColumns {

    public static final String AUTHORITY = "com.alvolio.ott.tv.shareMediaProvider";
    
    public static final String TABLE_NAME = "share";
    
    public static final String COL_VALUE = "path";

    public static final String ID = "_id";

    public static final String DEFAULT_SORT_ORDER = "name DESC";

    /**
     * Built from AUTHORITY and TABLE_NAME, so it matches the provider's DATA_LIST pattern.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
}

/*
 * Manages share.db, whose table "share" holds one row per shared directory path (the primary key)
 * and its scanned file count. A single SQLiteDatabase is kept in a static field and used by every
 * instance. The one-argument constructor or openDatabase must run before any query or write.
 * Raising the version drops and recreates the table, losing all rows.
 */
package com.cmcc.dlna.receiver;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cmcc.dlna.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * @类名：: ShareMediaDbHelper 
 * @已分享的数据库
 */
public class ShareMediaDbHelper extends SQLiteOpenHelper {

    public static final int DATABASE_VERSION = 3;
    public static final String DATABASE_NAME = "share.db";

    /**
     * Static, so every helper instance and ShareMediaProvider work on one connection.
     */
    private static SQLiteDatabase mSqlite;

    private static final String ID = "_id";
    private static final String SHARE_PATH = "path";
    private static final String PATH_COUNT = "count";
    
    private static final String TABLE_NAME = "share";
    private List<String> list;
    
    private boolean mIsChangeDB = false;
    
    public ShareMediaDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        openDatabase();
    }

    /**
     * The name argument is ignored and share.db is always used; this constructor does not open the
     * database.
     */
    public ShareMediaDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DATABASE_NAME, factory, version);
    }
    
    public static boolean isDatabaseOpen(){
        if(mSqlite != null) {
            return mSqlite.isOpen();
        }
        return false;
    }
    
    public void close(){
        // Closes the shared connection for all instances; openDatabase reopens it.
        mSqlite.close(); 
     }
    
    public synchronized boolean deleteAccount(String path){
        mSqlite.delete(TABLE_NAME, SHARE_PATH + "=?", new String[]{String.valueOf(path)});
        return true;
    }
    
    public synchronized boolean deleteStartWithPath(String path){
        // LIKE "path/%" matches descendants but not the path itself: for /mnt/a it removes
        // /mnt/a/b and /mnt/a/b/c and keeps /mnt/ab.
        mSqlite.delete(TABLE_NAME, SHARE_PATH + " like ?", new String[]{path + "/%"});
        return true;
    }
    
    // 数据库建立时被调用。
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because path is the primary key, a second insert of the same path fails; _id is a plain
        // integer and not filled automatically.
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                ID + " INTEGER, " +
                SHARE_PATH + " TEXT primary key," +
                PATH_COUNT + " INTEGER " + 
                ")";
        db.execSQL(sql); 
    }
    
    //当数据库升级时被调用。
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	LogUtil.getInstance().debug("onUpgrade()===oldVersion=" + oldVersion + "=newVersion=" + newVersion);
        // Any version change discards every stored share.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    // 打开数据库。
    public void openDatabase(){
        // A new connection is made only when none exists or the previous one was closed.
        if(mSqlite == null || !mSqlite.isOpen()){
            mSqlite = getWritableDatabase();
        }
    }
    
    /**
     * 获取数据库表
     *
     */
    public synchronized Cursor query() {
        // The caller owns the returned cursor and must close it.
        return  mSqlite.query(TABLE_NAME, null, null, null, null, null, null);
    }
    
    public synchronized List<String> queryAllData() {
        List<String> list = new ArrayList<String>();
        Cursor cursor = mSqlite.query(TABLE_NAME, null, null, null, null, null, null);
        // An empty table yields an empty list. moveToFirst is needed because the do-while reads
        // before it advances.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                try {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(SHARE_PATH));
                    list.add(path);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }
    

    public synchronized int queryData(String path){
        Cursor c;
        // The always-true "1=1" lets the path clause be appended; a null path counts all rows.
        String where = "1=1";
        String[] whereArgs = null;
        if(path != null){
            where = where +" and "+SHARE_PATH+"=?";
            whereArgs = new String[]{path};
        }
        c = mSqlite.query(TABLE_NAME, null, where, whereArgs, null, null, null);
        int count = c.getCount();
        c.close();
        return count;
    }
    
    /**
     * Maps each path to its stored count, which stays 0 until sysUpdate writes the scan result.
     */
    public synchronized HashMap<String, Integer> queryPathCount(){
        HashMap<String, Integer> list = new HashMap<String, Integer>();
        Cursor cursor = mSqlite.query(TABLE_NAME, null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                try {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(SHARE_PATH));
                    int count = cursor.getInt(cursor.getColumnIndexOrThrow(PATH_COUNT));
                    list.put(path, count);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    public synchronized boolean saveAccount(String path, int count){
        ContentValues values = new ContentValues();
        values.put( SHARE_PATH, path);
        values.put(PATH_COUNT, count);
        // insert returns -1 on failure, for example a duplicate path, which gives false.
        return mSqlite.insert(TABLE_NAME, ID, values) != -1;
    }
    
    public synchronized void updateData(String path, int count){
        try{
            ContentValues values = new ContentValues();
            values.put(PATH_COUNT, count);
            String where = SHARE_PATH + "=?";
            // A path with no row changes nothing and raises no error.
            mSqlite.update(TABLE_NAME, values, where, new String[]{String.valueOf(path)});
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}

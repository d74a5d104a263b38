/*
 * Exposes one private table "tab" with a text column "name", stored in YDmultiscreenHelper.db.
 * Static helpers read, insert and overwrite that value through a ContentResolver at
 * smartLinkHelperUrl. writeBarcode inserts when the table is empty and otherwise updates it. Query
 * and update ignore the URI, and delete does nothing.
 */
package com.cmcc.dlna.receiver;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.cmcc.dlna.util.LogUtil;

/*
 * Provider：负责与DB打交道的
 */
public class MultiScreenHelperProvider extends ContentProvider {
	/**
	 * The helper methods reach the table only through this URI, never through the database object
	 * directly.
	 */
	public static final Uri smartLinkHelperUrl = Uri.parse("content://com.alvolio.ott.tv.helper");
	private SQLiteDatabase sqLiteDatabase;
	public static final String barcodeFlag = "name";
	/**
	 * Becomes 1 in onCreate when a table named "tab" already exists, which skips its creation.
	 */
	private int isOk = 0;

	/**
	 * 获取 barcode（第一条记录）
	 */
	public static String getBarcode(Context ctx) {
		LogUtil.getInstance().debug("== call getBarcode");
		Cursor cursor;

		// Stays empty when ctx is null, the query fails or the table has no rows; otherwise it
		// takes the "name" of the first row.
		String result = "";
		if (ctx == null) {
			LogUtil.getInstance().debug("== call getBarcode,but ctx == null");
		} else {
			ContentResolver contentResolver = ctx.getContentResolver();
			cursor = contentResolver.query(smartLinkHelperUrl, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					result = cursor.getString(cursor.getColumnIndex(barcodeFlag));
					cursor.moveToNext();
				}
				cursor.close();
			} else {
				LogUtil.getInstance().debug("== call barcodeFlag,but query failure!");
			}
		}
		return result;

	}

	/**
	 * 更新 barcode
	 */
	public static void updateBarcode(Context ctx, String packageName) {
		ContentValues values;
		if (ctx != null) {
			LogUtil.getInstance().debug("== updateBarcode,barcode=" + packageName);
			values = new ContentValues();
			values.put(barcodeFlag, packageName);
			// With a null selection every row of "tab" gets the new name.
			ctx.getContentResolver().update(smartLinkHelperUrl, values, null, null);
		}

	}

	/**
	 * 写入 barcode
	 */
	public static void writeBarcode(Context ctx, String packageName) {
		if (ctx != null) {
			LogUtil.getInstance().debug("== writeBarcode,barcode=" + packageName);
			ContentValues values;
			Cursor cursor = ctx.getContentResolver().query(smartLinkHelperUrl, null, null, null, null);
			if (cursor == null) {
				LogUtil.getInstance().debug("== call writeBarcode,but query failure!");
				return;
			}
			int count = cursor.getCount();
			cursor.close();
			// An empty table gets a new row; otherwise the existing rows are overwritten, so
			// repeated writes do not add rows.
			if (count <= 0) {
				values = new ContentValues();
				values.put(barcodeFlag, packageName);
				ctx.getContentResolver().insert(smartLinkHelperUrl, values);
			} else {
				MultiScreenHelperProvider.updateBarcode(ctx, packageName);
			}
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The row is added whatever the URI, and null is returned instead of the new row's URI.
		sqLiteDatabase.insert("tab", "_id", values);
		return null;
	}

	@Override
	public boolean onCreate() {
		sqLiteDatabase = getContext().openOrCreateDatabase("YDmultiscreenHelper.db", Context.MODE_PRIVATE, null);
		// The table list in sqlite_master shows whether "tab" was created by an earlier run.
		Cursor c = sqLiteDatabase.rawQuery("select name from sqlite_master where type='table';", null);
		c.moveToPosition(-1);
		while (c.moveToNext()) {
			String name = c.getString(0);//获取第一列的值,第一列的索引从0开始
			System.out.println("存在表：" + name);
			if (name.equals("tab")) {
				isOk = 1;
			}
		}
		c.close();
		if (isOk == 0) {
			sqLiteDatabase.execSQL("create table tab "
					+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT," + "name TEXT NOT NULL"
					+ ")");
		}
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// Projection, selection and sort order are ignored: every column of every row is returned.
		return sqLiteDatabase.query("tab", null, null, null, null, null, null);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		// Unlike query, the caller's selection and arguments are passed through.
		return sqLiteDatabase.update("tab", values, selection, selectionArgs);
	}
}

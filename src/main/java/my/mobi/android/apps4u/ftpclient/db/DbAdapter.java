/*
 * Wraps an SQLiteHelper bound to the file ftpclient.db at schema version 1, and hands out readable
 * or writable database handles that callers close after each use.
 */
package my.mobi.android.apps4u.ftpclient.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DbAdapter {

	/**
	 * Raising this makes the helper drop and rebuild every table on the next open.
	 */
	private static final int DATABASE_VERSION = 1;	
	private SQLiteHelper mSqLiteHelper;
	private Context mContext;
	private static final String DATABASE_NAME = "ftpclient.db";

	public DbAdapter(Context context) {		
		this.mContext = context;		
		mSqLiteHelper = new SQLiteHelper(mContext, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public SQLiteDatabase openToRead() throws android.database.SQLException {
		return mSqLiteHelper.getReadableDatabase();
	}

	public SQLiteDatabase openToWrite() throws android.database.SQLException {
		return mSqLiteHelper.getWritableDatabase();
	}
}

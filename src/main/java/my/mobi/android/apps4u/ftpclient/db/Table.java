/*
 * Contract each table type meets so SQLiteHelper can create, seed and drop it.
 */
package my.mobi.android.apps4u.ftpclient.db;

import android.database.sqlite.SQLiteDatabase;

public interface Table {
	public String getTableName();
	
	public String getCreateSql();
	
	public void insertData(SQLiteDatabase database);
}

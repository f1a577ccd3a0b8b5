/*
 * Opens the profiles database, building every table listed by Tables when the file is first
 * created.
 */
package my.mobi.android.apps4u.ftpclient.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

public class SQLiteHelper extends SQLiteOpenHelper {

	public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		List<Table> tables = Tables.getTables();
		for (Table table : tables) {
			db.execSQL(table.getCreateSql());
			// Seeding comes after the create, so each table exists before any rows go in.
			table.insertData(db);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		List<Table> tables = Tables.getTables();
		// Any version bump drops every listed table, losing stored profiles, then onCreate
		// rebuilds them empty.
		for (Table table : tables) {
			StringBuilder sb = new StringBuilder();
			sb.append("DROP TABLE IF EXISTS ").append(table.getTableName());
			db.execSQL(sb.toString());
		}
		onCreate(db);
	}

}

/*
 * Defines the SQLite schema for saved FTP profiles and maps an FtpProfile to column values for
 * insert and update, plus delete by id. FtpProfileServiceImpl reads rows back through the same
 * column-name constants, and SQLiteHelper runs getCreateSql when the database is first created.
 */
package my.mobi.android.apps4u.ftpclient.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import my.mobi.android.apps4u.ftpclient.model.FtpProfile;

public class FtpProfileTable implements Table{

	public final static String TABLE_NAME = "ftpprofiles";
	/**
	 * Named _id, the column name that Android's cursor adapters expect for row ids.
	 */
	public final static String ID = "_id";
	public final static String PROFILENAME = "profilename";
	public final static String HOSTNAME = "hostname";
	public final static String TYPE = "type";
	public final static String PORTNO = "portno";
	public final static String USERNAME = "username";
	public final static String PASSWORD = "password";
	public final static String LOCAL_DIR = "localdir";
	public final static String REMOTE_DIR  = "remotedir";
	public final static String CHARTSET = "charset";
	public final static String MODE = "mode";
	public final static String SSHKEY = "sshkey";
	public final static String KEYPASS = "keypass";
	public final static String OVERWRITE = "overwrite";
	public final static String RETRY = "retry";
	public final static String IS_RESUME = "resume";
	public final static String SYNCTYPE = "synctype";
	public final static String NETWORK = "network";
	public final static String SCHEDULE = "schedule";

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String getCreateSql() {
		// Every column but _id is text with nocase collation, so comparisons on them ignore letter
		// case. Resume is the only not-null column, so every insert must supply it, and "if not
		// exists" lets a repeated call pass without error.
		return "create table if not exists " + TABLE_NAME + " ("
				+ ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ PROFILENAME + " text collate nocase, "
				+ HOSTNAME + " text collate nocase, "
				+ TYPE + " text collate nocase, "
				+ PORTNO + " text collate nocase, "
				+ USERNAME + " text collate nocase, "
				+ PASSWORD + " text collate nocase, "
				+ LOCAL_DIR + " text collate nocase, "
				+ REMOTE_DIR + " text collate nocase, "
				+ CHARTSET + " text collate nocase, "
				+ MODE + " text collate nocase, "
				+ SSHKEY + " text collate nocase, "
				+ KEYPASS + " text collate nocase, "
				+ OVERWRITE + " text collate nocase, "
				+ RETRY + " text collate nocase, "
				+ SYNCTYPE + " text collate nocase, "
				+ NETWORK + " text collate nocase, "
				+ SCHEDULE + " text collate nocase, "
				+ IS_RESUME + " boolean not null);";
	}
		
	/**
	 * The profiles table starts empty, so this seeding hook from Table adds no rows.
	 */
	@Override
	public void insertData(SQLiteDatabase database) {
		//DO nothing
	}
	
	/**
	 * Writes every column but _id, which SQLite assigns, and returns the new row id, or -1 if
	 * SQLiteDatabase.insert fails. getFtptype() and getMode() are stored by enum name and must be
	 * non-null, or name() throws.
	 */
	public long insertData(SQLiteDatabase database, FtpProfile profile)  {
		ContentValues values = new ContentValues();
		values.put(PROFILENAME, profile.getProfileName());
		values.put(HOSTNAME, profile.getHostName());
		values.put(TYPE, profile.getFtptype().name());
		values.put(PORTNO, profile.getPortNo());
		values.put(USERNAME, profile.getUserName());
		values.put(PASSWORD, profile.getPassword());
		values.put(LOCAL_DIR, profile.getLocalDir());
		values.put(REMOTE_DIR, profile.getRemoteDir());
		values.put(MODE, profile.getMode().name());
		values.put(CHARTSET, profile.getCharSet());
		values.put(SSHKEY, profile.getSshKey());
		values.put(KEYPASS, profile.getKeyPass());
		values.put(OVERWRITE, profile.getOverwrite());
		values.put(RETRY, profile.getRetry());
		values.put(SYNCTYPE, profile.getSyncType());
		values.put(NETWORK, profile.getNetwork());
		values.put(SCHEDULE, profile.getSchedule());
		values.put(IS_RESUME, profile.isResume());
		return database.insert(TABLE_NAME, null, values);
	}
	
	/**
	 * Writes the same columns as insertData to the row whose _id equals profile.getId(), and
	 * returns the count of rows changed, which is 0 when no row has that id.
	 */
	public long updateFtpProfile(SQLiteDatabase database, FtpProfile profile)
			 {
		ContentValues values = new ContentValues();
		values.put(PROFILENAME, profile.getProfileName());
		values.put(HOSTNAME, profile.getHostName());
		values.put(TYPE, profile.getFtptype().name());
		values.put(PORTNO, profile.getPortNo());
		values.put(USERNAME, profile.getUserName());
		values.put(PASSWORD, profile.getPassword());
		values.put(LOCAL_DIR, profile.getLocalDir());
		values.put(REMOTE_DIR, profile.getRemoteDir());
		values.put(MODE, profile.getMode().name());
		values.put(CHARTSET, profile.getCharSet());
		values.put(SSHKEY, profile.getSshKey());
		values.put(KEYPASS, profile.getKeyPass());
		values.put(OVERWRITE, profile.getOverwrite());
		values.put(RETRY, profile.getRetry());
		values.put(SYNCTYPE, profile.getSyncType());
		values.put(NETWORK, profile.getNetwork());
		values.put(SCHEDULE, profile.getSchedule());
		values.put(IS_RESUME, profile.isResume());
		// The id is bound as an argument string, for example id 7 becomes "7".
		return database.update(TABLE_NAME, values, ID+"=?", new String[]{profile.getId()+""});
	}
	
	/**
	 * Deletes the row whose _id equals id; the id is bound as an argument rather than spliced into
	 * the SQL.
	 */
	public void remove(SQLiteDatabase database, String id) {
		database.delete(TABLE_NAME, ID+"=?", new String[]{id});
	}
}

/*
 * Stores FtpProfile objects in the profiles table, passing non-empty passwords through
 * crypto.encrypt before a write and crypto.decrypt after a read. Each method opens its own
 * database handle from DbAdapter, hands the SQL to a fresh FtpProfileTable, and closes the handle
 * afterwards. Exceptions are printed rather than thrown, so callers see a failure only as -1, a
 * blank profile or a short list.
 */
package my.mobi.android.apps4u.ftpclient.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import java.util.ArrayList;
import java.util.List;

import my.mobi.android.apps4u.ftpclient.core.ICrypto;
import my.mobi.android.apps4u.ftpclient.core.SimpleCrypto;
import my.mobi.android.apps4u.ftpclient.model.FtpProfile;

public class FtpProfileServiceImpl implements FtpProfileService {

	private DbAdapter mDbAdapter;
	private ICrypto crypto;

	public FtpProfileServiceImpl(Context context){
		mDbAdapter = new DbAdapter(context);
		crypto = new SimpleCrypto();
	}

	@Override
	public long createFtpProfile(FtpProfile profile) {
		SQLiteDatabase database = null;
		// Stays -1 if anything throws; otherwise it is the row id from insert, which is itself -1
		// when the insert fails.
		long id = -1;
		try {
			FtpProfileTable ftpProfileTable = new FtpProfileTable();
			String clearPwd = profile.getPassword();
			// The caller's profile is changed in place: the encrypted password is set only for the
			// insert, and the clear one is put back right after it, so the caller keeps plain
			// text. A null or empty password is stored unchanged.
			if(clearPwd != null && !clearPwd.isEmpty()){
				String encyptedPwd = crypto.encrypt(clearPwd);
				profile.setPassword(encyptedPwd);
			}
			database = mDbAdapter.openToWrite();
			id = ftpProfileTable.insertData(database, profile);
			profile.setPassword(clearPwd);
		} catch (Exception e ) {
			e.printStackTrace();
		} finally{
			if(database != null){
				database.close();
			}
		}
		return id;
	}

	@Override
	public void removeFtpProfile(long id) {
		SQLiteDatabase database = null;
		try {
			FtpProfileTable ftpProfileTable = new FtpProfileTable();
			database = mDbAdapter.openToWrite();
			// The id is turned into a string for the where argument; an id with no row deletes
			// nothing.
			ftpProfileTable.remove(database, id+"");
		} catch (Exception e ) {
			e.printStackTrace();
		} finally{
			if(database != null){
				database.close();
			}
		}
	}

	@Override
	public void updateFtpProfile(FtpProfile profile) {
		try {
			String clearPwd = profile.getPassword();
			// Same swap as on create, so the row gets the encrypted password while the caller's
			// object ends up holding the clear text again.
			if(clearPwd != null && !clearPwd.isEmpty()){
				String encyptedPwd = crypto.encrypt(clearPwd);
				profile.setPassword(encyptedPwd);
			}
			SQLiteDatabase database = mDbAdapter.openToWrite();
			FtpProfileTable ftpProfileTable = new FtpProfileTable();
			// Matches the row by profile.getId(); a profile whose id has no row changes nothing.
			ftpProfileTable
					.updateFtpProfile(database, profile);
			profile.setPassword(clearPwd);
			database.close();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public FtpProfile getFtpProfile(long id) {
		// Returned as is when no row matches, so a missing id yields a blank profile rather than
		// null.
		FtpProfile ftpProfile = new FtpProfile();
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables(FtpProfileTable.TABLE_NAME);
		queryBuilder.appendWhere(FtpProfileTable.ID + "='" + id + "'");
		SQLiteDatabase database = mDbAdapter.openToRead();
		Cursor cursor = queryBuilder.query(database, null, null, null, null,
				null, FtpProfileTable.ID + " DESC");
		try {
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				String profileName = cursor.getString(cursor
						.getColumnIndex(FtpProfileTable.PROFILENAME));
				String hostName = cursor.getString(cursor
						.getColumnIndex(FtpProfileTable.HOSTNAME));
				String type = cursor.getString(cursor
						.getColumnIndex(FtpProfileTable.TYPE));
				String portNo = cursor.getString(cursor
						.getColumnIndex(FtpProfileTable.PORTNO));
				String userName = cursor.getString(cursor
						.getColumnIndex(FtpProfileTable.USERNAME));
				String password = cursor.getString(cursor
						.getColumnIndex(FtpProfileTable.PASSWORD));
				// Only non-empty values are decrypted; null or empty is passed through as stored.
				if(password != null && !password.isEmpty()){
					password = crypto.decrypt(password);
				}
				String charset = cursor.getString(cursor
						.getColumnIndex(FtpProfileTable.CHARTSET));
				String mode = cursor.getString(cursor
						.getColumnIndex(FtpProfileTable.MODE));
				
				// Only these nine fields are filled; the local and remote dirs, key, retry and the
				// other stored columns are not read back.
				ftpProfile.setId(id);
				ftpProfile.setProfileName(profileName);
				ftpProfile.setHostName(hostName);
				ftpProfile.setFTPType(type);
				ftpProfile.setPortNo(portNo);
				ftpProfile.setUserName(userName);
				ftpProfile.setPassword(password);
				ftpProfile.setCharSet(charset);
				ftpProfile.setMode(mode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			database.close();
		}
		
		return ftpProfile;
	}

	@Override
	public List<FtpProfile> getFtpProfiles() {
		List<FtpProfile> profileList = new ArrayList<FtpProfile>();
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables(FtpProfileTable.TABLE_NAME);
		SQLiteDatabase database = mDbAdapter.openToRead();
		Cursor cursor = queryBuilder.query(database, null, null, null, null,
				null, FtpProfileTable.ID + " DESC");
		try {
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				// The do-while after moveToFirst handles the first row; the count check above
				// keeps an empty table out of the loop, so an empty list is returned.
				do {
					int id = cursor.getInt(cursor
							.getColumnIndex(FtpProfileTable.ID));
					String profileName = cursor.getString(cursor
							.getColumnIndex(FtpProfileTable.PROFILENAME));
					String hostName = cursor.getString(cursor
							.getColumnIndex(FtpProfileTable.HOSTNAME));
					String type = cursor.getString(cursor
							.getColumnIndex(FtpProfileTable.TYPE));
					String portNo = cursor.getString(cursor
							.getColumnIndex(FtpProfileTable.PORTNO));
					String userName = cursor.getString(cursor
							.getColumnIndex(FtpProfileTable.USERNAME));
					String password = cursor.getString(cursor
							.getColumnIndex(FtpProfileTable.PASSWORD));
					if(password != null && !password.isEmpty()){
						password = crypto.decrypt(password);
					}
					String charset = cursor.getString(cursor
							.getColumnIndex(FtpProfileTable.CHARTSET));
					String mode = cursor.getString(cursor
							.getColumnIndex(FtpProfileTable.MODE));
					
					// A new object per row, so list entries share no state; the same nine fields
					// as in getFtpProfile are copied.
					FtpProfile profile = new FtpProfile();
					profile.setId(id);
					profile.setProfileName(profileName);
					profile.setHostName(hostName);
					profile.setFTPType(type);
					profile.setPortNo(portNo);
					profile.setUserName(userName);
					profile.setPassword(password);
					profile.setCharSet(charset);
					profile.setMode(mode);
					
					profileList.add(profile);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			database.close();
		}

		return profileList;
	}
}

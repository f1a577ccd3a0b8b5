/*
 * Lists the tables SQLiteHelper creates and drops; a new table must be added here.
 */
package my.mobi.android.apps4u.ftpclient.db;

import java.util.ArrayList;
import java.util.List;

public class Tables {
	public static List<Table> getTables(){
		List<Table> tables = new ArrayList<Table>();
		FtpProfileTable ftpProfileTable = new FtpProfileTable();
		tables.add(ftpProfileTable);
		return tables;
	}
}

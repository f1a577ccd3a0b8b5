/*
 * Checked exception that carries only a message string to callers.
 */
package my.mobi.android.apps4u.ftpclient.db;

public class DBException extends Exception {

	private static final long serialVersionUID = 1L;

	public DBException(String msg){
		super(msg);
	}
}

/*
 * Shared constants: Intent extra keys, connection states, Intent request codes and the names of
 * send targets.
 */
package my.mobi.android.apps4u.ftpclient.core;

public interface SenderIF {
	public static final String EXTRA_FILEPATH = "filePath";
	
	public static final String EXTRA_FILENAME = "fileName";
	
	// Constants that indicate the current connection state
	public static final int STATE_NONE = 0;       // we're doing nothing
	public static final int STATE_LISTEN = 1;     // now listening for incoming connections
	public static final int STATE_CONNECTING = 2; // now initiating an outgoing connection
	public static final int STATE_CONNECTED = 3;  // now connected to a remote device
	/**
	 * Follows STATE_CONNECTED as the failure state. The handlers' own NEGATIVE_REPLY and TIMEOUT
	 * are negative, so they never collide with these values from 0 to 4.
	 */
	public static final int STATE_FAILED = 4; 
	
		// Intent request codes
	public static final int REQUEST_CONNECT_BT_DEVICE = 1;
	/**
	 * Each request code must stay distinct so that an activity result can be matched to the
	 * request that started it.
	 */
	public static final int REQUEST_ENABLE_BT = 2;
	public static final int REQUEST_FTP_CONNECT = 3;
	
	public static final String BLUETOOTH = "BLUETOOTH";
	public static final String FTP = "FTP";
	public static final String FACEBOOK = "FACEBOOK";
	public static final String GMAIL = "GMAIL";
	
	public static final String FTP_FILEPATHS = "filePaths";	
	
}

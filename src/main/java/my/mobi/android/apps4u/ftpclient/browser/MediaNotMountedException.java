/*
 * Checked exception for media that is not mounted. It can be built with no arguments, with a
 * message, or with a message and a cause.
 */
package my.mobi.android.apps4u.ftpclient.browser;

public class MediaNotMountedException extends Exception {
	private static final long serialVersionUID = 1L;

	public MediaNotMountedException() {
	}

	public MediaNotMountedException(String msg) {
		super(msg);
	}

	public MediaNotMountedException(String msg, Throwable cause) {
		super(msg, cause);
	}
}

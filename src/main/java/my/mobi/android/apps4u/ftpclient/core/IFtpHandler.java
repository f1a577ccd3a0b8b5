/*
 * Lets code set and read an integer connection state, such as the STATE values in SenderIF.
 */
package my.mobi.android.apps4u.ftpclient.core;

public interface IFtpHandler {

	/**
	 * Set the current state of the Handler
	 * 
	 * @param state
	 *            An integer defining the current connection state
	 */
	public void setState(int state);

	public int getState();

}

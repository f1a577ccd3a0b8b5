/*
 * Creates a directory on an FTP server through an IFtpServer, after making sure a connection
 * exists. connect either records that the shared connection is already live, or starts a
 * ConnectThread and posts a toast to the UI Handler. The state field is volatile, so a value set
 * on one thread is seen by code polling getState on another.
 */
package my.mobi.android.apps4u.ftpclient.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

public class FtpDirectoryCreator implements IFtpHandler {

	private IFtpServer mFtpServer;
	private ConnectThread mConnectThread;
	private volatile boolean isCanceled = false;

	private volatile int mState;
	public final static int NEGATIVE_REPLY = -1;
	public final static int TIMEOUT = -2;
	
	private final Handler mHandler;

	public FtpDirectoryCreator(IFtpServer ftpServer, Handler handler) {
		this.mFtpServer = ftpServer;
		this.mHandler = handler;
	}
	
	public IFtpServer getFtpServer() {
		return this.mFtpServer;
	}

	public void makeDirectory(String pathName) throws IOException {
		// a refused MKD (the name exists, no permission) is an error for the caller
		if (!this.mFtpServer.makeDirectory(pathName))
			throw new IOException(this.mFtpServer.getFtpReply().getReplyString());
	}

	public void connect() {
		// The check reads the process-wide FtpServerInstance, not this.mFtpServer. A shared server
		// that is already connected therefore skips both the thread and the toast.
		if (FtpServerInstance.mInstance.getFtpServer() != null
				&& FtpServerInstance.mInstance.getFtpServer().isConnected()) {

			setState(SenderIF.STATE_CONNECTED);

		} else {

			// Start the thread to connect to the FTP server
			mConnectThread = new ConnectThread(this.mFtpServer, this.mHandler,
					this);
			mConnectThread.start();
			// 5: toast message for the UI handler
			Message msg = mHandler.obtainMessage(5);
			Bundle bundle = new Bundle();
            bundle.putString("Toast", "Connecting to FTP Server Profile:"
            		 + this.mFtpServer.getFtpProfile().getProfileName());    
            msg.setData(bundle);
            mHandler.sendMessage(msg);			

			setState(SenderIF.STATE_CONNECTING);
		}

	}	
	

	public void setState(int state) {
		this.mState = state;

	}
	
	public int getState() {
		return this.mState;

	}	

}

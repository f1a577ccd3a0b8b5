/*
 * Opens the FTP connection off the main thread and reports the outcome. run connects through the
 * IFtpServer and records it in FtpServerInstance, then checks the last reply code. A code found in
 * FtpErrorCodes disconnects and reports failure, a cancel set in the meantime disconnects
 * silently, and anything else reports success. Each report is sent as message 5 carrying a "Toast"
 * string in its bundle, and failure or success also sets the IFtpHandler state to STATE_FAILED or
 * STATE_CONNECTED.
 */
package my.mobi.android.apps4u.ftpclient.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.apache.commons.net.ftp.FTPClient;

/**
 * Connects to the FTP server in the background and reports the outcome
 * through the handler and the connection state.
 */
public class ConnectThread extends Thread {
	
	private IFtpServer mFtpServer;
	private Handler mHandler;
	private IFtpHandler ftpHandler;
	/**
	 * The flag is volatile because setCanceled runs on another thread while run reads it. It is
	 * checked only once, after connect returns, so it cannot interrupt a connect already in
	 * progress.
	 */
	private volatile boolean isCanceled=false;

	public ConnectThread(IFtpServer ftpServer, Handler handler,	IFtpHandler aFtpHandler) {	
		mFtpServer = ftpServer;
		mHandler = handler;
		this.ftpHandler = aFtpHandler;
	}
	
	public void setCanceled(boolean isCanceled){
		this.isCanceled=isCanceled;
	}

	@Override
	public void run() {
		setName("FtpConnectThread");
		FTPClient ftpClient=null;
		try {
			// Any exception ends the thread after a failure message, including a non-numeric port
			// or a refused connection. The singleton is set only when connect returns normally.
			ftpClient=mFtpServer.connect();
			//Store Connected FTPServer in Singleton
			FtpServerInstance.mInstance.setFtpServer(mFtpServer);
		} catch (Exception e) {
			e.printStackTrace();
			connectionFailed("Failed:Unable to Connect Ftp Server Profile ");
			return;
		}
		
		// A refused login does not throw, because FTPClient.login just returns false. It shows up
		// here as the last reply code, which is then looked up in FtpErrorCodes.
		int replyCode=ftpClient.getReplyCode();
		if(FtpErrorCodes.errorCodes.containsKey(replyCode)){
			String errStr=FtpErrorCodes.errorCodes.get(replyCode);
			String errorStr="Failed:Error Code:"+errStr;
			mFtpServer.disconnect();
			connectionFailed(errorStr);
		}else if(isCanceled){
			try {
				mFtpServer.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			connectionSucceed();
			// connected
			setState(SenderIF.STATE_CONNECTED);
		}
	}
	

	private void connectionFailed(String msgString) {		
		// failed
		setState(SenderIF.STATE_FAILED);
		// Send a message back to the Activity
		Message msg = mHandler.obtainMessage(5);
		Bundle bundle = new Bundle();
		// The profile name is appended straight after the text, e.g. "Failed:Error Code:" plus the
		// error text plus the profile name.
		bundle.putString("Toast", msgString+mFtpServer.getFtpProfile().getProfileName());
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}

	private void connectionSucceed() {
		Message msg = mHandler.obtainMessage(5);
		Bundle bundle = new Bundle();
		bundle.putString("Toast", "Connected to FTP Server Profile:"+mFtpServer.getFtpProfile().getProfileName());
		msg.setData(bundle);
		mHandler.sendMessage(msg);	
	}

	/**
	 * Set the current state of the ftp connection
	 * 
	 * @param state
	 *            An integer defining the current connection state
	 */
	private void setState(int state) {
		ftpHandler.setState(state);
	}
}

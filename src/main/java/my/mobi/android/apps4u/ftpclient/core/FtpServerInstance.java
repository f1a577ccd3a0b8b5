/*
 * Holds one process-wide IFtpServer in the static mInstance, which the handlers' connect methods
 * check before starting a new connection. isConnected is false while no server is set.
 */
package my.mobi.android.apps4u.ftpclient.core;

public class FtpServerInstance {

	public final static FtpServerInstance mInstance = new FtpServerInstance();
	private IFtpServer mFtpServer;

	public FtpServerInstance() {

	}

	public void setFtpServer(IFtpServer ftpServer) {
		this.mFtpServer = ftpServer;
	}

	public IFtpServer getFtpServer() {
		return this.mFtpServer;
	}

	public boolean isConnected() {
		if (this.mFtpServer != null && this.mFtpServer.isConnected()) {
			return true;
		} else {
			return false;
		}

	}
}

/*
 * FTPServer variant for the two FTPS profile types. initServer chooses an explicit or an implicit
 * FTPSClient from the profile type. connectWithFtp0 runs the plain connect and login, and when the
 * last reply is a positive completion it sends PBSZ 0 and then PROT P, so data channels use the
 * private protection level.
 */
package my.mobi.android.apps4u.ftpclient.core;

import java.io.IOException;

import my.mobi.android.apps4u.ftpclient.model.FtpProfile;
import my.mobi.android.apps4u.ftpclient.model.FtpType;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;

public class FTPSServer extends FTPServer implements IFtpServer {

	public FTPSServer(FtpProfile ftpProfile) {
		super(ftpProfile);
	}

	@Override
	protected void initServer() {
		// This runs from the FTPServer constructor while mFtpClient is still null, so for these
		// profiles the base class never creates a plain FTPClient.
		if (mFtpClient == null) {
			FtpType ftpType = mFtpProfile.getFtptype();
			switch (ftpType) {
			case FTPS_EXPLICIT:
				mFtpClient = new FTPSClient();
				break;
			case FTPS_Implicit:
				// true selects implicit mode, in which TLS starts as soon as the connection opens.
				mFtpClient = new FTPSClient(true);
				break;
			default:
				break;
			}
			((FTPSClient)mFtpClient).setTrustManager(null);
		}
	}

	@Override
	protected FTPClient connectWithFtp0() throws IOException {
		super.connectWithFtp0();
		// a refused login keeps its reply for ConnectThread
		if (!FTPReply.isPositiveCompletion(mFtpClient.getReplyCode()))
			return mFtpClient;
		((FTPSClient)mFtpClient).execPBSZ(0L);
		
		// a refused private data channel fails the connection; data never goes in clear
		try{
			((FTPSClient)mFtpClient).execPROT("P");
		}catch(IOException ex){
			mFtpClient.disconnect();
			throw ex;
		}
		
		return mFtpClient;
	}
}

package my.mobi.android.apps4u.ftpclient.core;

import java.io.IOException;

import my.mobi.android.apps4u.ftpclient.model.FtpProfile;
import my.mobi.android.apps4u.ftpclient.model.FtpType;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPSClient;

public class FTPSServer extends FTPServer implements IFtpServer {

	public FTPSServer(FtpProfile ftpProfile) {
		super(ftpProfile);
	}

	@Override
	protected void initServer() {
		if (mFtpClient == null) {
			FtpType ftpType = mFtpProfile.getFtptype();
			switch (ftpType) {
			case FTPS_EXPLICIT:
				mFtpClient = new FTPSClient();
				break;
			case FTPS_Implicit:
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
		((FTPSClient)mFtpClient).execPBSZ(0L);
		
		// fall back to a clear data channel if private protection is refused
		try{
			((FTPSClient)mFtpClient).execPROT("P");
		}catch(Exception ex){
			((FTPSClient)mFtpClient).execPROT("C");
		}
		
		return mFtpClient;
	}
}

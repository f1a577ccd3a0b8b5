/*
 * Chooses the IFtpServer implementation from the profile's FTP type, so only the two FTPS types
 * get FTPSServer's protection commands after login.
 */
package my.mobi.android.apps4u.ftpclient.core;

import my.mobi.android.apps4u.ftpclient.model.FtpProfile;

public class FTPServerFactory {

	/**
	 * FTPS profiles, explicit or implicit, get an FTPSServer; every other type a plain FTPServer.
	 */
	public static IFtpServer getFtpServer(FtpProfile ftpProfile) {
		switch (ftpProfile.getFtptype()) {
		case FTPS_EXPLICIT:
		case FTPS_Implicit:
			return new FTPSServer(ftpProfile);
		default:
			return new FTPServer(ftpProfile);
		}
	}
}

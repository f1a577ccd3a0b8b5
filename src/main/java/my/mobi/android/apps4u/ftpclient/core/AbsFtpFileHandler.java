package my.mobi.android.apps4u.ftpclient.core;

/**
 * FtpFile Transfer Handler
 *
 */
public abstract class AbsFtpFileHandler implements IFtpHandler {
	
	
}

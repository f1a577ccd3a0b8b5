/*
 * Immutable pair of an FTP reply code and its text, as returned by IFtpServer.getFtpReply.
 */
package my.mobi.android.apps4u.ftpclient.core;

public class FtpReply {
	private int mReplyCode;
	private String mReplyString;
	
	public FtpReply(int replyCode, String replyString) {
		this.mReplyCode = replyCode;
		this.mReplyString = replyString;
	}
	
	public int getReplyCode() {
		return this.mReplyCode;
	}
	
	public String getReplyString() {
		return this.mReplyString;
	}

}

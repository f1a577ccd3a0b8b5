/*
 * Contract for one FTP server connection. connect returns the underlying Apache Commons Net
 * FTPClient, and the file operations take remote path names. getFtpReply exposes a reply code and
 * its text, so callers such as the directory creator can report a refused command.
 */
package my.mobi.android.apps4u.ftpclient.core;

import java.io.IOException;
import java.util.List;

import my.mobi.android.apps4u.ftpclient.model.FtpProfile;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public interface IFtpServer {	
	public FTPClient connect() throws IOException;
	public void disconnect();
	public boolean isConnected();
	
	public FtpProfile getFtpProfile();
	
	public List<FTPFile> listFiles(String path);
	public boolean makeDirectory(String pathName) throws IOException;
	public void delete(String pathName) throws IOException;
	public void download(String sourcePath, String srcFileName, String destinationPath, boolean isDirectory) throws IOException;
	public void rename(String from, String currentDir, String to) throws IOException;
	
	public FtpReply getFtpReply();	
}

/*
 * Wraps one Apache Commons FTPClient for one FtpProfile and implements IFtpServer's connect, list,
 * mkdir, delete, rename and download on it. The client is created in the constructor through
 * initServer, which subclasses override. connect reuses the client while it is connected and
 * otherwise runs connectWithFtp0, which connects, logs in, sets the charset and applies the
 * profile's connection mode. Every other method works on that same client and expects connect to
 * have succeeded first.
 */
package my.mobi.android.apps4u.ftpclient.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import my.mobi.android.apps4u.ftpclient.model.FtpConnectionMode;
import my.mobi.android.apps4u.ftpclient.model.FtpProfile;

import org.apache.commons.io.IOUtils;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class FTPServer implements IFtpServer {

	protected FtpProfile mFtpProfile;
	protected FTPClient mFtpClient;

	public FTPServer(FtpProfile ftpProfile) {
		mFtpProfile = ftpProfile;
		// initServer is called from this constructor, so a subclass override runs before the
		// subclass's own constructor body.
		initServer();
	}

	protected void initServer() {
		if (mFtpClient == null) {
			mFtpClient = new FTPClient();
		}
	}

	@Override
	public FTPClient connect() throws IOException {
		// A disconnected client is reconnected on the same object. A live client is returned
		// unchanged, so a second connect does nothing.
		if (mFtpClient == null || mFtpClient.isConnected() == false) {
			return connectWithFtp0();
		}
		return mFtpClient;
	}

	protected FTPClient connectWithFtp0() throws IOException {
		// parseInt throws NumberFormatException for a non-numeric port, and ConnectThread's catch
		// turns that into a failure message.
		mFtpClient.connect(mFtpProfile.getHostName(),
				Integer.parseInt(mFtpProfile.getPortNo()));
		// The boolean result of login is ignored. A rejected login leaves its reply code for
		// FTPSServer and ConnectThread to check.
		mFtpClient
				.login(mFtpProfile.getUserName(), mFtpProfile.getPassword());

		mFtpClient.setCharset(mFtpProfile.getFtpCharset());

		// Any other mode keeps the client's current data connection mode.
		FtpConnectionMode mode = mFtpProfile.getMode();
		switch (mode) {

		case LOCAL_PASSIVE:
			mFtpClient.enterLocalPassiveMode();
			break;
		case LOCAL_ACTIVE:
			mFtpClient.enterLocalActiveMode();
			break;
		case REMOTE_PASSIVE:
			mFtpClient.enterRemotePassiveMode();
			break;
		default:
			break;

		}
		return mFtpClient;
	}

	@Override
	public FtpProfile getFtpProfile() {
		return mFtpProfile;
	}

	@Override
	public void disconnect() {
		// Does nothing when not connected. Errors during disconnect are printed and swallowed.
		if (mFtpClient != null && mFtpClient.isConnected() == true) {
			try {
				mFtpClient.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public boolean isConnected() {
		if (mFtpClient != null && mFtpClient.isConnected())
			return true;
		return false;
	}

	@Override
	public List<FTPFile> listFiles(String pathname) {
		// An empty list is returned both on an I/O error and for an empty folder, so callers
		// cannot tell the two apart.
		List<FTPFile> ftpFiles = new ArrayList<FTPFile>();
		try {
			FTPFile[] filesToDisplay = mFtpClient.listFiles(pathname);
			if (filesToDisplay != null) {
				for (FTPFile ftpFile : filesToDisplay) {
					ftpFiles.add(ftpFile);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ftpFiles;
	}

	@Override
	public boolean makeDirectory(String path) throws IOException {
		return mFtpClient.makeDirectory(path);

	}

	@Override
	public FtpReply getFtpReply() {
		return new FtpReply(mFtpClient.getReplyCode(),
				mFtpClient.getReplyString());
	}

	@Override
	public void delete(String pathname) throws IOException {
		// A 550 (FILE_UNAVAILABLE) reply to DELE is taken to mean a directory, so RMD is tried.
		// The RMD result and any other DELE reply code are ignored.
		int replyCode = mFtpClient.dele(pathname);
		// not a file: try removing it as a directory
		if (replyCode == FTPReply.FILE_UNAVAILABLE)
			mFtpClient.removeDirectory(pathname);
	}

	@Override
	public void download(String sourcePath, String srcFileName,
			String destinationPath, boolean isDirectory) throws IOException {

		// Example: destination "/sdcard/dl/" and name "../x" resolve to "/sdcard/x", which is not
		// under "/sdcard/dl" plus a separator, so the call throws before anything is written.
		if (!isInside(new File(destinationPath), new File(destinationPath + srcFileName))) {
			throw new IOException("Not inside " + destinationPath + ": " + srcFileName);
		}
		if (isDirectory) {
			// mkdir creates only the last level, so the destination folder itself must already
			// exist.
			File localDirectory = new File("" + destinationPath + srcFileName);
			if (!localDirectory.exists()) {
				localDirectory.mkdir();
			}
			// Recursion is depth first: each subfolder is created, then downloaded with both the
			// source and destination paths extended by its name and "/".
			FTPFile[] ftpFiles = mFtpClient.listFiles(sourcePath + srcFileName);
			for (FTPFile ftpFile : ftpFiles) {
				// a listed name must not lead out of the local folder
				if (!isInside(localDirectory, new File(localDirectory, ftpFile.getName()))) {
					continue;
				}
				if (ftpFile.isDirectory()) {

					File childDirectory = new File("" + destinationPath
							+ srcFileName + "/" + ftpFile.getName());
					if (!childDirectory.exists()) {
						childDirectory.mkdir();
					}
					download(sourcePath + srcFileName + "/", ftpFile.getName(),
							destinationPath + srcFileName + "/", true);

				} else if (ftpFile.isFile()) {
					// Binary type and local passive mode are set before every file, whatever
					// connection mode the profile chose.
					mFtpClient.setFileType(org.apache.commons.net.ftp.FTP.BINARY_FILE_TYPE);
					mFtpClient.enterLocalPassiveMode();
					mFtpClient.setAutodetectUTF8(true);

					InputStream inputStream = mFtpClient
							.retrieveFileStream(sourcePath + srcFileName + "/"
									+ ftpFile.getName());
					// A null stream means the server refused the transfer. Its reply text becomes
					// the exception message, and the remaining entries are not downloaded.
					if (inputStream == null) {
						throw new IOException(mFtpClient.getReplyString());
					}
					OutputStream outputStream = new FileOutputStream(destinationPath
							+ srcFileName + "/" + ftpFile.getName());
					// The streams are closed before completePendingCommand, which waits for the
					// server's end-of-transfer reply and would block if the data stream were still
					// open.
					try {
						IOUtils.copy(inputStream, outputStream);
						outputStream.flush();
					} finally {
						IOUtils.closeQuietly(outputStream);
						IOUtils.closeQuietly(inputStream);
					}
					// The result is only printed, so a failed completion does not stop the loop.
					boolean result = mFtpClient.completePendingCommand();
					System.out.println("Command OK:" + result);
					String reply = getFtpReply().getReplyString();
					System.out.println("Reply String:" + reply);
				}
			}
		} else {

			mFtpClient.setFileType(org.apache.commons.net.ftp.FTP.BINARY_FILE_TYPE);
			mFtpClient.enterLocalPassiveMode();
			mFtpClient.setAutodetectUTF8(true);

			InputStream inputStream = mFtpClient
					.retrieveFileStream(sourcePath + srcFileName);
			if (inputStream == null) {
				throw new IOException(mFtpClient.getReplyString());
			}
			OutputStream outputStream = new FileOutputStream(destinationPath + srcFileName);
			try {
				IOUtils.copy(inputStream, outputStream);
				outputStream.flush();
			} finally {
				IOUtils.closeQuietly(outputStream);
				IOUtils.closeQuietly(inputStream);
			}
			mFtpClient.completePendingCommand();
		}

	}

	/** True when file lies inside folder once "." and ".." are resolved. */
	private static boolean isInside(File folder, File file) throws IOException {
		// Appending the separator means "/a/bc" does not count as inside "/a/b", and a folder does
		// not count as inside itself.
		return file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
	}

	@Override
	public void rename(String from, String currentDir, String to)
			throws IOException {
		// from : Existing File Name
		// to : New File Name
		mFtpClient.rename(currentDir + from, currentDir + to);
	}

}

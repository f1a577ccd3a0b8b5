/*
 * Holds one FTP server profile as a Serializable bean, so a whole profile can travel in an Intent
 * extra under FTPPROFILE_KEY. Fields start with defaults: plain FTP, port 2221, an anonymous user
 * and local passive mode. Most fields are plain get/set pairs. Two values are kept as strings and
 * converted on read: getMode turns mode into an FtpConnectionMode, and getFtpCharset turns charSet
 * into a Charset.
 */
package my.mobi.android.apps4u.ftpclient.model;

import java.io.Serializable;
import java.nio.charset.Charset;

public class FtpProfile implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;
	private String profileName;
	private String hostName;
	private FtpType mType = FtpType.FTP;
	/**
	 * The port is kept as text, so nothing here checks that it is numeric. The name-host-port
	 * constructor replaces this default.
	 */
	private String portNo = "2221";
	private String userName = "anonymous";
	private String password;
	private String localDir;
	private String remoteDir;
	private boolean isResume = false;
	private String charSet = "Default";
	/**
	 * Stored as the enum constant's name so that getMode can rebuild the constant with valueOf.
	 */
	private String mode = FtpConnectionMode.LOCAL_PASSIVE.name();
	private String sshKey, keyPass;
	private String overwrite="Overwrite";
	private String retry="Disabled";
	private String syncType="Mirror remote";
	private String network ="all";
	private String schedule="none";
	public static final String FTPPROFILE_KEY = "ftpprofile";
	
	public FtpProfile(){
		
	}
	/**
	 * Sets only name, host and port; every other field keeps its initial value.
	 */
	public FtpProfile(String profileName, String hostName, String portNo){
		this.profileName = profileName;
		this.hostName = hostName;
		this.portNo = portNo;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getProfileName() {
		return profileName;
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public String getHostName() {
		return hostName;
	}
	
	
	/**
	 * Matches the key case-insensitively against the FtpType key names, so "ftps_explicit" gives
	 * FTPS_EXPLICIT. Unrecognised keys give FTP.
	 */
	public void setFTPType(String ftpType){
		mType = FtpType.getFtpType( ftpType);
	}
	/**
	 * Takes a display string such as "FTPS(Explicit FTP over TLS/SSL)". Unrecognised text gives
	 * FTP.
	 */
	public void setFTPTypeFromDesc(String ftpDesc){
		mType = FtpType.getFtpTypeFromDesc(ftpDesc);
	}
	public FtpType getFtptype(){
		return mType;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getPortNo() {
		return portNo;
	}

	public void setPortNo(String portNo) {
		this.portNo = portNo;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getLocalDir() {
		return localDir;
	}

	public void setLocalDir(String localDir) {
		this.localDir = localDir;
	}

	public String getRemoteDir() {
		return remoteDir;
	}

	public void setRemoteDir(String remoteDir) {
		this.remoteDir = remoteDir;
	}

	public boolean isResume() {
		return isResume;
	}

	public void setResume(boolean isResume) {
		this.isResume = isResume;
	}

	public String getCharSet() {
		return charSet;
	}

	public void setCharSet(String charSet) {
		this.charSet = charSet;
	}

	/**
	 * valueOf needs the exact constant name. After setMode("LOCAL_ACTIVE") it returns
	 * LOCAL_ACTIVE, while "local_active" throws IllegalArgumentException and a null mode throws
	 * NullPointerException.
	 */
	public FtpConnectionMode getMode() {
		return FtpConnectionMode.valueOf(this.mode);
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getSshKey() {
		return sshKey;
	}

	public void setSshKey(String sshKey) {
		this.sshKey = sshKey;
	}

	public String getKeyPass() {
		return keyPass;
	}

	public void setKeyPass(String keyPass) {
		this.keyPass = keyPass;
	}
	public String getOverwrite() {
		return overwrite;
	}
	public void setOverwrite(String overwrite) {
		this.overwrite = overwrite;
	}
	public String getRetry() {
		return retry;
	}
	public void setRetry(String retry) {
		this.retry = retry;
	}
	/**
	 * syncType, network and schedule have getters only, so they always keep their initial values.
	 */
	public String getSyncType() {
		return syncType;
	}
	public String getNetwork() {
		return network;
	}
	public String getSchedule() {
		return schedule;
	}
	
	/**
	 * Maps the charset label case-insensitively to a Charset and never returns null. For example,
	 * "utf-8(unicode)" gives UTF-8, while null, "Default" or an unknown label such as "Shift_JIS"
	 * gives the platform default. The Japanese and Korean choices also fall back to the default
	 * when the runtime lacks that charset, so forName is never asked for one it cannot supply.
	 */
	public Charset getFtpCharset(){
		Charset ftpCharset = null;
		if(charSet != null){
			if(charSet.equalsIgnoreCase("Default"))
				ftpCharset = Charset.defaultCharset();
			else if(charSet.equalsIgnoreCase("UTF-8(Unicode)"))
				ftpCharset =  Charset.forName("UTF-8");
			else if(charSet.equalsIgnoreCase("UTF-16(Unicode)"))
				ftpCharset =  Charset.forName("UTF-16");
			else if(charSet.equalsIgnoreCase("ISO-8859-1(Latin1)"))
				ftpCharset =  Charset.forName("ISO-8859-1");
			else if(charSet.equalsIgnoreCase("EUC-JP(Japanese)"))
				ftpCharset = Charset.isSupported("EUC-JP")?Charset.forName("EUC-JP"):Charset.defaultCharset();
			else if(charSet.equalsIgnoreCase("EUC-KR(Korean)"))
				ftpCharset = Charset.isSupported("EUC-KR")?Charset.forName("EUC-KR"):Charset.defaultCharset();
			else ftpCharset = Charset.defaultCharset();
		}else
			ftpCharset = Charset.defaultCharset();
		return ftpCharset;
	}
	

	@Override
	public String toString() {
		return "FtpProfile [id=" + id + ", profileName=" + profileName + ", hostName=" + hostName + ", mType=" + mType
				+ ", portNo=" + portNo + ", userName=" + userName + ", password=" + password + ", localDir="
				+ localDir + ", remoteDir=" + remoteDir + ", isResume=" + isResume + ", charSet=" + charSet + ", mode="
				+ mode + ", sshKey=" + sshKey + ", keyPass=" + keyPass + ", overwrite=" + overwrite + ", retry="
				+ retry + ", syncType=" + syncType + ", network=" + network + ", schedule=" + schedule + "]";
	}
	

}

/*
 * Lists the supported FTP flavours, each with a key name and a description, plus two lookups that
 * turn text back into a constant.
 */
package my.mobi.android.apps4u.ftpclient.model;

public enum FtpType {

	FTP("FTP","File Transfer Protocol"),
	FTPS_EXPLICIT("FTPS_EXPLICIT","Explicit FTP over TLS/SSL"), 
	FTPS_Implicit("FTPS_Implicit","Implicit FTP over TLS/SSL");
	
	final String mName, mDesc;
	
	private FtpType(String name, String desc){		
		mName = name;
		mDesc = desc;
	}
	/**
	 * Expects the prefixed form, such as "FTP(File Transfer Protocol)", not mDesc alone. Any other
	 * text yields FTP, and null throws NullPointerException.
	 */
	public static FtpType getFtpTypeFromDesc(String ftpTypeDesc){
		return (ftpTypeDesc.equalsIgnoreCase("FTP(File Transfer Protocol)")? FTP: 
			(ftpTypeDesc.equalsIgnoreCase("FTPS(Explicit FTP over TLS/SSL)") ? FTPS_EXPLICIT: (ftpTypeDesc.equalsIgnoreCase("FTPS(Implicit FTP over TLS/SSL)") ? FTPS_Implicit : FTP) )   )  ;
	}
	public static FtpType getFtpType(String key){
		return (key.equalsIgnoreCase("FTP")? FTP : (key.equalsIgnoreCase("FTPS_EXPLICIT") ? FTPS_EXPLICIT : (key.equalsIgnoreCase("FTPS_Implicit") ? FTPS_Implicit : FTP ) ));
	}
	
}

package my.mobi.android.apps4u.ftpclient.browser;

/**
 * File extension matching types
 *
 */
public enum ExtnType {
	/**
	 * Categories for grouping files by extension.
	 */
	TEXT,PDF,IMAGE,AUDIO,VEDIO,PACKAGE,OTHER 
}

/*
 * Keys for sorting file listings: name, size, type, last modified, or no sorting.
 */
package my.mobi.android.apps4u.ftpclient.browser;

public enum SortBy {
	
	NAME,SIZE,TYPE,LASTMODIFILED,NONE;

}

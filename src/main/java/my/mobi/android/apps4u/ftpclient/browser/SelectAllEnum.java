/*
 * Bulk selection state: select all, unselect all, or neither.
 */
package my.mobi.android.apps4u.ftpclient.browser;

public enum SelectAllEnum {
	
	SELECT_ALL,UNSELECT_ALL,NONE

}

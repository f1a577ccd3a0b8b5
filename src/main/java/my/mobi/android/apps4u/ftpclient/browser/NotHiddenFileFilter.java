/*
 * FileFilter that keeps entries File.isHidden reports as visible. It has no fields, so the single
 * shared NOT_HIDDEN instance is enough.
 */
package my.mobi.android.apps4u.ftpclient.browser;

import java.io.File;
import java.io.FileFilter;

public class NotHiddenFileFilter implements FileFilter {

	public static final NotHiddenFileFilter NOT_HIDDEN = new NotHiddenFileFilter();

	@Override
	public boolean accept(File pathname) {
		return !pathname.isHidden();
	}
}

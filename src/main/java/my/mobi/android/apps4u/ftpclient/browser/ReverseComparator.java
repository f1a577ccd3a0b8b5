/*
 * Turns any FileItem comparator into its reverse by swapping the arguments given to the delegate,
 * so an ascending order becomes descending.
 */
package my.mobi.android.apps4u.ftpclient.browser;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.io.FileItem;

public class ReverseComparator implements Comparator<FileItem> {

    private final Comparator<FileItem> delegate;

    public ReverseComparator(final Comparator<FileItem> delegate) {
        this.delegate = delegate;
    }

    @Override
	public int compare(FileItem file1, FileItem file2) {
        return delegate.compare(file2, file1);
    }
    /**
     * Sorts the list in place and returns the same list; a null list is returned unchanged.
     */
    public List<FileItem> sort(List<FileItem> list) {
    	if(list != null) {
        	Collections.sort(list, this);
    	}
    	return list;
    }
}

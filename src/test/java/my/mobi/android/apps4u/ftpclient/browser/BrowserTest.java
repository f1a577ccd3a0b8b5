package my.mobi.android.apps4u.ftpclient.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import my.mobi.android.apps4u.ftpclient.FtpClientTestBase;
import my.mobi.android.apps4u.ftpclient.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 5: connecting from the profile list to the remote browser.
 */
public class BrowserTest extends FtpClientTestBase {

	private static final String FTP = "FTP(File Transfer Protocol)";

	@Test
	public void tapOnProfileListsServerRoot() throws Exception {
		startServer(null);
		write("readme.txt", "hello");
		write("pub/a.txt", "a");
		storeProfile("local", PASSWORD, FTP);
		connectFirstProfile(startLauncher().get());

		ListModeHomeActivity browser = browserController.get();
		ListView list = (ListView) browser.getAbsListView();
		ListAdapter adapter = list.getAdapter();
		assertEquals(Arrays.asList("pub", "readme.txt"), names(adapter));
		assertEquals("/", browser.getTitle().toString());
		waitFor(() -> list.getChildCount() == 2);
		View fileRow = list.getChildAt(positionOf(adapter, "readme.txt"));
		assertEquals("5 B", ((TextView) fileRow.findViewById(R.id.filesize)).getText().toString());
		assertTrue(((TextView) fileRow.findViewById(R.id.filepath)).getText().toString().endsWith("readme.txt"));
		View dirRow = list.getChildAt(positionOf(adapter, "pub"));
		assertEquals(View.INVISIBLE, dirRow.findViewById(R.id.filesize).getVisibility());
	}

	@Test
	public void wrongPasswordShowsFailureToastAndEmptyList() throws Exception {
		startServer(null);
		write("readme.txt", "hello");
		storeProfile("local", "wrong", FTP);
		connectFirstProfile(startLauncher().get());

		assertEquals(0, browserController.get().getAbsListView().getAdapter().getCount());
		assertEquals("Failed:Error Code:Not logged inlocal", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noServerShowsUnableToConnectToast() {
		storeProfile("nowhere", PASSWORD, FTP);
		connectFirstProfile(startLauncher().get());

		assertEquals(0, browserController.get().getAbsListView().getAdapter().getCount());
		assertEquals("Failed:Unable to Connect Ftp Server Profile nowhere", ShadowToast.getTextOfLatestToast());
	}
}

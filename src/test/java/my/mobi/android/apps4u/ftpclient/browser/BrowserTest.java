package my.mobi.android.apps4u.ftpclient.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

import my.mobi.android.apps4u.ftpclient.FtpClientTestBase;
import my.mobi.android.apps4u.ftpclient.R;
import my.mobi.android.apps4u.ftpclient.core.FTPSServer;
import my.mobi.android.apps4u.ftpclient.core.FtpServerInstance;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Connecting from the profile list to the remote browser, FTPS, and moving between
 * folders.
 */
public class BrowserTest extends FtpClientTestBase {

	private static final String FTP = "FTP(File Transfer Protocol)";
	private static final String FTPS_EXPLICIT = "FTPS(Explicit FTP over TLS/SSL)";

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

		// the failed connection is not kept: a new folder connects again and fails the same way
		ShadowToast.reset();
		shadowOf(browserController.get()).clickMenuItem(1);
		AlertDialog dialog = latestDialog();
		((EditText) dialog.findViewById(R.id.InputEditText)).setText("fresh");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !latestDialog().isShowing());
		assertEquals("Failed:Error Code:Not logged inlocal", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(home, "fresh").exists());
	}

	@Test
	public void noServerShowsUnableToConnectToast() {
		storeProfile("nowhere", PASSWORD, FTP);
		connectFirstProfile(startLauncher().get());

		assertEquals(0, browserController.get().getAbsListView().getAdapter().getCount());
		assertEquals("Failed:Unable to Connect Ftp Server Profile nowhere", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ftpsProfilesOfBothModesConnectThroughFtpsServer() throws Exception {
		String[] types = { FTPS_EXPLICIT, "FTPS(Implicit FTP over TLS/SSL)" };
		for (int i = 0; i < types.length; i++) {
			startServer(i == 1);
			write("secure.txt", "tls");
			storeProfile("tls" + i, PASSWORD, types[i]);
			connectFirstProfile(startLauncher().get());

			assertEquals(Arrays.asList("secure.txt"), names(browserController.get().getAbsListView().getAdapter()));
			assertTrue(FtpServerInstance.mInstance.getFtpServer() instanceof FTPSServer);
			tearDown();
		}
	}

	@Test
	public void ftpsFailsOnWrongPasswordOrRefusedDataProtection() throws Exception {
		startServer(false);
		storeProfile("tls", "wrong", FTPS_EXPLICIT);
		connectFirstProfile(startLauncher().get());
		assertEquals("Failed:Error Code:Not logged intls", ShadowToast.getTextOfLatestToast());
		tearDown();

		refuseProtP = true;
		startServer(false);
		write("secure.txt", "tls");
		storeProfile("clear", PASSWORD, FTPS_EXPLICIT);
		connectFirstProfile(startLauncher().get());
		assertEquals(0, browserController.get().getAbsListView().getAdapter().getCount());
		assertEquals("Failed:Unable to Connect Ftp Server Profile clear", ShadowToast.getTextOfLatestToast());
	}

	/** Taps the named entry of the current listing and waits for the next listing. */
	private ListAdapter open(String name) {
		ListView list = (ListView) browserController.get().getAbsListView();
		ListAdapter before = list.getAdapter();
		waitFor(() -> list.getChildCount() == before.getCount());
		int position = positionOf(before, name);
		list.performItemClick(list.getChildAt(position), position, position);
		return awaitNewListing(list, before);
	}

	private ListAdapter click(int buttonId) {
		ListView list = (ListView) browserController.get().getAbsListView();
		ListAdapter before = list.getAdapter();
		browserController.get().findViewById(buttonId).performClick();
		return awaitNewListing(list, before);
	}

	@Test
	public void tapOnFolderListsItAndShowsItsPath() throws Exception {
		startServer(null);
		write("pub/docs/guide.txt", "guide");
		new java.io.File(home, "empty").mkdirs();
		storeProfile("local", PASSWORD, FTP);
		connectFirstProfile(startLauncher().get());
		ListModeHomeActivity browser = browserController.get();

		assertEquals(Arrays.asList("docs"), names(open("pub")));
		assertEquals("/pub/", browser.getTitle().toString());
		assertEquals(Arrays.asList("guide.txt"), names(open("docs")));
		assertEquals("/pub/docs/", browser.getTitle().toString());

		click(R.id.topbar_home);
		assertEquals(0, open("empty").getCount());
		TextView empty = (TextView) browser.getAbsListView().getEmptyView();
		assertEquals(browser.getString(R.string.empty_folder_label), empty.getText().toString());
		assertEquals(View.VISIBLE, empty.getVisibility());
	}

	@Test
	public void upAndBackGoToParentAndCloseAtRoot() throws Exception {
		startServer(null);
		write("pub/docs/guide.txt", "guide");
		storeProfile("local", PASSWORD, FTP);
		ActivityController<MainActivity> main = connectFirstProfile(startLauncher().get());
		ListModeHomeActivity browser = browserController.get();
		open("pub");
		open("docs");

		assertEquals(Arrays.asList("docs"), names(click(R.id.topbar_up)));
		assertEquals("/pub/", browser.getTitle().toString());
		ListView list = (ListView) browser.getAbsListView();
		ListAdapter before = list.getAdapter();
		browser.onBackPressed();
		assertEquals(Arrays.asList("pub"), names(awaitNewListing(list, before)));
		assertEquals("/", browser.getTitle().toString());

		browser.onBackPressed();
		assertTrue(browser.isFinishing());
		assertEquals(MainActivity.CLOSE, shadowOf(browser).getResultCode());
		shadowOf(main.get()).receiveResult(browser.getIntent(), shadowOf(browser).getResultCode(), null);
		assertTrue(main.get().isFinishing());
	}

	@Test
	public void homeListsRootFromAnyDepth() throws Exception {
		startServer(null);
		write("pub/docs/guide.txt", "guide");
		storeProfile("local", PASSWORD, FTP);
		connectFirstProfile(startLauncher().get());
		open("pub");
		open("docs");

		assertEquals(Arrays.asList("pub"), names(click(R.id.topbar_home)));
		assertEquals(Arrays.asList("/"), HomeActivity.currentPaths);
		assertEquals("/", browserController.get().getTitle().toString());
	}
}

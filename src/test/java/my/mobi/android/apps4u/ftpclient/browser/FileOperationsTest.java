/*
 * Robolectric tests that drive the FTP browser against a local server whose home directory
 * connect() seeds before every test, then check the server's files, the toasts, the dialogs and
 * the refreshed list. Each test reaches actions through options menu items or through long-press
 * context menus, using the helpers longPress and enterAndConfirm. Before each action that reloads
 * the list, a test keeps the current adapter and passes it to awaitNewListing, and reassigns it
 * afterwards so that the next wait starts from the newest listing.
 */
package my.mobi.android.apps4u.ftpclient.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import my.mobi.android.apps4u.ftpclient.FtpClientTestBase;
import my.mobi.android.apps4u.ftpclient.R;
import my.mobi.android.apps4u.ftpclient.browser.ui.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The browser's options and context menus against the server's root
 * (readme.txt, pub/ holding a.txt and b.txt, and the empty folder empty/).
 */
public class FileOperationsTest extends FtpClientTestBase {

	/**
	 * Both fields are set in connect() from the browser activity that the launcher opened.
	 */
	private ListModeHomeActivity browser;
	private ListView list;

	@Before
	public void connect() throws Exception {
		startServer(null);
		// The seeded root holds three entries (readme.txt, pub and empty), which the listing and
		// count assertions below depend on.
		write("readme.txt", "hello");
		write("pub/a.txt", "a");
		write("pub/b.txt", "bb");
		new File(home, "empty").mkdirs();
		// Stores a profile named "local" with the test password, and connectFirstProfile opens it
		// from the launcher.
		storeProfile("local", PASSWORD, "FTP(File Transfer Protocol)");
		connectFirstProfile(startLauncher().get());
		browser = browserController.get();
		list = (ListView) browser.getAbsListView();
	}

	private void longPress(String name, String menuItem) {
		ListAdapter adapter = list.getAdapter();
		// Waits until every adapter item has a child view, so the position from positionOf points
		// at a row that exists before it is long-pressed.
		waitFor(() -> list.getChildCount() == adapter.getCount());
		longPressAndChoose(list, positionOf(adapter, name), menuItem);
	}

	private static void enterAndConfirm(String text) {
		// Fills the dialog's input field and clicks OK, then calls latestDialog() once more after
		// the click.
		AlertDialog dialog = latestDialog();
		((EditText) dialog.findViewById(R.id.InputEditText)).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		latestDialog();
	}

	@Test
	public void newFolderIsCreatedAndListed() {
		ListAdapter before = list.getAdapter();
		// Options item 1 opens the name dialog used to create a folder.
		shadowOf(browser).clickMenuItem(1);
		enterAndConfirm("fresh");
		assertTrue(names(awaitNewListing(list, before)).contains("fresh"));
		assertTrue(new File(home, "fresh").isDirectory());
		assertEquals("New Folder Created", ShadowToast.getTextOfLatestToast());

		shadowOf(browser).clickMenuItem(1);
		enterAndConfirm("pub");
		String exists = "Could not create the folder, it may already exist";
		// The failure toast is awaited, not read at once, because no new listing marks when the
		// server has answered.
		waitFor(() -> exists.equals(ShadowToast.getTextOfLatestToast()));

		shadowOf(browser).clickMenuItem(1);
		// An empty name is rejected straight away, so its toast is checked without waiting.
		enterAndConfirm("");
		assertEquals(browser.getString(R.string.empty_file_Name_folder), ShadowToast.getTextOfLatestToast());
		// The three seeded entries plus "fresh": neither the duplicate "pub" nor the empty name
		// added anything.
		assertEquals(4, home.list().length);
	}

	@Test
	public void renameRenamesOnServer() {
		ListAdapter before = list.getAdapter();
		longPress("readme.txt", "Rename");
		enterAndConfirm("notes.txt");
		// The listing is in name order, so "notes.txt" falls between "empty" and "pub".
		assertEquals(Arrays.asList("empty", "notes.txt", "pub"), names(awaitNewListing(list, before)));
		assertTrue(new File(home, "notes.txt").isFile());

		longPress("notes.txt", "Rename");
		enterAndConfirm("");
		assertEquals(browser.getString(R.string.empty_file_Name_folder), ShadowToast.getTextOfLatestToast());
		// After the rejected empty name, the file keeps its earlier name.
		assertTrue(new File(home, "notes.txt").isFile());
	}

	@Test
	public void deleteRemovesFileAndEmptyFolderButNotFullFolder() {
		ListAdapter before = list.getAdapter();
		longPress("readme.txt", "Delete");
		before = awaitNewListing(list, before);
		assertFalse(new File(home, "readme.txt").exists());
		assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());

		longPress("empty", "Delete");
		// Only pub remains, since readme.txt and the empty folder are both gone.
		assertEquals(Arrays.asList("pub"), names(awaitNewListing(list, before)));
		assertFalse(new File(home, "empty").exists());

		// pub still holds a.txt and b.txt, so deleting it must fail and leave its files in place.
		longPress("pub", "Delete");
		String notEmpty = "Could not delete the directory, it may not be empty";
		waitFor(() -> notEmpty.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(new File(home, "pub/a.txt").exists());
	}

	@Test
	public void downloadCopiesFileAndFolderToDownloads() throws Exception {
		File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		ListAdapter before = list.getAdapter();
		longPress("readme.txt", "Download");
		before = awaitNewListing(list, before);
		assertEquals("hello", new String(Files.readAllBytes(new File(downloads, "readme.txt").toPath()), "UTF-8"));

		// The nested file is added on the server after the list is shown, so a correct copy of
		// sub/c.txt shows that the folder download walks subfolders on the server.
		write("pub/sub/c.txt", "c");
		longPress("pub", "Download");
		before = awaitNewListing(list, before);
		assertEquals("a", new String(Files.readAllBytes(new File(downloads, "pub/a.txt").toPath()), "UTF-8"));
		assertEquals("bb", new String(Files.readAllBytes(new File(downloads, "pub/b.txt").toPath()), "UTF-8"));
		assertEquals("c", new String(Files.readAllBytes(new File(downloads, "pub/sub/c.txt").toPath()), "UTF-8"));

		// a listed file gone from the server: the error, and no empty copy
		new File(home, "readme.txt").delete();
		// The local copy is removed first, so the exists check below proves that the failed
		// download left no file behind.
		new File(downloads, "readme.txt").delete();
		longPress("readme.txt", "Download");
		String denied = browser.getString(R.string.no_del_perm_denied_label);
		waitFor(() -> denied.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(new File(downloads, "readme.txt").exists());
	}

	@Test
	public void propertiesShowNameSizePathAndOwner() {
		longPress("readme.txt", "Properties");
		AlertDialog dialog = latestDialog();
		assertEquals("readme.txt", ((TextView) dialog.findViewById(R.id.NameTextView)).getText().toString());
		// "hello" is 5 bytes, shown as "5 B".
		assertEquals("5 B", ((TextView) dialog.findViewById(R.id.SizeTextView)).getText().toString());
		// The path is absolute from the server root.
		assertEquals("/readme.txt", ((TextView) dialog.findViewById(R.id.PathTextView)).getText().toString());
		assertEquals("user", ((TextView) dialog.findViewById(R.id.OwnerTextView)).getText().toString());
		// Only non-emptiness is checked, because the modification time differs on every run.
		assertFalse(((TextView) dialog.findViewById(R.id.LastmodifiedTextView)).getText().toString().isEmpty());
	}

	@Test
	public void settingsChangeViewModeRestartsBrowserAndShare() {
		// Options item 2 starts the settings screen for a result; Robolectric only records the
		// intent, so the test builds the activity itself from it.
		shadowOf(browser).clickMenuItem(2);
		Intent settingsIntent = shadowOf(browser).getNextStartedActivityForResult().intent;
		Preferences settings = Robolectric.buildActivity(Preferences.class, settingsIntent).setup().get();
		ListView preferences = settings.getListView();

		// The first preference is the view mode; choosing its second option stores "grid_view".
		shadowOf(preferences).performItemClick(0);
		AlertDialog modes = latestDialog();
		shadowOf(modes.getListView()).performItemClick(1);
		latestDialog();
		assertEquals("grid_view", PreferenceManager.getDefaultSharedPreferences(settings).getString("view_mode", null));

		// The second preference sends a share intent.
		shadowOf(preferences).performItemClick(1);
		assertEquals(Intent.ACTION_SEND, shadowOf(settings).getNextStartedActivity().getAction());

		shadowOf(settings).clickMenuItem(android.R.id.home);
		assertTrue(settings.isFinishing());
		assertEquals(MainActivity.REQUIRE_RESTART, shadowOf(settings).getResultCode());
		// Passing the restart result back makes the browser recreate itself, so a new instance
		// reloads the listing from scratch.
		shadowOf(browser).receiveResult(settingsIntent, MainActivity.REQUIRE_RESTART, null);
		latestDialog();
		assertNotSame(browser, browserController.get());
		ListView restarted = (ListView) browserController.get().getAbsListView();
		assertEquals(Arrays.asList("empty", "pub", "readme.txt"), names(awaitNewListing(restarted, null)));

		// the Back key returns the same result
		Preferences again = Robolectric.buildActivity(Preferences.class, settingsIntent).setup().get();
		shadowOf(again.getListView()).performItemClick(0);
		// Picking the first mode instead still leads to REQUIRE_RESTART when leaving with Back.
		shadowOf(latestDialog().getListView()).performItemClick(0);
		latestDialog();
		again.onBackPressed();
		assertTrue(again.isFinishing());
		assertEquals(MainActivity.REQUIRE_RESTART, shadowOf(again).getResultCode());
	}
}

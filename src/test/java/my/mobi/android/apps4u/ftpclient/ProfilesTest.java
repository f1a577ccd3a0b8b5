package my.mobi.android.apps4u.ftpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import my.mobi.android.apps4u.ftpclient.browser.MainActivity;
import my.mobi.android.apps4u.ftpclient.db.DbAdapter;
import my.mobi.android.apps4u.ftpclient.db.FtpProfileServiceImpl;
import my.mobi.android.apps4u.ftpclient.model.FtpConnectionMode;
import my.mobi.android.apps4u.ftpclient.model.FtpProfile;
import my.mobi.android.apps4u.ftpclient.model.FtpType;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher's profile list, adding, editing and deleting profiles.
 */
public class ProfilesTest extends FtpClientTestBase {

	private static final String FTPS_EXPLICIT = "FTPS(Explicit FTP over TLS/SSL)";

	private static List<FtpProfile> stored() {
		return new FtpProfileServiceImpl(RuntimeEnvironment.getApplication()).getFtpProfiles();
	}

	private static void type(AlertDialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
	}

	@Test
	public void startShowsEmptyTextThenStoredProfiles() {
		FtpProfilesActivity launcher = startLauncher().get();
		TextView empty = (TextView) profileList(launcher).getEmptyView();
		assertEquals("No FTP Profile Exist.", empty.getText().toString());
		assertEquals(View.VISIBLE, empty.getVisibility());

		storeProfile("first", "pw", "FTP(File Transfer Protocol)");
		storeProfile("second", "pw", "FTP(File Transfer Protocol)");
		ListView list = profileList(startLauncher().get());
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("second", ((FtpProfile) list.getAdapter().getItem(0)).getProfileName());
		assertEquals("first", ((FtpProfile) list.getAdapter().getItem(1)).getProfileName());
	}

	@Test
	public void addProfileThroughMenuAndBothDialogs() {
		FtpProfilesActivity launcher = startLauncher().get();
		shadowOf(launcher).clickMenuItem(R.id.action_add_server);
		AlertDialog dialog = latestDialog();
		type(dialog, R.id.HostNameEditText, "ftp.example.org");
		type(dialog, R.id.PortEditText, "");
		type(dialog, R.id.UsernameEditText, "joe");
		type(dialog, R.id.PasswordEditText, "s3cret");
		((Spinner) dialog.findViewById(R.id.FtpTypeSpinner)).setSelection(1);
		((Spinner) dialog.findViewById(R.id.charsetSpinner)).setSelection(1);
		((Spinner) dialog.findViewById(R.id.modeSpinner)).setSelection(2);
		click(dialog, DialogInterface.BUTTON_POSITIVE);

		AlertDialog nameDialog = latestDialog();
		assertEquals("ftp.example.org", ((EditText) nameDialog.findViewById(R.id.txt_profile_name)).getText().toString());
		type(nameDialog, R.id.txt_profile_name, "");
		click(nameDialog, DialogInterface.BUTTON_POSITIVE);
		latestDialog();

		List<FtpProfile> profiles = stored();
		assertEquals(1, profiles.size());
		FtpProfile profile = profiles.get(0);
		assertEquals("ftp.example.org", profile.getProfileName());
		assertEquals("2221", profile.getPortNo());
		assertEquals("joe", profile.getUserName());
		assertEquals("s3cret", profile.getPassword());
		assertEquals(FtpType.FTPS_EXPLICIT, profile.getFtptype());
		assertEquals("UTF-8(Unicode)", profile.getCharSet());
		assertEquals(FtpConnectionMode.REMOTE_PASSIVE, profile.getMode());
		SQLiteDatabase database = new DbAdapter(launcher).openToRead();
		Cursor cursor = database.rawQuery("select password from ftpprofiles", null);
		cursor.moveToFirst();
		assertNotEquals("s3cret", cursor.getString(0));
		cursor.close();
		database.close();

		ListView list = profileList(launcher);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("ftp.example.org", ((FtpProfile) list.getAdapter().getItem(0)).getProfileName());
	}

	@Test
	public void emptyHostIsRefused() {
		FtpProfilesActivity launcher = startLauncher().get();
		shadowOf(launcher).clickMenuItem(R.id.action_add_server);
		AlertDialog dialog = latestDialog();
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		latestDialog();
		assertEquals("Host Empty", ShadowToast.getTextOfLatestToast());
		assertTrue(stored().isEmpty());
		assertEquals(0, profileList(launcher).getAdapter().getCount());
	}

	@Test
	public void editOpensFilledDialogAndStoresChanges() {
		FtpProfile profile = new FtpProfile("office", "10.0.0.9", "21");
		profile.setUserName("anna");
		profile.setPassword("pw");
		profile.setFTPTypeFromDesc(FTPS_EXPLICIT);
		profile.setCharSet("ISO-8859-1(Latin1)");
		profile.setMode("REMOTE_PASSIVE");
		new FtpProfileServiceImpl(RuntimeEnvironment.getApplication()).createFtpProfile(profile);

		ActivityController<FtpProfilesActivity> controller = startLauncher();
		FtpProfilesActivity launcher = controller.get();
		longPressAndChoose(profileList(launcher), 0, "Edit");
		AlertDialog dialog = latestDialog();
		assertEquals("10.0.0.9", ((EditText) dialog.findViewById(R.id.HostNameEditText)).getText().toString());
		assertEquals("21", ((EditText) dialog.findViewById(R.id.PortEditText)).getText().toString());
		assertEquals("anna", ((EditText) dialog.findViewById(R.id.UsernameEditText)).getText().toString());
		assertEquals("pw", ((EditText) dialog.findViewById(R.id.PasswordEditText)).getText().toString());
		assertEquals(FTPS_EXPLICIT, ((Spinner) dialog.findViewById(R.id.FtpTypeSpinner)).getSelectedItem());
		assertEquals("ISO-8859-1(Latin1)", ((Spinner) dialog.findViewById(R.id.charsetSpinner)).getSelectedItem());
		assertEquals("REMOTE_PASSIVE", ((Spinner) dialog.findViewById(R.id.modeSpinner)).getSelectedItem());

		type(dialog, R.id.HostNameEditText, "10.0.0.10");
		type(dialog, R.id.PasswordEditText, "new");
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		latestDialog();

		FtpProfile saved = stored().get(0);
		assertEquals("10.0.0.10", saved.getHostName());
		assertEquals("new", saved.getPassword());
		assertEquals(FtpType.FTPS_EXPLICIT, saved.getFtptype());
		assertEquals("10.0.0.10", ((FtpProfile) profileList(launcher).getAdapter().getItem(0)).getHostName());

		// a rotation keeps the dialog editing the same profile
		longPressAndChoose(profileList(launcher), 0, "Edit");
		launcher = controller.recreate().get();
		dialog = latestDialog();
		assertEquals("10.0.0.10", ((EditText) dialog.findViewById(R.id.HostNameEditText)).getText().toString());
		type(dialog, R.id.HostNameEditText, "10.0.0.11");
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		latestDialog();
		assertEquals(1, stored().size());
		assertEquals("10.0.0.11", stored().get(0).getHostName());
		assertEquals(1, profileList(launcher).getAdapter().getCount());
		assertEquals("10.0.0.11", ((FtpProfile) profileList(launcher).getAdapter().getItem(0)).getHostName());
	}

	@Test
	public void deleteByContextMenuAndByDiscardIcon() {
		storeProfile("first", "pw", "FTP(File Transfer Protocol)");
		storeProfile("second", "pw", "FTP(File Transfer Protocol)");
		FtpProfilesActivity launcher = startLauncher().get();
		ListView list = profileList(launcher);

		longPressAndChoose(list, 0, "Delete");
		assertEquals(1, stored().size());
		assertEquals("first", stored().get(0).getProfileName());
		waitFor(() -> list.getChildCount() == 1);

		list.getChildAt(0).findViewById(R.id.discard_profile).performClick();
		assertTrue(stored().isEmpty());
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void connectFromContextMenuOpensBrowserWithProfile() {
		storeProfile("first", "pw", "FTP(File Transfer Protocol)");
		FtpProfilesActivity launcher = startLauncher().get();
		longPressAndChoose(profileList(launcher), 0, "Connect");
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("first", ((FtpProfile) intent.getSerializableExtra(FtpProfile.FTPPROFILE_KEY)).getProfileName());
	}
}

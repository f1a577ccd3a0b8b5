/*
 * Settings screen loaded from R.xml.preferences, with an Up button in the action bar. Changing the
 * "view_mode" list sets restartRequired, and from then on the activity reports RESULT_SETTING
 * whether it is left by Up, by Back or by being paused, so the caller's onActivityResult can
 * react. Tapping the preference titled "Share This App" starts a plain-text share intent instead
 * of the default handling.
 */
package my.mobi.android.apps4u.ftpclient.browser.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

import my.mobi.android.apps4u.ftpclient.R;

public class Preferences extends PreferenceActivity {

	/**
	 * The result code passed to setResult whenever the view mode has changed.
	 */
	private static final int RESULT_SETTING = 6;

	/**
	 * Set only by the view_mode listener; it stays false if that preference is never changed.
	 */
	private boolean restartRequired;

	public Preferences() {
		restartRequired = false;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This relies on the theme providing an action bar, because getActionBar returns null
		// otherwise.
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		addPreferencesFromResource(R.xml.preferences);

		// The preference is looked up by key, so "view_mode" must exist in R.xml.preferences or
		// the next call fails on null.
		ListPreference configIdPreference = (ListPreference) findPreference("view_mode");

		configIdPreference
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						restartRequired = true;
						// set now: the Back key finishes before onPause
						setResult(RESULT_SETTING);
						// Returning true lets the new value be stored.
						return true;
					}

				});

	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		// The preference is matched by its title text, ignoring case, not by its key. Every other
		// preference returns false, so the default handling goes on.
		boolean result = false;
		if (preference != null) {
			if (preference.getTitle() != null) {
				if (preference.getTitle().toString()
						.equalsIgnoreCase("Share This App")) {
					result = true;
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					share.setType("text/plain");
					share.putExtra(Intent.EXTRA_SUBJECT,
							"Have you seen SD Card Manager yet");
					String shareBody = "https://play.google.com/store/apps/details?id=my.mobi.android.apps4u.sdcardmanager";
					share.putExtra(Intent.EXTRA_TEXT, "\nI downloaded SD Card Manager"
							+ " and its great\nYou can get it here\n"
							+ shareBody + "\n");
					startActivity(share);
				}
			}
		}
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up finishes this activity directly, so the result must be set here before finish().
		if (item.getItemId() == android.R.id.home) {
			if (restartRequired)
				setResult(RESULT_SETTING);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Ensure onActivityResult receives a response
		if (restartRequired)
			setResult(RESULT_SETTING);
	}

}

/*
 * Declares a preference activity that adds nothing beyond PreferenceActivity.
 */
package my.mobi.android.apps4u.ftpclient;

import android.preference.PreferenceActivity;

public class SettingsActivity extends PreferenceActivity {
}

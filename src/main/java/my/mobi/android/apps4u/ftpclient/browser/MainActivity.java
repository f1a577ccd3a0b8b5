/*
 * Entry activity that forwards the FtpProfile it receives under "ftpprofile" to a home activity
 * chosen from the "view_mode" preference. It starts the home activity for a result and closes
 * itself when that activity returns the CLOSE result code.
 */
package my.mobi.android.apps4u.ftpclient.browser;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import my.mobi.android.apps4u.ftpclient.model.FtpProfile;

public class MainActivity extends Activity {

	private static final int DEF_GRID_VIEW_API_LEVEL = 9;
	
	public static final int CLOSE =5;
	public static final int REQUIRE_RESTART = 6;
	
	public static final String PATH_KEY = "path";

	public static final String SHORT_CUT_PATH_KEY = "SHORT_CUT_PATH";


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FtpProfile ftpProfile = (FtpProfile)getIntent().getSerializableExtra("ftpprofile");
		startHomeActivity(PATH_KEY,ftpProfile);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Finishing here keeps this activity from staying under the home screen. Any other result
		// leaves it in place.
		if (resultCode == CLOSE) {
			finish();
		}
	}

	//Start the home activity based on user selected selection
	private void startHomeActivity(String path,FtpProfile ftpProfile) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());		
		String defaultView = "list_view";
		// The default becomes grid_view only from API 9 on an extra-large screen; the masked size
		// bits must equal SCREENLAYOUT_SIZE_XLARGE exactly. A value the user has stored in
		// "view_mode" overrides this default.
		if (Build.VERSION.SDK_INT >= DEF_GRID_VIEW_API_LEVEL && (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
				Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			defaultView = "grid_view";
		}
		String viewType = sharedPref.getString("view_mode", defaultView);
		Intent homeActivity = getHomeActivity(viewType);
		homeActivity.putExtra("ftpprofile", ftpProfile);
		homeActivity.putExtra(PATH_KEY, path);
		// CLOSE also serves as the request code, but onActivityResult checks only the result code.
		startActivityForResult(homeActivity, CLOSE);

	}

	private Intent getHomeActivity(String viewMode) {
		Intent result = null;
		//Based on the user selected configuration, determine the view mode for the home activity view
		if (viewMode.equalsIgnoreCase("list_view")) {
			result = new Intent(this, ListModeHomeActivity.class);
		} else {
			result = new Intent(this, ListModeHomeActivity.class);
		}
		return result;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}

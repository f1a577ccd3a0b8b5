package my.mobi.android.apps4u.ftpclient;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;

import my.mobi.android.apps4u.ftpclient.fragments.FtpProfilesListFragment;

/**
 * Launcher: shows the stored FTP profiles. The list fragment handles the menu's items.
 */
public class FtpProfilesActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new FtpProfilesListFragment()).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}
}

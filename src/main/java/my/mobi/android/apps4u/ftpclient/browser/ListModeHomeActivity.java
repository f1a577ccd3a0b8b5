/*
 * List-based screen variant of HomeActivity. It sets the main layout, then runs initActivity, and
 * supplies FileBrowserAdaptor instances and ListView widgets through the overridden factory
 * methods. Its notification intent reopens this activity.
 */
package my.mobi.android.apps4u.ftpclient.browser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import my.mobi.android.apps4u.ftpclient.R;

import org.apache.commons.net.ftp.FTPFile;

public class ListModeHomeActivity extends HomeActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before initActivity so that the views looked up by the two list-view
		// getters exist when those getters are called.
		setContentView(R.layout.main);
		initActivity();
	}

	@Override
	public FileBrowserAdaptor getFileBrowserAdaptor(HomeActivity activity, boolean showHidden, String title, boolean desc) {
		return new FileBrowserAdaptor(activity, showHidden, title, desc);
	}

	@Override
	public FileBrowserAdaptor getFileBrowserAdaptor(Context activity, List<FTPFile> ftpFiles, boolean desc, SortBy sortBy, boolean showFilePath) {
		return new FileBrowserAdaptor(activity, ftpFiles, desc, sortBy, showFilePath);
	}

	@Override
	public Intent getNotificationIntent() {
		Intent intent = new Intent(this, ListModeHomeActivity.class);
		// NEW_TASK allows the intent to start from a non-activity context. SINGLE_TOP reuses an
		// instance already on top instead of stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	@Override
	public AbsListView getAbsListView() {
		ListView lv = (ListView) findViewById(R.id.mainlist);
		TextView tv = (TextView) findViewById(android.R.id.empty);
		lv.setEmptyView(tv);
		return lv;
	}

	@Override
	public AbsListView getAppsAbsListView() {
		// Both list views share the same android.R.id.empty view. Only the apps list is made
		// visible here.
		ListView lv = (ListView) findViewById(R.id.appslist);
		TextView tv = (TextView) findViewById(android.R.id.empty);
		lv.setEmptyView(tv);
		lv.setVisibility(View.VISIBLE);
		return lv;
	}

}

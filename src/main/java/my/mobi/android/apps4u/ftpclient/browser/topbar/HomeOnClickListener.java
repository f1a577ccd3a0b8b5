/*
 * Handles the home button by resetting navigation to the server root and reloading the file list
 * there. The shared static HomeActivity.currentPaths stack is cleared down to a single "/", and
 * the title follows it. The list view gets a fresh item-click listener and context menu. An
 * FtpFilesBrowserTask then lists "/" through a new FtpFileBrowser on the shared server connection.
 */
package my.mobi.android.apps4u.ftpclient.browser.topbar;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;

import my.mobi.android.apps4u.ftpclient.browser.FileItemClickListener;
import my.mobi.android.apps4u.ftpclient.browser.FtpFilesBrowserTask;
import my.mobi.android.apps4u.ftpclient.browser.HomeActivity;
import my.mobi.android.apps4u.ftpclient.core.FtpFileBrowser;
import my.mobi.android.apps4u.ftpclient.core.FtpServerInstance;
import my.mobi.android.apps4u.ftpclient.model.FtpProfile;

public class HomeOnClickListener implements View.OnClickListener {

	private HomeActivity mActivity;
	private final String rootPath;
	private FtpProfile ftpProfile;
	private Handler handler;

	public HomeOnClickListener(HomeActivity activity,
			String rootPath, final FtpProfile ftpProfile,Handler handler) {
		mActivity = activity;
		this.rootPath=rootPath;
		this.ftpProfile=ftpProfile;
		this.handler=handler;
	}

	@Override
	public void onClick(View v) {

		HomeActivity.currentPaths.clear();
		
		HomeActivity.currentPaths.add("/");
		mActivity.setCurrentTitle("/");

		
		AbsListView listView = mActivity.getAbsListView();
		
		// A new listener is built on each click, so it picks up the activity's current mShowHidden
		// value.
		listView.setOnItemClickListener(new FileItemClickListener(mActivity, mActivity.mShowHidden,handler));
		mActivity.registerForContextMenu(listView);
		
		FtpFileBrowser ftpFileBrowser=new FtpFileBrowser(FtpServerInstance.mInstance.getFtpServer(),handler);
		FtpFilesBrowserTask ftpFilesBrowserTask = new FtpFilesBrowserTask(mActivity, listView, ftpFileBrowser, "/");
		ftpFilesBrowserTask.execute("params");
	}
}

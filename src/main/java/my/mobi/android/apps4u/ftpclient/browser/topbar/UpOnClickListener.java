/*
 * Handles the up button by passing the directory on top of HomeActivity.currentPaths to the
 * activity's goOneStepBack.
 */
package my.mobi.android.apps4u.ftpclient.browser.topbar;

import android.view.View;

import my.mobi.android.apps4u.ftpclient.browser.HomeActivity;
import my.mobi.android.apps4u.ftpclient.model.FtpProfile;

public class UpOnClickListener implements View.OnClickListener {

	private HomeActivity mActivity;
	private FtpProfile ftpProfile;

	public UpOnClickListener(HomeActivity activity,final FtpProfile ftpProfile) {
		mActivity = activity;
		this.ftpProfile=ftpProfile;
		
	}

	@Override
	public void onClick(View v) {
		String currentDir = HomeActivity.currentPaths.getLast();

		// At the root the literal "/" is passed; any other directory is passed exactly as read
		// from the stack.
		if (currentDir.equalsIgnoreCase("/")) {			
			mActivity.goOneStepBack("/");
			
		} else {
			mActivity.goOneStepBack(currentDir);


		}
	}
}

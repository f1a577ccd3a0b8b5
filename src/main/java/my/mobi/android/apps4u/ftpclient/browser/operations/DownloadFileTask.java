/*
 * Downloads a remote file or directory to a local path on a background thread behind a modal
 * "Downloading..." dialog. doInBackground starts the FtpFileDownloader's connection, polls its
 * state every 3 seconds for up to 30 tries, and calls download once connected. onPostExecute
 * reloads the listing on success, shows a toast on failure and dismisses the dialog. A timeout or
 * a failed connection leaves the result at 0, which shows nothing.
 */
package my.mobi.android.apps4u.ftpclient.browser.operations;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;

import my.mobi.android.apps4u.ftpclient.R;
import my.mobi.android.apps4u.ftpclient.browser.HomeActivity;
import my.mobi.android.apps4u.ftpclient.core.FtpFileDownloader;
import my.mobi.android.apps4u.ftpclient.core.SenderIF;

public class DownloadFileTask extends AsyncTask<Object, Void, Integer>{
	
	private HomeActivity mActivity;
	private String mSourcePath;
	private String mDestinationPath;

	private static final int DOWNLOAD_SUCCESSFUL = 1;
	private static final int PERMISSION_DENIED = 2;
	private FtpFileDownloader ftpFileDownloader;
	private boolean isDirectory;
	private String srcFileName;
	public DownloadFileTask(HomeActivity activity, String sourcePath,String srcFileName,String destinationPath,FtpFileDownloader ftpFileDownloader,boolean isDirectory) {
		mActivity = activity;
		mSourcePath = sourcePath;
		mDestinationPath = destinationPath;
		this.srcFileName=srcFileName;
		this.ftpFileDownloader=ftpFileDownloader;
		this.isDirectory=isDirectory;
	
	}
	
	private ProgressDialog progressDialog;
	
	@Override
	protected void onPreExecute() {				    
	    progressDialog = ProgressDialog.show(mActivity, "","Downloading...", true);
	}
	@Override
	protected Integer doInBackground(Object... params)
	{
		// No code until the download is tried; then DOWNLOAD_SUCCESSFUL unless it throws an IOException.
		int result = 0;

		ftpFileDownloader.connect();

		// poll the connection state up to 30 times, 3 seconds apart
		for (int i=30;i>0;i--)
		{
			
			if (ftpFileDownloader.getState()==SenderIF.STATE_CONNECTED)
			{

				result = DOWNLOAD_SUCCESSFUL;
				try {
					// The slash is added inside the loop but only once, because this branch always
					// ends in break; the same modified field is later passed to refresh.
					mSourcePath=mSourcePath+"/";
					System.out.println("Source path::::" + mSourcePath +" Destination Path:"+ mDestinationPath);

					ftpFileDownloader.download(mSourcePath,srcFileName,mDestinationPath, isDirectory);
					
				} catch (IOException e) {
					e.printStackTrace();
					// Any IOException from download is reported as PERMISSION_DENIED, and
					// onPostExecute then reuses the delete-permission string for it.
					result = PERMISSION_DENIED;

				}

				break;

			}
			// STATE_FAILED ends the wait without attempting the download.
			if(ftpFileDownloader.getState()==SenderIF.STATE_FAILED)
				break;



     else{
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}
		}
		}

		return result ;
	}
	
	
	@Override
	protected void onPostExecute(Integer result) { 
		
		if (result == DOWNLOAD_SUCCESSFUL)
		{
			// Refreshes the source directory using the trailing slash appended in doInBackground;
			// no success toast is shown.
			mActivity.refresh(mSourcePath);
		}
		
		else if (result == PERMISSION_DENIED)
		{
			Toast.makeText(mActivity, R.string.no_del_perm_denied_label, Toast.LENGTH_LONG).show();
		}
	    if (progressDialog != null && progressDialog.isShowing())
	    {
	    	try {
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
	}
	

}

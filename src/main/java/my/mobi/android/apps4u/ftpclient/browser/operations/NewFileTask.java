/*
 * Creates a remote directory on a background thread behind a blank modal dialog. The path arrives
 * as the first execute argument. doInBackground connects the FtpDirectoryCreator, polls its state
 * every 3 seconds up to 30 times, and calls makeDirectory once connected. onPostExecute toasts the
 * outcome, reloads the current directory after a success and dismisses the dialog. A timeout or a
 * failed connection returns 0 and shows no toast.
 */
package my.mobi.android.apps4u.ftpclient.browser.operations;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;

import my.mobi.android.apps4u.ftpclient.browser.HomeActivity;
import my.mobi.android.apps4u.ftpclient.core.FtpDirectoryCreator;
import my.mobi.android.apps4u.ftpclient.core.SenderIF;

public class NewFileTask extends AsyncTask<Object, Void, Integer>{
	
	private HomeActivity mActivity;
	private static final int FILESYSTEM_NOT_WRITEABLE = 2;
	private static final int RESULT_OK = 1;
	private static final int FILE_ALREADY_EIXT = 3;
	private FtpDirectoryCreator ftpDirectoryCreator;
	public NewFileTask(HomeActivity activity, FtpDirectoryCreator ftpDirectoryCreator) {
		mActivity = activity;
		this.ftpDirectoryCreator = ftpDirectoryCreator;
	}
	
	private ProgressDialog progressDialog;
	
	@Override
	protected void onPreExecute() {				    
	    progressDialog = ProgressDialog.show(mActivity, "", "", true);
	}
	
	
	@Override
	protected Integer doInBackground(Object... params) {
		// Callers must pass the new directory's path as params[0]; an empty params array throws
		// here.
		String path = (String)params[0];
		
		int result = 0;

		ftpDirectoryCreator.connect();
		
		// poll the connection state up to 30 times, 3 seconds apart
		for (int i=30;i>0;i--)
		{
			int state=ftpDirectoryCreator.getState();
			if (state==SenderIF.STATE_CONNECTED)
			{
				result = RESULT_OK;

			try {
				ftpDirectoryCreator.makeDirectory(path);
			} catch (IOException e) {
				e.printStackTrace();
				// Every IOException is reported as the folder possibly already existing, whatever
				// the server's actual cause.
				result = FILE_ALREADY_EIXT;
			}

				break;

			}
			// STATE_FAILED stops the wait without calling makeDirectory.
			if(ftpDirectoryCreator.getState()==SenderIF.STATE_FAILED)

				break;
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}
		}

		return result ;
	}
	
	@Override
	protected void onPostExecute(Integer result) { 
		
		if (result == RESULT_OK)
		{
			Toast.makeText(mActivity, "New Folder Created", Toast.LENGTH_SHORT).show();
			// Reloads the directory on top of the shared path stack so the new folder appears.
			mActivity.refresh(HomeActivity.currentPaths.getLast());
		}
		else if (result == FILE_ALREADY_EIXT)
		{
			Toast.makeText(mActivity, "Could not create the folder, it may already exist", Toast.LENGTH_LONG).show();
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

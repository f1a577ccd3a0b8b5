/*
 * Deletes one remote path on a background thread behind a modal "Deleting..." dialog.
 * doInBackground asks the FtpFileDelete given to the constructor to connect, polls its state until
 * it is connected or failed, then issues the delete and maps the server's reply to a result code.
 * onPostExecute runs on the UI thread: it shows a toast for that code, reloads the directory on
 * top of HomeActivity.currentPaths after a success, and dismisses the dialog. A result of 0 shows
 * no message.
 */
package my.mobi.android.apps4u.ftpclient.browser.operations;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;

import my.mobi.android.apps4u.ftpclient.R;
import my.mobi.android.apps4u.ftpclient.browser.HomeActivity;
import my.mobi.android.apps4u.ftpclient.core.FtpFileDelete;
import my.mobi.android.apps4u.ftpclient.core.SenderIF;

import org.apache.commons.net.ftp.FTPReply;

public class DeleteFileTask extends AsyncTask<Object, Void, Integer>{
	
	private HomeActivity mActivity;
	private String mPath;
	/**
	 * Result codes passed from doInBackground to onPostExecute; 0 means the delete was never
	 * attempted.
	 */
	private static final int DELETE_SUCESSFUL = 1;
	private static final int PERMISSION_DENIED = 2;
	private static final int DIR_NOT_EMPTY = 3;

	private FtpFileDelete ftpFileDelete;
	
	public DeleteFileTask(HomeActivity activity, String path, FtpFileDelete ftpFileDelete) {
		mActivity = activity;
		mPath = path;
		this.ftpFileDelete=ftpFileDelete;
	}
	
	private ProgressDialog progressDialog;
	
	@Override
	protected void onPreExecute() {				    
	    // The dialog is indeterminate and is created before the background work starts, so it
	    // already exists when onPostExecute checks it.
	    progressDialog = ProgressDialog.show(mActivity, "","Deleting...", true);
	}
	
	
	@Override
	protected Integer doInBackground(Object... params) {
		// No code until the delete is tried; an IOException or an error reply changes the success code.
		int result = 0;

// The loop below waits at most about 90 s (30 polls × 3000 ms) for a connected or failed state.
this.ftpFileDelete.connect();
		
		// poll the connection state up to 30 times, 3 seconds apart
		for (int i=30;i>0;i--)
		{
			int replyCode=0;
			if (ftpFileDelete.getState()==SenderIF.STATE_CONNECTED)
			{

				result = DELETE_SUCESSFUL;
				try {
					// The slash is appended only once, because this branch always ends in break; a
					// path "/pub/a" is sent as "/pub/a/".
					mPath=mPath+"/";
					ftpFileDelete.delete(mPath);
					replyCode = ftpFileDelete.getFtpServer().getFtpReply().getReplyCode();
					System.out.println("repl");
					// Example: a 550 reply matches FILE_ACTION_NOT_TAKEN and gives DIR_NOT_EMPTY,
					// a 450 gives PERMISSION_DENIED, and a 250 keeps DELETE_SUCESSFUL.
					if (replyCode == FTPReply.FILE_ACTION_NOT_TAKEN)
						result =DIR_NOT_EMPTY;
					// any other refusal (550: no permission, no such file) is no success
					else if (replyCode >= 400)
						result = PERMISSION_DENIED;
					
				} catch (IOException e) {
					e.printStackTrace();
					result = PERMISSION_DENIED;
				}

				break;

			}
else{
			if(ftpFileDelete.getState()==SenderIF.STATE_FAILED)
				break;

			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}
		}}

		return result ;
	}
	@Override
	protected void onPostExecute(Integer result) { 
		
		if (result == DELETE_SUCESSFUL)
		{
			Toast.makeText(mActivity, "Deleted Successfully", Toast.LENGTH_SHORT).show();
			// Reloads the directory the user is viewing, read from the shared path stack, so the
			// deleted entry disappears from the list.
			mActivity.refresh(HomeActivity.currentPaths.getLast());
		}
		else if (result == PERMISSION_DENIED)
		{
			Toast.makeText(mActivity, R.string.no_del_perm_denied_label, Toast.LENGTH_LONG).show();
		}
		else if (result == DIR_NOT_EMPTY)
		{
			Toast.makeText(mActivity, "Could not delete the directory, it may not be empty", Toast.LENGTH_LONG).show();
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

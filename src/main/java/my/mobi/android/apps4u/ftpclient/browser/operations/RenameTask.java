/*
 * Renames a remote entry on a background thread behind a blank modal dialog. execute must receive
 * the old name, the containing path and the new name, in that order. doInBackground connects the
 * FtpFileRename, polls its state every 3 seconds up to 30 times, and calls rename once connected.
 * onPostExecute toasts the outcome, reloads the current directory after a success and dismisses
 * the dialog.
 */
package my.mobi.android.apps4u.ftpclient.browser.operations;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import my.mobi.android.apps4u.ftpclient.R;
import my.mobi.android.apps4u.ftpclient.browser.HomeActivity;
import my.mobi.android.apps4u.ftpclient.core.FtpFileRename;
import my.mobi.android.apps4u.ftpclient.core.SenderIF;

public class RenameTask extends AsyncTask<Object, Void, Integer>{
	
	private HomeActivity mActivity;
	private static final int RESULT_OK = 1;
	private static final int FILESYSTEM_NOT_WRITEABLE = 2;
	private static final int FILE_NOT_EXIST = 3;
	private final static int RESULT_UNSUCCSSFUL = 4;
	private FtpFileRename ftpFileRename;
	
	public RenameTask(HomeActivity activity,FtpFileRename ftpFileRename) {
		mActivity = activity;
		this.ftpFileRename=ftpFileRename;
	}
	
	private ProgressDialog progressDialog;
	
	@Override
	protected void onPreExecute() {				    
	    progressDialog = ProgressDialog.show(mActivity, "", "", true);
	}
	
	
	
	@Override
	protected Integer doInBackground(Object... params) {
		
		// params[0] must be a String or the cast throws; params[1] and params[2] are converted
		// with toString, so a null in either throws NullPointerException.
		String oldName = (String)params[0];
		String path = params[1].toString();		
		String newName = params[2].toString();
		// Starts as unsuccessful, so running out of polls or reaching STATE_FAILED reports "Unable to
		// Rename".
		int result = RESULT_UNSUCCSSFUL;
		   this.ftpFileRename.connect();
		
		// poll the connection state up to 30 times, 3 seconds apart
     	for (int i=30;i>0;i--)
		   {
				int state=ftpFileRename.getState();
				if (state==SenderIF.STATE_CONNECTED)
				{

				try {
					ftpFileRename.rename(oldName, path, newName);
					// This is set only after rename returns normally, so any exception thrown by
					// rename keeps the unsuccessful code.
					result=RESULT_OK;
					ftpFileRename.getFtpServer().getFtpReply().getReplyCode();
				} catch (Exception e) {

					e.printStackTrace();
					// The catch takes every Exception, runtime ones included, so none of them
					// escape from doInBackground.
					result = RESULT_UNSUCCSSFUL;

				}

					break;

				}

				
				if(ftpFileRename.getState()==SenderIF.STATE_FAILED)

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
			Toast.makeText(mActivity, "Rename Successfully", Toast.LENGTH_SHORT).show();
			// Reloads the directory on top of the shared path stack so the list shows the new
			// name.
			mActivity.refresh(HomeActivity.currentPaths.getLast());
			
		}
		else if(result==RESULT_UNSUCCSSFUL){
			Toast.makeText(mActivity, "Unable to Rename", Toast.LENGTH_SHORT).show();

		}
		else if (result == FILESYSTEM_NOT_WRITEABLE)
		{
			// no message for this case
		}
		else if (result == FILE_NOT_EXIST)
		{
			Toast.makeText(mActivity, R.string.file_not_exist_label, Toast.LENGTH_LONG).show();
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

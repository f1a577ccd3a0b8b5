/*
 * Lists one remote directory off the UI thread and installs the result as the list's adapter.
 * onPreExecute shows a cancelable progress dialog. doInBackground connects, waits for the
 * connection, lists the path and builds the adapter through HomeActivity. onPostExecute then sets
 * that adapter on the list view and dismisses the dialog.
 */
package my.mobi.android.apps4u.ftpclient.browser;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import my.mobi.android.apps4u.ftpclient.core.FtpFileBrowser;
import my.mobi.android.apps4u.ftpclient.core.SenderIF;

import org.apache.commons.net.ftp.FTPFile;

public class FtpFilesBrowserTask extends AsyncTask<Object, String, BaseAdapter> {
	private FtpFileBrowser mFileBrowser;
	private ProgressDialog progressDialog;
	private HomeActivity mActivity;
	private AbsListView mListView;
	private String pathname;
	
	public FtpFilesBrowserTask(HomeActivity activity,AbsListView listView, FtpFileBrowser ftpFileBrowser , String pathname){
		this.mActivity=activity;
		this.mFileBrowser=ftpFileBrowser;
		this.mListView=listView;
		this.pathname=pathname;
		progressDialog = new ProgressDialog(activity);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
			public void onCancel(DialogInterface dialog){
				
			}
		});
	}
	
	protected void onPreExecute() {
		progressDialog.setCancelable(true);
		progressDialog.setMessage("Connecting...");
		progressDialog.show();
	}
	
	@Override
	protected BaseAdapter doInBackground(Object... params) {
		List<FTPFile> ftpFiles = new ArrayList<FTPFile>();
		mFileBrowser.connect();
		// Poll the connection state up to 30 times, 3 seconds apart
		int attempt=30;
		while(attempt >0 ){
			if(mFileBrowser.getState() == SenderIF.STATE_CONNECTED){
				try {
				 ftpFiles = mFileBrowser.listFiles(pathname);
				} catch (final Throwable e) {
					 e.printStackTrace();
					 mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
							Toast.makeText(
								mActivity,
								"Unable to Connect with FTP server.Check Configurations",
								Toast.LENGTH_LONG).show();
						   }
					 });
				}
				// Either outcome of the listing ends the polling, and STATE_FAILED below stops it
				// without listing.
				break;
			}else if(mFileBrowser.getState() == SenderIF.STATE_FAILED){
				break;
			}
			attempt--;
			try{
			  Thread.sleep(3000);
			}catch (InterruptedException e) {
			}
		}
		// An empty list still yields an adapter, so the list shows its empty view.
		return mActivity.getFileBrowserAdaptor(mActivity,ftpFiles, false, SortBy.NAME,false);
	}
   
	 protected void onPostExecute(BaseAdapter mAdapter) {
		mListView.setAdapter(mAdapter);
		// Any exception from dismissing is printed rather than thrown.
		if(progressDialog != null && progressDialog.isShowing()){
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	 
	 }
}

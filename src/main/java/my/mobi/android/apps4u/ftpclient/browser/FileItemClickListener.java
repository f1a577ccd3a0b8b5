/*
 * Handles taps on the remote file list. A tap on a directory pushes the current scroll position
 * and the new path onto HomeActivity's shared static stacks, sets the screen title and starts a
 * background listing of that directory.
 */
package my.mobi.android.apps4u.ftpclient.browser;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import my.mobi.android.apps4u.ftpclient.R;
import my.mobi.android.apps4u.ftpclient.core.FtpFileBrowser;
import my.mobi.android.apps4u.ftpclient.core.FtpServerInstance;

import org.apache.commons.net.ftp.FTPFile;

public class FileItemClickListener implements AdapterView.OnItemClickListener {

  private final boolean mShowHidden;

  private HomeActivity mActivity;
  private Handler handler;

  public FileItemClickListener(HomeActivity activity, boolean showHiddenEnabled,Handler handler) {
    this.mActivity = activity;
    this.mShowHidden = showHiddenEnabled;
    this.handler=handler;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    // The first visible row is saved as a short, even when the tapped entry is a file.
    short  previousPosition = (short) mActivity.getAbsListView().getFirstVisiblePosition();
    FTPFile  fileInfo = (FTPFile) mActivity.getAbsListView().getAdapter().getItem(position);
    HomeActivity.positionStack.add(previousPosition);

    // The name is read from the row's filename view, not from the FTPFile.
    TextView fileName=(TextView) view.findViewById(R.id.filename) ;   
    String fileNameString=fileName.getText().toString();
    
    String currentPath = HomeActivity.currentPaths.getLast();
    
    if (fileInfo.isDirectory()) {
  	  HomeActivity.lastDir = fileNameString;
  		// Assumes the current path ends in "/": "/pub/" plus "docs" gives "/pub/docs/".
  		String finalPath=currentPath+fileNameString+"/";
  		HomeActivity.currentPaths.add(finalPath);
	    mActivity.setCurrentTitle(finalPath);
		// Each opened directory gets a new FtpFileBrowser over the server held by
		// FtpServerInstance.
		FtpFileBrowser ftpFileBrowser=new FtpFileBrowser(FtpServerInstance.mInstance.getFtpServer(),handler);
		FtpFilesBrowserTask ftpFilesBrowserTask=new FtpFilesBrowserTask(mActivity, mActivity.getAbsListView(),ftpFileBrowser, finalPath);
		ftpFilesBrowserTask.execute("params");
 
		// The cast requires the list's empty view to be a TextView, whose text then marks an empty
		// folder.
		TextView tv = (TextView) mActivity.getAbsListView().getEmptyView();
		tv.setText(R.string.empty_folder_label);
     
    }
  }
}

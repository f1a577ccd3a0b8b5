package my.mobi.android.apps4u.ftpclient.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.AbsListView;
import android.widget.Toast;

import java.util.LinkedList;
import java.util.List;

import my.mobi.android.apps4u.ftpclient.R;
import my.mobi.android.apps4u.ftpclient.browser.topbar.HomeOnClickListener;
import my.mobi.android.apps4u.ftpclient.browser.topbar.UpOnClickListener;
import my.mobi.android.apps4u.ftpclient.core.FTPServerFactory;
import my.mobi.android.apps4u.ftpclient.core.FtpFileBrowser;
import my.mobi.android.apps4u.ftpclient.core.FtpServerInstance;
import my.mobi.android.apps4u.ftpclient.core.IFtpServer;
import my.mobi.android.apps4u.ftpclient.model.FtpProfile;

import org.apache.commons.net.ftp.FTPFile;

/**
 * Remote file browser for the FtpProfile passed as extra. currentPaths holds the opened folders,
 * "/" first, each ending in "/"; positionStack the list positions left behind.
 */
public abstract class HomeActivity extends Activity {

	public static LinkedList<String> currentPaths = new LinkedList<String>();
	public static LinkedList<Short> positionStack = new LinkedList<Short>();
	public static String lastDir;

	public boolean mShowHidden = false;

	protected FtpProfile ftpProfile;
	protected IFtpServer ftpServer;
	protected Handler handler;

	public abstract FileBrowserAdaptor getFileBrowserAdaptor(HomeActivity activity, boolean showHidden, String title, boolean desc);

	public abstract FileBrowserAdaptor getFileBrowserAdaptor(Context activity, List<FTPFile> ftpFiles, boolean desc, SortBy sortBy, boolean showFilePath);

	public abstract Intent getNotificationIntent();

	public abstract AbsListView getAbsListView();

	public abstract AbsListView getAppsAbsListView();

	/**
	 * Connects with the profile and lists "/". The layout must be set first.
	 */
	protected void initActivity() {
		ftpProfile = (FtpProfile) getIntent().getSerializableExtra(FtpProfile.FTPPROFILE_KEY);
		ftpServer = FTPServerFactory.getFtpServer(ftpProfile);
		// 5: toast message from the FTP handlers and ConnectThread
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 5) {
					Toast.makeText(HomeActivity.this, msg.getData().getString("Toast"), Toast.LENGTH_SHORT).show();
				}
			}
		};
		currentPaths.clear();
		currentPaths.add("/");
		positionStack.clear();
		setCurrentTitle("/");

		findViewById(R.id.topbar_home).setOnClickListener(new HomeOnClickListener(this, "/", ftpProfile, handler));
		findViewById(R.id.topbar_up).setOnClickListener(new UpOnClickListener(this, ftpProfile));
		AbsListView listView = getAbsListView();
		listView.setOnItemClickListener(new FileItemClickListener(this, mShowHidden, handler));
		registerForContextMenu(listView);

		new FtpFilesBrowserTask(this, listView, new FtpFileBrowser(ftpServer, handler), "/").execute("params");
	}

	public void setCurrentTitle(String path) {
		setTitle(path);
	}

	public void refresh(String path) {
		FtpFileBrowser ftpFileBrowser = new FtpFileBrowser(FtpServerInstance.mInstance.getFtpServer(), handler);
		new FtpFilesBrowserTask(this, getAbsListView(), ftpFileBrowser, path).execute("params");
	}

	/**
	 * At "/" the browser closes with MainActivity.CLOSE; elsewhere it lists the parent folder.
	 */
	public void goOneStepBack(String dir) {
		if (dir.equals("/")) {
			setResult(MainActivity.CLOSE);
			finish();
			return;
		}
		currentPaths.removeLast();
		positionStack.removeLast();
		String path = currentPaths.getLast();
		setCurrentTitle(path);
		refresh(path);
	}

	@Override
	public void onBackPressed() {
		goOneStepBack(currentPaths.getLast());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ftpServer.disconnect();
		FtpServerInstance.mInstance.setFtpServer(null);
	}
}

package my.mobi.android.apps4u.ftpclient.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import my.mobi.android.apps4u.ftpclient.R;
import my.mobi.android.apps4u.ftpclient.browser.operations.DeleteFileTask;
import my.mobi.android.apps4u.ftpclient.browser.operations.DownloadFileTask;
import my.mobi.android.apps4u.ftpclient.browser.topbar.HomeOnClickListener;
import my.mobi.android.apps4u.ftpclient.browser.topbar.UpOnClickListener;
import my.mobi.android.apps4u.ftpclient.browser.ui.FilePropertiesDialog;
import my.mobi.android.apps4u.ftpclient.browser.ui.NewFileDialog;
import my.mobi.android.apps4u.ftpclient.browser.ui.Preferences;
import my.mobi.android.apps4u.ftpclient.browser.ui.RenameDialog;
import my.mobi.android.apps4u.ftpclient.core.FTPServerFactory;
import my.mobi.android.apps4u.ftpclient.core.FtpFileBrowser;
import my.mobi.android.apps4u.ftpclient.core.FtpFileDelete;
import my.mobi.android.apps4u.ftpclient.core.FtpFileDownloader;
import my.mobi.android.apps4u.ftpclient.core.FtpFileRename;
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

	private IFtpServer ftpServer;
	private Handler handler;

	public abstract FileBrowserAdaptor getFileBrowserAdaptor(HomeActivity activity, boolean showHidden, String title, boolean desc);

	public abstract FileBrowserAdaptor getFileBrowserAdaptor(Context activity, List<FTPFile> ftpFiles, boolean desc, SortBy sortBy, boolean showFilePath);

	public abstract Intent getNotificationIntent();

	public abstract AbsListView getAbsListView();

	public abstract AbsListView getAppsAbsListView();

	/**
	 * Connects with the profile and lists "/". The layout must be set first.
	 */
	protected void initActivity() {
		FtpProfile ftpProfile = (FtpProfile) getIntent().getSerializableExtra(FtpProfile.FTPPROFILE_KEY);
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
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Item ids 1 to 4 are the case labels in onContextItemSelected; change both together.
		menu.add(0, 1, 0, "Rename");
		menu.add(0, 2, 1, "Delete");
		menu.add(0, 3, 2, "Download");
		menu.add(0, 4, 3, "Properties");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
		FTPFile ftpFile = (FTPFile) getAbsListView().getAdapter().getItem(position);
		IFtpServer server = FtpServerInstance.mInstance.getFtpServer();
		String currentPath = currentPaths.getLast();
		switch (item.getItemId()) {
		case 1:
			new RenameDialog(this, position, new FtpFileRename(server, handler)).buildDialog().show();
			break;
		case 2:
			new DeleteFileTask(this, currentPath + ftpFile.getName(), new FtpFileDelete(server, handler)).execute();
			break;
		case 3:
			// The task adds the "/" back to the source folder.
			File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			downloads.mkdirs();
			new DownloadFileTask(this, currentPath.substring(0, currentPath.length() - 1), ftpFile.getName(),
					downloads.getAbsolutePath() + "/", new FtpFileDownloader(server, handler), ftpFile.isDirectory()).execute();
			break;
		case 4:
			new FilePropertiesDialog(this, ftpFile).buildDialog().show();
			break;
		default:
			return super.onContextItemSelected(item);
		}
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 1 and 2 are the case labels in onOptionsItemSelected.
		menu.add(0, 1, 0, "New Folder");
		menu.add(0, 2, 1, "Settings");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			new NewFileDialog(this, handler, FtpServerInstance.mInstance.getFtpServer()).buildDialog().show();
			return true;
		case 2:
			startActivityForResult(new Intent(this, Preferences.class), MainActivity.REQUIRE_RESTART);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == MainActivity.REQUIRE_RESTART) {
			recreate();
		}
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

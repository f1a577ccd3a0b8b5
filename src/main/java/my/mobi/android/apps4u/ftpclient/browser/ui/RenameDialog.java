/*
 * Builds the rename dialog for the entry at a given list position. The field is prefilled with the
 * current name, read from the activity's list adapter. On the rename button, the old name, the
 * folder from HomeActivity.currentPaths and the new name go to a RenameTask that uses the supplied
 * FtpFileRename. Empty input shows a toast instead of starting a task.
 */
package my.mobi.android.apps4u.ftpclient.browser.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import my.mobi.android.apps4u.ftpclient.R;
import my.mobi.android.apps4u.ftpclient.browser.HomeActivity;
import my.mobi.android.apps4u.ftpclient.browser.operations.RenameTask;
import my.mobi.android.apps4u.ftpclient.core.FtpFileRename;

import org.apache.commons.net.ftp.FTPFile;

public class RenameDialog extends AlertDialog.Builder {
	private HomeActivity mActivity;
	private FtpFileRename ftpFileRename;
	/**
	 * An index into the adapter of mActivity.getAbsListView(). It is only resolved in buildDialog,
	 * so it refers to whatever item sits at that index at that time.
	 */
	private int mPosition;

	public RenameDialog(HomeActivity activity, int position,FtpFileRename ftpFileRename) {
		super(activity);
		mActivity = activity;
		mPosition = position;
		this.ftpFileRename=ftpFileRename;

	}

	public AlertDialog buildDialog(Object... params) {
		setTitle(R.string.rename_file_name_folder);

		final LayoutInflater inflater = LayoutInflater.from(mActivity);

		View layout = inflater.inflate(R.layout.rename_dialog, null);
		setView(layout);

		final EditText editInput = (EditText) layout
				.findViewById(R.id.InputEditText);

		final FTPFile currentFileItem = (FTPFile) mActivity.getAbsListView()
				.getAdapter().getItem(mPosition);

		// A null item leaves the field empty instead of prefilled.
		if (currentFileItem != null) {
			editInput.setText(currentFileItem.getName());
		}

		final String currentDir = HomeActivity.currentPaths.getLast();

		setCancelable(true);

		setNegativeButton(R.string.cancel_label,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

		setPositiveButton(R.string.file_rename_btn_label,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String input = editInput.getText().toString();
						// Only a zero-length name is refused. Input equal to the old name is not
						// checked and still starts a task.
						if (input.length() == 0) {
							dialog.dismiss();
							Toast.makeText(mActivity,
									R.string.empty_file_Name_folder,
									Toast.LENGTH_LONG).show();

						} else {
							RenameTask renameDialogTask = new RenameTask(mActivity,ftpFileRename);
							// The arguments go in the order of FTPServer.rename(from, currentDir,
							// to), which prefixes both names with the folder.
							renameDialogTask.execute(currentFileItem.getName(), currentDir, input);
						}
					}
				});
		return create();
	}

}

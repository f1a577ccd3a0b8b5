/*
 * Builds the dialog that asks for a name and a kind of entry, chosen from a spinner, and creates
 * that entry in the current remote folder. The constructor wraps the server and handler in an
 * FtpDirectoryCreator. On OK, the typed name is appended to the last element of
 * HomeActivity.currentPaths and handed, with the spinner position, to a NewFileTask that performs
 * the creation.
 */
package my.mobi.android.apps4u.ftpclient.browser.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import my.mobi.android.apps4u.ftpclient.R;
import my.mobi.android.apps4u.ftpclient.browser.HomeActivity;
import my.mobi.android.apps4u.ftpclient.browser.operations.NewFileTask;
import my.mobi.android.apps4u.ftpclient.core.FtpDirectoryCreator;
import my.mobi.android.apps4u.ftpclient.core.IFtpServer;

public class NewFileDialog extends AlertDialog.Builder {
	private HomeActivity mActivity;
	private FtpDirectoryCreator ftpDirectoryCreator;

	public NewFileDialog(HomeActivity activity, Handler handler,IFtpServer ftpServer) {
		super(activity);
		mActivity = activity;
		ftpDirectoryCreator=new FtpDirectoryCreator(ftpServer, handler);
	}

	public AlertDialog buildDialog(Object... params) {
		setTitle(R.string.new_file_name_folder);

		final LayoutInflater inflater = LayoutInflater.from(mActivity);

		View layout = inflater.inflate(R.layout.newfile_dialog, null);
		setView(layout);

		final EditText editInput = (EditText) layout
				.findViewById(R.id.InputEditText);
		final Spinner spinner = (Spinner) layout
				.findViewById(R.id.fileTypesSpinner);

		// The folder is read once, when buildDialog runs, so the task uses the folder that was
		// current at that moment.
		final String currentDir = HomeActivity.currentPaths.getLast();

		// The field is cleared only when a current folder exists; otherwise it keeps the layout's
		// initial text.
		if (currentDir != null) {
			editInput.setText("");
		}

		setCancelable(true);

		setNegativeButton(R.string.cancel_label,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});

		setPositiveButton(R.string.ok_label,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						// NewFileTask receives the index, not the item text.
						int positionSpinnerSelection = spinner.getSelectedItemPosition();
						String input = editInput.getText().toString();
						
						// An empty name closes the dialog and shows a toast instead of starting a
						// task. A name made only of spaces is not empty and goes through.
						if (input.isEmpty()) {
							dialog.dismiss();
							Toast.makeText(mActivity,
									R.string.empty_file_Name_folder,
									Toast.LENGTH_LONG).show();

						} else {

							// Example: folder "/pub/" and input "docs" give "/pub/docs"; no
							// separator is inserted.
							String inputPath = currentDir + input;
							NewFileTask newFileTask = new NewFileTask(mActivity,ftpDirectoryCreator );
							newFileTask.execute(inputPath, positionSpinnerSelection);
						}
					}

				});
		return create();

	}
}

/*
 * Builds a read-only properties dialog for one remote FTP entry. buildDialog inflates the property
 * layout, fills in name, type, size, last-modified time, path and owner from the FTPFile given to
 * the constructor, and returns the created dialog with a single OK button. The path shown joins
 * the last element of HomeActivity.currentPaths and the entry's name by plain concatenation, with
 * no separator added in between.
 */
package my.mobi.android.apps4u.ftpclient.browser.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import java.util.Calendar;

import my.mobi.android.apps4u.ftpclient.R;
import my.mobi.android.apps4u.ftpclient.browser.HomeActivity;
import my.mobi.android.apps4u.ftpclient.browser.ImageUtils;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.net.ftp.FTPFile;

public class FilePropertiesDialog extends AlertDialog.Builder {

	private Context mContext;
	private FTPFile ftpFile;

	public FilePropertiesDialog(Context context, FTPFile file) {
		super(context);
		mContext = context;
		this.ftpFile = file;
	}

	/**
	 * The params are never read. Each call inflates a fresh layout and sets it on this builder, so
	 * a second call replaces the first view and title before create().
	 */
	public AlertDialog buildDialog(Object... params) {
		LayoutInflater inflater = LayoutInflater.from(mContext);

		View layout = inflater.inflate(R.layout.fileproperty_dialog, null);
		setView(layout);
		TextView textName = (TextView) layout
				.findViewById(R.id.NameTextView);
		textName.setText(ftpFile.getName());
		setTitle(ftpFile.getName());

		TextView textMimeType = (TextView) layout
				.findViewById(R.id.TypeTextView);

		// For a file the type comes from the extension: "notes.txt" gives "txt", which the
		// platform map turns into its MIME type. An unknown or missing extension gives null, which
		// TextView shows as empty text.
		if (ftpFile.isFile()) {

			MimeTypeMap myMime = MimeTypeMap.getSingleton();
			String extension = FilenameUtils.getExtension(ftpFile.getName());
			String mimetype = myMime.getMimeTypeFromExtension(extension);
			textMimeType.setText(mimetype);

		} else {
			textMimeType.setText("Folder");
		}
		TextView textSize = (TextView) layout
				.findViewById(R.id.SizeTextView);
		TextView textFileSizelbl = (TextView) layout
				.findViewById(R.id.fileSizeLbl);
		// The size row is shown only for files and hidden only for directories. An entry that is
		// neither keeps the visibility declared in the layout.
		if (ftpFile.isFile()) {
			textFileSizelbl.setVisibility(View.VISIBLE);
			textSize.setVisibility(View.VISIBLE);
			textSize.setText(ImageUtils.getFileSizeString(ftpFile.getSize()));
		} else if (ftpFile.isDirectory()) {
			textFileSizelbl.setVisibility(View.GONE);
			textSize.setVisibility(View.GONE);

		}

		TextView textLastModified = (TextView) layout
				.findViewById(R.id.LastmodifiedTextView);
		Calendar lastModifiedTimeStamp = ftpFile.getTimestamp();
		// an entry whose date could not be parsed has no timestamp
		if (lastModifiedTimeStamp != null)
			textLastModified.setText(lastModifiedTimeStamp.getTime()
					.toLocaleString());

		TextView textPath = (TextView) layout
				.findViewById(R.id.PathTextView);

		String currentFolderPath = HomeActivity.currentPaths.getLast();
		textPath.setText(String.valueOf(currentFolderPath + ftpFile.getName()));
		TextView textOwner=(TextView)layout.findViewById(R.id.OwnerTextView);
		textOwner.setText(ftpFile.getUser());

		setCancelable(true);

		// OK only dismisses the dialog, and setCancelable(true) also lets Back close it, so
		// nothing is changed on the server either way.
		setPositiveButton(R.string.ok_label,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// close the dialog
						dialog.dismiss();
					}
				});
		return create();
	}
}

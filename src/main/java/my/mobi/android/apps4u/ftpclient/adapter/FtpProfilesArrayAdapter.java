/*
 * Shows saved FTP profiles as list rows, each with the profile name, the host name when it adds
 * information, and a discard icon. Tapping the icon deletes the profile through FtpProfileService
 * by its id and then drops it from this adapter's list, so its row disappears.
 */
package my.mobi.android.apps4u.ftpclient.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import my.mobi.android.apps4u.ftpclient.R;
import my.mobi.android.apps4u.ftpclient.db.FtpProfileService;
import my.mobi.android.apps4u.ftpclient.model.FtpProfile;

public class FtpProfilesArrayAdapter extends ArrayAdapter<FtpProfile> {
	private List<FtpProfile> ftpProfiles = new ArrayList<FtpProfile>();
	private FtpProfileService ftpProfileService;

	public FtpProfilesArrayAdapter(Context context,
			List<FtpProfile> ftpProfiles, FtpProfileService ftpProfileService) {
		// Resource id 0 is passed because getView inflates its own row layout and never lets
		// ArrayAdapter build one.
		super(context, 0, ftpProfiles);
		this.ftpProfiles = ftpProfiles;
		this.ftpProfileService = ftpProfileService;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast requires the adapter to be created with an Activity as its context.
		Activity activity = (Activity) getContext();
		LayoutInflater inflater = activity.getLayoutInflater();
		// A fresh row is inflated on every call, and convertView is not reused.
		View rowView = inflater.inflate(R.layout.ftpprofiles_item, null);
		final FtpProfile ftpProfile = getItem(position);
		TextView profileName = (TextView) rowView
				.findViewById(R.id.profileName);
		profileName.setText(ftpProfile.getProfileName());

		String hostName = ftpProfile.getHostName();
		TextView hostTextView = (TextView) rowView.findViewById(R.id.hostname);
		// Only show the host name when it differs from the profile name
		if (hostName != null
				&& !hostName.equalsIgnoreCase(ftpProfile.getProfileName())) {
			// A profile named "Home" with host "home" hides this field, and a null host hides it
			// too.
			hostTextView.setText(ftpProfile.getHostName());
			hostTextView.setVisibility(View.VISIBLE);
		} else {
			hostTextView.setVisibility(View.GONE);
		}

		ImageView imageView = (ImageView) rowView
				.findViewById(R.id.discard_profile);
		imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The stored profile is deleted first; then the same object is removed from the
				// adapter's list and the list view is told to redraw.
				ftpProfileService.removeFtpProfile(ftpProfile.getId());
				remove(ftpProfile);
				notifyDataSetChanged();
			}
		});

		return rowView;
	}
}

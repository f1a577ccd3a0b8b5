/*
 * Builds the follow-up dialog that names a profile just filled in on the profile form and then
 * stores it. The name field starts with the host name. Pressing OK writes the chosen name onto the
 * shared profile and creates it through the profile service. It then copies the returned id back
 * onto the profile and appends the profile to the list adapter, so it shows as a new row.
 */
package my.mobi.android.apps4u.ftpclient;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import my.mobi.android.apps4u.ftpclient.adapter.FtpProfilesArrayAdapter;
import my.mobi.android.apps4u.ftpclient.db.FtpProfileService;
import my.mobi.android.apps4u.ftpclient.model.FtpProfile;

/**
 * a sub dialog that ask user for profile name
 * called after profile details being saved.
 */
class NewProfileDialog extends AlertDialog.Builder {

    private FtpProfilesArrayAdapter ftpProfilesArrayAdapter;
    private Context mActivity;
    /**
     * The same instance the profile form filled in; it has no id until OK is pressed.
     */
    private FtpProfile ftpProfile;
    private FtpProfileService ftpProfileService;

    public NewProfileDialog(FtpProfilesArrayAdapter ftpProfilesArrayAdapter, Context activity, FtpProfile ftpProfile, FtpProfileService ftpProfileService) {
        super(activity);
        this.ftpProfilesArrayAdapter = ftpProfilesArrayAdapter;
        this.mActivity = activity;
        this.ftpProfile = ftpProfile;
        this.ftpProfileService = ftpProfileService;
    }

    public AlertDialog buildDialog(Object... objects) {
        setTitle("Profile Name");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.new_profile_dialog, null);
        setView(view);

        final EditText editText = (EditText) view.findViewById(R.id.txt_profile_name);
        editText.setText(ftpProfile.getHostName());
        setCancelable(true);
        // Cancel, or back since the dialog is cancelable, closes without storing, so the profile
        // built by the form is dropped.
        setNegativeButton(R.string.cancel_label, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        setPositiveButton(R.string.ok_label, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                String profileName = editText.getText().toString();
                // An empty field falls back to the host name, which the profile form has already
                // required to be non-empty.
                if (profileName == null || (profileName != null && profileName.isEmpty())) {
                    profileName = ftpProfile.getHostName();
                }
                ftpProfile.setProfileName(profileName);
                long profileId = ftpProfileService.createFtpProfile(ftpProfile);
                // The id returned by the service is kept on the profile, because later edits and
                // the fragment's restore lookup match on it.
                ftpProfile.setId(profileId);
                ftpProfilesArrayAdapter.add(ftpProfile);
                ftpProfilesArrayAdapter.notifyDataSetChanged();
            }
        });
        return create();
    }
}

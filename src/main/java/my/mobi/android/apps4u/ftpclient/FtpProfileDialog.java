/*
 * Builds the alert dialog used to create or edit an FTP connection profile, with fields for host,
 * port, user name and password and spinners for type, charset and mode. buildDialog inflates the
 * form into mView and fills the spinners from string-array resources. In edit mode it also copies
 * the given profile into the fields before it attaches the buttons. The save listener reads the
 * form back into a profile. An edit is written through the profile service and its row is
 * refreshed in the list fragment's adapter, while a new profile goes to NewProfileDialog, which
 * asks for a name and stores it. mView is shared by all these steps, so buildDialog must run
 * before the others.
 */
package my.mobi.android.apps4u.ftpclient;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import my.mobi.android.apps4u.ftpclient.adapter.FtpProfilesArrayAdapter;
import my.mobi.android.apps4u.ftpclient.db.FtpProfileService;
import my.mobi.android.apps4u.ftpclient.model.FtpProfile;

public class FtpProfileDialog extends AlertDialog.Builder {

    /**
     * Supplies the list adapter whose rows are refreshed after an edit, or which is handed to
     * NewProfileDialog for a new profile.
     */
    private ListFragment listFragment;
    private Context context;
    /**
     * The inflated form, set by buildDialog and read by populateFtpProfile and the save listener,
     * so both of those fail until buildDialog has run.
     */
    private View mView;
    private FtpProfileService ftpProfileService;
    /**
     * Chooses the edit path throughout: the title, the prefilling of the form, and update versus
     * create on save.
     */
    private boolean isEdit;

    public FtpProfileDialog(ListFragment listFragment, Context context, FtpProfileService ftpProfileService, boolean isedit) {
        super(context);
        this.listFragment = listFragment;
        this.context = context;
        this.ftpProfileService = ftpProfileService;
        this.isEdit = isedit;
    }

    /**
     * In edit mode objects[0] must exist and hold the profile to edit; a null there leaves the
     * form blank. In create mode no argument is read.
     */
    public AlertDialog buildDialog(Object... objects) {

        setTitle("New FTP Profile");
        mView = LayoutInflater.from(context).inflate(R.layout.ftp_profile_dialog, null);
        setView(mView);

        Spinner spinner = (Spinner) mView.findViewById(R.id.FtpTypeSpinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                context, R.array.ftptypes_array, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);

        Spinner charsetSpinner = (Spinner) mView.findViewById(R.id.charsetSpinner);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> charsetSpinneradapter = ArrayAdapter.createFromResource(
                context, R.array.ftp_charsets_arrays, android.R.layout.simple_spinner_item);
        charsetSpinneradapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        charsetSpinner.setAdapter(charsetSpinneradapter);
        Spinner modeSpinner = (Spinner) mView.findViewById(R.id.modeSpinner);
        ArrayAdapter<CharSequence> modeSpinneradapter = ArrayAdapter.createFromResource(
                context, R.array.ftp_modes_arrary, android.R.layout.simple_spinner_item);
        modeSpinneradapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        modeSpinner.setAdapter(modeSpinneradapter);

        // Stays null when creating, and the save listener then builds a new profile from the form.
        FtpProfile ftpProfile = null;
        if (isEdit) {
            setTitle("Edit FTP Profile");
            ftpProfile = (FtpProfile) objects[0];
            if (ftpProfile != null) {
                populateFtpProfile(ftpProfile);
            }
        }

        setNegativeButton(R.string.cancel_label,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        // The listener keeps this profile, so an edit changes the same object that sits in the
        // list adapter.
        setPositiveButton(R.string.button_save_ftp, new SaveClickListener(ftpProfile));


        return create();
    }

    /**
     * populate user interface with exist profile data
     *
     * @param ftpProfile
     */
    public void populateFtpProfile(FtpProfile ftpProfile) {
        if (isEdit && ftpProfile != null) {
            Spinner ftpSpinner = (Spinner) mView.findViewById(R.id.FtpTypeSpinner);
            // Spinner positions come from the enum ordinals of type and mode, so the ftptypes and
            // modes arrays must list their entries in the enums' declaration order.
            ftpSpinner.setSelection(ftpProfile.getFtptype().ordinal(), false);
            Spinner modeSpinner = (Spinner) mView.findViewById(R.id.modeSpinner);
            modeSpinner.setSelection(ftpProfile.getMode().ordinal(), false);
            Spinner charsetSpinner = (Spinner) mView.findViewById(R.id.charsetSpinner);
            String[] charSets = context.getResources().getStringArray(R.array.ftp_charsets_arrays);
            // Linear search for the saved charset, ignoring case. For example, with entries {A, B,
            // C} and a saved "b", i ends at 1. If nothing matches, the loop runs out with i at the
            // last index, so the last charset is selected.
            int i = -1;
            for (String charSet : charSets) {
                i++;
                if (charSet.equalsIgnoreCase(ftpProfile.getCharSet())) {
                    break;
                }
            }
            charsetSpinner.setSelection(i, false);
            EditText hostNameEditor = (EditText) mView.findViewById(R.id.HostNameEditText);
            hostNameEditor.setText(ftpProfile.getHostName());
            EditText portEditor = (EditText) mView.findViewById(R.id.PortEditText);
            // The port is shown as text, and the save path reads it back as a string and passes
            // that string to setPortNo.
            portEditor.setText(String.valueOf(ftpProfile.getPortNo()));
            EditText userNameEditor = (EditText) mView.findViewById(R.id.UsernameEditText);
            userNameEditor.setText(ftpProfile.getUserName());
            EditText passwordEditor = (EditText) mView.findViewById(R.id.PasswordEditText);
            passwordEditor.setText(ftpProfile.getPassword());

        }
    }


    /**
     * An inner class, so it can read mView, context, isEdit and the list fragment of the enclosing
     * builder. It holds the profile being edited, or null for a new one.
     */
    class SaveClickListener implements DialogInterface.OnClickListener {
        private FtpProfile ftpProfile;

        public SaveClickListener(FtpProfile ftpProfile) {
            this.ftpProfile = ftpProfile;
        }

        public void onClick(DialogInterface dialog, int id) {
            EditText mHostNameEditText = (EditText) mView.findViewById(R.id.HostNameEditText);

            String hostName = mHostNameEditText.getText().toString();
            // Only an empty host is rejected; every other field may be left blank.
            if (hostName.length() == 0) {
                Toast.makeText(context, "Host Empty", Toast.LENGTH_SHORT).show();

            } else {

                String port = ((EditText) mView.findViewById(R.id.PortEditText)).getText().toString();
                if (port.length() == 0) {
                    // A blank port becomes 2221 rather than being rejected.
                    port = "2221";
                }

                String userName = ((EditText) mView.findViewById(R.id.UsernameEditText)).getText().toString();
                String password = ((EditText) mView.findViewById(R.id.PasswordEditText)).getText().toString();
                Spinner ftpTypeSpinner = (Spinner) mView.findViewById(R.id.FtpTypeSpinner);
                // The selected items are the displayed strings; the profile maps the type from its
                // description and stores charset and mode from these strings.
                String ftpTypeDesc = (String) ftpTypeSpinner.getSelectedItem();
                Spinner charsetSpinner = (Spinner) mView.findViewById(R.id.charsetSpinner);
                String charSet = (String) charsetSpinner.getSelectedItem();
                Spinner modeSpinner = (Spinner) mView.findViewById(R.id.modeSpinner);
                String mode = (String) modeSpinner.getSelectedItem();


                // The first save of a new profile creates the object and stores it in the field,
                // so the later steps and NewProfileDialog all work on that one instance.
                if (ftpProfile == null) {
                    ftpProfile = new FtpProfile(hostName, hostName, port);
                } else {
                    ftpProfile.setHostName(hostName);
                    ftpProfile.setPortNo(port);
                }

                ftpProfile.setUserName(userName);
                ftpProfile.setPassword(password);
                ftpProfile.setFTPTypeFromDesc(ftpTypeDesc);
                ftpProfile.setCharSet(charSet);
                ftpProfile.setMode(mode);

                //should not be null
                FtpProfilesArrayAdapter ftpProfilesArrayAdapter = (FtpProfilesArrayAdapter) listFragment.getListAdapter();
                // An edit is stored at once. A new profile is stored only when OK is pressed in
                // NewProfileDialog, and cancelling that dialog discards it.
                if (isEdit) {
                    //edit old profile
                    ftpProfileService.updateFtpProfile(ftpProfile);
                    //set key so need to remove/add for updating
                    ftpProfilesArrayAdapter.remove(ftpProfile);
                    // ArrayAdapter.add appends, so the edited row moves to the end of the list.
                    ftpProfilesArrayAdapter.add(ftpProfile);
                    ftpProfilesArrayAdapter.notifyDataSetChanged();
                } else {
                    // add new profile
                    NewProfileDialog ftpProfileDialog = new NewProfileDialog(ftpProfilesArrayAdapter, context, ftpProfile, ftpProfileService);
                    AlertDialog dialogBox = ftpProfileDialog.buildDialog();
                    dialogBox.show();
                }

                // Closes this form only; the name dialog opened above is a separate dialog and
                // stays up.
                dialog.dismiss();
            }
        }

    }


}

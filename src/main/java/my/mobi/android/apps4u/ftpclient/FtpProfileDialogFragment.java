/*
 * Hosts FtpProfileDialog in a DialogFragment so the create or edit form survives recreation, for
 * example on rotation. The constructors register the list fragment as target fragment.
 * onSaveInstanceState keeps only the edit flag and the profile's id. On recreation, onCreateDialog
 * takes the list back from the target and finds the profile again among the adapter's rows before
 * it builds the dialog.
 */
package my.mobi.android.apps4u.ftpclient;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.ListFragment;

import my.mobi.android.apps4u.ftpclient.db.FtpProfileService;
import my.mobi.android.apps4u.ftpclient.db.FtpProfileServiceImpl;
import my.mobi.android.apps4u.ftpclient.model.FtpProfile;

public class FtpProfileDialogFragment extends DialogFragment {

    private boolean isEdit = false;
    private ListFragment listFragment;
    private FtpProfile ftpProfile;

    /**
     * The framework uses this empty constructor when it recreates the fragment; onCreateDialog then
     * takes the list (the target fragment), isEdit and the profile back from the saved state.
     */
    public FtpProfileDialogFragment() {
    }

    public FtpProfileDialogFragment(ListFragment listFragment) {
        this.listFragment = listFragment;
        setTargetFragment(listFragment, 0);
    }

    public FtpProfileDialogFragment(ListFragment listFragment, boolean isEdit, FtpProfile ftpProfile) {
        this.listFragment = listFragment;
        this.isEdit = isEdit;
        this.ftpProfile = ftpProfile;
        setTargetFragment(listFragment, 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isEdit", isEdit);
        // A create dialog has no profile, so no id is written and the restore loop does not run.
        if (ftpProfile != null)
            outState.putLong("id", ftpProfile.getId());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Fields set by the constructors are lost on recreation, so the list is taken from the
            // target fragment registered there.
            listFragment = (ListFragment) getTargetFragment();
            isEdit = savedInstanceState.getBoolean("isEdit");
            // the listed profile with the saved id, so that the edit replaces its row
            for (int i = 0; isEdit && i < listFragment.getListAdapter().getCount(); i++) {
                FtpProfile listed = (FtpProfile) listFragment.getListAdapter().getItem(i);
                // If no row has the saved id, ftpProfile stays null and the edit form opens blank.
                if (listed.getId() == savedInstanceState.getLong("id"))
                    ftpProfile = listed;
            }
        }
        // A new service is created on each call, bound to the hosting activity.
        FtpProfileService ftpProfileService = new FtpProfileServiceImpl(getActivity());
        FtpProfileDialog ftpProfileDialog = new FtpProfileDialog(listFragment, getActivity(), ftpProfileService, this.isEdit);

        Dialog dialogBox;
        if (isEdit) {
            dialogBox = ftpProfileDialog.buildDialog(ftpProfile);
        } else {
            dialogBox = ftpProfileDialog.buildDialog();
        }

        return dialogBox;
    }
}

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
     * The framework uses this empty constructor when it recreates the fragment. It leaves isEdit
     * false, so the dialog opens in add mode.
     */
    public FtpProfileDialogFragment() {
    }

    public FtpProfileDialogFragment(ListFragment listFragment) {
        this.listFragment = listFragment;
    }

    public FtpProfileDialogFragment(ListFragment listFragment, boolean isEdit, FtpProfile ftpProfile) {
        this.listFragment = listFragment;
        this.isEdit = isEdit;
        this.ftpProfile = ftpProfile;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A new service is created each time the dialog is built.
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

/*
 * Lists the saved FTP profiles and routes user actions on them. The adapter is filled from
 * FtpProfileServiceImpl's stored profiles each time the view is created. A tap or the Connect item
 * sends the chosen profile to MainActivity as an Intent extra. Edit and the add-server menu item
 * open FtpProfileDialogFragment with this fragment. Delete removes the profile from storage and
 * then from the adapter.
 */
package my.mobi.android.apps4u.ftpclient.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import my.mobi.android.apps4u.ftpclient.FtpProfileDialogFragment;
import my.mobi.android.apps4u.ftpclient.R;
import my.mobi.android.apps4u.ftpclient.adapter.FtpProfilesArrayAdapter;
import my.mobi.android.apps4u.ftpclient.browser.MainActivity;
import my.mobi.android.apps4u.ftpclient.db.FtpProfileService;
import my.mobi.android.apps4u.ftpclient.db.FtpProfileServiceImpl;
import my.mobi.android.apps4u.ftpclient.model.FtpProfile;

public class FtpProfilesListFragment extends ListFragment {
	public FtpProfilesListFragment() {
		// Asks the host activity to send options-menu events here, so onOptionsItemSelected
		// receives the add-server action.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Each view creation reads the profile list fresh from storage and passes the same service
		// instance to the adapter.
		FtpProfileService ftpProfileService = new FtpProfileServiceImpl(getActivity());
		List<FtpProfile> ftpProfiles = ftpProfileService.getFtpProfiles();
		FtpProfilesArrayAdapter ftpProfilesArrayAdapter = new FtpProfilesArrayAdapter(getActivity(), ftpProfiles,
				ftpProfileService);
		setListAdapter(ftpProfilesArrayAdapter);
		// The adapter is set before the default ListFragment view is returned, and the list view
		// is used only later in onViewCreated.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Long-pressing a row now calls onCreateContextMenu below, and the empty text shows when
		// the adapter holds no profiles.
		registerForContextMenu(getListView());
		setEmptyText("No FTP Profile Exist.");
		getListView().setDivider(null);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		FtpProfilesArrayAdapter ftpProfilesArrayAdapter = (FtpProfilesArrayAdapter) getListAdapter();
		FtpProfile ftpProfile = ftpProfilesArrayAdapter.getItem(position);
		Intent intent = new Intent(getActivity(), MainActivity.class);
		// The whole FtpProfile travels as a Serializable extra under FTPPROFILE_KEY, so
		// MainActivity receives a copy rather than the adapter's object.
		intent.putExtra(FtpProfile.FTPPROFILE_KEY, ftpProfile);
		getActivity().startActivity(intent);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Item ids 1, 2 and 3 must match the switch cases in onContextItemSelected. The third
		// argument only sets display order.
		menu.add(0, 1, 0, "Edit");
		menu.add(0, 2, 1, "Delete");
		menu.add(0, 3, 2, "Connect");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean isMenuHandled = true;
		// The menu info carries the long-pressed row's position, which is used to fetch the
		// profile from the adapter.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		FtpProfilesArrayAdapter profilesAdapter = (FtpProfilesArrayAdapter) getListAdapter();
		FtpProfile ftpProfile = profilesAdapter.getItem(info.position);
		switch (item.getItemId()) {
		case 1:
			if (ftpProfile != null) {
				try {
					FragmentManager fm = getActivity().getSupportFragmentManager();
					// The dialog gets this fragment, an edit flag of true and the selected
					// profile. Any exception while showing it is only printed.
					FtpProfileDialogFragment ftpProfileDialogFragment = new FtpProfileDialogFragment(this, true,
							ftpProfile);
					ftpProfileDialogFragment.show(fm, "Edit FTP Server Profile");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case 2:
			if (ftpProfile != null) {
				FtpProfileService ftpProfileService = new FtpProfileServiceImpl(getActivity());
				// The profile is deleted from storage by id first, then dropped from the adapter,
				// so the row disappears without reloading the list.
				ftpProfileService.removeFtpProfile(ftpProfile.getId());
				FtpProfilesArrayAdapter ftpProfilesArrayAdapter = ((FtpProfilesArrayAdapter) getListAdapter());
				ftpProfilesArrayAdapter.remove(ftpProfile);
				ftpProfilesArrayAdapter.notifyDataSetChanged();
			}
			break;
		case 3:
			if (ftpProfile != null) {
				Intent intent = new Intent(getActivity(), MainActivity.class);
				intent.putExtra(FtpProfile.FTPPROFILE_KEY, ftpProfile);
				getActivity().startActivity(intent);
			}
			break;
		default:
			// Returning false tells the framework that this fragment did not handle an unknown
			// item id.
			isMenuHandled = false;
			break;
		}
		return isMenuHandled;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		boolean isMenuHandled = true;
		switch (item.getItemId()) {
		case R.id.action_settings:
			// The settings action counts as handled but does nothing.
			break;
		case R.id.action_add_server:
			FragmentManager fm = getActivity().getSupportFragmentManager();
			FtpProfileDialogFragment ftpProfileDialogFragment = new FtpProfileDialogFragment(this);
			ftpProfileDialogFragment.show(fm, "Add FTP Server Profile");
			break;
		default:
			// Unknown ids go to the superclass, and its result is returned.
			isMenuHandled = super.onOptionsItemSelected(item);
			break;
		}
		return isMenuHandled;
	}
}

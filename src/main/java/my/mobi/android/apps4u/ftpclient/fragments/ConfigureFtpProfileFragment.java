/*
 * An empty support-library fragment with only a no-argument constructor and no view or behaviour.
 */
package my.mobi.android.apps4u.ftpclient.fragments;

import android.support.v4.app.Fragment;

public class ConfigureFtpProfileFragment extends Fragment {
	
	public ConfigureFtpProfileFragment(){
		
	}
	
}

/*
 * Declares an empty fragment activity that adds nothing to FragmentActivity.
 */
package my.mobi.android.apps4u.ftpclient;

import android.support.v4.app.FragmentActivity;

public class AddFtpProfileActivity extends FragmentActivity {
}

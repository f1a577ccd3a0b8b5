/*
 * Contract for storing, changing, listing, deleting and fetching FTP profiles, each keyed by a
 * long row id.
 */
package my.mobi.android.apps4u.ftpclient.db;

import java.util.List;

import my.mobi.android.apps4u.ftpclient.model.FtpProfile;

public interface FtpProfileService {
	public long createFtpProfile(FtpProfile profile);
	public void updateFtpProfile(FtpProfile profile);
	public List<FtpProfile> getFtpProfiles();
	public void removeFtpProfile(long id);
	public FtpProfile getFtpProfile(long id);
}

package my.mobi.android.apps4u.ftpclient;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import my.mobi.android.apps4u.ftpclient.browser.ImageUtils;
import my.mobi.android.apps4u.ftpclient.model.FtpConnectionMode;
import my.mobi.android.apps4u.ftpclient.model.FtpProfile;
import my.mobi.android.apps4u.ftpclient.model.FtpType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The profile dialog's spinners map positions and labels onto the model, and the browser's size
 * column follows ImageUtils' units.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void spinnerArraysMatchTheModel() {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		String[] types = resources.getStringArray(R.array.ftptypes_array);
		assertEquals(FtpType.values().length, types.length);
		for (int i = 0; i < types.length; i++) {
			assertEquals(FtpType.values()[i], FtpType.getFtpTypeFromDesc(types[i]));
		}
		String[] modes = resources.getStringArray(R.array.ftp_modes_arrary);
		assertEquals(FtpConnectionMode.values().length, modes.length);
		for (int i = 0; i < modes.length; i++) {
			assertEquals(i, FtpConnectionMode.valueOf(modes[i]).ordinal());
		}
		FtpProfile profile = new FtpProfile();
		for (String label : resources.getStringArray(R.array.ftp_charsets_arrays)) {
			profile.setCharSet(label);
			String expected = label.equals("Default") ? java.nio.charset.Charset.defaultCharset().name()
					: label.substring(0, label.indexOf('('));
			assertEquals(expected, profile.getFtpCharset().name());
		}
	}

	@Test
	public void sizesAreShownInBytesKilobytesOrMegabytes() {
		assertEquals("1024 B", ImageUtils.getFileSizeString(1024));
		assertEquals("1 KB", ImageUtils.getFileSizeString(1536));
		assertEquals("1.5 MB", ImageUtils.getFileSizeString(1572864));
	}
}

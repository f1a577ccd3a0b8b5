package my.mobi.android.apps4u.ftpclient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import my.mobi.android.apps4u.ftpclient.browser.ListModeHomeActivity;
import my.mobi.android.apps4u.ftpclient.browser.MainActivity;
import my.mobi.android.apps4u.ftpclient.db.FtpProfileServiceImpl;
import my.mobi.android.apps4u.ftpclient.model.FtpProfile;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.DefaultFtpReply;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.Ftplet;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts Apache FtpServer on 127.0.0.1 with user "tester"/"secret" over a temporary home folder,
 * and drives the app from its launcher the way a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class FtpClientTestBase {

	protected static final String USER = "tester";
	protected static final String PASSWORD = "secret";

	protected File home;
	protected int port;
	private FtpServer server;
	protected ActivityController<ListModeHomeActivity> browserController;
	/** Set before startServer: the server then refuses PROT P, as one without data channel TLS. */
	protected boolean refuseProtP;

	/** Starts the server; ssl null means plain FTP, otherwise explicit (false) or implicit (true) TLS. */
	protected void startServer(Boolean implicitSsl) throws Exception {
		home = Files.createTempDirectory("ftphome").toFile();
		ListenerFactory listenerFactory = new ListenerFactory();
		listenerFactory.setServerAddress("127.0.0.1");
		listenerFactory.setPort(0);
		DataConnectionConfigurationFactory dataFactory = new DataConnectionConfigurationFactory();
		dataFactory.setPassiveAddress("127.0.0.1");
		listenerFactory.setDataConnectionConfiguration(dataFactory.createDataConnectionConfiguration());
		if (implicitSsl != null) {
			SslConfigurationFactory sslFactory = new SslConfigurationFactory();
			sslFactory.setKeystoreFile(new File("src/test/resources/ftps.p12"));
			sslFactory.setKeystoreType("PKCS12");
			sslFactory.setKeystorePassword("password");
			listenerFactory.setSslConfiguration(sslFactory.createSslConfiguration());
			listenerFactory.setImplicitSsl(implicitSsl);
		}
		FtpServerFactory serverFactory = new FtpServerFactory();
		serverFactory.addListener("default", listenerFactory.createListener());
		if (refuseProtP) {
			serverFactory.setFtplets(new HashMap<String, Ftplet>(Collections.singletonMap("refuseProtP", new DefaultFtplet() {
				@Override
				public FtpletResult beforeCommand(FtpSession session, FtpRequest request) throws FtpException, IOException {
					if ("PROT".equals(request.getCommand()) && "P".equals(request.getArgument())) {
						session.write(new DefaultFtpReply(431, "No private data channel"));
						return FtpletResult.SKIP;
					}
					return FtpletResult.DEFAULT;
				}
			})));
		}
		UserManager userManager = new PropertiesUserManagerFactory().createUserManager();
		BaseUser user = new BaseUser();
		user.setName(USER);
		user.setPassword(PASSWORD);
		user.setHomeDirectory(home.getAbsolutePath());
		user.setAuthorities(Arrays.<Authority>asList(new WritePermission(), new ConcurrentLoginPermission(10, 10)));
		userManager.save(user);
		serverFactory.setUserManager(userManager);
		server = serverFactory.createServer();
		server.start();
		port = ((DefaultFtpServer) server).getListener("default").getPort();
	}

	@After
	public void tearDown() {
		if (browserController != null) {
			browserController.pause().stop().destroy();
			browserController = null;
		}
		if (server != null) {
			server.stop();
		}
	}

	protected File write(String path, String content) throws Exception {
		File file = new File(home, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes("UTF-8"));
		return file;
	}

	/** Stores a profile for the running server, as the add dialog would. */
	protected FtpProfile storeProfile(String name, String password, String typeDesc) {
		FtpProfile profile = new FtpProfile(name, "127.0.0.1", String.valueOf(port));
		profile.setUserName(USER);
		profile.setPassword(password);
		profile.setFTPTypeFromDesc(typeDesc);
		profile.setId(new FtpProfileServiceImpl(RuntimeEnvironment.getApplication()).createFtpProfile(profile));
		return profile;
	}

	protected static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Waits until the list holds an adapter other than the given one, and returns it. */
	protected static ListAdapter awaitNewListing(AbsListView listView, Adapter previous) {
		waitFor(() -> listView.getAdapter() != null && listView.getAdapter() != previous);
		return (ListAdapter) listView.getAdapter();
	}

	protected static ActivityController<FtpProfilesActivity> startLauncher() {
		ActivityController<FtpProfilesActivity> controller = Robolectric.buildActivity(FtpProfilesActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	protected static ListView profileList(FtpProfilesActivity launcher) {
		return (ListView) launcher.findViewById(android.R.id.list);
	}

	/** Taps the launcher's first profile and follows MainActivity into the browser's first listing. */
	protected ActivityController<MainActivity> connectFirstProfile(FtpProfilesActivity launcher) {
		shadowOf(profileList(launcher)).performItemClick(0);
		Intent mainIntent = shadowOf(launcher).getNextStartedActivity();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
		Intent homeIntent = shadowOf(main.get()).getNextStartedActivityForResult().intent;
		browserController = Robolectric.buildActivity(ListModeHomeActivity.class, homeIntent).setup();
		awaitNewListing(browserController.get().getAbsListView(), null);
		return main;
	}

	protected static AlertDialog latestDialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Long-presses a row and picks the context menu item with the given title. */
	protected static void longPressAndChoose(ListView listView, int position, String title) {
		listView.showContextMenuForChild(listView.getChildAt(position - listView.getFirstVisiblePosition()));
		AlertDialog menu = latestDialog();
		ListView items = menu.getListView();
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			if (items.getAdapter().getItem(i).toString().equals(title)) {
				shadowOf(items).performItemClick(i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no context menu item " + title);
	}

	protected static int positionOf(ListAdapter adapter, String name) {
		for (int i = 0; i < adapter.getCount(); i++) {
			if (((org.apache.commons.net.ftp.FTPFile) adapter.getItem(i)).getName().equals(name)) {
				return i;
			}
		}
		return -1;
	}

	protected static List<String> names(ListAdapter adapter) {
		String[] names = new String[adapter.getCount()];
		for (int i = 0; i < names.length; i++) {
			names[i] = ((org.apache.commons.net.ftp.FTPFile) adapter.getItem(i)).getName();
		}
		Arrays.sort(names);
		return Arrays.asList(names);
	}
}

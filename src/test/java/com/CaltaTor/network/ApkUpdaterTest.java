/*
 * Checks the update flow from the More tab against the campus server. The main path covers the
 * offer text, the download into the cache's apps folder, the install intent and the progress
 * dialog. Other paths: a server that drops the download midway must leave no file and start
 * nothing. When the installed version equals the newest, there is no offer and the apps folder is
 * emptied, followed by an offline download and an offline check. Expected values come from the
 * version record StartupTest.newestVersion returns.
 */
package com.CaltaTor.network;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.CaltaTor.Activity.R;
import com.CaltaTor.Activity.StartupTest;
import com.CaltaTor.robo.AppDriver;
import com.CaltaTor.robo.TestSupport;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApkUpdaterTest {
	private final Application context = RuntimeEnvironment.getApplication();

	/**
	 * The text of a dialog's standard message view, or null when there is no dialog or no such
	 * view.
	 */
	private static String message(Dialog d) {
		TextView m = d == null ? null : (TextView) d.findViewById(android.R.id.message);
		return m == null ? null : m.getText().toString();
	}

	@Test
	public void newerVersionOfferedThenDownloadedAndHandedToTheInstaller() throws Exception {
		JsonObject newest = StartupTest.newestVersion();
		// The offer shows the record's text with each # turned into a line break.
		String offer = newest.get("text").getAsString().replace("#", "\n");
		AppDriver app = AppDriver.launchPastUpdateOffer();
		app.click("radio_button4");
		app.click("frame_newVerson");
		// Waits for the version check's reply to show the offer.
		assertTrue(app.waitFor(() -> offer.equals(message(app.dialog())), 5000));
		((AlertDialog) app.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The system gets an install intent for the downloaded file (waited for without the driver,
		// which would hand it on).
		assertTrue(TestSupport.waitFor(() -> shadowOf(context).peekNextStartedActivity() != null, 10000));
		// Peeked first, then taken off the queue.
		Intent install = shadowOf(context).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The package must be saved as cacheDir/apps/ followed by the record's apk name.
		assertEquals(new File(context.getCacheDir(), "apps/" + newest.get("apk").getAsString()), apk);
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/campus-server/data/apk", newest.get("apk").getAsString())),
				Files.readAllBytes(apk.toPath()));
		// The download's progress dialog is picked by its title from all dialogs shown. It must
		// have reached 100, then close.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().stream()
				.filter(d -> d instanceof ProgressDialog && context.getString(R.string.txt_dowloadNewVersion)
						.equals(shadowOf(d).getTitle().toString())).findFirst().get();
		assertEquals(100, progress.getProgress());
		assertTrue(TestSupport.waitFor(() -> !progress.isShowing(), 2000));
	}

	@Test
	public void aDownloadCutOffLeavesNoPartialFile() throws Exception {
		String apk = StartupTest.newestVersion().get("apk").getAsString();
		// A server that sends the headers and part of the package, then drops the connection.
		ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try (Socket s = cut.accept()) {
				// Reads only the request line before answering.
				new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
				// Promises 100000 bytes but sends 5000 zero bytes. A zero linger then makes the
				// close reset the connection.
				s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes());
				s.getOutputStream().write(new byte[5000]);
				s.getOutputStream().flush();
				Thread.sleep(200);
				s.setSoLinger(true, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
		AppDriver app = AppDriver.launchPastUpdateOffer();
		app.click("radio_button4");
		app.click("frame_newVerson");
		// Waits for the offer, told apart from other messages by its line break.
		assertTrue(app.waitFor(() -> message(app.dialog()) != null && message(app.dialog()).contains("\n"), 5000));
		// baseUrl is switched only after the check, so only the download goes to the dropping
		// server; it is restored in finally.
		String base = ApiUrls.baseUrl;
		ApiUrls.baseUrl = "http://127.0.0.1:" + cut.getLocalPort();
		try {
			((AlertDialog) app.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			assertTrue(app.waitFor(() -> context.getString(R.string.txt_dowloadException)
					.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000));
		} finally {
			ApiUrls.baseUrl = base;
			cut.close();
		}
		// No partial package remains, and no install was requested.
		assertFalse(new File(context.getCacheDir(), "apps/" + apk).exists());
		assertNull(shadowOf(context).peekNextStartedActivity());
	}

	@Test
	public void noUpdateOfferWhenNewestAndDownloadOrCheckOffline() throws Exception {
		// Installed as the stand-in's newest version: the launch check offers nothing and empties the apps folder.
		int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode =
				StartupTest.newestVersion().get("versionCode").getAsInt();
		// A leftover package in the apps folder, which the launch check must delete when nothing
		// newer exists.
		File old = new File(context.getCacheDir(), "apps/old.apk");
		old.getParentFile().mkdirs();
		assertTrue(old.createNewFile());
		// Uses launch, not launchPastUpdateOffer, because no offer may appear.
		AppDriver app = AppDriver.launch(null);
		assertTrue(app.waitFor(() -> !old.exists(), 5000));
		assertNull(app.dialog());
		// Asked from the More tab, the stand-in's answer shows.
		app.click("radio_button4");
		app.click("frame_newVerson");
		assertTrue(app.waitFor(() -> "已是最新版本".equals(message(app.dialog())), 5000));

		// An older version installed: offered; the network drops before Update, so the download fails.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = installed;
		AppDriver older = AppDriver.launchPastUpdateOffer();
		older.click("radio_button4");
		older.click("frame_newVerson");
		assertTrue(older.waitFor(() -> message(older.dialog()) != null && message(older.dialog()).contains("\n"), 5000));
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// From here on there is no active network; the offer is already showing.
		shadowOf(cm).setActiveNetworkInfo(null);
		((AlertDialog) older.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(older.waitFor(() -> context.getString(R.string.txt_dowloadException)
				.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000));
		assertNull(shadowOf(context).peekNextStartedActivity());
		// Offline, the check itself is refused.
		older.click("frame_newVerson");
		assertEquals(context.getString(R.string.noWeb), ShadowToast.getTextOfLatestToast());
	}
}

/*
 * Checks a second launch through the splash: the first run logs in and fetches a timetable through
 * Seed, and the stored weeks, week list and start date are kept. Lifecycle callbacks registered
 * before the launch record when the splash finished creating and when the main screen was created,
 * to measure how long the splash stayed. The test then checks that the stored timetable was
 * reloaded into AppContext.dataCache and that the version dialog offers the stub's newest version
 * with update and ignore buttons.
 */
package com.CaltaTor.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

import com.CaltaTor.e.AppContext;
import com.CaltaTor.robo.AppDriver;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
	/** The stand-in's newest version (its data file), which the launch check offers. */
	public static JsonObject newestVersion() throws Exception {
		// Reads the stub's version.json from the working directory; its "text" field is the
		// message the dialog should show.
		return JsonParser.parseString(new String(Files.readAllBytes(
				Paths.get("stubs/campus-server/data/version.json")), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	@Test
	public void launcherShowsSplashThenMainTabs() throws Exception {
		// A first run stores a timetable: log in, then fetch one through "update data".
		Seed.logInAndFetchTimetable(AppDriver.launchPastUpdateOffer());
		// Snapshots of the stored timetable, taken before relaunch and compared after it.
		String weeks = AppContext.dataCache.weekMapJson();
		String weekList = AppContext.dataCache.weekListJson();
		long start = AppContext.dataCache.getStartDate().getTime();

		// The next start: the splash stays 1.5 s after it is built, then the tabs come.
		long[] times = new long[2];
		// Registered on the application before launch, so both creations are seen;
		// onActivityPostCreated fires after the splash's onCreate has returned.
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Callbacks() {
			@Override
			public void onActivityPostCreated(Activity a, Bundle b) {
				if (a instanceof WelComeActivity) {
					times[0] = System.currentTimeMillis();
				}
			}

			@Override
			public void onActivityCreated(Activity a, Bundle b) {
				if (a instanceof CaltaTorActivity) {
					times[1] = System.currentTimeMillis();
				}
			}
		});
		AppDriver app = AppDriver.launch(null);
		assertTrue(app.top() instanceof CaltaTorActivity);
		// Allows 100 ms under the 1.5 s splash delay for timing slack.
		assertTrue("splash shown " + (times[1] - times[0]) + " ms", times[1] - times[0] >= 1400);
		// The stored timetable is back in the data cache.
		assertEquals(weeks, AppContext.dataCache.weekMapJson());
		assertEquals(weekList, AppContext.dataCache.weekListJson());
		assertEquals(start, AppContext.dataCache.getStartDate().getTime());

		// afterLaunch's version check offers the stand-in's newer version, '#' as line breaks.
		assertTrue(app.waitFor(() -> app.dialog() != null, 5000));
		TextView message = (TextView) app.dialog().findViewById(android.R.id.message);
		// Each '#' in the served text becomes a line break in the dialog message.
		assertEquals(newestVersion().get("text").getAsString().replace("#", "\n"), message.getText().toString());
		AlertDialog dialog = (AlertDialog) app.dialog();
		assertEquals(app.current().getString(R.string.btn_update), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals(app.current().getString(R.string.btn_ignore), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
	}

	/** Lifecycle callbacks that do nothing unless overridden. */
	static class Callbacks implements Application.ActivityLifecycleCallbacks {
		public void onActivityCreated(Activity a, Bundle b) {
		}

		public void onActivityStarted(Activity a) {
		}

		public void onActivityResumed(Activity a) {
		}

		public void onActivityPaused(Activity a) {
		}

		public void onActivityStopped(Activity a) {
		}

		public void onActivitySaveInstanceState(Activity a, Bundle b) {
		}

		public void onActivityDestroyed(Activity a) {
		}
	}
}

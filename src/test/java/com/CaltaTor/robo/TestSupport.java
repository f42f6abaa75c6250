/*
 * Gathers what each run needs around the app: the CampusServer seed credentials, clearing static
 * fields that outlive a Robolectric test, and a polling wait that keeps the main looper moving
 * while request threads finish.
 */
package com.CaltaTor.robo;

import android.os.Looper;

import com.CaltaTor.Activity.CaltaTorActivity;
import com.CaltaTor.Activity.LoginActivity;
import com.CaltaTor.e.AppContext;
import com.Velrevia.Pulldown.ScrollOverListView;
import com.Velrevia.Widget.WidgetController;

import campus.stub.CampusServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What the start and the tests share: the campus server stand-in and waiting for background work. */
public final class TestSupport {
	public static final String ACCOUNT = CampusServer.SEED_ACCOUNT;
	public static final String PASSWORD = CampusServer.SEED_PASSWORD;
	public static final String EDU_PASSWORD = CampusServer.SEED_EDU_PWD;

	private TestSupport() {
	}

	/** Starts the stand-in (once per sandbox) and points the app's settings at it. */
	public static CampusServer startServer() {
		return CampusServer.start();
	}

	/**
	 * Forgets the process-wide state that one run of the app leaves in static fields, as a new
	 * process would (Robolectric gives each test new preferences and files, but keeps statics).
	 */
	public static void resetAppState() {
		// Statics survive between tests, so without these lines the fields would still hold an
		// earlier run's objects and counters.
		AppContext.dataCache = null;
		AppContext.mainActivity = null;
		AppContext.currentActivity = null;
		AppContext.storeManager = null;
		AppContext.imageCache = null;
		AppContext.localStore = null;
		AppContext.requestHelper = null;
		LoginActivity.loginFrom = "";
		CaltaTorActivity.exitCount = 0;
		WidgetController.snapshot = null;
		WidgetController.currentDate = null;
		WidgetController.prefStore = null;
		WidgetController.cacheStore = null;
		ScrollOverListView.refreshAllowed = true;
	}

	/** Runs the main looper until the condition holds, while request threads post to it; false after ms. */
	public static boolean waitFor(BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (true) {
			// Lets the main looper's clock run with the real one, so animations and delayed posts go on.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			// The condition is checked after each idle step, so a condition that is already true
			// still costs one 20 ms idle but never a sleep.
			if (condition.getAsBoolean()) {
				return true;
			}
			// The deadline is checked only after a try, so even ms of 0 gives the condition one
			// chance; with ms 1000 there are at most about 50 tries, since each one sleeps 20 ms.
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt counts as a timeout.
				return false;
			}
		}
	}
}

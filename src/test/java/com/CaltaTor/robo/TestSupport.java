package com.CaltaTor.robo;

import android.os.Looper;

import campus.stub.CampusServer;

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

	/** Idles the main looper until the condition holds, while request threads post to it; false after ms. */
	public static boolean waitFor(BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}
}

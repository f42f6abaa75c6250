package com.CaltaTor.Activity;

import android.app.Activity;
import android.content.Intent;

import com.CaltaTor.robo.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	@Test
	public void launcherShowsSplashThenMainTabs() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = Robolectric.buildActivity(WelComeActivity.class, launch).setup().get();
		assertFalse(TestSupport.waitFor(splash::isFinishing, 500));
		assertTrue(TestSupport.waitFor(splash::isFinishing, 5000));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CaltaTorActivity.class.getName(), next.getComponent().getClassName());
	}
}

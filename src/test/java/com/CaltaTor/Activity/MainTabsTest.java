/*
 * Checks that tab switching and the main screen's two-step Back exit work together. The radio
 * buttons radio_button0 to radio_button4 switch the current tab to the matching entry of TABS. A
 * return from the About screen restores tab E. The first Back on a tab only shows a toast, and
 * CaltaTorActivity.exitCount is asserted to be back at zero after a tab switch or a return to the
 * main screen.
 */
package com.CaltaTor.Activity;

import com.CaltaTor.robo.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
	/**
	 * Index i is the tab that radio_buttonI selects, so the loop below can check each button
	 * against its activity.
	 */
	private static final Class<?>[] TABS = { AActivity.class, BActivity.class, CActivity.class, DActivity.class,
			EActivity.class };

	@Test
	public void radioButtonsSwitchTabsAndFirstBackWarns() {
		AppDriver app = AppDriver.launchPastUpdateOffer();
		assertEquals(AActivity.class, app.current().getClass());
		// Walking from the last tab down to the first makes every click a real switch, ending on
		// A.
		for (int i = TABS.length - 1; i >= 0; i--) {
			app.click("radio_button" + i);
			assertEquals(TABS[i], app.current().getClass());
		}
		// The tab recorded in pendingTab comes back when the main screen returns.
		app.click("radio_button4");
		app.click("frame_about");
		assertEquals(AboutActivity.class, app.top().getClass());
		app.back();
		// Lets the main screen resume and restore the pending tab before it is read.
		app.settle(300);
		assertEquals(EActivity.class, app.current().getClass());
		// The first Back on a tab only warns (a second one would end the process).
		app.back();
		assertEquals(app.current().getString(R.string.message_back), ShadowToast.getTextOfLatestToast());
		assertEquals(EActivity.class, app.current().getClass());
	}

	@Test
	public void tabSwitchOrReturnRestartsTheBackCount() {
		AppDriver app = AppDriver.launchPastUpdateOffer();
		app.click("radio_button1");
		app.back();
		// One Back on a tab gives one toast and leaves the count at one.
		assertEquals(1, ShadowToast.shownToastCount());
		app.click("radio_button2");
		// Guarded: with the count kept, the next Back would end the test run's process.
		assertEquals(0, CaltaTorActivity.exitCount);
		app.back();
		assertEquals(2, ShadowToast.shownToastCount());
		app.click("radio_button4");
		// This Back on tab E warns and raises the count; the trip to About and back must reset it.
		app.back();
		app.click("frame_about");
		app.back();
		app.settle(300);
		assertEquals(0, CaltaTorActivity.exitCount);
		app.back();
		// Four toasts come from the four Backs pressed on tabs; the Back from the About screen
		// adds none.
		assertEquals(4, ShadowToast.shownToastCount());
		assertEquals(app.current().getString(R.string.message_back), ShadowToast.getTextOfLatestToast());
	}
}

/*
 * Checks the phone list screen reached from the second tab. The list is empty on first open, a
 * fetch fills it from the server's phones.json, and a second fetch goes to the server again. A
 * relaunch must show the stored rows without fetching. A long press on a row then offers calling
 * or saving, and the intent the app hands to the system is read back.
 */
package com.CaltaTor.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.CaltaTor.robo.AppDriver;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UsePhoneTest {

	@Test
	public void fetchedListIsStoredAndALongPressCallsOrSaves() throws Exception {
		// Read straight from the server's data file, so the expected names and numbers follow
		// whatever it holds.
		JsonArray phones = JsonParser.parseReader(new FileReader("stubs/campus-server/data/phones.json")).getAsJsonArray();
		AppDriver first = open(AppDriver.launchPastUpdateOffer());
		assertEquals(0, ((ListView) first.find("list_data")).getCount());
		first.click("btn_again");
		// Rows are counted as child views, which requires the whole list to fit on screen.
		assertTrue(first.waitFor(() -> ((ListView) first.find("list_data")).getChildCount() == phones.size(), 5000));
		// Fetching again goes to the server again (its wait dialog shows); keys other than Back are not taken.
		int shown = ShadowDialog.getShownDialogs().size();
		first.click("btn_again");
		// Passes once a new dialog was shown and none is showing anymore, meaning the wait dialog
		// came and went.
		assertTrue(first.waitFor(() -> ShadowDialog.getShownDialogs().size() > shown && first.dialog() == null, 5000));
		assertFalse(first.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// A restart shows the stored list at once, without a fetch.
		AppDriver app = open(AppDriver.launchPastUpdateOffer());
		ListView list = (ListView) app.find("list_data");
		assertEquals(phones.size(), list.getChildCount());
		for (int i = 0; i < phones.size(); i++) {
			assertEquals(phones.get(i).getAsJsonObject().get("name").getAsString(),
					((TextView) app.findIn(list.getChildAt(i), "txt_name")).getText().toString());
		}
		String number = phones.get(1).getAsJsonObject().get("phoneNum").getAsString();
		// On row 1, menu item 0 calls its number and item 1 saves it as a contact.
		Intent call = longPressAndChoose(app, 1, 0);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + number, call.getData().toString());
		Intent save = longPressAndChoose(app, 1, 1);
		assertEquals(ContactsContract.Intents.Insert.ACTION, save.getAction());
		assertEquals(number, save.getStringExtra(ContactsContract.Intents.Insert.PHONE));
	}

	/**
	 * Opens grid item 4 of the second tab and checks the current tab activity is the phone screen.
	 */
	private static AppDriver open(AppDriver app) {
		app.click("radio_button2");
		app.item("myGrid", 4);
		assertTrue(app.current() instanceof UsePhoneActivity);
		return app;
	}

	/** Long-presses a row, checks the menu offers both actions and picks one; gives the intent it starts. */
	private static Intent longPressAndChoose(AppDriver app, int row, int choice) {
		ListView list = (ListView) app.find("list_data");
		// Opens the menu the way a long press on the row would, then gives it time to show.
		list.showContextMenuForChild(list.getChildAt(row));
		app.settle(100);
		ListView menu = ((AlertDialog) app.dialog()).getListView();
		assertEquals(app.current().getString(R.string.callphone), menu.getAdapter().getItem(0).toString());
		assertEquals(app.current().getString(R.string.savephone), menu.getAdapter().getItem(1).toString());
		// Clicks through the menu's list view so that the dialog's item listener runs.
		menu.performItemClick(menu.getChildAt(choice), choice, menu.getItemIdAtPosition(choice));
		// getNextStartedActivity removes the intent from the queue, so each call reads the next
		// one.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}

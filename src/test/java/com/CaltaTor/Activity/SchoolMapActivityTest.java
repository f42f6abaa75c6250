/*
 * Opens the school map from tab B's grid with a stub location set through a system property. It
 * reads the map's state from the text of the map view's first child, which lists the centre,
 * markers, layers and my location. The test checks the school centre and marker first, then the
 * move to my position, then the satellite and traffic layers toggling together with the
 * txt_turnType label.
 */
package com.CaltaTor.Activity;

import android.view.ViewGroup;
import android.widget.TextView;

import com.CaltaTor.robo.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SchoolMapActivityTest {

	@After
	public void tearDown() {
		// Clears the stub location after each test, so later tests in the same JVM do not pick it
		// up.
		System.clearProperty("caltator.stub.location");
	}

	private static String map(AppDriver app) {
		// The map view's first child is a TextView whose lines describe the map state, such as
		// "centre:" and "marker:".
		return ((TextView) ((ViewGroup) app.find("bmapsView")).getChildAt(0)).getText().toString();
	}

	@Test
	public void mapShowsSchoolThenMyPositionAndSwitchesLayers() {
		// Comma-separated values read by the stub location; the coordinates and the trailing
		// address are what the map shows below for my position.
		System.setProperty("caltator.stub.location", "22.3551,113.5889,40,珠海市香洲区唐家湾镇");
		AppDriver app = AppDriver.launchPastUpdateOffer();
		app.click("radio_button1");
		// Grid item 7 on tab B opens the school map.
		app.item("myGrid", 7);
		SchoolMapActivity map = (SchoolMapActivity) app.current();
		// Built in the same "lat, lng" form the map text uses for its centre.
		String school = map.schoolLocation.latitude + ", " + map.schoolLocation.longitude;
		assertTrue(map(app).contains("centre: " + school));
		assertTrue(map(app).contains("marker: " + map.schoolLocation.title));
		// The map starts with satellite off and traffic on, and the button offers map_3.
		assertTrue(map(app).contains("satellite: off\ntraffic: on"));
		assertEquals(map.getString(R.string.map_3), app.textOf("txt_turnType"));

		app.click("txt_myIndex");
		// Waits up to 3 s for the located position to replace the marker, using the address from
		// the stub location.
		assertTrue(app.waitFor(() -> map(app).contains("marker: 我的位置 - 珠海市香洲区唐家湾镇"), 3000));
		assertTrue(map(app).contains("centre: 22.3551, 113.5889"));
		assertTrue(map(app).contains("my location: 22.3551, 113.5889"));

		// Each click swaps both layers and the button label; a second click restores the start
		// state.
		app.click("txt_turnType");
		assertTrue(map(app).contains("satellite: on\ntraffic: off"));
		assertEquals(map.getString(R.string.map_4), app.textOf("txt_turnType"));
		app.click("txt_turnType");
		assertTrue(map(app).contains("satellite: off\ntraffic: on"));
		assertEquals(map.getString(R.string.map_3), app.textOf("txt_turnType"));

		app.click("view_back");
		// view_back finishes the map activity, so it is no longer on top.
		assertTrue(map.isFinishing());
		assertFalse(app.top() instanceof SchoolMapActivity);
	}
}

/*
 * Checks the four home-screen widget sizes against timetable data the test reads itself from
 * students.json. courses rebuilds a day's expected rows from the term's week and day numbers.
 * assertDay compares those rows with the heading, rows and buttons the widget view holds. start
 * must run first, since it sets the AppDriver and the term JSON that the other helpers read.
 */
package com.Velrevia.Widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.CaltaTor.Activity.Seed;
import com.CaltaTor.Activity.WelComeActivity;
import com.CaltaTor.Activity.YuanKeBiaoActivity;
import com.CaltaTor.robo.AppDriver;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import campus.stub.CampusServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DesktopToolTest {
	/**
	 * This order is the index that each per-size array below and the provider class names use.
	 */
	private static final String[] SIZES = { "FourToTwo", "FourToFour", "FiveToTwo", "FiveToFive" };
	/** Per size: the smile image it uses, the course count above which it offers btn_down, the rows it scrolls by. */
	private static final String[] SMILE = { "img_simle_2", "img_simle_4", "img_simle_2", "img_simle_2" };
	private static final int[] SHOWN = { 2, 6, 2, 7 };
	private static final int[] ROWS = { 2, 6, 7, 7 };

	private AppDriver app;
	private JsonObject term;

	/** The stand-in's courses of a day as "rows name room", in row order; null outside the term's weeks. */
	private List<String> courses(LocalDate day) {
		JsonObject td = term.getAsJsonObject("tdData");
		LocalDate start = LocalDate.of(td.get("startYear").getAsInt(), td.get("startMonth").getAsInt(), td.get("startDay").getAsInt());
		// Week 1 is the seven days from the term's start date; floorDiv keeps days before the
		// start below 1, so 3 days before gives week 0 rather than 1.
		long week = Math.floorDiv(ChronoUnit.DAYS.between(start, day), 7) + 1;
		TreeMap<Integer, String> rows = new TreeMap<>();
		int maxWeek = 0;
		for (JsonElement e : td.getAsJsonArray("tds")) {
			JsonObject c = e.getAsJsonObject();
			// Every week number counts toward maxWeek, even for courses on other days, so the term
			// ends at the latest week any course runs.
			for (JsonElement w : c.getAsJsonArray("weekNum")) {
				maxWeek = Math.max(maxWeek, w.getAsInt());
				if (w.getAsInt() == week && c.get("dayNum").getAsInt() == day.getDayOfWeek().getValue()) {
					int first = c.getAsJsonArray("rowNum").get(0).getAsInt();
					int last = c.getAsJsonArray("rowNum").get(c.getAsJsonArray("rowNum").size() - 1).getAsInt();
					// Keyed by first row so the TreeMap returns courses in row order; a course in
					// rows 3 to 4 reads 3-4 and one in row 5 alone reads 5. Two courses starting
					// in the same row keep only the later one.
					rows.put(first, (first == last ? "" + first : first + "-" + last) + " " + c.get("name").getAsString() + " " + c.get("roomName").getAsString());
				}
			}
		}
		// Null marks a day outside weeks 1 to maxWeek, while an empty list is a day inside the
		// term with no courses.
		return week < 1 || week > maxWeek ? null : new ArrayList<>(rows.values());
	}

	private static String dayText(LocalDate day) {
		return day + " " + YuanKeBiaoActivity.WEEKDAYS[day.getDayOfWeek().getValue() - 1];
	}

	private String text(View w, String id) {
		return ((TextView) app.findIn(w, id)).getText().toString();
	}

	/** Checks the day the widget shows: heading, date, rows from index from, smile, up and down (after a scroll or not). */
	private void assertDay(View w, int size, LocalDate day, int from, boolean scrolled) {
		List<String> expected = courses(day);
		assertEquals(dayText(day), text(w, "txt_time"));
		boolean empty = expected == null || expected.isEmpty();
		// The smile shows exactly when there is nothing to list, whether the day is outside the
		// term or a free day.
		assertEquals(empty, app.findIn(w, SMILE[size]) != null);
		if (expected == null) {
			assertEquals("没有课表信息", text(w, "txt_week"));
			return;
		}
		ViewGroup rows = (ViewGroup) app.findIn(w, "lin_show");
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < rows.getChildCount(); i++) {
			View r = rows.getChildAt(i);
			shown.add(text(r, "txt_jieke") + " " + text(r, "txt_coures") + " " + text(r, "txt_address"));
		}
		// The rows expected run from index from to the end, so from 1 means the first course is no
		// longer shown.
		assertEquals(expected.subList(from, expected.size()), shown);
		assertEquals(from > 0, app.findIn(w, "btn_up") != null);
		// Before any scroll, btn_down shows when the day has more courses than SHOWN; after a
		// scroll, it shows while rows remain past from plus ROWS. For FourToTwo with 5 courses
		// scrolled to 1, 1 + 2 < 5, so it still shows.
		assertEquals(scrolled ? from + ROWS[size] < expected.size() : expected.size() > SHOWN[size], app.findIn(w, "btn_down") != null);
	}

	private void tap(View w, String id) {
		AppDriver.tap(app.findIn(w, id));
		app.settle(0);
	}

	private void start(boolean fetch) throws Exception {
		app = AppDriver.launchPastUpdateOffer();
		// Without fetching, the term key is fixed, so courses can still read that term for later
		// checks.
		String[] chosen = fetch ? Seed.logInAndFetchTimetable(app) : new String[] { "2026-2027", "1" };
		term = JsonParser.parseReader(new FileReader("stubs/campus-server/data/students.json")).getAsJsonObject()
				.getAsJsonObject(CampusServer.SEED_NUM).getAsJsonObject("terms").getAsJsonObject(chosen[0] + "/" + chosen[1]);
	}

	@Test
	public void withoutATimetableEachShowsTheNoTimetableTextUntilOneIsFetched() throws Exception {
		start(false);
		View[] widgets = new View[4];
		for (int s = 0; s < 4; s++) {
			widgets[s] = app.placeWidget(SIZES[s]);
			assertEquals("没有课表信息", text(widgets[s], "txt_week"));
			assertEquals(dayText(LocalDate.now()), text(widgets[s], "txt_time"));
			assertNotNull(app.findIn(widgets[s], SMILE[s]));
		}
		WidgetController.snapshot = null; // as in a new process restored to the fetch screen
		Seed.logInAndFetchTimetable(app);
		for (int s = 0; s < 4; s++) {
			assertDay(widgets[s], s, LocalDate.now(), 0, false);
		}
	}

	@Test
	public void eachStepsThroughDaysScrollsAndRefreshes() throws Exception {
		start(true);
		LocalDate today = LocalDate.now();
		// The nearest day with more courses than any size shows.
		LocalDate busy = null;
		// Searches outward a day at a time, future side first, up to 400 days each way; more than
		// 7 courses exceeds the largest SHOWN value.
		for (int d = 0; busy == null && d < 400; d++) {
			for (LocalDate day : new LocalDate[] { today.plusDays(d), today.minusDays(d) }) {
				if (busy == null && courses(day) != null && courses(day).size() > 7) {
					busy = day;
				}
			}
		}
		assertNotNull(busy);
		String way = busy.isAfter(today) ? "btn_right" : "btn_left";
		for (int s = 0; s < 4; s++) {
			View w = app.placeWidget(SIZES[s]);
			assertDay(w, s, today, 0, false);
			for (LocalDate day = today; !day.equals(busy); ) {
				tap(w, way);
				day = day.plusDays(busy.isAfter(today) ? 1 : -1);
				assertDay(w, s, day, 0, false);
			}
			// busy has more than 7 courses, so btn_down is present in every size.
			tap(w, "btn_down");
			assertDay(w, s, busy, 1, true);
			tap(w, "btn_up");
			assertDay(w, s, busy, 0, true);
			tap(w, "btn_left");
			assertDay(w, s, busy.minusDays(1), 0, false);
			tap(w, "btn_right");
			assertDay(w, s, busy, 0, false);
			tap(w, "btn_refresh");
			assertDay(w, s, today, 0, false);
		}
		assertFalse(app.top() instanceof WelComeActivity);
		// The logo tapped here belongs to the widget placed last.
		tap(app.widgetView(), "img_logo");
		assertTrue(app.top() instanceof WelComeActivity);
	}

	/** The system makes a new provider for each broadcast, and a host may rebuild a widget from the views last pushed. */
	@Test
	public void newProvidersPushWholeWidgets() throws Exception {
		start(true);
		// Each update then rebuilds the view from the RemoteViews last pushed, so every push must
		// carry the whole widget.
		shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).setAlwaysRecreateViewsDuringUpdate(true);
		LocalDate today = LocalDate.now();
		for (int s = 0; s < 4; s++) {
			app.placeWidget(SIZES[s]);
			assertDay(app.widgetView(), s, today, 0, false);
			// The intent goes to a fresh provider, so the day the widget moves from cannot come
			// from that object's fields.
			receive(s, new Intent(SIZES[s] + "_btn_right_click"));
			assertDay(app.widgetView(), s, today.plusDays(1), 0, false);
			tap(app.widgetView(), "btn_right");
			assertDay(app.widgetView(), s, today.plusDays(2), 0, false);
			// Deleting widget id 999 is expected to leave the shown day as it was.
			receive(s, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 999));
			assertDay(app.widgetView(), s, today.plusDays(2), 0, false);
		}
	}

	/**
	 * The provider class name is DesktopTool followed by the SIZES entry, built through its
	 * no-argument constructor.
	 */
	private void receive(int size, Intent intent) throws Exception {
		((AppWidgetProvider) Class.forName("com.Velrevia.Widget.DesktopTool" + SIZES[size]).getDeclaredConstructor().newInstance())
				.onReceive(RuntimeEnvironment.getApplication(), intent);
	}
}

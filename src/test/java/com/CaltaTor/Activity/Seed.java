/*
 * Helpers that the timetable, score and exam tests share: reading the stub's seeded student data,
 * and the UI steps from login to a fetched term. term() reads students.json from the stub data
 * directory and returns one term's object, and courses() and date() derive expected timetable
 * content from it. logIn, send, fetchTimetable and logInAndFetchTimetable drive the screens in the
 * order the app requires: login first, then year and term with the teaching-office password. The
 * remaining helpers read the day pager and walk view trees.
 */
package com.CaltaTor.Activity;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.CaltaTor.robo.AppDriver;
import com.CaltaTor.robo.TestSupport;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import campus.stub.CampusServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the timetable, score and exam tests share: the stand-in's seeded student and the steps to a term. */
public final class Seed {
	/**
	 * Keys in "year/term" form; fetchTimetable fetches TERM, and the score tests use OTHER_TERM as
	 * a second term.
	 */
	static final String TERM = "2026-2027/1", OTHER_TERM = "2025-2026/2";

	private Seed() {
	}

	/** The seeded student's data for "year/term" in the stand-in's data file. */
	static JsonObject term(String key) throws Exception {
		// The data directory comes from the caltator.stub.data property, falling back to the
		// stub's default folder.
		String json = new String(Files.readAllBytes(Paths.get(System.getProperty("caltator.stub.data",
				"stubs/campus-server/data"), "students.json")), StandardCharsets.UTF_8);
		return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject(CampusServer.SEED_NUM)
				.getAsJsonObject("terms").getAsJsonObject(key);
	}

	/** The term label the app makes of "year/term". */
	static String label(String key) {
		// For example "2026-2027/1" gives "2026-2027学年 第1学期".
		return key.split("/")[0] + "学年 第" + key.split("/")[1] + "学期";
	}

	/** On the Login screen: the seeded account; waits for the screen the login goes on to. */
	static void logIn(AppDriver app) {
		app.text("edit_userName", TestSupport.ACCOUNT);
		app.text("edit_userPw", TestSupport.PASSWORD);
		app.click("btn_login");
		// Waits up to 5 s until the login screen is no longer on top.
		assertTrue(app.waitFor(() -> !(app.top() instanceof LoginActivity), 5000));
	}

	/**
	 * Logs in with the seeded account (More, frame_userName), fetches the first year and term offered
	 * (More, frame_updateData) and goes back to the tabs; gives the year and term chosen.
	 */
	public static String[] logInAndFetchTimetable(AppDriver app) {
		app.click("radio_button4");
		app.click("frame_userName");
		logIn(app);
		app.click("radio_button4");
		app.click("frame_updateData");
		// Reads the text of the selected spinner row, which is the year the screen chose by
		// default.
		String year = ((TextView) ((Spinner) app.find("spinner_year")).getSelectedView().findViewById(R.id.txt_weekNum)).getText().toString();
		String term = ((TextView) ((Spinner) app.find("spinner_term")).getSelectedView().findViewById(R.id.txt_weekNum)).getText().toString();
		app.text("edit_userJWPw", TestSupport.EDU_PASSWORD);
		app.click("btn_getSchedule");
		assertTrue(app.waitFor(() -> app.top() instanceof YuanKeBiaoActivity, 5000));
		app.back();
		app.settle(100);
		// Keeps only the digits of the term text, so a label such as "第1学期" gives "1".
		return new String[] { year, term.replaceAll("\\D", "") };
	}

	/** On the year/term screen: picks "year/term" (e.g. "2026-2027/1"), types the password and sends. */
	static void send(AppDriver app, String key, String pwd) {
		String[] yt = key.split("/");
		Spinner years = (Spinner) app.find("spinner_year");
		for (int i = 0; i < years.getCount(); i++) {
			// Spinner items are maps keyed by the row's view name; if no year matches, the
			// selection stays unchanged.
			if (yt[0].equals(((Map<?, ?>) years.getItemAtPosition(i)).get("txt_weekNum"))) {
				years.setSelection(i);
			}
		}
		((Spinner) app.find("spinner_term")).setSelection(Integer.parseInt(yt[1]) - 1);
		// Lets the spinners' selection callbacks run before the password is typed.
		app.settle(100);
		app.text("edit_userJWPw", pwd);
		app.click("btn_getSchedule");
	}

	/** From the start: tab A, my timetable, log in, fetch the seeded term; ends on the timetable. */
	static AppDriver fetchTimetable() {
		AppDriver app = AppDriver.launchPastUpdateOffer();
		app.item("myGrid", 0);
		app.click("btn_getMySchedule");
		logIn(app);
		send(app, TERM, TestSupport.EDU_PASSWORD);
		assertTrue(app.waitFor(() -> app.top() instanceof YuanKeBiaoActivity && app.isShown("viewPager"), 5000));
		return app;
	}

	/** The course names of the seeded term's tds for a week and day, in row order. */
	static List<String> courses(JsonObject term, int week, int day) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : term.getAsJsonObject("tdData").getAsJsonArray("tds")) {
			JsonObject td = e.getAsJsonObject();
			// Keeps the tds on the given weekday whose weekNum array holds the week, parsed from
			// its string form to a JSON number.
			if (td.get("dayNum").getAsInt() == day && td.getAsJsonArray("weekNum").contains(JsonParser.parseString("" + week))) {
				found.add(td);
			}
		}
		// Sorted by the first row each td occupies, which is the order the day page lists them.
		found.sort((a, b) -> a.getAsJsonArray("rowNum").get(0).getAsInt() - b.getAsJsonArray("rowNum").get(0).getAsInt());
		List<String> names = new ArrayList<>();
		for (JsonObject td : found) {
			names.add(td.get("name").getAsString());
		}
		return names;
	}

	/** The date of a week's day in the seeded term, as the timetable writes it. */
	static String date(JsonObject term, int week, int day) {
		JsonObject td = term.getAsJsonObject("tdData");
		Calendar c = new GregorianCalendar(td.get("startYear").getAsInt(), td.get("startMonth").getAsInt() - 1,
				td.get("startDay").getAsInt());
		// Days from the term start: week 2, day 3 is (2 - 1) * 7 + 3 - 1 = 9 days later.
		c.add(Calendar.DAY_OF_MONTH, (week - 1) * 7 + day - 1);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** On the timetable: picks a week in the week list that txt_week opens. */
	static void chooseWeek(AppDriver app, int week) {
		app.click("txt_week");
		((AlertDialog) app.dialog()).getListView().performItemClick(null, week - 1, 0);
		app.settle(300);
	}

	/** The weekday (1 = Monday) the timetable's header shows. */
	static int day(AppDriver app) {
		// Gives 0 when the header text is not one of the WEEKDAYS.
		return Arrays.asList(YuanKeBiaoActivity.WEEKDAYS).indexOf(app.textOf("txt_showWeekTime")) + 1;
	}

	/** Swipes the day pager and lets its scrolling finish. */
	static void swipe(AppDriver app, String way) {
		AppDriver.swipe(app.find("viewPager"), way);
		// Idles the main looper for a second so the pager's scroll animation finishes before the
		// page is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		app.settle(200);
	}

	/** The day page the pager shows. */
	static View page(AppDriver app) {
		ViewPager pager = (ViewPager) app.find("viewPager");
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The shown page is the child laid out at the current item times the pager width.
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page " + pager.getCurrentItem());
	}

	/** The views with that id under v, in order. */
	static List<View> views(View v, int id) {
		// Searches depth-first, checking a view before its children, so the views come back in
		// layout order.
		List<View> out = new ArrayList<>();
		if (v.getId() == id) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(views(((ViewGroup) v).getChildAt(i), id));
			}
		}
		return out;
	}

	/** The texts of the text views with that id under v, in order. */
	static List<String> texts(View v, int id) {
		List<String> out = new ArrayList<>();
		for (View t : views(v, id)) {
			if (t instanceof TextView) {
				out.add(((TextView) t).getText().toString());
			}
		}
		return out;
	}
}

/*
 * Checks the timetable feature end to end. A term is fetched through the login and term-choice
 * screens, then the tests cover the per-day pages of YuanKeBiaoActivity, a course's detail screen,
 * the whole-term HTML view and the grade-year rule in TimetableResultCallback. Expected values
 * come from the term JSON that Seed.term returns, so the tests follow whatever data it holds.
 * Several tests fetch first and then launch again, so what they check is what the app kept across
 * the restart.
 */
package com.CaltaTor.Activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.CaltaTor.e.AppContext;
import com.CaltaTor.e.DateUtils;
import com.CaltaTor.e.JsonUtils;
import com.CaltaTor.network.TimetableResponse;
import com.CaltaTor.robo.AppDriver;
import com.CaltaTor.robo.TestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15-18: fetch a timetable, the day/week view, course details, the whole-term HTML; and the grade check. */
@RunWith(RobolectricTestRunner.class)
public class TimetableTest {
	/**
	 * Resolves resource strings on the application, so it works with no activity at hand.
	 */
	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/**
	 * A term's week count is the largest week number any entry lists, and the week spinner must
	 * hold exactly that many. For example, entries for weeks 1-16 and 3-18 give 18, and a term
	 * with no entries gives 0.
	 */
	private static int lastWeek(JsonObject term) {
		int max = 0;
		for (JsonElement td : term.getAsJsonObject("tdData").getAsJsonArray("tds")) {
			for (JsonElement w : td.getAsJsonObject().getAsJsonArray("weekNum")) {
				max = Math.max(max, w.getAsInt());
			}
		}
		return max;
	}

	/** The header and the shown page are those of the week's day in the stand-in's term. */
	private static void assertShows(AppDriver app, JsonObject term, int week, int day) {
		// The week header, the date and the weekday name must all match the requested week and
		// day.
		assertEquals("第" + week + "周", app.textOf("txt_week"));
		assertEquals(Seed.date(term, week, day), app.textOf("txt_showTime"));
		assertEquals(YuanKeBiaoActivity.WEEKDAYS[day - 1], app.textOf("txt_showWeekTime"));
		List<String> courses = Seed.courses(term, week, day);
		View page = Seed.page(app);
		// Course names on the page must appear in the order Seed.courses gives for that day.
		assertEquals(courses, Seed.texts(page, R.id.txt_className));
		// An empty day shows one id-less label with the no-course text and a smile image; the
		// image is matched by the drawable resource it was created from.
		if (courses.isEmpty()) {
			assertEquals(Collections.singletonList(string(R.string.txt_todayNotCourse)), Seed.texts(page, View.NO_ID));
			ImageView smile = (ImageView) Seed.views(page, View.NO_ID).stream().filter(v -> v instanceof ImageView).findFirst().get();
			assertEquals(R.drawable.smile_2, shadowOf(smile.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void fetchRefusesEmptyPasswordAndOutOfRangeYearThenSavesTheTerm() throws Exception {
		AppDriver app = AppDriver.launchPastUpdateOffer();
		app.item("myGrid", 0);
		assertTrue(app.isShown("lin_01"));
		app.click("btn_getMySchedule");
		assertTrue(app.top() instanceof LoginActivity);
		Seed.logIn(app);
		assertTrue(app.top() instanceof ChooseScheduleActivity);

		// An empty password is refused with a toast at once.
		Seed.send(app, Seed.TERM, "");
		assertEquals(string(R.string.input_message_null), ShadowToast.getTextOfLatestToast());
		// The stand-in has a term for this student in a year before his grade's four.
		Seed.send(app, "2023-2024/1", TestSupport.EDU_PASSWORD);
		// This refusal only comes after the reply, so it is waited for. The user stays on the
		// choice screen and no term is saved.
		assertTrue(app.waitFor(() -> string(R.string.message_overTermYear).equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertTrue(app.top() instanceof ChooseScheduleActivity);
		assertFalse(AppContext.getSettingsStore(app.top()).hasTerm());

		Seed.send(app, Seed.TERM, TestSupport.EDU_PASSWORD);
		assertTrue(app.waitFor(() -> app.top() instanceof YuanKeBiaoActivity, 5000));
		// Saving stores the term's label and sizes the week spinner to the term's last week.
		assertEquals(Seed.label(Seed.TERM), AppContext.getSettingsStore(app.top()).getUser().getTerm());
		assertEquals(lastWeek(Seed.term(Seed.TERM)), ((YuanKeBiaoActivity) app.top()).weekSpinner.getCount());
		// The first term's cache was made by the save: it holds the saved start too.
		assertEquals(AppContext.dataCache.getStartDate().getTime(),
				(long) AppContext.getSettingsStore(app.top()).getUser().getScheduleCache().getStartTime());

		// The timetable's own button fetches another term in its place.
		app.click("btn_getMySchedule");
		Seed.send(app, Seed.OTHER_TERM, TestSupport.EDU_PASSWORD);
		assertTrue(app.waitFor(() -> app.top() instanceof YuanKeBiaoActivity, 5000));
		// The second fetch replaces the saved term rather than keeping the first.
		assertEquals(Seed.label(Seed.OTHER_TERM), AppContext.getSettingsStore(app.top()).getUser().getTerm());
		assertEquals(lastWeek(Seed.term(Seed.OTHER_TERM)), ((YuanKeBiaoActivity) app.top()).weekSpinner.getCount());
	}

	@Test
	public void dayAndWeekPagesShowThatDaysCoursesAfterARestart() throws Exception {
		// A fresh launch follows Seed.fetchTimetable, so these pages show what the app kept across
		// the restart.
		Seed.fetchTimetable();
		AppDriver app = AppDriver.launchPastUpdateOffer();
		app.item("myGrid", 0);
		JsonObject term = Seed.term(Seed.TERM);

		// After picking week 2, the day the page opened on is read and used as the starting point.
		Seed.chooseWeek(app, 2);
		int day = Seed.day(app);
		assertShows(app, term, 2, day);
		// Each left swipe shows the next day, up to day 7.
		for (; day < 7; day++) {
			Seed.swipe(app, "left");
			assertShows(app, term, 2, day + 1);
		}
		// A left swipe on day 7 rolls over to day 1 of week 3, and a right swipe rolls back to day
		// 7 of week 2.
		Seed.swipe(app, "left");
		assertShows(app, term, 3, 1);
		Seed.swipe(app, "right");
		assertShows(app, term, 2, 7);

		// The today button is expected only while today lies inside the term, meaning the day
		// count is not negative and its week is at most the last week. Otherwise the button must
		// be hidden, so which branch runs depends on the clock.
		Date start = AppContext.getDataCache(app.top()).getStartDate();
		int days = DateUtils.daysBetween(start, new Date());
		if (days >= 0 && DateUtils.weekCount(days) <= lastWeek(term)) {
			app.click("btn_today");
			assertShows(app, term, DateUtils.weekCount(days),
					DateUtils.getWeekdayIndex(new Date()));
		} else {
			assertFalse(app.isShown("btn_today"));
		}
	}

	@Test
	public void courseRowOpensItsDetailsAndTheTeacherPanelToggles() throws Exception {
		AppDriver app = Seed.fetchTimetable();
		// The first entry with a non-empty note is used, so the note check below compares real
		// text.
		JsonObject term = Seed.term(Seed.TERM), td = null;
		for (JsonElement e : term.getAsJsonObject("tdData").getAsJsonArray("tds")) {
			if (td == null && !e.getAsJsonObject().get("note").getAsString().isEmpty()) {
				td = e.getAsJsonObject();
			}
		}
		// The entry's first listed week and its day decide which page to open.
		int week = td.getAsJsonArray("weekNum").get(0).getAsInt(), day = td.get("dayNum").getAsInt();
		Seed.chooseWeek(app, week);
		// Swipes one day at a time from the opened day toward the target: left for a later day,
		// right for an earlier one.
		for (int d = Seed.day(app); d != day; d += d < day ? 1 : -1) {
			Seed.swipe(app, d < day ? "left" : "right");
		}
		// The row is the entry's position in that day's expected order; indexOf takes the first
		// row with that name.
		int row = Seed.courses(term, week, day).indexOf(td.get("name").getAsString());
		AppDriver.tap(Seed.views(Seed.page(app), R.id.lin_course).get(row));
		app.settle(300);

		assertTrue(app.top() instanceof CourseInfoActivity);
		JsonArray rows = td.getAsJsonArray("rowNum");
		assertEquals(td.get("name").getAsString(), app.textOf("txt_className"));
		assertEquals("第" + week + "周 " + YuanKeBiaoActivity.WEEKDAYS[day - 1] + " " + Seed.date(term, week, day),
				app.textOf("txt_time"));
		// The period text spans the first and last row numbers, so rows 3, 4 and 5 give 3-5
		// followed by the suffix.
		assertEquals(rows.get(0).getAsInt() + "-" + rows.get(rows.size() - 1).getAsInt() + "节", app.textOf("txt_jieke"));
		assertEquals(td.get("roomName").getAsString(), app.textOf("txt_classroom"));
		assertEquals(td.get("typeName").getAsString(), app.textOf("txt_type"));
		assertEquals(td.get("teacherName").getAsString(), app.textOf("txt_teacher"));
		assertEquals(td.get("note").getAsString(), app.textOf("txt_note"));

		// The first click switches the link text and waits for the teacher panel to appear. The
		// second click switches the text back and hides the panel.
		app.click("txt_findteachersInfo");
		assertEquals(string(R.string.txt_teachersInfo2), app.textOf("txt_findteachersInfo"));
		assertTrue(app.waitFor(() -> app.isShown("lin_showinfo"), 5000));
		app.click("txt_findteachersInfo");
		assertEquals(string(R.string.txt_teachersInfo1), app.textOf("txt_findteachersInfo"));
		assertFalse(app.isShown("lin_teachersInfo"));
		app.click("view_back");
		assertTrue(app.top() instanceof YuanKeBiaoActivity);
	}

	@Test
	public void wholeTermHtmlShowsTheSavedTimetableAfterARestart() throws Exception {
		Seed.fetchTimetable();
		AppDriver app = AppDriver.launchPastUpdateOffer();
		app.item("myGrid", 0);
		app.click("btn_html");
		assertTrue(app.top() instanceof AHtmlActivity);
		// The term label's space becomes a line break in this screen's header.
		assertEquals(Seed.label(Seed.TERM).replace(' ', '\n'), app.textOf("txt_term"));
		String original = Seed.term(Seed.TERM).getAsJsonObject("tdData").get("original").getAsString();
		// Only the end of the loaded data is fixed: it must be the term's original HTML, whatever
		// the screen puts before it.
		assertTrue(shadowOf((WebView) app.find("webView_html")).getLastLoadDataWithBaseURL().data.endsWith(original));
		app.back();
		app.settle(300);
		assertTrue(app.top() instanceof YuanKeBiaoActivity);
	}

	/** A year is taken only when its first year - 2000 lies within the grade and the three years after it. */
	@Test
	public void gradeCheckTakesTheGradesFourYears() throws Exception {
		AppDriver.launch(null);
		String tdData = Seed.term(Seed.TERM).get("tdData").toString();
		// Offsets 0 and 3 are the edges of the grade's four years; -1 and 4 lie just outside them.
		for (int offset : new int[] { -1, 0, 3, 4 }) {
			// A fresh activity is built for each offset, because an accepted reply finishes the
			// activity.
			ChooseScheduleActivity a = Robolectric.buildActivity(ChooseScheduleActivity.class, new Intent()).setup().get();
			a.yearPosition = 0;
			// The grade sent is year minus offset. For example, currentYear 2026 gives year 26,
			// and offset 3 then gives grade 23.
			int year = a.currentYear - 2000;
			TimetableResponse reply = (TimetableResponse) JsonUtils.fromJson("{\"result\":\"Success\",\"grade\":\""
					+ (year - offset) + "\",\"tdData\":" + tdData + "}", TimetableResponse.class);
			// Reset so that an accepted reply, which shows no toast, reads as null below.
			ShadowToast.reset();
			new TimetableResultCallback(a, a.currentYear + "-" + (a.currentYear + 1), "1", "x").onResult(reply);
			// Runs what the callback posted to the main looper before the outcome is read.
			shadowOf(Looper.getMainLooper()).idle();
			boolean taken = offset >= 0 && offset <= 3;
			// An accepted reply finishes the activity; a refused one leaves it open and shows the
			// out-of-range toast.
			assertEquals("grade " + (year - offset), taken, a.isFinishing());
			assertEquals(taken ? null : string(R.string.message_overTermYear), ShadowToast.getTextOfLatestToast());
		}
	}
}

/*
 * Checks ScheduleBuilder on a small term written as JSON from TDS. build must make one WeekInfo
 * per week up to the last listed week and seven dated DayCells per week, shared by the week map
 * and the widget map. Each day's courses must be sorted by first row. The expectations are
 * computed independently from TDS, then checked again on a builder restored from the saved JSON
 * strings.
 */
package com.CaltaTor.model2;

import com.google.gson.Gson;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ScheduleBuilderTest {
	/** id, name, rows, weeks, day: two entries share week 3's Monday, the later rows first. */
	private static final Object[][] TDS = {
			{ "a", "Late", new int[] { 3, 4 }, new int[] { 2, 3 }, 1 },
			{ "b", "Early", new int[] { 1 }, new int[] { 3 }, 1 },
			{ "c", "Sunday", new int[] { 5, 6, 7 }, new int[] { 5 }, 7 } };

	/**
	 * Dates count from 7 September 2026, the start written into the JSON; plusDays 8 gives
	 * 2026-09-15.
	 */
	private static String date(int plusDays) {
		Calendar c = new GregorianCalendar(2026, Calendar.SEPTEMBER, 7);
		c.add(Calendar.DAY_OF_MONTH, plusDays);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** "name rows" of the entries on a week's day, by first row. */
	private static List<String> expected(int week, int day) {
		// An entry belongs to the day when its day matches and its weeks include the week.
		List<Object[]> on = new ArrayList<>();
		for (Object[] td : TDS) {
			if ((int) td[4] == day && Arrays.stream((int[]) td[3]).anyMatch(w -> w == week)) {
				on.add(td);
			}
		}
		// For Monday of week 3, Early (row 1) sorts before Late (rows 3-4), though TDS lists Late
		// first.
		on.sort((x, y) -> ((int[]) x[2])[0] - ((int[]) y[2])[0]);
		List<String> out = new ArrayList<>();
		for (Object[] td : on) {
			int[] rows = (int[]) td[2];
			// A single row prints alone and several print as first-last, so rows 5, 6 and 7 give
			// 5-7.
			out.add(td[1] + " " + (rows.length == 1 ? "" + rows[0] : rows[0] + "-" + rows[rows.length - 1]));
		}
		return out;
	}

	private static List<String> shown(ScheduleBuilder b, int week, int day) {
		List<String> out = new ArrayList<>();
		DayCell cell = b.getWeekMap().get(week).get(day);
		for (Course c : cell.getCourses_l()) {
			out.add(c.getName() + " " + c.getRowNumStr());
			// Every course carries its cell's date.
			assertEquals(cell.getTimeStr(), c.getDateTime());
		}
		return out;
	}

	@Test
	public void buildMakesEveryWeekUpToTheLastWithEachDaysCoursesInRowOrder() {
		StringBuilder json = new StringBuilder("{\"startYear\":2026,\"startMonth\":9,\"startDay\":7,\"original\":\"\",\"tds\":[");
		int lastWeek = 0;
		for (Object[] td : TDS) {
			json.append(String.format(
					"{\"id\":\"%s\",\"name\":\"%s\",\"note\":\"\",\"rowNum\":%s,\"weekNum\":%s,\"dayNum\":%d},",
					td[0], td[1], Arrays.toString((int[]) td[2]), Arrays.toString((int[]) td[3]), td[4]));
			// lastWeek is the largest week any entry lists: 5 here, from the Sunday entry.
			lastWeek = Math.max(lastWeek, Arrays.stream((int[]) td[3]).max().getAsInt());
		}
		// Drops the comma after the last entry.
		json.setLength(json.length() - 1);
		ScheduleBuilder b = new ScheduleBuilder();
		b.build(new Gson().fromJson(json + "]}", Record.class));

		// Five weeks give 35 widget entries, one per day, keyed by date.
		assertEquals(lastWeek, b.getWeeks().size());
		assertEquals(lastWeek * 7, b.getWidget().getWidgetData_m().size());
		for (int week = 1; week <= lastWeek; week++) {
			WeekInfo info = b.getWeeks().get(week - 1);
			assertEquals(week, (int) info.getWeekNum());
			assertEquals(date((week - 1) * 7), info.getTimeStr());
			int rows = 0;
			for (Object[] td : TDS) {
				final int w = week;
				// hasCourse counts rows, not entries. Week 3 has 2 rows of Late and 1 of Early, so
				// 3.
				rows += Arrays.stream((int[]) td[3]).anyMatch(x -> x == w) ? ((int[]) td[2]).length : 0;
			}
			for (int day = 1; day <= 7; day++) {
				String when = date((week - 1) * 7 + day - 1);
				assertEquals(when, b.getWeekMap().get(week).get(day).getTimeStr());
				assertEquals(b.getWeekMap().get(week).get(day), b.getWidget().getWidgetData_m().get(when));
				assertEquals(expected(week, day), shown(b, week, day));
			}
			assertEquals(rows, (int) info.getHasCourse());
		}
		// Pins the reordering example, so expected() is shown to sort rather than keep TDS order.
		assertEquals(Arrays.asList("Early 1", "Late 3-4"), expected(3, 1));

		// What the next start restores from the saved JSON is the same timetable.
		ScheduleBuilder restored = new ScheduleBuilder();
		// Rebuilds from the two JSON strings and the start time in milliseconds.
		restored.restore(b.weekMapJson(), b.weekListJson(), b.getStartDate().getTime());
		assertEquals(b.getStartDate(), restored.getStartDate());
		assertEquals(b.weekListJson(), restored.weekListJson());
		for (int week = 1; week <= lastWeek; week++) {
			for (int day = 1; day <= 7; day++) {
				assertEquals(expected(week, day), shown(restored, week, day));
			}
		}
	}
}

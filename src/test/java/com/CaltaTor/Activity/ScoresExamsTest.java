/*
 * Tests the score and exam-time screens and tab A's grid that leads to them, comparing every shown
 * row with rows built from the stub's seeded student data. shownRows builds each adapter row and
 * joins the texts of the given view ids. seededRows builds the expected string from the JSON
 * fields and the labels the screens add. Both tests log in through Seed, send a year and term with
 * the teaching-office password and then check the term label, the rows, a recreate and the way
 * back, and they assert that no term was stored in the settings.
 */
package com.CaltaTor.Activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.CaltaTor.e.AppContext;
import com.CaltaTor.robo.AppDriver;
import com.CaltaTor.robo.TestSupport;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 19-21: scores, exam times and the tab A grid that leads to them. */
@RunWith(RobolectricTestRunner.class)
public class ScoresExamsTest {
	/**
	 * View ids in the same order as the JSON fields passed to seededRows, so the joined strings
	 * line up column by column.
	 */
	private static final int[] SCORE_IDS = { R.id.txt_kemu, R.id.txt_xuefeng, R.id.txt_exam, R.id.makeup_exam, R.id.renovate_exam };
	private static final int[] EXAM_IDS = { R.id.txt_kemu, R.id.txt_stuName, R.id.txt_time, R.id.exam_place, R.id.seat_number };

	private static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Every row of the result list as its adapter makes it, its texts joined by "|". */
	private static List<String> shownRows(AppDriver app, int[] ids) {
		ListView list = (ListView) app.find("list_data");
		List<String> rows = new ArrayList<>();
		// Asks the adapter for every row with no recycled view, so rows off screen are compared
		// too.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			StringBuilder b = new StringBuilder();
			for (int id : ids) {
				b.append(((TextView) row.findViewById(id)).getText()).append('|');
			}
			rows.add(b.toString());
		}
		return rows;
	}

	/** The stand-in's rows for a term, with the labels the screens put before the fields. */
	private static List<String> seededRows(String key, String list, String[] fields, String[] labels) throws Exception {
		List<String> rows = new ArrayList<>();
		for (JsonElement e : Seed.term(key).getAsJsonArray(list)) {
			StringBuilder b = new StringBuilder();
			for (int i = 0; i < fields.length; i++) {
				String value = e.getAsJsonObject().get(fields[i]).getAsString();
				// A score containing "&" (the teaching office's "&nbsp;") shows blank.
				b.append(labels[i]).append(i > 1 && list.equals("score_l") && value.contains("&") ? "" : value).append('|');
			}
			rows.add(b.toString());
		}
		return rows;
	}

	private static List<String> scores(String key) throws Exception {
		return seededRows(key, "score_l", new String[] { "name", "study_score", "exam_score", "makeup_score", "renovate_score" },
				new String[] { "", "学分：", "考试成绩：", "补考成绩：", "重考成绩：" });
	}

	@Test
	public void scoresOfTheChosenTermRefusedForAWrongPasswordAndAgainForAnotherTerm() throws Exception {
		// Guards the data: the seeded term must hold an "&" value, or the blanking rule would go
		// untested.
		assertTrue(Seed.term(Seed.TERM).getAsJsonArray("score_l").toString().contains("&"));
		AppDriver app = AppDriver.launchPastUpdateOffer();
		// Grid item 1 with no stored login goes to the login screen first.
		app.item("myGrid", 1);
		assertTrue(app.top() instanceof LoginActivity);
		Seed.logIn(app);
		assertEquals(string(R.string.a_2_getScore), app.textOf("btn_getSchedule"));

		// Sends the correct password with one extra character, so the stub refuses it.
		Seed.send(app, Seed.TERM, TestSupport.EDU_PASSWORD + "x");
		assertTrue(app.waitFor(() -> app.dialog() != null, 5000));
		assertEquals("教务系统密码错误", ((TextView) ((AlertDialog) app.dialog()).findViewById(android.R.id.message)).getText().toString());
		// Back dismisses the error dialog and stays on the year and term screen.
		app.back();

		Seed.send(app, Seed.TERM, TestSupport.EDU_PASSWORD);
		assertTrue(app.waitFor(() -> app.top() instanceof GetScoreActivity, 5000));
		assertEquals(Seed.label(Seed.TERM), app.textOf("txt_xueqi"));
		assertEquals(scores(Seed.TERM), shownRows(app, SCORE_IDS));
		// A rotation recreates the screen with its rows; the finish after it clears them once.
		app.top().recreate();
		app.settle(100);
		assertEquals(scores(Seed.TERM), shownRows(app, SCORE_IDS));

		// btn_again goes back to the year and term screen for another score fetch.
		app.click("btn_again");
		assertEquals(string(R.string.a_2_getScore), app.textOf("btn_getSchedule"));
		Seed.send(app, Seed.OTHER_TERM, TestSupport.EDU_PASSWORD);
		assertTrue(app.waitFor(() -> app.top() instanceof GetScoreActivity && app.isShown("list_data"), 5000));
		assertEquals(Seed.label(Seed.OTHER_TERM), app.textOf("txt_xueqi"));
		assertEquals(scores(Seed.OTHER_TERM), shownRows(app, SCORE_IDS));
		// Fetching scores does not store a term in the settings.
		assertFalse(AppContext.getSettingsStore(app.top()).hasTerm());

		app.click("view_back");
		assertTrue(app.top() instanceof CaltaTorActivity);
	}

	@Test
	public void examTimesOfTheChosenTermLeaveTheTimetableAlone() throws Exception {
		AppDriver app = AppDriver.launchPastUpdateOffer();
		app.item("myGrid", 2);
		Seed.logIn(app);
		assertEquals(string(R.string.a_3_getExamTime), app.textOf("btn_getSchedule"));
		Seed.send(app, Seed.OTHER_TERM, TestSupport.EDU_PASSWORD);
		assertTrue(app.waitFor(() -> app.top() instanceof GetExamTimeActivity, 5000));
		assertEquals(Seed.label(Seed.OTHER_TERM), app.textOf("txt_xueqi"));
		assertEquals(seededRows(Seed.OTHER_TERM, "exam_l", new String[] { "name", "stu_name", "exam_time", "exam_place", "seat_number" },
				new String[] { "", "", "考试时间：", "考试地点：", "座位号：" }), shownRows(app, EXAM_IDS));
		// Fetching exam times leaves the stored timetable term unset as well.
		assertFalse(AppContext.getSettingsStore(app.top()).hasTerm());
		app.top().recreate();
		app.settle(100);
		assertEquals(Seed.label(Seed.OTHER_TERM), app.textOf("txt_xueqi"));

		app.click("btn_again");
		assertEquals(string(R.string.a_3_getExamTime), app.textOf("btn_getSchedule"));
		// The first Back leaves the year and term screen and returns to the exam list; the second
		// returns to the tabs.
		app.back();
		app.settle(300);
		assertTrue(app.top() instanceof GetExamTimeActivity);
		app.back();
		app.settle(300);
		assertTrue(app.top() instanceof CaltaTorActivity);
	}

	@Test
	public void gridAOpensTheTimetableAndAsksForALoginOnlyWhenNoneIsStored() {
		AppDriver app = AppDriver.launchPastUpdateOffer();
		assertEquals(Arrays.asList(string(R.string.a_1), string(R.string.a_2), string(R.string.a_3)),
				Seed.texts(app.find("myGrid"), R.id.mygrid_txt));
		app.item("myGrid", 0);
		assertTrue(app.top() instanceof YuanKeBiaoActivity);
		app.back();
		app.settle(300);

		app.item("myGrid", 2);
		assertTrue(app.top() instanceof LoginActivity);
		Seed.logIn(app);
		assertEquals(string(R.string.a_3_getExamTime), app.textOf("btn_getSchedule"));
		app.back();
		app.settle(300);
		// After the earlier login, grid item 1 skips the login and opens the year and term screen
		// directly.
		app.item("myGrid", 1);
		assertTrue(app.top() instanceof ChooseScheduleActivity);
		assertEquals(string(R.string.a_2_getScore), app.textOf("btn_getSchedule"));
		app.back();
		app.settle(300);
		app.item("myGrid", 2);
		assertEquals(string(R.string.a_3_getExamTime), app.textOf("btn_getSchedule"));
	}
}

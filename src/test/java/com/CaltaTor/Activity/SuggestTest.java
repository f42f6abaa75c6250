/*
 * Drives the More tab's suggestion screen through AppDriver and checks two forms: the general
 * opinion form and the timetable-error form. Each test first takes the list of entries the campus
 * server has received and records its size. It then sends a form and waits until exactly one new
 * entry appears and the form's field is emptied. Refusals are proven twice: the toast matches the
 * app's string resource, and the list size does not change. The timetable-error test first needs a
 * login and a fetched timetable, which Seed provides.
 */
package com.CaltaTor.Activity;


import com.CaltaTor.robo.AppDriver;
import com.CaltaTor.robo.TestSupport;

import campus.stub.CampusServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SuggestTest {

	/**
	 * String.valueOf turns a missing toast into the text "null", so comparing it with a resource
	 * string fails the assertion instead of throwing.
	 */
	private static String toast() {
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void opinionIsSentAndAnEmptyOneRefused() {
		List<Map<String, String>> opinions = CampusServer.start().getOpinions();
		AppDriver app = AppDriver.launchPastUpdateOffer();
		app.click("radio_button4");
		app.click("frame_suggest");
		// Counted once the suggest screen is open, so the new entry is the one at index before.
		int before = opinions.size();
		app.click("btn_send");
		// An empty message is refused with a toast, and the list size checked below shows nothing
		// was sent.
		assertEquals(app.current().getString(R.string.message_message_null), toast());
		app.text("edit_message", "食堂二楼晚上九点后也开放");
		app.text("edit_contact", "13800001111");
		app.click("btn_send");
		// The server list and the cleared field change after the reply, so the test waits on both
		// together, for at most 5000 ms.
		assertTrue(app.waitFor(() -> opinions.size() == before + 1 && "".equals(app.textOf("edit_message")), 5000));
		assertEquals(before + 1, opinions.size());
		Map<String, String> sent = opinions.get(before);
		assertEquals("食堂二楼晚上九点后也开放", sent.get("content"));
		assertEquals("13800001111", sent.get("contact"));
		// The opinion form has no email field, so the received entry carries no email value.
		assertNull(sent.get("email"));
		assertEquals(app.current().getString(R.string.success_opinion), toast());
		assertEquals("", app.textOf("edit_contact"));
	}

	@Test
	public void timetableErrorNeedsATimetableAndAValidContact() {
		List<Map<String, String>> feedback = CampusServer.start().getFeedback();
		AppDriver app = AppDriver.launchPastUpdateOffer();
		app.click("radio_button4");
		app.click("frame_suggest");
		app.click("txt_scheduleError");
		// Without a login, the timetable-error page shows the not-logged-in panel and hides its
		// send button.
		assertTrue(app.isShown("lin_noLogin"));
		assertFalse(app.isShown("btn_scheduleError"));
		// Back leaves the page, and settling lets the pop run before the login flow starts.
		app.back();
		app.settle(100);
		// chosen holds the fetched term's year range and term number, which both the page header
		// and the sent entry must repeat.
		String[] chosen = Seed.logInAndFetchTimetable(app);
		app.click("radio_button4");
		app.click("frame_suggest");
		app.click("txt_scheduleError");
		assertEquals(chosen[0] + "学年 第" + chosen[1] + "学期", app.textOf("txt_termStr"));
		// The contact field starts out filled with the logged-in account.
		assertEquals(TestSupport.ACCOUNT, app.textOf("edit_errorcontact"));
		int before = feedback.size();
		app.click("btn_scheduleError");
		assertEquals(app.current().getString(R.string.message_message_null), toast());
		app.text("edit_scheduleError", "周一第6节的数据库系统原理教室不对");
		// Once a message is present, an empty contact is refused with its own toast.
		app.text("edit_errorcontact", "");
		app.click("btn_scheduleError");
		assertEquals(app.current().getString(R.string.txt_contact_scheduleErrorNull), toast());
		app.text("edit_errorcontact", "not a contact");
		app.click("btn_scheduleError");
		assertEquals(app.current().getString(R.string.login_message_errorUserName), toast());
		// None of the three refused sends reached the server.
		assertEquals(before, feedback.size());
		app.text("edit_errorcontact", "13900002222");
		app.click("btn_scheduleError");
		assertTrue(app.waitFor(() -> feedback.size() == before + 1 && "".equals(app.textOf("edit_scheduleError")), 5000));
		Map<String, String> sent = feedback.get(before);
		assertEquals("周一第6节的数据库系统原理教室不对", sent.get("content"));
		// The typed contact is sent as receEmail, the account as email, and num is the server's
		// seeded value.
		assertEquals("13900002222", sent.get("receEmail"));
		assertEquals(TestSupport.ACCOUNT, sent.get("email"));
		assertEquals(chosen[0], sent.get("yearName"));
		assertEquals(chosen[1], sent.get("sectionName"));
		assertEquals(CampusServer.SEED_NUM, sent.get("num"));
		assertEquals(app.current().getString(R.string.return_scheduleError), toast());
	}
}

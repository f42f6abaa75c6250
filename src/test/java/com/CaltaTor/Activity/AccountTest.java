/*
 * Runs each account flow end to end against the server from TestSupport.startServer(): login,
 * registration, forgotten password, password change, the More tab's account display and logout,
 * opening the timetable update, and quitting. Each test drives the UI through AppDriver, then
 * checks the screen reached, the toast or server dialog shown, and what a fresh AccountStore reads
 * back.
 */
package com.CaltaTor.Activity;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Process;
import android.widget.Spinner;

import com.CaltaTor.prefs.AccountStore;
import com.CaltaTor.prefs.StudentInfo;
import com.CaltaTor.robo.AppDriver;
import com.CaltaTor.robo.TestSupport;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.crypto.aes.AesCipher;
import campus.stub.CampusServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.security.Permission;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs (#3-#8, #14 of JOBS.md), each from the start against the campus server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private final Application context = RuntimeEnvironment.getApplication();
	/**
	 * The tests read the password resets this server has recorded.
	 */
	private final CampusServer server = TestSupport.startServer();
	private AppDriver app;

	@Before
	public void setUp() {
		// The launch's version check shares the app's requester: let it end first.
		app = AppDriver.launchPastUpdateOffer();
	}

	/** What is stored, read anew as the next start of the app would. */
	private StudentInfo stored() {
		return new AccountStore(context).getUser();
	}

	private String string(int id) {
		return context.getString(id);
	}

	private String toast() {
		// String.valueOf turns a missing toast into "null", so the comparison fails with readable
		// text.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	private boolean waitLeft(Class<?> screen) {
		// Returns true once the top activity is no longer of this class, within 5 seconds.
		return app.waitFor(() -> !screen.isInstance(app.top()), 5000);
	}

	private void logIn(String account, String password) {
		app.text("edit_userName", account);
		app.text("edit_userPw", password);
		app.click("btn_login");
	}

	/** Types a registration on the register screen and sends it. */
	private void register(String stuNo, String account, String password, String again) {
		app.text("edit_stuNo", stuNo);
		app.text("edit_userName", account);
		app.text("edit_userPw", password);
		app.text("edit_userPwAgain", again);
		app.click("txt_register");
	}

	/** The text of the dialog that shows a refused request (not the wait dialog); it is closed after. */
	private String serverMessage() {
		assertTrue(app.waitFor(() -> app.dialog() != null && !(app.dialog() instanceof ProgressDialog), 5000));
		Dialog d = app.dialog();
		// The dialog is dismissed before its message is read, so the screen can take the next
		// input; the shadow still holds the message.
		d.dismiss();
		return shadowOf((AlertDialog) d).getMessage().toString();
	}

	@Test
	public void logInChecksThePasswordOnTheServerAndStoresTheAccount() throws Exception {
		app.click("radio_button4");
		app.click("frame_userName");
		logIn(TestSupport.ACCOUNT, TestSupport.PASSWORD + "x");
		// A wrong password is refused by the server; the login screen stays open and nothing is
		// stored.
		assertEquals("密码错误", serverMessage());
		assertTrue(app.top() instanceof LoginActivity);
		assertEquals("", stored().getEmail());

		logIn(TestSupport.ACCOUNT, TestSupport.PASSWORD);
		assertTrue(waitLeft(LoginActivity.class));
		// loginFrom is "" from the More tab: the main tabs, tab A.
		assertTrue(app.current() instanceof AActivity);
		// The expected student number, school name and school id come from the server's seed entry
		// for this account.
		JsonObject seed = JsonParser.parseReader(new FileReader("stubs/campus-server/data/accounts.json"))
				.getAsJsonObject().getAsJsonObject(TestSupport.ACCOUNT);
		StudentInfo user = stored();
		assertEquals(TestSupport.ACCOUNT, user.getEmail());
		assertEquals(TestSupport.PASSWORD, user.getPassword());
		assertEquals(seed.get("num").getAsString(), user.getStudentNo());
		assertEquals(seed.get("schoolName").getAsString(), user.getSchool());
		assertEquals(seed.get("schoolId").getAsString(), user.getSchoolId());
		String saved = context.getSharedPreferences("IntelCampus", 0).getString(user.getPasswordKey(), "");
		// The preference entry holds the password encrypted, not in plain text: it differs from
		// the password but decrypts back to it.
		assertNotEquals(TestSupport.PASSWORD, saved);
		assertEquals(TestSupport.PASSWORD, AesCipher.decryptWithPrefix(saved));
		app.click("radio_button4");
		// The More tab then shows the logged-in account.
		assertEquals(TestSupport.ACCOUNT, app.textOf("txt_userName"));
	}

	@Test
	public void registerRefusesBadInputThenCreatesAnAccountThatLogsIn() {
		String account = "register.job@example.com", password = "reg12345";
		app.click("radio_button4");
		app.click("frame_userName");
		app.click("txt_register");
		register("2024101", "register.job", password, password);
		// "register.job" has no @ and is not an 11-digit number, so the name check refuses it.
		assertEquals(string(R.string.login_message_errorUserName), toast());
		register("2024101", account, "reg12", "reg12");
		// "reg12" has 5 characters, one too few.
		assertEquals(string(R.string.login_message_errorUserPw), toast());
		register("2024101", account, password, password + "x");
		// The repeat differs by one character, so the repeat check refuses it.
		assertEquals(string(R.string.register_message_pwAgain), toast());
		assertTrue(app.top() instanceof RegisterActivity);

		register("2024101", account, password, password);
		assertTrue(waitLeft(RegisterActivity.class));
		// A successful registration goes to the main screen and stores the account with its
		// student number, with no separate login needed.
		assertTrue(app.top() instanceof CaltaTorActivity);
		assertEquals(account, stored().getEmail());
		assertEquals("2024101", stored().getStudentNo());

		app.click("radio_button4");
		app.click("frame_userName");
		// The login screen opens already filled with the registered account.
		assertEquals(account, app.textOf("edit_userName"));
		logIn(account, password);
		assertTrue(waitLeft(LoginActivity.class));
		assertTrue(app.top() instanceof CaltaTorActivity);
		assertEquals("2024101", stored().getStudentNo());
	}

	@Test
	public void forgottenPasswordIsSentForAKnownAccountOnly() {
		// The test reads this one list again after each request, so it relies on the list counting
		// resets the server records later.
		List<Map<String, String>> resets = server.getPasswordResets();
		int before = resets.size();
		app.click("radio_button4");
		app.click("frame_userName");
		app.click("txt_forgetMima");
		app.text("edit_userName", "nobody@example.com");
		app.click("btn_sure");
		// An unknown account is refused by the server, no reset is recorded, and the app stays on
		// the same screen.
		assertEquals("该账号尚未注册", serverMessage());
		assertEquals(before, resets.size());
		assertTrue(app.top() instanceof ForGetMimaActivity);

		app.text("edit_userName", TestSupport.ACCOUNT);
		app.click("btn_sure");
		assertTrue(waitLeft(ForGetMimaActivity.class));
		assertEquals(string(R.string.txt_securitySuc), toast());
		// The newest recorded reset carries the account under "email", and the app returns to the
		// login screen.
		assertEquals(TestSupport.ACCOUNT, resets.get(resets.size() - 1).get("email"));
		assertTrue(app.top() instanceof LoginActivity);
	}

	@Test
	public void changePasswordIsCheckedByTheServerThenLoginOpens() {
		String account = "change.job@example.com", oldPw = "old12345", newPw = "new12345";
		app.click("radio_button4");
		app.click("frame_userName");
		app.click("txt_register");
		// A fresh account is registered, so the password change leaves TestSupport.ACCOUNT as it
		// was for the other tests.
		register("2024102", account, oldPw, oldPw);
		assertTrue(waitLeft(RegisterActivity.class));
		app.click("radio_button4");
		app.click("frame_resetPwd");
		assertEquals(account, app.textOf("txt_email"));
		app.text("edit_oldPw", newPw);
		app.text("edit_userPw", newPw);
		app.text("edit_userPwAgain", newPw);
		app.click("btn_sure");
		// The new password typed into the old-password field is refused by the server as a wrong
		// old password.
		assertEquals("原密码错误", serverMessage());

		// Only the old-password field is retyped; both new-password fields still hold newPw.
		app.text("edit_oldPw", oldPw);
		app.click("btn_sure");
		assertTrue(waitLeft(ResetMimaActivity.class));
		assertEquals(string(R.string.txt_resetPwdSuc), toast());
		assertTrue(app.top() instanceof LoginActivity);
		// After a change, the stored password is cleared and the login screen opens with the
		// account filled in and the password empty.
		assertEquals("", stored().getPassword());
		assertEquals(account, app.textOf("edit_userName"));
		assertEquals("", app.textOf("edit_userPw"));
		logIn(account, oldPw);
		// The old password no longer logs in; the new one does, and it is stored again after that
		// login.
		assertEquals("密码错误", serverMessage());
		logIn(account, newPw);
		assertTrue(waitLeft(LoginActivity.class));
		assertEquals(newPw, stored().getPassword());
		// A password saved on its own is stored like the others: the next load reads it and the account.
		new AccountStore(context).savePassword(oldPw);
		assertEquals(oldPw, stored().getPassword());
		assertEquals(account, stored().getEmail());
	}

	@Test
	public void moreTabShowsAccountAndTermAndLogOutClearsThem() {
		app.click("radio_button4");
		app.click("frame_userName");
		logIn(TestSupport.ACCOUNT, TestSupport.PASSWORD);
		assertTrue(waitLeft(LoginActivity.class));
		// A term is stored by fetching a timetable (the stand-in has 2026-2027 term 1).
		app.click("radio_button4");
		app.click("frame_updateData");
		Spinner years = (Spinner) app.find("spinner_year");
		// Selects the entry for the year the server has a timetable for; if several match, the
		// last one wins.
		for (int i = 0; i < years.getCount(); i++) {
			if (years.getItemAtPosition(i).toString().contains("2026-2027")) {
				years.setSelection(i);
			}
		}
		((Spinner) app.find("spinner_term")).setSelection(0);
		app.text("edit_userJWPw", TestSupport.EDU_PASSWORD);
		app.click("btn_getSchedule");
		assertTrue(app.waitFor(() -> app.top() instanceof YuanKeBiaoActivity, 5000));
		app.back();
		assertTrue(waitLeft(YuanKeBiaoActivity.class));
		app.click("radio_button4");
		// Fetching that timetable stored its term, which the More tab then shows next to the
		// account.
		String term = stored().getTerm();
		assertTrue(term.startsWith("2026-2027"));
		assertEquals(TestSupport.ACCOUNT, app.textOf("txt_userName"));
		assertEquals(term, app.textOf("txt_term"));

		app.click("frame_exit");
		assertTrue(shadowOf((AlertDialog) app.dialog()).getMessage().toString().startsWith(string(R.string.txt_exit)));
		((AlertDialog) app.dialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		app.settle(100);
		assertEquals(TestSupport.ACCOUNT, stored().getEmail());
		app.click("frame_exit");
		((AlertDialog) app.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming it clears the stored account, term and password and returns to the main tabs.
		app.settle(300);
		assertTrue(app.current() instanceof AActivity);
		assertEquals("", stored().getEmail());
		assertEquals("", stored().getTerm());
		assertEquals("", stored().getPassword());
		app.click("radio_button4");
		assertEquals("", app.textOf("txt_userName"));
		assertEquals("", app.textOf("txt_term"));
		// Logged out, the More tab shows empty fields, shows the txt_exit_ label on the exit entry
		// and hides the change-password entry.
		assertEquals(string(R.string.txt_exit_), app.textOf("txt_exit"));
		assertFalse(app.isShown("frame_resetPwd"));
	}

	@Test
	public void updateDataOpensTheYearTermScreenAfterLogin() {
		app.click("radio_button4");
		app.click("frame_updateData");
		// Without a login, the update entry opens the login screen first, and the year-and-term
		// screen only after a successful login.
		assertTrue(app.top() instanceof LoginActivity);
		logIn(TestSupport.ACCOUNT, TestSupport.PASSWORD);
		assertTrue(waitLeft(LoginActivity.class));
		assertTrue(app.top() instanceof ChooseScheduleActivity);
		// That screen shows the stored student number.
		assertEquals(stored().getStudentNo(), app.textOf("txt_stuNo"));

		app.back();
		assertTrue(waitLeft(ChooseScheduleActivity.class));
		app.click("radio_button4");
		app.click("frame_updateData");
		// Once logged in, the update entry goes straight to the year-and-term screen.
		assertTrue(app.top() instanceof ChooseScheduleActivity);
	}

	@Test
	public void quitEndsTheProcess() {
		app.click("radio_button4");
		SecurityManager before = System.getSecurityManager();
		// System.exit would end the test JVM: refused here, and seen as the refusal.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// The status is carried in the message, so the catch below can check that exit was
				// called with 0.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			app.click("frame_exitSystem");
			// Reaching this line means the tap returned without calling System.exit.
			fail("the process went on");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// Besides calling exit, the tap must also have asked to kill the app's own process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}

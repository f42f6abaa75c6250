/*
 * Checks that the login, register, forgotten-password and change-password screens refuse bad input
 * with a toast before any request is sent. It also covers what a login with remembering switched
 * off stores, and the server's refusal of an account that is already taken. Each test starts on
 * the More tab and reads stored state through a fresh AccountStore.
 */
package com.CaltaTor.Activity;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;

import com.CaltaTor.prefs.AccountStore;
import com.CaltaTor.prefs.StudentInfo;
import com.CaltaTor.robo.AppDriver;
import com.CaltaTor.robo.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The input checks and refusals the account screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountChecksTest {
	private final Application context = RuntimeEnvironment.getApplication();
	private AppDriver app;

	@Before
	public void setUp() {
		// The launch's version check shares the app's requester: let it end first.
		app = AppDriver.launchPastUpdateOffer();
		// Every test starts from the More tab, whose entries open the account screens.
		app.click("radio_button4");
	}

	private StudentInfo stored() {
		// A new AccountStore reads what was persisted, not what some screen holds in memory.
		return new AccountStore(context).getUser();
	}

	/** Types the values into the fields, in order, taps the button and returns the toast; nothing is sent. */
	private String refused(String button, String... idsAndValues) {
		// The reset makes the latest toast the one from this tap, not one left over from an
		// earlier step.
		ShadowToast.reset();
		// Values come in id/value pairs; fields not named keep whatever they held before.
		for (int i = 0; i < idsAndValues.length; i += 2) {
			app.text(idsAndValues[i], idsAndValues[i + 1]);
		}
		app.click(button);
		// No dialog means no wait dialog and no server reply, so the refusal happened locally.
		assertNull(app.dialog());
		// String.valueOf turns a missing toast into "null", so the comparison fails with readable
		// text.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginRegisterAndForgottenPasswordRefuseBadInputLocally() {
		String empty = context.getString(R.string.login_message_null);
		String badName = context.getString(R.string.login_message_errorUserName);
		String badPw = context.getString(R.string.login_message_errorUserPw);
		app.click("frame_userName");
		// A name made only of spaces counts as empty, just as an empty password does.
		assertEquals(empty, refused("btn_login", "edit_userName", "   ", "edit_userPw", "secret123"));
		assertEquals(empty, refused("btn_login", "edit_userName", TestSupport.ACCOUNT, "edit_userPw", ""));
		// These two names fail both accepted forms: one has no dot after the @, the other has 10
		// digits and does not start with 1.
		assertEquals(badName, refused("btn_login", "edit_userName", "student@example", "edit_userPw", "secret123"));
		assertEquals(badName, refused("btn_login", "edit_userName", "2345678901", "edit_userPw", "secret123"));
		// Valid names paired with passwords of 5 and 17 characters fall outside the 6-to-16 range.
		assertEquals(badPw, refused("btn_login", "edit_userName", "13912345678", "edit_userPw", "12345"));
		assertEquals(badPw, refused("btn_login", "edit_userName", TestSupport.ACCOUNT, "edit_userPw", "12345678901234567"));
		assertTrue(app.top() instanceof LoginActivity);

		// The same id is the link on the login screen and the send button on the register screen,
		// so the refused call below taps send.
		app.click("txt_register");
		assertEquals(context.getString(R.string.input_message_null), refused("txt_register", "edit_stuNo", " ",
				"edit_userName", "a@b.cn", "edit_userPw", "abc123", "edit_userPwAgain", "abc123"));
		assertTrue(app.top() instanceof RegisterActivity);
		app.back();
		// Going back returns asynchronously, so the test waits for the login screen.
		assertTrue(app.waitFor(() -> app.top() instanceof LoginActivity, 1000));

		app.click("txt_forgetMima");
		// The reset count is compared before and after, which proves that no request reached the
		// server.
		int before = TestSupport.startServer().getPasswordResets().size();
		assertEquals(badName, refused("btn_sure", "edit_userName", "nobody"));
		assertEquals(before, TestSupport.startServer().getPasswordResets().size());
		// Nothing was stored: the account on file is still empty.
		assertEquals("", stored().getEmail());
	}

	@Test
	public void changePasswordRefusesBadInputLocally() {
		app.click("frame_userName");
		app.text("edit_userName", TestSupport.ACCOUNT);
		app.text("edit_userPw", TestSupport.PASSWORD);
		app.click("btn_login");
		// A login is needed first, so that the change-password entry on the More tab opens its
		// screen.
		assertTrue(app.waitFor(() -> app.top() instanceof CaltaTorActivity, 5000));
		app.click("radio_button4");
		app.click("frame_resetPwd");
		String badPw = context.getString(R.string.login_message_errorUserPw);
		// Fields persist between calls. The third call keeps "new12345" in edit_userPw and fails
		// on the old password's 5 characters; the fourth keeps a valid old password and fails on
		// the space in "new 1234".
		assertEquals(context.getString(R.string.input_message_null), refused("btn_sure",
				"edit_oldPw", TestSupport.PASSWORD, "edit_userPw", "new12345", "edit_userPwAgain", " "));
		assertEquals(badPw, refused("btn_sure", "edit_oldPw", "12345", "edit_userPwAgain", "new12345"));
		assertEquals(badPw, refused("btn_sure", "edit_oldPw", TestSupport.PASSWORD, "edit_userPw", "new 1234",
				"edit_userPwAgain", "new 1234"));
		// With the old password and new password still valid from the calls before, only the
		// mismatched repeat is left to refuse.
		assertEquals(context.getString(R.string.register_message_pwAgain), refused("btn_sure",
				"edit_userPw", "new12345", "edit_userPwAgain", "new12346"));
		assertTrue(app.top() instanceof ResetMimaActivity);
		// The stored password is unchanged, so no change was applied.
		assertEquals(TestSupport.PASSWORD, stored().getPassword());
	}

	@Test
	public void loginWithRememberOffStoresNoPassword() {
		app.click("frame_userName");
		// One tap turns remembering off before logging in.
		app.click("view_noteMima");
		app.text("edit_userName", TestSupport.ACCOUNT);
		app.text("edit_userPw", TestSupport.PASSWORD);
		app.click("btn_login");
		assertTrue(app.waitFor(() -> app.top() instanceof CaltaTorActivity, 5000));
		assertEquals(TestSupport.ACCOUNT, stored().getEmail());
		assertEquals("", stored().getPassword());
		// The account is kept but the password and the remember flag are not, so the login screen
		// reopens with the name filled in and the password empty.
		assertFalse(stored().isNeedNoteMima());
		app.click("radio_button4");
		app.click("frame_userName");
		assertEquals(TestSupport.ACCOUNT, app.textOf("edit_userName"));
		assertEquals("", app.textOf("edit_userPw"));
	}

	@Test
	public void registerOfATakenAccountShowsTheServersRefusalAndStoresNothing() {
		app.click("frame_userName");
		app.click("txt_register");
		app.text("edit_stuNo", "2024103");
		app.text("edit_userName", TestSupport.ACCOUNT);
		app.text("edit_userPw", "taken123");
		app.text("edit_userPwAgain", "taken123");
		app.click("txt_register");
		// The wait skips the ProgressDialog shown while the request runs and stops at the
		// AlertDialog carrying the server's reply.
		assertTrue(app.waitFor(() -> app.dialog() != null && !(app.dialog() instanceof ProgressDialog), 5000));
		assertEquals("该账号已被注册", shadowOf((AlertDialog) app.dialog()).getMessage().toString());
		assertTrue(app.top() instanceof RegisterActivity);
		// After the refusal the app stays on the register screen, and nothing is stored.
		assertEquals("", stored().getEmail());
	}
}

/*
 * Signs a user in. On every resume, fillFields puts back the stored email, and the stored password
 * as well when the stored user's remember flag is on. doLogin checks the trimmed inputs and posts
 * them, with the store's version code, to loginUrl through the shared requester. Validation
 * failures show a centred toast and send nothing. Back brings CaltaTorActivity to the front and
 * closes this screen.
 */
package com.CaltaTor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.CaltaTor.e.AppContext;
import com.CaltaTor.util.InputValidator;
import com.CaltaTor.network.ApiResponse;
import com.CaltaTor.network.ApiUrls;
import com.CaltaTor.network.HttpRequester;

import java.util.List;

public class LoginActivity extends Activity {
	public View.OnClickListener noteClickListener;
	public View.OnClickListener actionClickListener;
	public static String loginFrom = "";
	private final int yesResId = R.drawable.yes;
	private final int noResId = R.drawable.no;
	private TextView noteText;
	View noteView;
	private EditText userNameEdit;
	private EditText pwEdit;
	private TextView forgetPasswordText;
	private TextView loginButton;
	private TextView registerText;
	/**
	 * Mirrors the stored remember flag; fillFields overwrites it on every resume.
	 */
	boolean rememberPassword = true;

	/**
	 * The listeners are built here, before onCreate, because initViews passes them to several
	 * views. noteClickListener goes to both the remember text and its icon. actionClickListener
	 * goes to the forgot-password link, the login button and the register link.
	 */
	public LoginActivity() {
		noteClickListener = new RememberToggleListener(this);
		actionClickListener = new LoginClickListener(this);
	}

	public void initViews() {
		forgetPasswordText = (TextView) findViewById(R.id.txt_forgetMima);
		// setFlags replaces all paint flags with the underline one, giving link-style text.
		forgetPasswordText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		forgetPasswordText.setOnClickListener(actionClickListener);
		noteText = (TextView) findViewById(R.id.txt_noteMima);
		noteText.setOnClickListener(noteClickListener);
		noteView = (View) findViewById(R.id.view_noteMima);
		noteView.setOnClickListener(noteClickListener);
		userNameEdit = (EditText) findViewById(R.id.edit_userName);
		pwEdit = (EditText) findViewById(R.id.edit_userPw);
		loginButton = (TextView) findViewById(R.id.btn_login);
		loginButton.setOnClickListener(actionClickListener);
		loginButton.setOnTouchListener(new LoginButtonTouchListener(this));
		registerText = (TextView) findViewById(R.id.txt_register);
		registerText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		registerText.setOnClickListener(actionClickListener);

	}

	/**
	 * Runs from onResume rather than onCreate, so values changed in the store while another screen
	 * was on top appear here.
	 */
	public void fillFields() {
		userNameEdit
				.setText(AppContext.getSettingsStore(LoginActivity.this).getUser().getEmail());
		rememberPassword = AppContext.getSettingsStore(LoginActivity.this)
				.getUser().isNeedNoteMima();
		// With remember off the password field is set to "", which discards anything typed before
		// the screen was paused.
		if (rememberPassword) {
			noteView.setBackgroundResource(yesResId);
			pwEdit.setText(AppContext.getSettingsStore(LoginActivity.this)
					.getUser().getPassword());
		} else {
			noteView.setBackgroundResource(noResId);
			pwEdit.setText("");
		}
	}

	public void doLogin() {
		String userName = userNameEdit.getText().toString().trim();
		String userPw = pwEdit.getText().toString().trim();
		// Checks run in order: emptiness, then name format, then password format. Only the first
		// failure's toast is shown.
		if (userName.length() == 0 || userPw.length() == 0) {
			Toast toast = Toast.makeText(this, getResources().getString(
					R.string.login_message_null), Toast.LENGTH_SHORT);
			// The offsets are the toast's default offsets halved.
			toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2,
					toast.getYOffset() / 2);
			toast.show();
		} else {
			if (!InputValidator.isValidUserName(userName)) {
				Toast toast = Toast.makeText(this, getResources().getString(
						R.string.login_message_errorUserName), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2,
						toast.getYOffset() / 2);
				toast.show();
			} else if (!InputValidator.isValidPassword(userPw)) {
				Toast toast = Toast.makeText(this, getResources().getString(
						R.string.login_message_errorUserPw), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2,
						toast.getYOffset() / 2);
				toast.show();
			} else {
				// The callback keeps the name and password that were submitted, so it has them
				// when the reply arrives.
				LoginResultCallback callback = new LoginResultCallback(this, userName,
						userPw);
				String requestUrl = ApiUrls.loginUrl;
				// The version code comes from the settings store at the moment of the request.
				List requestData = ApiUrls
						.buildLoginParams(userName, userPw, AppContext.getSettingsStore(LoginActivity.this).getVersionCode());
				if (AppContext.requestHelper == null) {
					AppContext.requestHelper = new HttpRequester();
				}
				AppContext.requestHelper
						.sendRequest(this, requestUrl, requestData, callback,
								true, getResources().getString(
										R.string.request), getResources()
										.getString(R.string.messge_tip_wait),R.drawable.icon, ApiResponse.class);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent(LoginActivity.this, CaltaTorActivity.class);
			// REORDER_TO_FRONT moves an existing CaltaTorActivity forward instead of stacking a
			// new one, and finish then removes this screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			finish();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppContext.currentActivity = this;
		fillFields();
	}
}

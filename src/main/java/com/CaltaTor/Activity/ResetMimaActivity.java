/*
 * Changes the password of the stored account. loadEmail copies the email from the settings store
 * into a field and onto the screen. submitReset validates the three password fields and then posts
 * the email, old password and new password to editPwdUrl through the shared requester, and
 * ResetMimaCallback handles the reply. The email is read only in onCreate, so a later change in
 * the store does not reach requests from this instance. sendMessage posts a bare what code to
 * ResetMimaHandler.
 */
package com.CaltaTor.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.CaltaTor.e.AppContext;
import com.CaltaTor.util.InputValidator;
import com.CaltaTor.network.ApiResponse;
import com.CaltaTor.network.ApiUrls;
import com.CaltaTor.network.HttpRequester;

import java.util.List;

//重置密码
public class ResetMimaActivity extends Activity {
	public Handler handler = new ResetMimaHandler(this);
	private EditText oldPwEdit;
	private EditText newPwEdit;
	private EditText newPwAgainEdit;
	private TextView sureButton;
	private TextView emailText;
	/**
	 * Holds "" until loadEmail runs; submitReset sends whatever this field holds.
	 */
	private String email = "";

	public void initViews() {
		oldPwEdit = (EditText) findViewById(R.id.edit_oldPw);
		newPwEdit = (EditText) findViewById(R.id.edit_userPw);
		newPwAgainEdit = (EditText) findViewById(R.id.edit_userPwAgain);
		emailText = (TextView) findViewById(R.id.txt_email);
		sureButton = (TextView) findViewById(R.id.btn_sure);
		sureButton.setOnClickListener(new ResetMimaSubmitListener(this));
		sureButton.setOnTouchListener(new ResetMimaTouchListener(this));
	}

	public void sendMessage(int id) {
		Message msg = new Message();
		msg.what = id;
		handler.sendMessage(msg);
	}

	public void loadEmail() {
		email = AppContext.getSettingsStore(ResetMimaActivity.this).getUser().getEmail();
		emailText.setText(email);
	}

	public void submitReset() {
		String oldPw = oldPwEdit.getText().toString().trim();
		String newPw = newPwEdit.getText().toString().trim();
		String newPwAgain = newPwAgainEdit.getText().toString().trim();
		// All three fields must be non-empty after trimming before any format check runs.
		if (oldPw.length() == 0 || newPw.length() == 0
				|| newPwAgain.length() == 0) {
			Toast toast = Toast.makeText(this, getResources().getString(
					R.string.input_message_null), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2,
					toast.getYOffset() / 2);
			toast.show();
		} else {
			// The old and new passwords are each checked with isValidPassword and share one error
			// text, so the toast does not say which of them failed.
			if (!InputValidator.isValidPassword(oldPw)) {
				Toast toast = Toast.makeText(this, getResources().getString(
						R.string.login_message_errorUserPw), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2,
						toast.getYOffset() / 2);
				toast.show();
			} else if (!InputValidator.isValidPassword(newPw)) {
				Toast toast = Toast.makeText(this, getResources().getString(
						R.string.login_message_errorUserPw), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2,
						toast.getYOffset() / 2);
				toast.show();
			} else if (!newPw.equals(newPwAgain)) {
				Toast toast = Toast.makeText(this, getResources().getString(
						R.string.register_message_pwAgain), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2,
						toast.getYOffset() / 2);
				toast.show();
			} else {
				// The callback is built with only this activity; no values from the form are
				// passed to it.
				ResetMimaCallback callback = new ResetMimaCallback(this);
				String requestUrl = ApiUrls.editPwdUrl;
				// The email sent is the value loaded at creation, not something read back from the
				// screen.
				List requestData = ApiUrls
						.buildChangePwdParams(email, oldPw, newPw);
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
		setContentView(R.layout.resetmima);
		initViews();
		loadEmail();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}
		// Back is consumed; other keys get the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppContext.currentActivity = this;
	}
}

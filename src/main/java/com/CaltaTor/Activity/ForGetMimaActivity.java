/*
 * Asks for a password reset by email. The field is prefilled with the stored email. submitRequest
 * trims the entry and checks it with InputValidator. A valid name is posted through the shared
 * requester to resetPwdUrl, and ForgetPasswordCallback handles the reply; an invalid name only
 * shows a toast. sendMessage lets other code post a bare what code to ForgetPasswordHandler. That
 * handler is created with the activity, so it runs on the main thread.
 */
package com.CaltaTor.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.CaltaTor.e.AppContext;
import com.CaltaTor.util.InputValidator;
import com.CaltaTor.util.ToastUtil;
import com.CaltaTor.network.ApiResponse;
import com.CaltaTor.network.ApiUrls;
import com.CaltaTor.network.HttpRequester;

import java.util.List;

//忘记密码
public class ForGetMimaActivity extends Activity {
	private EditText userNameEdit;
	private TextView sureButton;
	public Handler handler = new ForgetPasswordHandler(this);

	public void initViews() {
		userNameEdit = (EditText) findViewById(R.id.edit_userName);
		sureButton = (TextView) findViewById(R.id.btn_sure);
		sureButton.setOnClickListener(new ForgetPasswordClickListener(this));
		sureButton.setOnTouchListener(new ForgetPasswordTouchListener(this));
	}

	/**
	 * Only what is set on the message; the handler decides what each id means.
	 */
	public void sendMessage(int id) {
		Message msg = new Message();
		msg.what = id;
		handler.sendMessage(msg);
	}

	public void fillUserName() {
		userNameEdit
				.setText(AppContext.getSettingsStore(this).getUser().getEmail());
	}

	public void submitRequest() {
		String userName = userNameEdit.getText().toString().trim();
		if (!InputValidator.isValidUserName(userName)) {
			ToastUtil.show(this,
					R.string.login_message_errorUserName);
		} else {
			ForgetPasswordCallback callback = new ForgetPasswordCallback(this);
			String requestUrl = ApiUrls.resetPwdUrl;
			List requestData = ApiUrls
					.buildEmailParams(userName);
			// The shared requester is created on first use and is then reused.
			if (AppContext.requestHelper == null) {
				AppContext.requestHelper = new HttpRequester();
			}
			AppContext.requestHelper
					.sendRequest(this, requestUrl, requestData, callback, true,
							getResources().getString(
									R.string.request), getResources()
									.getString(R.string.messge_tip_wait),R.drawable.icon, ApiResponse.class);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetmima);
		initViews();
		fillUserName();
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

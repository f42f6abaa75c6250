/*
 * Creates an account. loadSchools feeds the school names into the spinner. doRegister validates
 * the trimmed fields and then posts them, with the chosen school's name and id and the store's
 * version code, to registerUrl through the shared requester. schoolNames and schoolIds are
 * parallel arrays read at selectedIndex, so they must keep the same length and order.
 * RegisterLoginCallback receives the submitted values for use when the reply arrives.
 */
package com.CaltaTor.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.CaltaTor.e.AppContext;
import com.CaltaTor.util.InputValidator;
import com.CaltaTor.network.ApiResponse;
import com.CaltaTor.network.ApiUrls;
import com.CaltaTor.network.HttpRequester;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//注册
public class RegisterActivity extends Activity {
	private Spinner schoolSpinner;
	private List<Map<String, Object>> itemList;
	private SimpleAdapter spinnerAdapter;
	// 学校名字
	private String[] schoolNames = { "北京理工大学珠海学院" };
	// 学校id
	private String[] schoolIds = { "d6324a2d-a4ea-4042-9ddb-9c84d38632a6" };
	/**
	 * Index into both school arrays. 0 selects the first entry, which is the only one in each
	 * array.
	 */
	int selectedIndex = 0;
	private EditText stuNoEdit;
	private EditText userNameEdit;
	private EditText pwEdit;
	private EditText pwAgainEdit;
	private TextView registerText;

	public void initViews() {
		schoolSpinner = (Spinner) findViewById(R.id.spinner_school);
		schoolSpinner.setOnItemSelectedListener(new RegisterItemSelectListener(
				this));
		stuNoEdit = (EditText) findViewById(R.id.edit_stuNo);
		userNameEdit = (EditText) findViewById(R.id.edit_userName);
		pwEdit = (EditText) findViewById(R.id.edit_userPw);
		pwAgainEdit = (EditText) findViewById(R.id.edit_userPwAgain);
		registerText = (TextView) findViewById(R.id.txt_register);
		registerText.setOnClickListener(new RegisterClickListener(this));
		registerText.setOnTouchListener(new RegisterTouchListener(this));
	}

	public void loadSchools() {
		itemList = new ArrayList<Map<String, Object>>();
		// One map per school, in array order, so spinner position n shows schoolNames[n].
		for (String name : schoolNames) {
			Map<String, Object> map = new HashMap<String, Object>();
			// This key must match the from-array below. SimpleAdapter binds each map's txt_weekNum
			// value to the R.id.txt_weekNum view in cs_spinner_item.
			map.put("txt_weekNum", name);
			itemList.add(map);
		}
		spinnerAdapter = new SimpleAdapter(this, itemList,
				R.layout.cs_spinner_item,
				new String[] { "txt_weekNum" },
				new int[] { R.id.txt_weekNum });
		schoolSpinner.setAdapter(spinnerAdapter);
	}

	public void doRegister() {
		// Both lookups use the same index, so the id that is sent always pairs with the name that
		// is sent.
		String schoolId = schoolIds[selectedIndex];
		String schoolName = schoolNames[selectedIndex];
		String userName = userNameEdit.getText().toString().trim();
		String stuNo = stuNoEdit.getText().toString().trim();
		String userPw = pwEdit.getText().toString().trim();
		String userPwAgain = pwAgainEdit.getText().toString().trim();
		// All four fields must be non-empty after trimming, so a field holding only spaces counts
		// as empty.
		if (userName.length() == 0 || stuNo.length() == 0
				|| userPw.length() == 0 || userPwAgain.length() == 0) {
			Toast toast = Toast.makeText(this, getResources().getString(
					R.string.input_message_null), Toast.LENGTH_SHORT);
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
			} else if (!userPw.equals(userPwAgain)) {
				Toast toast = Toast.makeText(this, getResources().getString(
						R.string.register_message_pwAgain), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2,
						toast.getYOffset() / 2);
				toast.show();
			} else {
				// The callback gets stuNo before userName, while buildRegisterParams gets userName
				// before stuNo; keep these positions in step with each signature.
				RegisterLoginCallback callback = new RegisterLoginCallback(this,
						schoolName, schoolId, stuNo, userName, userPw);
				String requestUrl = ApiUrls.registerUrl;
				List requestData = ApiUrls
						.buildRegisterParams(schoolName, schoolId, userName,
								stuNo, userPw,AppContext.getSettingsStore(RegisterActivity.this).getVersionCode());
				// The shared requester is created on first use and is then reused.
				if (AppContext.requestHelper == null) {
					AppContext.requestHelper = new HttpRequester();
				}
				AppContext.requestHelper
						.sendRequest(this, requestUrl, requestData, callback,
								true, getResources().getString(
										R.string.message_request), getResources()
										.getString(R.string.messge_tip_wait),R.drawable.icon, ApiResponse.class);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		initViews();
		loadSchools();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppContext.currentActivity = this;
	}

}

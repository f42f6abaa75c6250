/*
 * Lets the user pick a school year and term, enter a password, and request a timetable, scores or
 * exam times for that choice. The "from" extra decides which of the three requests the main button
 * triggers. loadData fills both spinners, preselecting the year and term parsed from the stored
 * user's term string, and shows the stored school, student number and, when the user opted in, the
 * saved password. Each request method checks the typed password, builds the same parameter list,
 * and sends it through the shared AppContext.requestHelper. The callback it passes receives the
 * chosen year, term and password. Two handlers take queued messages: one for general events and
 * one for request status codes.
 */
package com.CaltaTor.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.CaltaTor.e.AppContext;
import com.CaltaTor.network.ApiUrls;
import com.CaltaTor.network.ExamResponse;
import com.CaltaTor.network.HttpRequester;
import com.CaltaTor.network.ScoreResult;
import com.CaltaTor.network.TimetableResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseScheduleActivity extends Activity {
	private TextView getScheduleButton;
	private TextView stuNoText;
	private TextView schoolText;
	private EditText passwordEdit;

	private Spinner yearSpinner;
	private Spinner termSpinner;
	// 适配器
	private SimpleAdapter yearAdapter, termAdapter;
	/**
	 * fromSource holds the "from" extra; password is the account password, not the one typed on
	 * this screen.
	 */
	private String fromSource, password;
	/**
	 * Package-visible so listener classes in this package can reach them; schoolYear and semester
	 * are read at the moment a request is built.
	 */
	String stuNo, schoolYear, semester;
	private String schoolName;
	List<Map<String, Object>> yearList;
	private List<Map<String, Object>> termList;
	private Date today;
	int currentYear;
	/**
	 * The oldest year the list offers; the last entry is "2008-2009".
	 */
	private final int startYear = 2008;
	private final int termCount = 3;

	LinearLayout chooseLayout, waitLayout;
	int yearPosition;

	private final int yesIconRes = R.drawable.yes, noIconRes = R.drawable.no;
	View noteMimaView;
	private TextView noteMimaText;
	boolean noteChecked = true;

	/**
	 * Preselected spinner positions; each stays 0 when the stored term matches no entry.
	 */
	private int yearIndex = 0, termIndex = 0;

	/**
	 * One listener instance is shared by the note icon and its label so the two act as a single
	 * control.
	 */
	public View.OnClickListener noteClickListener = new ToggleClickListener(this);

	/*
	 * 主消息处理器
	 */
	public Handler handler = new ChooseScheduleMessageHandler(this);

	// 创建Item
	public Map<String, Object> buildItem(Object text) {
		// The single key "txt_weekNum" is the one both SimpleAdapters map onto the view
		// R.id.txt_weekNum.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("txt_weekNum", text);
		return map;
	}

	/**
	 * 绑定控件
	 * */
	public void bindViews() {
		yearSpinner = (Spinner) findViewById(R.id.spinner_year);
		termSpinner = (Spinner) findViewById(R.id.spinner_term);
		schoolText = (TextView) findViewById(R.id.txt_school);
		passwordEdit = (EditText) findViewById(R.id.edit_userJWPw);
		stuNoText = (TextView) findViewById(R.id.txt_stuNo);
		getScheduleButton = (TextView) findViewById(R.id.btn_getSchedule);
		// The checks run in this order, so a value containing "a_2" picks the score request even
		// if it also contains "a_3". A null value or any other value falls through to the
		// timetable request.
		if (fromSource != null && fromSource.contains("a_2")) {
			getScheduleButton.setText(R.string.a_2_getScore);
			getScheduleButton.setOnClickListener(new ChooseScheduleScoreClickListener(this));
		} else if (fromSource != null && fromSource.contains("a_3")) {
			getScheduleButton.setText(R.string.a_3_getExamTime);
			getScheduleButton.setOnClickListener(new ChooseScheduleExamClickListener(this));
		} else {
			getScheduleButton.setOnClickListener(new ChooseScheduleCourseClickListener(this));
		}
		getScheduleButton.setOnTouchListener(new ChooseScheduleTouchListener(this));
		chooseLayout = (LinearLayout) findViewById(R.id.lin_choose);
		waitLayout = (LinearLayout) findViewById(R.id.lin_wait);
		noteMimaView = findViewById(R.id.view_noteMima);
		noteMimaView.setOnClickListener(noteClickListener);
		noteMimaText = (TextView) findViewById(R.id.txt_noteMima);
		noteMimaText.setOnClickListener(noteClickListener);

	}

	/*
	 * 向主消息队列发送一个消息
	 */
	public void postMessage(int what) {
		Message msg = new Message();
		msg.what = what;
		// The message is queued on the handler instead of being handled inline.
		handler.sendMessage(msg);
	}

	/**
	 * 加载数据
	 * 
	 */
	public void loadData() {
		today = new Date();
		// Date.getYear counts from 1900, so adding 1900 gives the calendar year.
		currentYear = today.getYear() + 1900;

		// 先从Core中取是否前是已登录，登录过则直接取登录密码
		if (AppContext.getSettingsStore(this).hasPassword()) {
			password = AppContext.getSettingsStore(this).getUser().getPassword();
		} else {
			// 再取上一页的密码
			Intent intent = getIntent();
			password = intent.getStringExtra("pwd");
		}

		String termStr = AppContext.getSettingsStore(this).getUser().getTerm();
		String year = "";
		String term = "";
		// A stored string of the form "A-B学年 第2学期" splits on the space into "A-B学年" and "第2学期".
		// Cutting the first part at 学年 leaves "A-B", the same shape as the year list entries. An
		// empty string leaves both values "", so no entry matches.
		if (termStr.length() != 0) {
			String[] strs = termStr.split(" ");
			year = strs[0].split("学年")[0];
			term = strs[1];
		}
		// 创建学期列表、学期选择器适配器、学期选中索引
		termList = new ArrayList<Map<String, Object>>();
		// With termCount 3 the entries are 第1学期, 第2学期 and 第3学期; termIndex becomes the index of the
		// entry equal to the stored term.
		for (int i = 0; i < termCount; i++) {
			String itemTerm = "第" + (i + 1) + "学期";
			termList.add(buildItem(itemTerm));
			if (itemTerm.equals(term)) {
				termIndex = i;
			}
		}
		termAdapter = new SimpleAdapter(this, termList, R.layout.cs_spinner_item, new String[] { "txt_weekNum" },
				new int[] { R.id.txt_weekNum });
		termSpinner.setAdapter(termAdapter);
		termSpinner.setSelection(termIndex);
		termSpinner.setOnItemSelectedListener(new ChooseScheduleTermSelectListener(this));

		// 根据当前时间创建列表
		yearList = new ArrayList<Map<String, Object>>();
		int beginYear = currentYear;
		int endYear = currentYear + 1;
		int index = 0;
		// With current year Y, the list runs "Y-(Y+1)", "(Y-1)-Y" and so on, newest first, and
		// ends at "2008-2009" when endYear reaches 2009. That gives Y - 2007 entries, and index
		// counts them so yearIndex lands on the stored year.
		while (endYear > startYear) {
			String itemYear = beginYear + "-" + endYear;
			yearList.add(buildItem(itemYear));
			if (itemYear.equals(year)) {
				yearIndex = index;
			}
			endYear--;
			beginYear--;
			index++;
		}
		yearAdapter = new SimpleAdapter(this, yearList, R.layout.cs_spinner_item, new String[] { "txt_weekNum" },
				new int[] { R.id.txt_weekNum });
		yearSpinner.setAdapter(yearAdapter);
		yearSpinner.setSelection(yearIndex);
		yearSpinner.setOnItemSelectedListener(new ChooseScheduleYearSelectListener(this));

		schoolName = AppContext.getSettingsStore(this).getUser().getSchool();
		schoolText.setText(schoolName);
		stuNo = AppContext.getSettingsStore(this).getUser().getStudentNo();
		stuNoText.setText(stuNo);

		// The stored opt-in decides which icon is shown and whether the getJwPassword value is
		// prefilled or the field is cleared.
		noteChecked = AppContext.getSettingsStore(this).getUser().isNeedNoteJwMima();
		if (noteChecked) {
			noteMimaView.setBackgroundResource(yesIconRes);
			passwordEdit.setText(AppContext.getSettingsStore(this).getUser().getJwPassword());
		} else {
			noteMimaView.setBackgroundResource(noIconRes);
			passwordEdit.setText("");
		}
	}

	/**
	 * A second handler, separate from handler, that receives the request status codes sent by
	 * postRequest.
	 */
	private Handler requestHandler = new ChooseScheduleVisibilityHandler(this);

	/**
	 * 向请求状态消息处理器发送一个消息
	 * 
	 */
	public void postRequest(int status) {

		Message msg = new Message();
		msg.what = status;
		requestHandler.sendMessage(msg);
	}

	/**
	 * 请求成绩数据
	 */
	public void requestScores() {
		// requestExams and requestCourses follow the same flow; only the URL, the callback class
		// and the response class differ.
		ScoreResultCallback scoreResultCallback;
		String scoreUrl;
		List scoreParams;
		// The typed password is trimmed, so blank or whitespace-only input shows a toast and sends
		// nothing.
		String jwPassword = passwordEdit.getText().toString().trim();
		if (jwPassword.length() == 0) {
			Toast toast = Toast.makeText(this, getResources().getString(R.string.input_message_null),
					Toast.LENGTH_SHORT);
			// Centres the toast and halves its default offsets.
			toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
			toast.show();
			return;
		}

		String school_id = AppContext.getSettingsStore(this).getUser().getSchoolId();
		String email = AppContext.getSettingsStore(this).getUser().getEmail();

		// The callback captures the year, term and typed password as they stand at this moment.
		scoreResultCallback = new ScoreResultCallback(this, schoolYear, semester, jwPassword);
		scoreUrl = ApiUrls.scoreUrl;
		// Both passwords are sent: the account password loaded in loadData and the one typed on
		// this screen.
		scoreParams = ApiUrls.buildScheduleParams(school_id, email, password, stuNo, jwPassword, schoolYear, semester);
		// The request helper lives in AppContext, is created on first use, and is reused by later
		// requests here and in DActivity.
		if (AppContext.requestHelper == null) {
			AppContext.requestHelper = new HttpRequester();
		}
		// ScoreResult.class is passed as the type the response should produce, along with the
		// progress title, message and icon.
		AppContext.requestHelper.sendRequest(this, scoreUrl, scoreParams, scoreResultCallback, true,
				getResources().getString(R.string.request), getResources().getString(R.string.messge_tip_wait),
				R.drawable.icon, ScoreResult.class);

	}

	public void requestExams() {
		ExamTimeResultCallback examResultCallback;
		String examUrl;
		List examParams;
		String jwPassword = passwordEdit.getText().toString().trim();
		if (jwPassword.length() == 0) {
			Toast toast = Toast.makeText(this, getResources().getString(R.string.input_message_null),
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
			toast.show();
			return;
		}

		String school_id = AppContext.getSettingsStore(this).getUser().getSchoolId();
		String email = AppContext.getSettingsStore(this).getUser().getEmail();

		examResultCallback = new ExamTimeResultCallback(this, schoolYear, semester, jwPassword);
		examUrl = ApiUrls.examUrl;
		// Uses the same parameter builder as the score and timetable requests; only the URL and
		// the ExamResponse type differ.
		examParams = ApiUrls.buildScheduleParams(school_id, email, password, stuNo, jwPassword, schoolYear, semester);
		if (AppContext.requestHelper == null) {
			AppContext.requestHelper = new HttpRequester();
		}
		AppContext.requestHelper.sendRequest(this, examUrl, examParams, examResultCallback, true,
				getResources().getString(R.string.request), getResources().getString(R.string.messge_tip_wait),
				R.drawable.icon, ExamResponse.class);

	}

	public void requestCourses() {

		TimetableResultCallback scheduleResultCallback;
		String scheduleUrl;
		List scheduleParams;
		String jwPassword = passwordEdit.getText().toString().trim();
		if (jwPassword.length() == 0) {
			Toast toast = Toast.makeText(this, getResources().getString(R.string.input_message_null),
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
			toast.show();
			return;
		}

		String school_id = AppContext.getSettingsStore(this).getUser().getSchoolId();
		String email = AppContext.getSettingsStore(this).getUser().getEmail();

		scheduleResultCallback = new TimetableResultCallback(this, schoolYear, semester, jwPassword);
		scheduleUrl = ApiUrls.scheduleUrl;
		scheduleParams = ApiUrls.buildScheduleParams(school_id, email, password, stuNo, jwPassword, schoolYear, semester);
		if (AppContext.requestHelper == null) {
			AppContext.requestHelper = new HttpRequester();
		}
		AppContext.requestHelper.sendRequest(this, scheduleUrl, scheduleParams, scheduleResultCallback, true,
				getResources().getString(R.string.request), getResources().getString(R.string.messge_tip_wait),
				R.drawable.icon, TimetableResponse.class);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_schedule);
		Intent intent = getIntent();
		// Read before bindViews, which uses it to choose the button text and click listener.
		fromSource = intent.getStringExtra("from");

		bindViews();

		// loadData must run after bindViews because it fills the spinners and text views bound
		// there.
		loadData();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a non-repeated back press finishes the activity. Back is consumed, repeats included;
		// other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers this screen as current, so code working through AppContext.currentActivity
		// targets it.
		AppContext.currentActivity = this;
	}

}

/*
 * Shows one course's details, passed in as a CourseTime extra, together with its alarm state and a
 * link for looking up teacher information. bindViews attaches listener classes that receive this
 * activity to the back view, the clock row and the teacher link. loadCourse then fills the bound
 * views, so it must run after bindViews. The teacher-info layouts and teachersInfoShown are
 * package-visible so those listeners and the handler behind postMessage can use them.
 */
package com.CaltaTor.Activity;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CaltaTor.e.AppContext;
import com.CaltaTor.model.CourseTime;
import com.CaltaTor.model2.Course;

public class CourseInfoActivity extends Activity {
	// 返回View、标题TextView
	private View backView;
	private TextView titleText, classNameText, timeText, periodText, classroomText, typeText, teacherText, noteText;
	// 闹钟图标、闹钟时间

	private ImageView clockIcon;
	private TextView clockTimeText, clockTipText;
	// 查询教师信息TextView、信息布局、包括“正在查询”信息的整个布局、正在寻找布局、没寻找到的布局、找寻到的布局
	TextView findTeachersLink;
	LinearLayout teachersInfoLayout;
	LinearLayout findingLayout, noFindLayout, showInfoLayout;
	private LinearLayout clockLayout;
	/**
	 * Initial state of the teacher-info toggle.
	 */
	boolean teachersInfoShown = false;
	// 课程、时间字符串
	private Course course;
	private String timeStr;
	// 查询教师信息文字资源
	private final int teachersInfo1Res = R.string.txt_teachersInfo1, teachersInfo2Res = R.string.txt_teachersInfo2;
	// 闹钟资源
	private final int clockOnRes = R.drawable.home_clock, clockOffRes = R.drawable.home_unclock;

	/*
	 * 主消息处理器
	 */
	public Handler handler = new CourseInfoHandler(this);

	/**
	 * 绑定控件
	 * */
	public void bindViews() {
		titleText = (TextView) findViewById(R.id.txt_toptitle);
		titleText.setText(R.string.main_courseInfo);
		backView = findViewById(R.id.view_back);
		backView.setOnClickListener(new CourseInfoBackClickListener(this));
		backView.setOnTouchListener(new CourseInfoTouchListener(this));

		classNameText = (TextView) findViewById(R.id.txt_className);
		timeText = (TextView) findViewById(R.id.txt_time);
		periodText = (TextView) findViewById(R.id.txt_jieke);
		classroomText = (TextView) findViewById(R.id.txt_classroom);
		typeText = (TextView) findViewById(R.id.txt_type);
		teacherText = (TextView) findViewById(R.id.txt_teacher);
		noteText = (TextView) findViewById(R.id.txt_note);
		clockLayout = (LinearLayout) findViewById(R.id.lin_clock);
		clockLayout.setOnClickListener(new CourseInfoClockClickListener(this));
		clockIcon = (ImageView) findViewById(R.id.imageView_clock);
		// 闹钟时间、提示
		clockTimeText = (TextView) findViewById(R.id.txt_clockTime);
		clockTipText = (TextView) findViewById(R.id.txt_clockTip);

		findTeachersLink = (TextView) findViewById(R.id.txt_findteachersInfo);
		// setFlags replaces the paint's whole flag set, leaving underline as its only flag.
		findTeachersLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		findTeachersLink.setOnClickListener(new CourseInfoToggleListener(this));

		teachersInfoLayout = (LinearLayout) findViewById(R.id.lin_teachersInfo);
		findingLayout = (LinearLayout) findViewById(R.id.lin_finding);
		noFindLayout = (LinearLayout) findViewById(R.id.lin_nofind);
		showInfoLayout = (LinearLayout) findViewById(R.id.lin_showinfo);

	}

	/*
	 * 向主消息队列发送一个消息
	 */
	public void postMessage(int what) {
		Message msg = new Message();
		msg.what = what;
		// Queued through handler instead of being handled inline.
		handler.sendMessage(msg);
	}

	/**
	 * 加载课程信息
	 * */
	public void loadCourse() {
		// Expects an extras bundle holding a CourseTime under "intentData"; the cast fails for any
		// other type.
		CourseTime courseTime = (CourseTime) getIntent().getExtras().get("intentData");
		course = courseTime.getCourse();
		timeStr = courseTime.getTimeStr();
		// 加载数据
		classNameText.setText(course.getName());
		timeText.setText(timeStr);
		// The getRowNumStr value is shown with 节 appended.
		periodText.setText(course.getRowNumStr() + "节");
		classroomText.setText(course.getRoomName());
		typeText.setText(course.getTypeName());
		teacherText.setText(course.getTeacherName());
		noteText.setText(course.getNote());
		// 设置闹钟图标并加载闹钟时间、提示信息
		if (course.isNeedClock()) {
			clockIcon.setBackgroundResource(clockOnRes);
			clockTimeText.setText(course.getClockYear() + "-" + course.getClockMonth() + "-" + course.getClockDay() + " "
					+ course.getClockHour() + ":" + course.getClockMin());
			clockTipText.setText(course.getNote());
		} else {
			clockIcon.setBackgroundResource(clockOffRes);
			clockTimeText.setText("");
			clockTipText.setText("");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_info);
		bindViews();
		loadCourse();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Resets the main tab target so CaltaTorActivity shows its first tab when it next
			// starts.
			AppContext.mainActivity.pendingTab = 0;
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

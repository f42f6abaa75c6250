/*
 * One scrollable day page holding a single vertical layout that lists the day's courses as rows,
 * or shows a picture and message when the day has none. Construction only stores the context,
 * course list and title; build inflates the layout and fills it, either at once or later when
 * buildNow is false.
 */
package com.CaltaTor.WeekViewPager;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.CaltaTor.Activity.R;
import com.CaltaTor.model2.Course;
import com.CaltaTor.model2.DayCell;

import java.util.List;

public class DayCourseView extends ScrollView {
	private List<Course> courses;
	String title;
	private LinearLayout contentLayout;
	Context context;

	 private final int clockIcon = R.drawable.home_clock;
	 private final int unclockIcon = R.drawable.home_unclock;

	/**
	 * With buildNow false only the fields are set; the rows are built later by build(), which
	 * BackwardPageHandler calls.
	 */
	public DayCourseView(Context context, DayCell day, String title,
			boolean buildNow) {
		super(context);
		this.context = context;
		courses = day.getCourses_l();
		// The prefix and the day's time string are joined by a space; CourseClickListener passes
		// this title on with each clicked course.
		this.title = title + " " + day.getTimeStr();
		if (buildNow) {
			build();
		}
	}

	/**
	 * Must run at most once per view: a ScrollView accepts only one direct child, and a second
	 * inflateContent would add another.
	 */
	public void build() {
		inflateContent();
		fillCourses();
	}

	public void addCourseRow(LinearLayout parent, Course course) {
		CourseRowHolder holder = new CourseRowHolder(this);
		parent.addView(holder.bindCourse(course));
	}

	public void inflateContent() {
		LayoutInflater inflater = LayoutInflater.from(context);
		contentLayout = (LinearLayout) inflater.inflate(R.layout.a_main_week_item, null);
		this.addView(contentLayout);
	}
	
	public void fillCourses(){
		// An empty course list gets a centred 200 by 120 pixel picture and a grey message instead
		// of rows.
		if(courses.size() == 0){
			contentLayout.setGravity(Gravity.CENTER);
			ImageView emptyPic = new ImageView(context);
			emptyPic.setLayoutParams(new FrameLayout.LayoutParams(200, 120));
			emptyPic.setImageResource(R.drawable.smile_2);
			contentLayout.addView(emptyPic);
			TextView emptyTxt = new TextView(context);
			emptyTxt.setText(context.getResources().getText(R.string.txt_todayNotCourse));
			emptyTxt.setTextColor(Color.parseColor("#c9c9c9"));
			emptyTxt.setTextSize(40);
			emptyTxt.setGravity(Gravity.CENTER);
			contentLayout.addView(emptyTxt);
		}else{
			for(Course course : courses){
				addCourseRow(contentLayout, course);
			}
		}
	}
}

/*
 * Inflates one course row, keeps references to its child views and fills them from a Course
 * through bindCourse, which returns the row for DayCourseView to add. The holder itself is handed
 * to its click and touch listeners, which read its course and day view only when events arrive, so
 * they always act on the course bound most recently.
 */
package com.CaltaTor.WeekViewPager;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CaltaTor.Activity.R;
import com.CaltaTor.model2.Course;

class CourseRowHolder {

    Course course;
    final DayCourseView dayView;
    FrameLayout rowLayout;
    TextView numText;
    TextView clockText;
    TextView roomText;
    TextView nameText;
    TextView teacherText;
    ImageView clockIcon;
    LinearLayout courseLayout;

    public CourseRowHolder(DayCourseView dayView){
        this.dayView = dayView;
        // 获取课程表中的每项布局
        LayoutInflater inflater = LayoutInflater.from(dayView.context);
        // Inflated with no parent, so the row stands alone until the caller of bindCourse adds it
        // to a layout.
        rowLayout = (FrameLayout) inflater.inflate(R.layout.a_main_row, null);

        numText = (TextView) rowLayout.findViewById(R.id.txt_showTimeNum);
            // 获取控件
        clockText = (TextView) rowLayout.findViewById(R.id.txt_clockTime);
        // 钟表时间
        clockIcon = (ImageView) rowLayout.findViewById(R.id.imgBtn_clock);
        // 钟表图标
        roomText = (TextView) rowLayout.findViewById(R.id.txt_address);
        // 上课地点
        nameText = (TextView) rowLayout.findViewById(R.id.txt_className);
        // 课程名
        teacherText = (TextView) rowLayout.findViewById(R.id.txt_teacher);
        // 老师姓名
        courseLayout = (LinearLayout) rowLayout.findViewById(R.id.lin_course);
        // 课程布局
        courseLayout.setOnClickListener(new CourseClickListener(this));
        // The touch listener only swaps the background and leaves events unconsumed, so the click
        // listener on the same layout still fires.
        courseLayout.setOnTouchListener(new CourseTouchListener(this));
        // TOUCH Listenere
    }

    public View bindCourse(Course course) {
        this.course = course;
        numText.setText(course.getRowNumStr());
        if (course.isNeedClock()) {
            clockIcon.setBackgroundResource(R.drawable.home_clock);
            // Hour and minute are joined with a colon exactly as the getters return them; no
            // padding is added here.
            clockText.setText(course.getClockHour() + ":" + course.getClockMin());
        } else {
            clockIcon.setBackgroundResource(R.drawable.home_unclock);
            clockText.setText("");
        }
        roomText.setText(course.getRoomName());
        nameText.setText(course.getName());
        teacherText.setText(course.getTeacherName());
        return rowLayout;
    }
}

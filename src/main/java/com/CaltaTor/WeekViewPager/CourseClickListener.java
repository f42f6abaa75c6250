/*
 * Opens the course detail screen for the course bound to a row when that row's course area is
 * clicked.
 */
package com.CaltaTor.WeekViewPager;

import android.content.Intent;
import android.view.View;

import com.CaltaTor.Activity.CourseInfoActivity;
import com.CaltaTor.model.CourseTime;

class  CourseClickListener implements View.OnClickListener {

    final CourseRowHolder row;

    CourseClickListener(CourseRowHolder row){
        this.row = row;
    }

    /**
     * 查看课程详情
     */
    @Override
    public void onClick(View view) {
        // The course is read at click time, so it is whichever one bindCourse set last; it goes
        // out paired with the day view's title.
        CourseTime course = new CourseTime(row.course, row.dayView.title);
        Intent intent = new Intent(row.dayView.context,
                CourseInfoActivity.class); // 课程详情
        intent.putExtra("intentData", course);
        // 传递数据到CourseInfoActivity
        row.dayView.context.startActivity(intent);
    }
}

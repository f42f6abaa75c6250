/*
 * Inflates one widget_row layout, fills in a course's row text, room and name, and appends it to
 * the lin_show container of the given widget views.
 */
package com.Velrevia.Widget;

import android.content.Context;
import android.widget.RemoteViews;

import com.CaltaTor.Activity.R;
import com.CaltaTor.model2.Course;

public class WidgetRowBuilder {
	
	public static void addCourseRow(RemoteViews remoteView,
			Context context, Course course) {
		RemoteViews rowViews = new RemoteViews(context
				.getPackageName(), R.layout.widget_row);
		rowViews.setTextViewText(R.id.txt_jieke,
				course.getRowNumStr());
		rowViews.setTextViewText(R.id.txt_address, course.getRoomName());
		rowViews.setTextViewText(R.id.txt_coures, course.getName());
		remoteView.addView(R.id.lin_show, rowViews);
	}
}

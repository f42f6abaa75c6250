/*
 * Home-screen widget provider for the "FourToTwo" size that shows one day's courses and reacts to
 * broadcasts from its own buttons. onUpdate builds the shared views, binds each button to a
 * broadcast carrying one of six action strings, and pushes today's schedule. onReceive dispatches
 * those actions. Left and right step the stored date, up and down shift the course list by one row
 * with two rows treated as visible, refresh reloads today, and the logo opens WelComeActivity. All
 * date lookups, the stored date and the scroll index go through WidgetController under the
 * "FourToTwo" label, and renderSchedule turns the resulting DayCell into labels, rows and arrow
 * visibility.
 */
package com.Velrevia.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.CaltaTor.Activity.R;
import com.CaltaTor.Activity.WelComeActivity;
import com.CaltaTor.Activity.YuanKeBiaoActivity;
import com.CaltaTor.model2.DayCell;
import com.CaltaTor.model2.Course;
import com.CaltaTor.e.DateUtils;

import java.util.Date;

public class DesktopToolFourToTwo extends AppWidgetProvider {
	/**
	 * These strings are both the broadcast actions bound in onUpdate and the values matched in
	 * onReceive; the refresh one must also equal the string WidgetController.sendRefreshBroadcasts
	 * sends.
	 */
	private final String upAction = "FourToTwo_btn_up_click";
	private final String downAction = "FourToTwo_btn_down_click";
	private final String leftAction= "FourToTwo_btn_left_click";
	private final String rightAction = "FourToTwo_btn_right_click";
	private final String logoAction = "FourToTwo_img_logo_click";
	private final String refreshAction = "FourToTwo_btn_refresh_click";
	/**
	 * Created lazily by onEnabled or onUpdate; onReceive ensures it exists before any branch
	 * writes to it.
	 */
	private RemoteViews remoteViews;
	/**
	 * Clears the row container first so rows from the previously shown day do not pile up.
	 * Example: a DayCell with 3 courses adds 3 rows, hides the placeholder image, hides up and
	 * shows down because 3 > 2, matching the index 0 that loadSchedule has just saved.
	 */
	public void renderSchedule(RemoteViews remoteView, Date date,
			DayCell schedule,Context context) {
		remoteView.removeAllViews(R.id.lin_show);
		if (schedule != null) {
			remoteView.setTextViewText(R.id.txt_week,
					"第" + schedule.getWeekNum() + "周");
			remoteView
					.setTextViewText(R.id.txt_time, schedule.getTimeStr() + " "
							+ YuanKeBiaoActivity.WEEKDAYS[schedule
									.getDayNum() - 1]);
			if (schedule.getCourses_l().size() > 0) {
				for (Course c : schedule.getCourses_l()) {
					WidgetRowBuilder.addCourseRow(remoteView, context, c);
				}
				remoteView.setViewVisibility(R.id.img_simle_2, View.GONE);
				if (schedule.getCourses_l().size() > 2) {
					remoteView.setViewVisibility(R.id.btn_up, View.GONE);
					remoteView.setViewVisibility(R.id.btn_down, View.VISIBLE);
				} else {
					remoteView.setViewVisibility(R.id.btn_up, View.GONE);
					remoteView.setViewVisibility(R.id.btn_down, View.GONE);
				}
			} else {
				remoteView.setViewVisibility(R.id.btn_up, View.GONE);
				remoteView.setViewVisibility(R.id.btn_down, View.GONE);
				remoteView.setViewVisibility(R.id.img_simle_2, View.VISIBLE);
			}

		} else {
			remoteView.setTextViewText(R.id.txt_week,
					"没有课表信息");
			remoteView
					.setTextViewText(R.id.txt_time,
							DateUtils.formatDate(date) + " "
									+ YuanKeBiaoActivity.WEEKDAYS[DateUtils
											.getWeekdayIndex(date) - 1]);
			remoteView.setViewVisibility(R.id.btn_up, View.GONE);
			remoteView.setViewVisibility(R.id.btn_down, View.GONE);
			remoteView.setViewVisibility(R.id.img_simle_2, View.VISIBLE);
		}

	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		System.out.println("Deleted");
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onDisabled(Context context) {
		System.out.println("onDisable");
		super.onDisabled(context);
	}

	/**
	 * Renders today's schedule into the shared views and pushes them to every instance of this
	 * provider.
	 */
	@Override
	public void onEnabled(Context context) {
		System.out.println("OnEnable");
		super.onEnabled(context);
		if (remoteViews == null) {
			remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.widget_course);
		}
		Date date = new Date();
		// The same formatDate string is the key used by the snapshot map.
		String key = DateUtils.formatDate(date);
		renderSchedule(remoteViews, date,
				WidgetController.loadSchedule(key, date, context, "FourToTwo"),context);
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		ComponentName thisWidget = new ComponentName(context,
				DesktopToolFourToTwo.class);
		appWidgetManager.updateAppWidget(
				appWidgetManager.getAppWidgetIds(thisWidget), remoteViews);
	}

	@Override
	public void onReceive(Context context, Intent intent) {  
		System.out.println("recrive FourToTwo");
		// Called first so the standard widget broadcasts still reach onUpdate, onEnabled,
		// onDisabled and onDeleted.
		super.onReceive(context, intent);
		if (remoteViews == null) {
			// A new instance, as the system makes for each broadcast: the views it pushes must
			// carry the click handlers again.
			onUpdate(context, AppWidgetManager.getInstance(context), null);
		}  
		// Each branch below only changes remoteViews; the shared push at the end sends the result.
		if (intent.getAction().equals(upAction)) {
			WidgetController.scrollUp(remoteViews, context,"FourToTwo",2);
		} else if (intent.getAction().equals(downAction)) {
			WidgetController.scrollDown(remoteViews, context,"FourToTwo",2);
		} else if (intent.getAction().equals(leftAction)) {
			// This call moves the stored date back one day and sets WidgetController.currentDate,
			// so the next line must run after it.
			DayCell schedule = WidgetController.getPreviousSchedule(context,"FourToTwo");
			Date date = WidgetController.currentDate;
			renderSchedule(remoteViews, date, schedule,context);
		} else if (intent.getAction().equals(rightAction)) {
			DayCell schedule = WidgetController.getNextSchedule(context,"FourToTwo");
			Date date = WidgetController.currentDate;
			renderSchedule(remoteViews, date, schedule,context);
		} else if (intent.getAction().equals(logoAction)) {
			Intent startIntent = new Intent(context, WelComeActivity.class);
			startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(startIntent);
			return;
		}else if (intent.getAction().equals(refreshAction)) {
			// Also reached when WidgetController.updateSnapshot broadcasts new data, so the widget
			// jumps back to today.
			Date date = new Date();
			String key = DateUtils.formatDate(date);
			renderSchedule(remoteViews, date,
					WidgetController.loadSchedule(key, date, context, "FourToTwo"),context);
		} else {
			// Unmatched actions, including the system broadcasts already handled by super, return
			// without another push.
			return;
		}
		// Runs for the actions that drew a day or scrolled it.
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		ComponentName thisWidget = new ComponentName(context,DesktopToolFourToTwo.class);
		appWidgetManager.updateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), remoteViews);
	}


	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		System.out.println("update--->");
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		if (remoteViews == null) {
			remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.widget_course);
		}
		//注册监听器
		remoteViews.setViewVisibility(R.id.img_simle_4, View.GONE);
		// All six PendingIntents use request code 0; they stay distinct because their actions
		// differ.
		Intent upClickIntent = new Intent(upAction);
		PendingIntent upClickPending = PendingIntent.getBroadcast(context,
				0, upClickIntent, 0);
		remoteViews.setOnClickPendingIntent(R.id.btn_up, upClickPending);  
		Intent downClickIntent = new Intent(downAction);
		PendingIntent downClickPending = PendingIntent.getBroadcast(context,
				0, downClickIntent, 0);
		remoteViews.setOnClickPendingIntent(R.id.btn_down, downClickPending);
		Intent leftClickIntent = new Intent(leftAction);
		PendingIntent leftClickPending = PendingIntent.getBroadcast(context,
				0, leftClickIntent, 0);
		remoteViews.setOnClickPendingIntent(R.id.btn_left, leftClickPending); 
		Intent rightClickIntent = new Intent(rightAction);
		PendingIntent rightClickPending = PendingIntent.getBroadcast(context,
				0, rightClickIntent, 0);
		remoteViews.setOnClickPendingIntent(R.id.btn_right, rightClickPending); 
		Intent logoClickIntent = new Intent(logoAction);
		PendingIntent logoClickPending = PendingIntent.getBroadcast(context,
				0, logoClickIntent, 0); 
		remoteViews.setOnClickPendingIntent(R.id.img_logo, logoClickPending);
		Intent refreshClickIntent = new Intent(refreshAction);
		PendingIntent refreshClickPending = PendingIntent.getBroadcast(context,
				0, refreshClickIntent, 0); 
		remoteViews.setOnClickPendingIntent(R.id.btn_refresh, refreshClickPending); 
		// No ids: called from onReceive for the click handlers alone.
		if (appWidgetIds == null) {
			return;
		}
		// Reached only from a real update, which always resets the view to today and the scroll
		// index to 0.
		Date date = new Date();
		String key = DateUtils.formatDate(date);
		renderSchedule(remoteViews, date,
				WidgetController.loadSchedule(key, date, context, "FourToTwo"),context);
		AppWidgetManager widgetManager = AppWidgetManager
				.getInstance(context);
		ComponentName thisWidget = new ComponentName(context,
				DesktopToolFourToTwo.class);
		widgetManager.updateAppWidget(
				widgetManager.getAppWidgetIds(thisWidget), remoteViews);
	}

	
}

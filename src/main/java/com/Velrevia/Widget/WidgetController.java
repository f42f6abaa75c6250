/*
 * Static coordinator behind the widget sizes: it keeps the current date and key, a lazily created
 * preference store and a WidgetSnapshot mapping date keys to DayCell. loadSchedule is the single
 * place that records a date for a label, resets that label's scroll index to 0 and looks the day
 * up; the next and previous methods shift the stored date by one day and go through it. scrollUp
 * and scrollDown reread the stored date and index and redraw the rows from the new index.
 * updateSnapshot replaces the cached data and broadcasts refresh actions to all four sizes.
 */
package com.Velrevia.Widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.CaltaTor.Activity.R;
import com.CaltaTor.model2.Course;
import com.CaltaTor.model2.DayCell;
import com.CaltaTor.prefs.AccountStore;
import com.CaltaTor.prefs.WidgetDayStore;
import com.CaltaTor.e.DateUtils;
import com.CaltaTor.e.JsonUtils;

import java.util.Date;
import java.util.List;

/**
 * Static state shared by all widget sizes. The date and scroll index are kept separately for each
 * size under the widgetLabel string.
 */
public class WidgetController {
	/**
	 * 用来缓存当前日期的key,当切换日期后供widget来刷新时使用
	 */
	public static String currentKey;
	/**
	 * 用来缓存当前日期,当切换日期后供widget来刷新时使用
	 */
	public static Date currentDate;
	/**
	 * 作为widget的快照(显示对象)
	 */
	public static WidgetSnapshot snapshot;
	/**
	 * 用来存储用户设置信息
	 */
	public static WidgetDayStore prefStore;
	/**
	 * 用来存储下载好的课表信息,用来初始化快照的
	 */
	public static AccountStore cacheStore;

	/**
	 * One store is created for the process, using whichever context calls first.
	 */
	private static WidgetDayStore getPreferenceStore(Context context) {
		if (prefStore == null) {
			prefStore = new WidgetDayStore(context);
		}
		return prefStore;
	}
	/**
	 * 获取下一天的课表
	 */
	public static DayCell getNextSchedule(Context context,String widgetLabel) {
		// The stored string is the one loadSchedule saved, so each call moves one day from the
		// last shown day and, through loadSchedule, makes the new day the stored one; repeated
		// taps walk forward day by day.
		Date startDate = DateUtils.parseDate(getPreferenceStore(context)
				.getDate(widgetLabel));
		currentDate = DateUtils.addDays(startDate, 1);
		currentKey = DateUtils.formatDate(currentDate);
		return loadSchedule(currentKey, currentDate, context,widgetLabel);
	}
	/**
	 * 获取前一天的课表
	 */
	public static DayCell getPreviousSchedule(Context context,String widgetLabel) {
		Date startDate = DateUtils.parseDate(getPreferenceStore(context)
				.getDate(widgetLabel));
		currentDate = DateUtils.addDays(startDate, -1);
		currentKey = DateUtils.formatDate(currentDate);
		return loadSchedule(currentKey, currentDate, context,widgetLabel);
	}
	/**
	 * 查询某一天的课表
	 */
	public static DayCell loadSchedule(String key,Date date,Context context,String widgetLabel) {
		currentKey = key;
		currentDate = date;
		getPreferenceStore(context).saveDate(widgetLabel,DateUtils.formatDate(date));
		getPreferenceStore(context).saveIndex(widgetLabel, 0);
		// Returns null when the snapshot has no entry for the key, which renderSchedule draws as
		// the no-data state.
		return getSnapshot(context).getWidgetData_m().get(key);
	}
	/**
	 * 发送更新widget的广播
	 */
	public static void sendRefreshBroadcasts(Context context) {
		// Each action must equal the refreshAction of the provider of that size.
		Intent fiveToFiveIntent = new Intent("FiveToFive_btn_refresh_click");
		Intent fiveToTwoIntent = new Intent("FiveToTwo_btn_refresh_click");
		Intent fourToFourIntent = new Intent("FourToFour_btn_refresh_click");
		Intent fourToTwoIntent = new Intent("FourToTwo_btn_refresh_click");
		//发送广播
		context.sendBroadcast(fiveToFiveIntent);
		context.sendBroadcast(fiveToTwoIntent);
		context.sendBroadcast(fourToFourIntent);
		context.sendBroadcast(fourToTwoIntent);
	}
	/**
	 * 向上滚动课表<tt> 用row代替课表中的某一排课程 </tt>
	 */
	public static void scrollUp(RemoteViews remoteViews, Context context,String widgetLabel,int rows){
		remoteViews.removeAllViews(R.id.lin_show);
		//首先得到当前的日期
		String keyString = getPreferenceStore(context).getDate(widgetLabel);
		Date date = DateUtils.parseDate(keyString);
		// Reformatting the parsed date gives the same key form that loadSchedule used for the map.
		String key = DateUtils.formatDate(date);
		DayCell item = getSnapshot(context).getWidgetData_m().get(key);
		List<Course> courseList = item.getCourses_l();
		// Example: with index 0, up gives -1, clamped to 0, so up hides. With 3 courses, down
		// moves index 0 to 1; rows 1 and 2 are added, up shows since 1 > 0, and down hides since 1
		// + 2 is not below 3. The upper clamp stops at the list size, where no rows are drawn.
		int index = getPreferenceStore(context).getIndex(widgetLabel) - 1;
		if (index < 0) {
			index = 0;
		} else if (index >= courseList.size()) {
			index = courseList.size();
		}
		getPreferenceStore(context).saveIndex(widgetLabel, index);
		for (int i = index; i < courseList.size(); i++) {
			WidgetRowBuilder.addCourseRow(remoteViews,context, courseList.get(i));
		}
		if(index > 0){
			remoteViews.setViewVisibility(R.id.btn_up, View.VISIBLE);
		}else{
			remoteViews.setViewVisibility(R.id.btn_up, View.GONE);
		}
		if(index+rows<courseList.size()){
			remoteViews.setViewVisibility(R.id.btn_down, View.VISIBLE);
		}else{
			remoteViews.setViewVisibility(R.id.btn_down, View.GONE);
		}
		
	}
	/**
	 * 向下滚动课表<tt> 用row代替课表中的某一排课程 </tt>
	 */
	public static void scrollDown(RemoteViews remoteViews, Context context,String widgetLabel,int rows){
		remoteViews.removeAllViews(R.id.lin_show);
		//首先得到当前的日期
		String keyString = getPreferenceStore(context).getDate(widgetLabel);  
		Date date = DateUtils.parseDate(keyString);
		String key = DateUtils.formatDate(date);
		DayCell item = getSnapshot(context).getWidgetData_m().get(key);
		List<Course> courseList = item.getCourses_l();
		int index = getPreferenceStore(context).getIndex(widgetLabel) + 1;
		if (index < 0) {
			index = 0;
		} else if (index >= courseList.size()) {
			index = courseList.size();
		}
		getPreferenceStore(context).saveIndex(widgetLabel, index);
		for (int i = index; i < courseList.size(); i++) {
			WidgetRowBuilder.addCourseRow(remoteViews,context, courseList.get(i));
		}
		if(index > 0){
			remoteViews.setViewVisibility(R.id.btn_up, View.VISIBLE);
		}else{
			remoteViews.setViewVisibility(R.id.btn_up, View.GONE);
		}
		if(index+rows<courseList.size()){
			remoteViews.setViewVisibility(R.id.btn_down, View.VISIBLE);
		}else{
			remoteViews.setViewVisibility(R.id.btn_down, View.GONE);
		}
	}
	/**
	 * 更新快照
	 */
	public static void updateSnapshot(WidgetSnapshot snapshot,Context context){
		// A null snapshot is ignored and no broadcast is sent.
		if(snapshot != null){
			WidgetController.snapshot = snapshot;
			//发送广播通知widget刷新课表数据
			sendRefreshBroadcasts(context);
		}
	} 
	/**
	 * 从磁盘中查询数据
	 */
	private static WidgetSnapshot getSnapshot(Context context){
		// The result stays cached in the static field; if the cached JSON is missing or fails to
		// parse, an empty snapshot is kept, every lookup returns null, and it is not reloaded
		// until updateSnapshot replaces it.
		if (snapshot == null) {
			if(cacheStore == null){
				cacheStore = new AccountStore(context, "");
			}
			try {
				snapshot = JsonUtils.fromJson(cacheStore.getUser().getScheduleCache().getWidgetDataMap(),WidgetSnapshot.class);
			} catch (Exception e) {
				snapshot = new WidgetSnapshot();
			}
		}
		return snapshot;
	} 
	
}

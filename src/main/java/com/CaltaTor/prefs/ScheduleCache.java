/*
 * Stores one schedule snapshot per key in a private preferences file named "cs_" plus the key, and
 * keeps the last saved or loaded values in fields. StudentInfo keys it by student number plus
 * term. The two-argument constructor loads the schedule fields, the three-argument one loads only
 * widget data, and the one-argument one opens nothing until saveSchedule. saveSchedule reopens the
 * file for its own key, so afterwards the instance points at the last key saved.
 */
package com.CaltaTor.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class ScheduleCache {
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private Context context;
	/**
	 * With key "20210012023-1", the file is named "cs_20210012023-1".
	 */
	private String keyPrefix = "cs_";
	private String schedule;
	private String weekNumList;
	private Long startTime;
	private String scheduleHtml;
	private String widgetDataMap;

	private final String startTimeKey = "startTime";
	private final String scheduleKey = "schedule";
	private final String scheduleHtmlKey = "scheduleHtml";
	private final String weekNumListKey = "weekNumList";
	private final String widgetDataMapKey = "widgetDataMap";

	public ScheduleCache(Context c) {
		this.context = c;
	}

	public ScheduleCache(Context c, String studentNoTerm) {
		this.context = c;
		this.openPrefs(studentNoTerm);
		this.loadSchedule();
	}

	/**
	 * Reads only widget data; the schedule getters return null until a save.
	 */
	public ScheduleCache(Context c, String key, String suffix) {
		this.context = c;
		this.openPrefs(key);
		this.loadWidgetData();
	}

	public void loadWidgetData() {
		widgetDataMap = prefs.getString(widgetDataMapKey, "");
	}

	public void openPrefs(String key) {
		prefs = this.context.getSharedPreferences(keyPrefix + key,
				Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	/**
	 * startTime must be non-null, because putLong takes a primitive long.
	 */
	public void saveSchedule(String key, Long startTime, String schedule,
			String weekNumList, String scheduleHtml, String widgetDataMap) {
		this.openPrefs(key);
		editor.putString(scheduleKey, schedule);
		editor.putString(weekNumListKey, weekNumList);
		editor.putLong(startTimeKey, startTime);
		editor.putString(scheduleHtmlKey, scheduleHtml);
		editor.putString(widgetDataMapKey, widgetDataMap);
		editor.commit();

		this.schedule = schedule;
		this.weekNumList = weekNumList;
		this.startTime = startTime;
		this.scheduleHtml = scheduleHtml;
		this.widgetDataMap = widgetDataMap;
	}

	public void loadSchedule() {
		// Widget data is not read here, so getWidgetDataMap stays null after the two-argument
		// constructor.
		schedule = prefs.getString(scheduleKey, "");
		weekNumList = prefs.getString(weekNumListKey, "");
		// Without a stored start time, the current time is used.
		startTime = prefs.getLong(startTimeKey, new Date().getTime());
		scheduleHtml = prefs.getString(scheduleHtmlKey, "");
	}

	/**
	 * Uses its own prefs and editor, so the file this instance has open and its in-memory fields
	 * keep their values.
	 */
	public void clearSchedule(String key) {
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		prefs = context
				.getSharedPreferences(keyPrefix + key, Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.clear();
		editor.commit();
	}

	public String getSchedule() {
		return this.schedule;
	}

	public String getWeekNumList() {
		return this.weekNumList;
	}

	public Long getStartTime() {
		return this.startTime;
	}

	public String getScheduleHtml() {
		return this.scheduleHtml;
	}

	public String getWidgetDataMap() {
		return widgetDataMap;
	}

}

/*
 * Turns an imported timetable record into a grid of day cells by week, an ordered list of weeks
 * and a widget snapshot keyed by day date text. build goes through each course entry and each week
 * it occurs in, creating that week's seven cells on first use. It then fills empty weeks up to the
 * highest one seen and totals the rows per week. Results are read through getters or as JSON, and
 * restore reloads the map and the list from that JSON.
 */
package com.CaltaTor.model2;

import com.CaltaTor.e.DateUtils;
import com.CaltaTor.e.JsonUtils;
import com.Velrevia.Widget.WidgetSnapshot;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 所有周的课程表信息
 * 
 */
public class ScheduleBuilder {

	/**
	 * Maps week number to a map of day 1 to 7 and its cell; TreeMap keeps both levels in ascending
	 * order.
	 */
	private TreeMap<Integer, TreeMap<Integer, DayCell>> weekMap;
	private List<WeekInfo> weekList;
	private WidgetSnapshot widget;
	private Date startDate;
	private Course currentCourse;
	private DayCell currentDay;
	private WeekInfo currentWeek;
	private int maxWeek;
	private TreeMap<Integer, DayCell> dayMap;
	/**
	 * Weeks that received courses, in the order they were first created.
	 */
	private List<Integer> weekNums;
	private List<Course> dayCourses;
	/**
	 * Every day list that build creates, kept so all of them can be sorted after filling.
	 */
	private List<List<Course>> courseBuckets = new ArrayList<List<Course>>();

	public String weekMapJson() {
		return JsonUtils.toJson(weekMap);
	}

	public void updateMaxWeek(int num) {
		if (num > maxWeek) {
			maxWeek = num;
		}
	}

	/**
	 * 从提取信息，构建新的课程表数据和widget快照
	 */
	public void build(Record info) {
		weekList = new ArrayList<WeekInfo>();
		// 导入的
		weekNums = new ArrayList<Integer>();
		weekMap = new TreeMap<Integer, TreeMap<Integer, DayCell>>();
		startDate = DateUtils.createDate(info.getStartYear(),
				info.getStartMonth(), info.getStartDay());
		widget = new WidgetSnapshot();
		widget.setStartTime(startDate);
		for (CourseEntry entry : info.getTds()) {
			for (int weekNum : entry.getWeekNum()) {
				updateMaxWeek(weekNum);
				dayMap = weekMap.get(weekNum);
				if (dayMap == null) {
					dayMap = new TreeMap<Integer, DayCell>();
					// 导入的周数，按生成的的先后顺序
					weekNums.add(weekNum);
					// The whole week is created on first use, so every day has a cell and a list,
					// even days without courses.
					for (int i = 1; i <= 7; i++) {
						currentDay = new DayCell();
						dayCourses = new ArrayList<Course>();
						courseBuckets.add(dayCourses);
						currentDay.setDayNum(i);
						currentDay.setWeekNum(weekNum);
						currentDay.setCourses_l(dayCourses);
						// Date text is derived from the start date plus the week and day number,
						// and it also serves as the widget map key.
						currentDay.setTimeStr(DateUtils
								.formatDate(DateUtils.addWeeksAndDays(
										startDate, weekNum, i)));
						dayMap.put(i, currentDay);
					}
					weekMap.put(weekNum, dayMap);
				}
				// The entry's day number must be 1 to 7 for a cell to be found here.
				currentDay = dayMap.get(entry.getDayNum());
				dayCourses = currentDay.getCourses_l();
				currentCourse = new Course();
				currentCourse.setDateTime(currentDay.getTimeStr());
				currentCourse.setId(UUID.randomUUID().toString());
				currentCourse.setName(entry.getName());
				currentCourse.setNote(entry.getNote());
				currentCourse.setParentId(entry.getId());
				currentCourse.setRoomName(entry.getRoomName());
				List<Integer> rowNum = entry.getRowNum();
				// rowNum must not be empty. For example, rows [3,4,5] give "3-5", sortBy 3, and
				// add 3 to the day's total, while [2] gives "2".
				if (rowNum.size() == 1) {
					currentCourse.setRowNumStr(rowNum.get(0) + "");
				} else {
					currentCourse.setRowNumStr(rowNum.get(0) + "-"
							+ rowNum.get(rowNum.size() - 1));
				}
				currentCourse.setSortBy(rowNum.get(0));

				currentCourse.setTeacherName(entry.getTeacherName());
				currentCourse.setTypeName(entry.getTypeName());
				dayCourses.add(currentCourse);
				currentDay.setHasCoures(currentDay.getHasCoures()
						+ rowNum.size());
			}
		}
		// Sorting waits until every entry is placed, because entries arrive in any row order.
		for (List<Course> bucket : courseBuckets) {
			sortCourses(bucket);
		}
		// Weeks 1 to maxWeek each get a WeekInfo; week numbers below 1 stay in weekMap but get no
		// WeekInfo.
		for (int i = 1; i <= maxWeek; i++) {
			currentWeek = new WeekInfo();
			currentWeek.setWeekNum(i);
			Date date = DateUtils.addWeeks(startDate, i - 1);
			currentWeek.setTimeStr(DateUtils.formatDate(date));
			weekList.add(currentWeek);
			// An imported week sums its days' row counts and registers each day in the widget map.
			// A gap gets an empty week, whose days createEmptyWeek registers.
			if (weekNums.indexOf(i) != -1) {
				// 导入的周数
				TreeMap<Integer, DayCell> week = weekMap.get(i);
				int num = 0;
				for (Integer k : week.keySet()) {
					DayCell day = week.get(k);
					num += day.getHasCoures();
					widget.getWidgetData_m().put(day.getTimeStr(), day);
				}
				currentWeek.setHasCourse(num);
			} else {
				// 未导入的周数
				weekMap.put(i, createEmptyWeek(i));
				currentWeek.setHasCourse(0);
			}
		}
		Collections.sort(weekList, new WeekComparator());
	}

	/**
	 * Reloads weekMap and weekList from JSON written by weekMapJson and weekListJson, and sets
	 * startDate; widget, maxWeek and the other fields keep their current values.
	 */
	public void restore(String weekMapJson, String weekListJson, Long millis) {
		Gson gson = new Gson();
		this.weekMap = gson.fromJson(weekMapJson, new ScheduleMapType().getType());
		this.weekList = gson.fromJson(weekListJson, new WeekListType().getType());
		this.startDate = DateUtils.dateFromMillis(millis);
	}

	public void sortCourses(List<Course> course_l) {
		Collections.sort(course_l, new CourseSortComparator());
	}

	public String weekListJson() {
		return JsonUtils.toJson(weekList);
	}

	/**
	 * Builds seven empty day cells and adds each to the widget map, so widget must already exist,
	 * as build ensures.
	 */
	public TreeMap<Integer, DayCell> createEmptyWeek(int weekNum) {
		TreeMap<Integer, DayCell> dayMap = new TreeMap<Integer, DayCell>();
		for (int i = 1; i <= 7; i++) {
			currentDay = new DayCell();
			dayCourses = new ArrayList<Course>();
			currentDay.setDayNum(i);
			currentDay.setWeekNum(weekNum);
			currentDay.setCourses_l(dayCourses);
			currentDay
					.setTimeStr(DateUtils.formatDate(DateUtils.addWeeksAndDays(
							startDate, weekNum, i)));
			dayMap.put(i, currentDay);
			widget.getWidgetData_m().put(currentDay.getTimeStr(), currentDay);
		}
		return dayMap;
	}

	public String widgetJson() {
		return JsonUtils.toJson(widget);
	}

	public WidgetSnapshot getWidget() {
		return widget;
	}

	public TreeMap<Integer, TreeMap<Integer, DayCell>> getWeekMap() {
		return weekMap;
	}

	public List<WeekInfo> getWeeks() {
		return weekList;
	}

	public Date getStartDate() {
		return startDate;
	}

}

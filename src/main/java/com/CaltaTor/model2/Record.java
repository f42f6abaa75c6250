/*
 * Serializable timetable of one term: the date of week 1's Monday, split into three ints, the list
 * of course slots, and the term's HTML. It has getters only, with no setters.
 */
package com.CaltaTor.model2;

import java.io.Serializable;
import java.util.List;

/**
 * 一个学期的课程表数据（服务器返回的tdData）
 */
public class Record implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The Monday of week 1. The month runs from 1 to 12.
	 */
	private int startYear;

	/**
	 * Together with startYear and startDay this forms one date; the month is 1-based, unlike the
	 * 0-based months of java.util.Calendar.
	 */
	private int startMonth;

	private int startDay;

	private List<CourseEntry> tds;

	/**
	 * The whole-term timetable as HTML, shown by AHtmlActivity.
	 */
	private String original;

	public int getStartYear() {
		return startYear;
	}

	public int getStartMonth() {
		return startMonth;
	}

	public int getStartDay() {
		return startDay;
	}

	public List<CourseEntry> getTds() {
		return tds;
	}

	public String getOriginal() {
		return original;
	}
}

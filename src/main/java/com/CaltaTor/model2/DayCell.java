/*
 * Holds one day of one week, with that day's course list and a running count of occupied rows.
 */
package com.CaltaTor.model2;

import java.io.Serializable;
import java.util.List;

public class DayCell implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Course> courses_l;

	private int dayNum;

	/**
	 * This is a count, not a flag: it sums the row counts of the day's courses, so spans of 2 and
	 * 3 rows give 5.
	 */
	private int hasCoures;

	/**
	 * Date text for the day, also used as its key in the widget snapshot map.
	 */
	private String timeStr;

	private int weekNum;

	public List<Course> getCourses_l() {
		return courses_l;
	}

	public int getDayNum() {
		return dayNum;
	}

	public int getHasCoures() {
		return hasCoures;
	}

	public String getTimeStr() {
		return timeStr;
	}

	public int getWeekNum() {
		return weekNum;
	}

	public void setCourses_l(List<Course> courses_l) {
		this.courses_l = courses_l;
	}

	public void setDayNum(int dayNum) {
		this.dayNum = dayNum;
	}

	public void setHasCoures(int hasCoures) {
		this.hasCoures = hasCoures;
	}

	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}

	public void setWeekNum(int weekNum) {
		this.weekNum = weekNum;
	}

}

/*
 * Holds one class occurrence and optional reminder settings; ScheduleBuilder creates one per entry
 * per week it occurs in, and CourseSortComparator orders a day's list by sortBy.
 */
package com.CaltaTor.model2;

import java.io.Serializable;

public class Course implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Reminder date and time parts are plain ints that default to 0; nothing here checks their
	 * ranges.
	 */
	private int clockDay;

	private int clockHour;

	private int clockMin;

	private int clockMonth;

	private int clockNote;

	private int clockYear;

	/**
	 * ScheduleBuilder sets this to the owning day cell's date text.
	 */
	private String dateTime;

	/**
	 * ScheduleBuilder sets a random UUID string here, so copies of one entry in different weeks
	 * get distinct ids.
	 */
	private String id;

	/**
	 * The reminder stays off unless setNeedClock(true) is called.
	 */
	private boolean isNeedClock = false;

	private String name;

	private String note;

	/**
	 * Id of the course entry this occurrence came from, shared by all of its weekly copies.
	 */
	private String parentId;

	private String roomName;

	/**
	 * Row span text, such as "3" for a single row or "3-5" for the first to last row.
	 */
	private String rowNumStr;
	
	/**
	 * The first row number of the span; CourseSortComparator sorts by it in ascending order.
	 */
	private int sortBy;
	
	private String teacherName;

	private String typeName;

	public int getClockDay() {
		return clockDay;
	}

	public int getClockHour() {
		return clockHour;
	}

	public int getClockMin() {
		return clockMin;
	}

	public int getClockMonth() {
		return clockMonth;
	}

	public int getClockNote() {
		return clockNote;
	}

	public int getClockYear() {
		return clockYear;
	}

	public String getDateTime() {
		return dateTime;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNote() {
		return note;
	}

	public String getParentId() {
		return parentId;
	}

	public String getRoomName() {
		return roomName;
	}

	public String getRowNumStr() {
		return rowNumStr;
	}

	public int getSortBy() {
		return sortBy;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public String getTypeName() {
		return typeName;
	}

	public boolean isNeedClock() {
		return isNeedClock;
	}

	public void setClockDay(int clockDay) {
		this.clockDay = clockDay;
	}

	public void setClockHour(int clockHour) {
		this.clockHour = clockHour;
	}

	public void setClockMin(int clockMin) {
		this.clockMin = clockMin;
	}

	public void setClockMonth(int clockMonth) {
		this.clockMonth = clockMonth;
	}

	public void setClockNote(int clockNote) {
		this.clockNote = clockNote;
	}

	public void setClockYear(int clockYear) {
		this.clockYear = clockYear;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNeedClock(boolean isNeedClock) {
		this.isNeedClock = isNeedClock;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public void setRowNumStr(String rowNumStr) {
		this.rowNumStr = rowNumStr;
	}

	public void setSortBy(int sortBy) {
		this.sortBy = sortBy;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

}

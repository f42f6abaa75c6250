/*
 * Serializable model of one scheduled slot of a course: text fields for identity, room, teacher
 * and type, plus the day of the week, the periods it fills and the weeks it runs in. It has
 * getters only, and no code here sets a field.
 */
package com.CaltaTor.model2;

import java.io.Serializable;
import java.util.List;

/**
 * 一门课的一个上课时段，ScheduleBuilder按weekNum把它拆成每周的Course
 */
public class CourseEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String name;

	private String note;

	private String roomName;

	private String teacherName;

	private String typeName;

	/**
	 * The rows (periods) of the day; never empty.
	 */
	private List<Integer> rowNum;

	/**
	 * The list keeps the order it was received in; nothing here sorts or deduplicates it.
	 */
	private List<Integer> weekNum;

	/**
	 * 1 to 7, Monday first.
	 */
	private int dayNum;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNote() {
		return note;
	}

	public String getRoomName() {
		return roomName;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public String getTypeName() {
		return typeName;
	}

	public List<Integer> getRowNum() {
		return rowNum;
	}

	public List<Integer> getWeekNum() {
		return weekNum;
	}

	public int getDayNum() {
		return dayNum;
	}
}

/*
 * Holds one exam arrangement as text: course name, student name, time, place and seat.
 */
package com.CaltaTor.model2;

import java.io.Serializable;

public class ExamInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * No getter supplies a default, so an unset field reads back as null.
	 */
	private String exam_place;

	private String exam_time;

	private String name;

	/**
	 * The seat number is kept as a string and passed through without any numeric parsing.
	 */
	private String seat_number;

	private String stu_name;

	public String getExam_place() {
		return exam_place;
	}

	public String getExam_time() {
		return exam_time;
	}

	public String getName() {
		return name;
	}

	public String getSeat_number() {
		return seat_number;
	}

	public String getStu_name() {
		return stu_name;
	}

	public void setExam_place(String exam_place) {
		this.exam_place = exam_place;
	}

	public void setExam_time(String exam_time) {
		this.exam_time = exam_time;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSeat_number(String seat_number) {
		this.seat_number = seat_number;
	}

	public void setStu_name(String stu_name) {
		this.stu_name = stu_name;
	}
}

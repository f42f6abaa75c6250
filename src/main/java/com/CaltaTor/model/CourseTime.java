/*
 * Holds a Course together with a time string for serialization. It has a no-argument constructor
 * and plain getters and setters, none of which check their input, so either field may stay null.
 */
package com.CaltaTor.model;

import com.CaltaTor.model2.Course;

import java.io.Serializable;

public class CourseTime implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private Course course;
	private String timeStr;
	
	public CourseTime(){
		
	}
	
	public CourseTime(Course course, String timeStr){
		this.course = course;
		this.timeStr = timeStr;
	}
	
	public Course getCourse(){
		return this.course;
	}
	
	public String getTimeStr(){
		return this.timeStr;
	}
	
	public void setCourse(Course c){
		this.course = c;
	}
	
	public void setTimeStr(String ts){
		this.timeStr = ts;
	}

}

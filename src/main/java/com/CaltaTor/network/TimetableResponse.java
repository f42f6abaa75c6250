/*
 * Timetable reply: ApiResponse plus grade and tdData, the term Record that holds the start date,
 * the course slots and the HTML. It has no setters.
 */
package com.CaltaTor.network;

import com.CaltaTor.model2.Record;

import java.io.Serializable;

public class TimetableResponse extends ApiResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Enrolment year minus 2000, sent as text; TimetableResultCallback parses it as an int.
     */
    private String grade;

    private Record tdData;

    public TimetableResponse() {

    }

    public String getGrade() {
        return grade;
    }

    public Record getTdData() {
        return tdData;
    }
}

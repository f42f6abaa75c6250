/*
 * Holds one week: its number, date text and how many course rows it holds. ScheduleBuilder creates
 * one for each week from 1 to the highest imported week.
 */
package com.CaltaTor.model2;

import java.io.Serializable;

/**
 * 每一周的信息，周序号，时间
 */
public class WeekInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The sum of the days' row counts, or 0 for a week with no imported courses.
     */
    private Integer hasCourse;

    private String timeStr;

    private Integer weekNum;

    public Integer getHasCourse() {
        return hasCourse;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public Integer getWeekNum() {
        return weekNum;
    }

    public void setHasCourse(Integer hasCourse) {
        this.hasCourse = hasCourse;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public void setWeekNum(Integer weekNum) {
        this.weekNum = weekNum;
    }
}

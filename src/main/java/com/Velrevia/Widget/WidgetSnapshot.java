/*
 * Data the widgets display: a map from date key, as built by DateUtils.formatDate, to that day's
 * DayCell, plus a start time. WidgetController reads it from cached JSON or receives it through
 * updateSnapshot.
 */
package com.Velrevia.Widget;

import com.CaltaTor.model2.DayCell;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 此类为widget的显示对象
 */
public class WidgetSnapshot implements Serializable {
	private static final long serialVersionUID = 1L;
	private Date startTime;
	private Map<String, DayCell> widgetData_m;
	/**
	 * Gives a non-null empty map, so a lookup by key returns null instead of failing.
	 */
	public WidgetSnapshot(){
		if(widgetData_m == null){
			widgetData_m = new HashMap<String, DayCell>();
		}
	}
	public WidgetSnapshot(Date startTime, Map<String, DayCell> widgetData_m) {
		this.startTime = startTime;
		this.widgetData_m = widgetData_m;
	}
	public Date getStartTime() {
		return startTime;
	}
	public Map<String, DayCell> getWidgetData_m() {
		return widgetData_m;
	}
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	public void setWidgetData_m(Map<String, DayCell> widgetData_m) {
		this.widgetData_m = widgetData_m;
	}

}

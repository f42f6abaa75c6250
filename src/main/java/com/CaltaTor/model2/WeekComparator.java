package com.CaltaTor.model2;

import java.util.Comparator;

/**
 * build uses this to sort weekList, and it compares only weekNum.
 */
class WeekComparator implements Comparator<Object> {

	@Override
	public int compare(Object o1, Object o2) {
		WeekInfo w1 = (WeekInfo) o1;
		WeekInfo w2 = (WeekInfo) o2;
		return Integer.compare(w1.getWeekNum(), w2.getWeekNum());
	}

}

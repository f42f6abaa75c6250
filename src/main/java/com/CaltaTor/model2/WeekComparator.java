/*
 * Orders week records by ascending week number using Integer.compare on the unboxed values.
 */
package com.CaltaTor.model2;

import java.util.Comparator;

class WeekComparator implements Comparator<WeekInfo> {

	@Override
	public int compare(WeekInfo w1, WeekInfo w2) {
		return Integer.compare(w1.getWeekNum(), w2.getWeekNum());
	}

}

package com.CaltaTor.model2;

import java.util.Comparator;

/**
 * sortCourses uses this to order one day's courses by sortBy alone.
 */
class CourseSortComparator implements Comparator<Object> {

	@Override
	public int compare(Object o1, Object o2) {
		Course r1 = (Course) o1;
		Course r2 = (Course) o2;
		return Integer.compare(r1.getSortBy(), r2.getSortBy());
	}

}

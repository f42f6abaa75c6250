/*
 * Orders courses by ascending sortBy, that is by first row, using Integer.compare.
 */
package com.CaltaTor.model2;

import java.util.Comparator;

class CourseSortComparator implements Comparator<Course> {

	@Override
	public int compare(Course r1, Course r2) {
		return Integer.compare(r1.getSortBy(), r2.getSortBy());
	}

}

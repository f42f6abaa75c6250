/*
 * Captures the nested week-to-day map type so Gson can deserialize it in restore.
 */
package com.CaltaTor.model2;

import com.google.gson.reflect.TypeToken;

import java.util.TreeMap;

class ScheduleMapType extends
		TypeToken<TreeMap<Integer, TreeMap<Integer, DayCell>>> {
}

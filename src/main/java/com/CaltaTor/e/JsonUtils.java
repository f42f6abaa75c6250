package com.CaltaTor.e;

import com.a.a.x;

/**
 * A new converter is created on every call; no instance is shared.
 */
public class JsonUtils {
	public static String toJson(Object obj) {
		x gson = new x();
		return gson.a(obj);
	}

	public static Object fromJson(String jsonStr, Class<?> classType) {
		x gson = new x();
		return gson.a(jsonStr, classType);
	}
}

/*
 * Thin Gson wrappers that turn objects into JSON and back, with a new Gson for each call.
 */
package com.CaltaTor.e;

import com.google.gson.Gson;

public class JsonUtils {
	public static String toJson(Object obj) {
		return new Gson().toJson(obj);
	}

	public static <T> T fromJson(String jsonStr, Class<T> classType) {
		return new Gson().fromJson(jsonStr, classType);
	}
}

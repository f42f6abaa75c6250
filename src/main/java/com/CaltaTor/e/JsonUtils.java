package com.CaltaTor.e;

import com.google.gson.Gson;

/**
 * A new converter is created on every call; no instance is shared.
 */
public class JsonUtils {
	public static String toJson(Object obj) {
		Gson gson = new Gson();
		return gson.toJson(obj);
	}

	public static <T> T fromJson(String jsonStr, Class<T> classType) {
		Gson gson = new Gson();
		return gson.fromJson(jsonStr, classType);
	}
}

package com.wb.artka.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Gson parsing: the JSON keys are the entities' field names.
 */
public class JSONUtils {
	private static final Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<T> type) {
		return gson.fromJson(json, type);
	}

	public static <T> T fromJson(String json, TypeToken<T> type) {
		return gson.fromJson(json, type.getType());
	}
}

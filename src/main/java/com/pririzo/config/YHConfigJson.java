/*
 * Shared by every service that reads settings: the first getInstance parses the whole asset into a
 * JsonObject, and each getBaseConfig turns one top-level section into the class asked for, such as
 * String or JsonObject.
 */
package com.pririzo.config;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/** Reads assets/yhconfig.json once; each key is parsed on demand with Gson. */
public class YHConfigJson {
	private static YHConfigJson instance;
	private final Gson gson = new Gson();
	private final JsonObject config;

	private YHConfigJson(Context context) {
		try (Reader reader = new InputStreamReader(context.getAssets().open("yhconfig.json"), "UTF-8")) {
			config = gson.fromJson(reader, JsonObject.class);
		} catch (IOException e) {
			// A missing or unreadable file fails the first getInstance with an unchecked
			// exception.
			throw new IllegalStateException("yhconfig.json unreadable", e);
		}
	}

	public static synchronized YHConfigJson getInstance(Context context) {
		if (instance == null) {
			// Built from the application context; the synchronized method stops concurrent first
			// calls from parsing the file twice.
			instance = new YHConfigJson(context.getApplicationContext());
		}
		return instance;
	}

	public <T> T getBaseConfig(String key, Class<T> cls) {
		return gson.fromJson(config.get(key), cls);
	}
}

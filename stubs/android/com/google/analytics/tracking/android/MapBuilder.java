// Stand-in for Google Analytics for Android v3 (com.google.analytics.tracking.android), which no
// package registry serves. It stands for a remote analytics service: what is sent is dropped.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

/** Collects the fields of one hit. */
public final class MapBuilder {
	private final Map<String, String> fields = new HashMap<String, String>();

	private MapBuilder(String hitType) {
		fields.put("hitType", hitType);
	}

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		MapBuilder builder = new MapBuilder("event");
		builder.fields.put("category", category);
		builder.fields.put("action", action);
		builder.fields.put("label", label);
		builder.fields.put("value", value == null ? null : value.toString());
		return builder;
	}

	public static MapBuilder createException(String description, Boolean fatal) {
		MapBuilder builder = new MapBuilder("exception");
		builder.fields.put("description", description);
		builder.fields.put("fatal", fatal == null ? null : fatal.toString());
		return builder;
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(fields);
	}
}

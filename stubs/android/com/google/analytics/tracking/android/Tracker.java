// Stand-in for Google Analytics for Android v3 (com.google.analytics.tracking.android), which no
// package registry serves. It stands for a remote analytics service: what is sent is dropped.
package com.google.analytics.tracking.android;

import java.util.Map;

public interface Tracker {
	void send(Map<String, String> params);
}

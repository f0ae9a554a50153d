package com.android.GCMSample;

import android.content.Context;
import android.content.Intent;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

/**
 * Helper class providing methods and constants common to other classes in the
 * app.
 */
public final class CommonUtilities {

	/**
	 * Base URL of the server implementing GCM. Should be a single path, not a
	 * name-value pair.
	 */
	public static final String SERVER_URL = "203.0.113.10/api/userservice/adduser";

	/**
	 * Google API project id registered to use GCM.
	 */
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	/**
	 * Tag used on log messages.
	 */
	static final String TAG = "Sample";

	/**
	 * Intent used to display a message in the screen.
	 */
	public static final String DISPLAY_MESSAGE_ACTION = "com.example.GCMSample1.DISPLAY_MESSAGE";

	/**
	 * Intent's extra that contains the message to be displayed.
	 */
	public static final String EXTRA_MESSAGE = "message";

	/**
	 * Notifies UI to display a message.
	 * 
	 * @param context
	 *            application's context.
	 * @param message
	 *            message to be displayed.
	 */
	static void displayMessage(Context context, String message) {
		// The text travels in the EXTRA_MESSAGE extra of a DISPLAY_MESSAGE_ACTION broadcast, so
		// receivers must filter on that action and read that same key.
		try {
			Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
			intent.putExtra(EXTRA_MESSAGE, message);
			context.sendBroadcast(intent);
		} catch (Exception e) {
			// Failures are only reported to analytics as non-fatal and never rethrown, so callers
			// carry on after a failed broadcast.
			Tracker easyTracker;
			easyTracker = EasyTracker.getInstance(context);
			String MyError = "exception CommonUtilities displayMessage "
					+ e.getMessage();
			easyTracker.send(MapBuilder.createException(
                    MyError, // Description
                    false) // Fatal
                    .build()
    ); 
		}
	}
}

/*
 * Receives the GCM library's callbacks for registration, unregistration, incoming messages,
 * server-side deletions and errors, and turns each into a UI broadcast through
 * CommonUtilities.displayMessage. A new registration id is forwarded to ServerUtilities.register.
 * On unregistration, ServerUtilities.unregister is called only when GCMRegistrar reports the
 * device as registered on the server. Incoming messages and deletion notices also post a
 * status-bar notification through generateNotification. Most callbacks catch any exception and
 * report it to Google Analytics as non-fatal, so such failures do not propagate out of the
 * callback.
 */
package com.android.GCMSample;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.tourismjornal.listplace;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.torletor.dadarestan.R;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService {

	/**
	 * Log tag for this service only; CommonUtilities keeps its own separate tag.
	 */
	private static final String TAG = "GCMIntentService";

	/**
	 * Passes the sender id from CommonUtilities to the base service, so changing SENDER_ID changes
	 * which sender this service registers with.
	 */
	public GCMIntentService() {
		super(CommonUtilities.SENDER_ID);
	}

	/**
	 * Method called on device registered
	 **/
	@Override
	protected void onRegistered(Context context, String regId) {
		// The UI is notified before the server call, so the screen shows the registered text even
		// if ServerUtilities.register then throws; that failure falls into the catch below.
		try {
			Log.i(TAG, "Device registered: regId = " + regId);
			CommonUtilities.displayMessage(context,
					getString(R.string.gcm_registered));
			ServerUtilities.register(context, regId);
		} catch (Exception e) {
			// Reports a non-fatal exception whose description joins the class, the method and the
			// exception message, which prints as "null" when the exception carries none.
			Tracker easyTracker;
			easyTracker = EasyTracker.getInstance(context);
			String MyError = "exception GCMIntentService onRegistered "
					+ e.getMessage();
			easyTracker.send(MapBuilder.createException(
                    MyError, // Description
                    false) // Fatal
                    .build()
    ); 
		}
	}

	/**
	 * Method called on device un registred
	 * */
	@Override
	protected void onUnregistered(Context context, String regId) {
		try {
			Log.i(TAG, "Device unregistered");
			CommonUtilities.displayMessage(context,
					getString(R.string.gcm_unregistered));
			// The server is contacted only if it was recorded as knowing this device; otherwise
			// the callback just logs that it is ignored.
			if (GCMRegistrar.isRegisteredOnServer(context)) {
				ServerUtilities.unregister(context, regId);
			} else {
				Log.i(TAG, "Ignoring unregister callback");
			}
		} catch (Exception e) {
			Tracker easyTracker;
			easyTracker = EasyTracker.getInstance(context);
			String MyError = "exception GCMIntentService onUnregistered "
					+ e.getMessage();
			easyTracker.send(MapBuilder.createException(
                    MyError, // Description
                    false) // Fatal
                    .build()
    ); 
		}
	}

	/**
	 * Method called on Receiving a new message
	 * */
	@Override
	protected void onMessage(Context context, Intent intent) {
		try {
			Log.i(TAG, "Received message");
			// The payload key "message" must match the key the server puts in the GCM data, or no
			// text is read.
			String message = intent.getStringExtra("message");
			CommonUtilities.displayMessage(context, message);
			// notifies user
			generateNotification(context, message);
		} catch (Exception e) {
			Tracker easyTracker;
			easyTracker = EasyTracker.getInstance(context);
			String MyError = "exception GCMIntentService onMessage "
					+ e.getMessage();
			easyTracker.send(MapBuilder.createException(
                    MyError, // Description
                    false) // Fatal
                    .build()
    ); 
		}
	}

	/**
	 * Method called on receiving a deleted message
	 * */
	@Override
	protected void onDeletedMessages(Context context, int total) {
		try {
			Log.i(TAG, "Received deleted messages notification");
			// The count of dropped messages is passed as a format argument, so with total = 5 the
			// gcm_deleted resource's placeholder receives 5.
			String message = getString(R.string.gcm_deleted, total);
			CommonUtilities.displayMessage(context, message);
			// notifies user
			generateNotification(context, message);
		} catch (Exception e) {
			Tracker easyTracker;
			easyTracker = EasyTracker.getInstance(context);
			String MyError = "exception GCMIntentService onDeletedMessages "
					+ e.getMessage();
			easyTracker.send(MapBuilder.createException(
					MyError, // Description
					false) // Fatal
					.build());
		}
	}

	/**
	 * Method called on Error
	 * */
	@Override
	public void onError(Context context, String errorId) {
		// Logs the error id and shows it formatted into gcm_error; no server call or notification
		// follows.
		Log.i(TAG, "Received error: " + errorId);
		CommonUtilities.displayMessage(context,
				getString(R.string.gcm_error, errorId));
	}

	/**
	 * Method called on a recoverable error
	 * */
	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		// Starts false so that if logging or the broadcast throws before the super call, the
		// method returns false.
		boolean result = false;
		try {
			// log message
			Log.i(TAG, "Received recoverable error: " + errorId);
			CommonUtilities.displayMessage(context,
					getString(R.string.gcm_recoverable_error, errorId));
			// The return value is whatever the base class decides for this error id.
			result = super.onRecoverableError(context, errorId);
		}
		catch (Exception e) {
			Tracker easyTracker;
			easyTracker = EasyTracker.getInstance(context);
			String MyError = "exception GCMIntentService onRecoverableError "
					+ e.getMessage();
			easyTracker.send(MapBuilder.createException(
                    MyError, // Description
                    false) // Fatal
                    .build()
    ); 
		}
		return result;
	}

	/**
	 * Create a notification to inform the user that server has sent a message.
	 */
	private static void generateNotification(Context context, String message) {
		// The icon resource is chosen before the try, outside the exception handling.
		int icon = R.drawable.ic_action_cancel;
		try {
			// Current time in milliseconds, shown as the notification's timestamp.
			long when = System.currentTimeMillis();
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(icon, message, when);
			String title = context.getString(R.string.app_name);
			// Tapping the notification opens the listplace activity.
			Intent notificationIntent = new Intent(context,
					listplace.class);
			// set intent so it does not start a new activity
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Request code 0 and flags 0 give every notification from here an equivalent
			// PendingIntent.
			PendingIntent intent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);
			notification.setLatestEventInfo(context, title, message, intent);
			// Auto-cancel clears the notification once the user taps it.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			// Fixed id 0 means each new notification replaces the previous one instead of
			// stacking.
			notificationManager.notify(0, notification);
		} catch (Exception e) {
			String MyError = "exception GCMIntentService generateNotification "
					+ e.getMessage();
			EasyTracker.getInstance(context).send(MapBuilder.createException(
					MyError, // Description
					false) // Fatal
					.build());
		}
	}

}

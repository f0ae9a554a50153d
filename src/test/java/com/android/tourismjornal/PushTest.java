/*
 * Drives the app's GCM handling under Robolectric. deliver broadcasts a c2dm intent to the app,
 * then builds the GCM service that the receiver asked to start and runs it with that intent.
 * Results are read in three places: the shadow NotificationManager, the DISPLAY_MESSAGE broadcasts
 * collected by displayed, and the test server's users and devices. utility.regid is emptied before
 * each test so that a wait on it is met only by an id obtained in that test.
 */
package com.android.tourismjornal;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.android.GCMSample.GCMIntentService;
import com.android.torism.utils.utility;
import com.google.android.gcm.GCMRegistrar;
import com.torletor.dadarestan.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** GCM: pushed messages become status-bar notifications; the device id reaches the server. */
public class PushTest extends AppTest {

	/**
	 * Robolectric's application, whose shadow records every broadcast sent and every service
	 * started, so deliver and displayed both read from it.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void forgetRegistration() {
		// regid is a static field read through the class, so it would otherwise carry an id over
		// from an earlier test.
		utility.regid = "";
	}

	/** Broadcasts a c2dm intent as GCM does; the app's receiver hands it to the app's GCM service. */
	private void deliver(Intent c2dm) {
		app.sendBroadcast(c2dm.addCategory("com.torletor.dadarestan"));
		idle();
		// The receiver only asks for the service, and Robolectric records that request without
		// running it, so the service is built from the recorded intent and started by hand with
		// flags 0 and start id 1. As an IntentService it then handles the intent on its own worker
		// thread, which is why every check after deliver waits.
		Robolectric.buildService(GCMIntentService.class, shadowOf(app).getNextStartedService())
				.create().startCommand(0, 1);
	}

	/** The texts the GCM service has told the app's screens, in order. */
	private List<String> displayed() {
		// The worker thread can add a broadcast while the recorded list is being iterated, so the
		// whole read is retried until one pass finishes without ConcurrentModificationException.
		while (true) {
			// The service broadcasts from its own thread while this reads.
			try {
				// A fresh list on each attempt keeps a failed pass from leaving duplicate texts
				// behind.
				List<String> texts = new ArrayList<String>();
				for (Intent intent : shadowOf(app).getBroadcastIntents())
					if (intent.getAction().equals("com.example.GCMSample1.DISPLAY_MESSAGE"))
						texts.add(intent.getStringExtra("message"));
				return texts;
			} catch (ConcurrentModificationException e) {
			}
		}
	}

	/**
	 * Every notification posted through the app's NotificationManager, as the shadow keeps them.
	 */
	private List<Notification> statusBar() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
	}

	@Test
	public void pushedMessageShowsANotificationThatOpensThePlaces() {
		deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "New places near you"));
		// Exactly one notification is expected once the service thread has handled the message.
		waitUntil(() -> statusBar().size() == 1);
		Notification shown = statusBar().get(0);
		assertEquals("Tehran Places", shadowOf(shown).getContentTitle());
		assertEquals("New places near you", shadowOf(shown).getContentText());
		// The content intent is a PendingIntent, so its target is read from the intent its shadow
		// saved, and it must name listplace.
		assertEquals(listplace.class.getName(),
				shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void deletedMessagesAndErrorsReachTheirCallbacks() {
		// With message_type deleted_messages, the total "3" is parsed into the int passed to the
		// deleted-messages callback, and the app turns it into the notification text checked
		// below.
		deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message_type", "deleted_messages")
				.putExtra("total_deleted", "3"));
		waitUntil(() -> statusBar().size() == 1);
		assertEquals("Server deleted 3 pending messages.", shadowOf(statusBar().get(0)).getContentText());
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "SERVICE_NOT_AVAILABLE"));
		// The target is 2, not 1, because one DISPLAY_MESSAGE text is already recorded by this
		// point. That is why the two error texts are read at indexes 1 and 2.
		waitUntil(() -> displayed().size() == 2);
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "ACCOUNT_MISSING"));
		waitUntil(() -> displayed().size() == 3);
		assertEquals("Recoverable error: SERVICE_NOT_AVAILABLE", displayed().get(1));
		assertEquals("Error: ACCOUNT_MISSING", displayed().get(2));
	}

	@Test
	public void openingThePlacesRegistersAndSignUpSendsTheId() {
		Activity start = launchSignedIn(1, "ali");
		Activity places = tapTo(start.findViewById(R.id.btn_listplaces));
		// Opening the places screen registers the device, and the test waits until the id appears
		// in utility.regid.
		waitUntil(() -> !utility.regid.isEmpty());
		String regid = utility.regid;

		// Log out from the menu, then sign up as a new user.
		places.findViewById(R.id.menu_btn).performClick();
		// Item 0 of the menu dialog is the log-out entry.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		idle();
		Activity signin = next();
		signup form = (signup) tapTo(signin.findViewById(R.id.btn_SignUp));
		((EditText) form.findViewById(R.id.edt_nikname)).setText("nima");
		((EditText) form.findViewById(R.id.email)).setText("nima@example.com");
		((EditText) form.findViewById(R.id.edtPassword)).setText("password5");
		((EditText) form.findViewById(R.id.edtConfirmPassword)).setText("password5");
		form.findViewById(R.id.btn_register).performClick();
		// The server holds four users before the sign-up, so the new account is at index 4. Its
		// registrationId must be the id obtained when the places screen opened.
		waitUntil(() -> server.users.size() == 5);
		assertEquals(regid, server.users.get(4).registrationId);
	}

	@Test
	public void registrationIdGoesToTheServerAndIsWithdrawn() {
		// A registration_id extra stores the id and calls onRegistered, and the app's service
		// sends it to the server. The wait ends when GCMRegistrar reports the device as registered
		// on the server.
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "device-1"));
		waitUntil(() -> GCMRegistrar.isRegisteredOnServer(app));
		// The server's collections are also written from the app's threads, so they are read under
		// the server's own lock.
		synchronized (server) {
			assertTrue(server.devices.contains("device-1"));
		}
		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("unregistered", "true"));
		waitUntil(() -> !GCMRegistrar.isRegisteredOnServer(app));
		synchronized (server) {
			assertTrue(server.devices.isEmpty());
		}
		// Exact equality also shows that no other text was broadcast during the register and
		// unregister round.
		assertEquals(List.of("Device registered.", "Device unregistered."), displayed());
	}
}

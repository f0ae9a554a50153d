package com.android.tourismjornal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import backend.Backend;
import host.Start;

import com.android.torism.data.profileUserInf;
import com.android.torism.utils.utility;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against a fresh replacement backend on this machine, as the start does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected Backend server;

	@Before
	public void startServer() throws Exception {
		server = Backend.start();
		Start.pointAppAt(server);
		// The app keeps its signed-in user and last screen in statics, which outlive a test.
		utility.ownerApp = new profileUserInf();
		utility.clearStack();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Starts the launcher, as a tap on the app's icon does. */
	protected Signin launch() {
		return Robolectric.buildActivity(Signin.class).setup().get();
	}

	/** Starts the launcher with the user's sign-in saved, as a previous sign-in leaves it. */
	protected Activity launchSignedIn(int userId, String nickName) {
		src_Activity.Save_userParm(Robolectric.buildActivity(Signin.class).get(), nickName, userId);
		launch();
		return next();
	}

	/** Opens the screen the app last asked to start. */
	protected Activity next() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		try {
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
			idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps the view and opens the screen it asks for. */
	protected Activity tapTo(View view) {
		view.performClick();
		idle();
		return next();
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets background work and the main looper run until the condition holds. */
	protected void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}
}

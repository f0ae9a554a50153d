package com.android.tourismjornal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import host.Start;

import com.android.torism.data.profileUserInf;
import com.android.torism.utils.task_load_activity;
import com.android.torism.utils.task_load_comment;
import com.android.torism.utils.task_load_feed;
import com.android.torism.utils.task_load_message;
import com.android.torism.utils.task_load_messagelist;
import com.android.torism.utils.task_load_notify;
import com.android.torism.utils.task_load_product;
import com.android.torism.utils.task_load_suggestion;
import com.android.torism.utils.task_load_users;
import com.android.torism.utils.utility;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against a fresh replacement backend on this machine, as the start does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected Backend server;
	private final List<Runnable> held = new ArrayList<Runnable>();
	/** Exceptions that escaped the app's background threads (on a phone each ends the app). */
	protected final List<Throwable> crashes = new ArrayList<Throwable>();
	private Thread.UncaughtExceptionHandler before;

	@Before
	public void startServer() throws Exception {
		server = Backend.start();
		Start.pointAppAt(server);
		before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		// The app keeps its signed-in user, last screen, GPS fix and list locks in statics, which
		// outlive a test.
		utility.ownerApp = new profileUserInf();
		utility.clearStack();
		utility.userPoseX = 0;
		utility.userPoseY = 0;
		task_load_product.lockAct = task_load_suggestion.lockAct = task_load_comment.lockAct = false;
		task_load_users.lockAct = task_load_notify.lockAct = task_load_activity.lockAct = false;
		task_load_feed.lockAct = task_load_message.lockAct = task_load_messagelist.lockAct = false;
	}

	@After
	public void stopServer() {
		settle();
		server.stop();
		Thread.setDefaultUncaughtExceptionHandler(before);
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

	/** Lets the app's background tasks, and those their results start, run to the end. */
	protected void settle() {
		int[] quiet = { 0 };
		waitUntil(() -> (quiet[0] = tasksRunning() ? 0 : quiet[0] + 1) > 3);
	}

	/** AsyncTask runs the app's tasks one after another through its serial executor. */
	private static boolean tasksRunning() {
		Object tasks = AsyncTask.SERIAL_EXECUTOR;
		synchronized (tasks) {
			return ReflectionHelpers.getField(tasks, "mActive") != null
					|| !((ArrayDeque<?>) ReflectionHelpers.getField(tasks, "mTasks")).isEmpty();
		}
	}

	/** The row at the position, scrolled onto the screen. */
	protected View row(ListView list, int position) {
		list.setSelection(position);
		idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Holds the app's AsyncTasks from here on, as a slow network would, until bindLastRowTwice. */
	protected void holdTasks() {
		ShadowPausedAsyncTask.overrideExecutor(held::add);
	}

	/**
	 * Lets the held tasks run one by one until the list shows rows, then binds its last row twice,
	 * as two layout passes may while the next page loads, and runs the held loads side by side as
	 * AsyncTask does up to Android 2.3 (the app's minSdkVersion is 8). Returns the rows in the end.
	 */
	protected int bindLastRowTwice(ListView list) {
		while (rows(list) == null || rows(list).getCount() == 0) {
			held.remove(0).run();
			idle();
		}
		Adapter rows = rows(list);
		rows.getView(rows.getCount() - 1, null, list);
		rows.getView(rows.getCount() - 1, null, list);
		ExecutorService sideBySide = Executors.newCachedThreadPool();
		held.forEach(sideBySide::execute);
		held.clear();
		ShadowPausedAsyncTask.overrideExecutor(null);
		sideBySide.shutdown();
		waitUntil(sideBySide::isTerminated);
		settle();
		return rows.getCount();
	}

	private static Adapter rows(ListView list) {
		return list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
	}

	protected static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	protected Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}
}

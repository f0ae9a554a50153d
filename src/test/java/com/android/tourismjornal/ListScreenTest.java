package com.android.tourismjornal;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.torism.utils.task_load_activity;
import com.android.torism.utils.task_load_feed;
import com.android.torism.utils.task_load_users;
import com.torletor.dadarestan.R;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the people and feed tests share: their lists' rows and waiting for the lists to load. */
public abstract class ListScreenTest extends AppTest {

	@Before
	public void resetLists() {
		task_load_users.lockAct = false;
		task_load_activity.lockAct = false;
		task_load_feed.lockAct = false;
		tabMyUserActivity.myAct = null;
		tabOtherUserActivity.myAct = null;
		tabfeeds.myAct = null;
	}

	/** Lets every background task and the main looper finish. */
	void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (int i = 0; i < 3; i++) {
			waitUntil(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		idle();
	}

	/** The number of rows the list holds, without its footer. */
	static int items(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** The row at the position, scrolled onto the screen. */
	View row(ListView list, int position) {
		list.setSelection(position);
		idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Taps an activity row's button and checks that it opens the place. */
	static void assertOpensPlace(View row, int productId) {
		row.findViewById(R.id.mybtn).performClick();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(place.class.getName(), opened.getComponent().getClassName());
		assertEquals(productId, opened.getIntExtra("productId", 0));
	}

	static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	static int icon(ImageButton button) {
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}
}

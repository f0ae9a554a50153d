package com.android.tourismjornal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import com.torletor.dadarestan.R;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the people and feed tests share: their lists' rows and waiting for the lists to load. */
public abstract class ListScreenTest extends AppTest {

	@Before
	public void resetLists() {
		tabMyUserActivity.myAct = null;
		tabOtherUserActivity.myAct = null;
		tabfeeds.myAct = null;
	}

	/** The number of rows the list holds, without its footer. */
	static int items(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** Taps an activity row's button and checks that it opens the place. */
	static void assertOpensPlace(View row, int productId) {
		row.findViewById(R.id.mybtn).performClick();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(place.class.getName(), opened.getComponent().getClassName());
		assertEquals(productId, opened.getIntExtra("productId", 0));
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	static int icon(ImageButton button) {
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}
}

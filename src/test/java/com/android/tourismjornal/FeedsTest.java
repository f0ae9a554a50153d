/*
 * Opens the feeds screen as a signed-in user and checks both tabs against the backend's seeded
 * activity. The public feed shows everyone's items newest first. The friends feed shows only the
 * friend's items, with likes, comments and check-ins told apart by their text. A user with no
 * friends gets an empty list whose footer holds the end-of-list text.
 */
package com.android.tourismjornal;

import android.view.View;
import android.widget.ListView;

import com.android.torism.data.activityInf;
import com.torletor.dadarestan.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The public and the friends' feed (bottom bar btn_home). */
public class FeedsTest extends ListScreenTest {

	@Test
	public void publicAndFriendsFeedsArePagedNewestFirstAndARowOpensThePlace() {
		tabfeeds feeds = openFeeds(1, "ali");
		ListView all = feedPublic.myAct.myListView;
		// settle after the count means no later page load is still binding rows when they are
		// read.
		waitUntil(() -> items(all) == 26);
		settle();
		// newest of everyone's: reza's comment of 2026/12/12
		View first = row(all, 0);
		assertEquals("Tickets are cheaper online.", text(first, R.id.txt_content));
		assertEquals("برج میلاد", text(first, R.id.txt_product));

		// ali's only friend is sara
		ListView friends = openFriendsFeed(feeds);
		waitUntil(() -> items(friends) == 9);
		settle();
		// Every row of the friends feed belongs to profile 2.
		for (int i = 0; i < items(friends); i++)
			assertEquals(2, ((activityInf) friends.getItemAtPosition(i)).get_profileId());
		assertOpensPlace(row(friends, 0), 13);
	}

	@Test
	public void rowsTellLikesCheckInsAndCommentsApartAndAnEmptyFeedSaysSo() {
		ListView friends = openFriendsFeed(openFeeds(1, "ali"));
		waitUntil(() -> items(friends) == 9);
		settle();
		// sara's newest: a like (16:50), a comment (16:45), a check-in (16:30), all at the Nature Bridge
		assertEquals("liked this place", text(row(friends, 0), R.id.txt_content));
		assertEquals("Nice walk at night.", text(row(friends, 1), R.id.txt_content));
		assertEquals("checked in here", text(row(friends, 2), R.id.txt_content));

		// mina has no friends
		ListView none = openFriendsFeed(openFeeds(4, "مینا"));
		settle();
		// The list holds no rows, and only the footer carries text.
		assertEquals(0, items(none));
		assertEquals("\u0622\u06cc\u062a\u0645 \u062f\u06cc\u06af\u0631\u06cc \u0646\u06cc\u0633\u062a",
				text(none, R.id.footer));
	}

	tabfeeds openFeeds(int id, String nick) {
		return (tabfeeds) tapTo(launchSignedIn(id, nick).findViewById(R.id.btn_home));
	}

	ListView openFriendsFeed(tabfeeds feeds) {
		// Settling before the tab click lets the public feed's loads end first. Settling after it
		// lets the friends feed's first page arrive before the list is returned.
		settle();
		feeds.getTabWidget().getChildAt(1).performClick();
		settle();
		return feedFriends.myAct.myListView;
	}
}

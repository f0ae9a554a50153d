/*
 * Exercises profiles, friendships, user search and a user's activity list against the test server,
 * checking both the screens and the server's users and friendships records. myProfile signs in,
 * opens the own profile and waits until the nickname is shown. openTab then taps a tab by index
 * and returns the current tab activity's list_view, and search drives the search tab's field with
 * the keyboard search action. Rows are found by nickname through nicks, and avatar takes the
 * picture view that opens a profile. record finds the friendship between two users in either
 * direction, so a test can check the stored status after a button tap.
 */
package com.android.tourismjornal;

import android.app.Activity;
import android.app.TabActivity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Records.Friendship;
import backend.Records.User;

import com.android.torism.data.profileUserInf;
import com.android.torism.utils.utility;
import com.torletor.dadarestan.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profiles, friends, user search, a user's activity and the profile picture. */
public class PeopleTest extends ListScreenTest {

	@Test
	public void ownProfileShowsNamesPictureBadgeAndFiveTabs() {
		tabMyUserActivity me = myProfile(1, "ali");
		assertEquals("Ali Rezaei", text(me, R.id.txt_name));
		// A picture that has loaded is shown as a BitmapDrawable.
		assertTrue(((ImageButton) me.findViewById(R.id.Ibtn_myUserPic)).getDrawable() instanceof BitmapDrawable);
		assertEquals(5, me.getTabWidget().getTabCount());
		// reza's request waits on the friends tab
		assertEquals("1", badge(me));
		settle();
	}

	@Test
	public void ownProfileWithTheServerDownKeepsTheSignedInUser() {
		Activity start = launchSignedIn(1, "ali");
		// The server stops after sign-in, so the profile's own load fails; the owner must still be
		// user 1, and the crashes list must stay equal to an empty list.
		server.stop();
		tapTo(start.findViewById(R.id.btn_useractivity));
		settle();
		assertEquals(1, utility.ownerApp.get_ProfileId());
		assertEquals(new ArrayList<Throwable>(), crashes);
	}

	@Test
	public void anotherUsersProfileShowsTheFriendshipState() {
		tabMyUserActivity me = myProfile(1, "ali");
		// Tab 2 of the own profile is the friends list; sara is a friend, so her follow button
		// shows following_avatar and stays disabled.
		ListView friends = openTab(me, 2);
		tabOtherUserActivity sara = (tabOtherUserActivity) tapTo(avatar(friends, "sara"));
		waitUntil(() -> "Sara Karimi".equals(text(sara, R.id.txt_name)));
		assertEquals("sara", text(sara, R.id.txt_userName));
		ImageButton follow = (ImageButton) sara.findViewById(R.id.addfriend1);
		waitUntil(() -> icon(follow) == R.drawable.following_avatar);
		assertFalse(follow.isEnabled());
		// Another user's profile has three tabs, against five on the own profile.
		assertEquals(3, sara.getTabWidget().getTabCount());
		settle();
	}

	@Test
	public void friendRequestIsStoredAndReachesTheOtherUser() {
		// mina once rejected sara; sara may ask again
		tabMyUserActivity sara = myProfile(2, "sara");
		// The search text is "mina", but the row is picked by user 4's nickname, the same one
		// myProfile(4, ...) uses below.
		tabOtherUserActivity mina = (tabOtherUserActivity) tapTo(avatar(search(sara, "mina"), "مینا"));
		ImageButton follow = (ImageButton) mina.findViewById(R.id.addfriend1);
		// Before the tap the button must be enabled with follow_avatar; the old record between
		// sara and mina has status 0.
		waitUntil(() -> follow.isEnabled() && icon(follow) == R.drawable.follow_avatar);
		follow.performClick();
		waitUntil(() -> icon(follow) == R.drawable.requested_avatar);
		assertFalse(follow.isEnabled());
		Friendship f = record(2, 4);
		// Status 1 is a pending request, 2 an accepted friendship and 0 a rejected one, as the
		// assertions after each step in these tests show; userId is the asker, here sara (2).
		assertEquals(1, f.status);
		assertEquals(2, f.userId);
		settle();

		// Signed in as user 4, the friends tab lists sara's request with both accept and reject
		// visible.
		ListView requests = openTab(myProfile(4, "مینا"), 2);
		View row = row(requests, "sara");
		assertEquals(View.VISIBLE, row.findViewById(R.id.accept_btn).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.reject_btn).getVisibility());
	}

	@Test
	public void followThatDoesNotReachTheServerStaysAFollowButton() {
		tabMyUserActivity sara = myProfile(2, "sara");
		tabOtherUserActivity mina = (tabOtherUserActivity) tapTo(avatar(search(sara, "mina"), "مینا"));
		ImageButton follow = (ImageButton) mina.findViewById(R.id.addfriend1);
		waitUntil(() -> follow.isEnabled() && icon(follow) == R.drawable.follow_avatar);
		settle();
		// The server stops only after the follow button has loaded, so it is the tap itself that
		// fails, and the button must be left enabled with its follow icon.
		server.stop();
		follow.performClick();
		settle();
		assertTrue(follow.isEnabled());
		assertEquals(R.drawable.follow_avatar, icon(follow));
	}

	@Test
	public void acceptMakesFriendsAndRejectDropsTheRequest() {
		// mina asks ali too, so ali has two requests
		Friendship asked = record(1, 4);
		asked.userId = 4;
		asked.friendId = 1;
		tabMyUserActivity me = myProfile(1, "ali");
		// The friends-tab badge shows the number of pending requests as text, and it becomes ""
		// once none remain.
		waitUntil(() -> "2".equals(badge(me)));
		ListView list = openTab(me, 2);
		row(list, "reza").findViewById(R.id.accept_btn).performClick();
		// After the accept, the badge drops to "1" and reza's row switches to the unfriend button;
		// the list can reload, so the wait looks the row up again each time.
		waitUntil(() -> "1".equals(badge(me)) && row(list, "reza") != null
				&& row(list, "reza").findViewById(R.id.unfriend_btn).getVisibility() == View.VISIBLE);
		assertEquals(2, record(1, 3).status);
		row(list, "مینا").findViewById(R.id.reject_btn).performClick();
		// Rejecting takes mina's row out of the list, leaving sara and reza, and sets the record's
		// status to 0 instead of deleting it.
		waitUntil(() -> "".equals(badge(me)) && items(list) == 2);
		assertEquals(0, record(1, 4).status);
		assertEquals(List.of("sara", "reza"), nicks(list));
		settle();
	}

	@Test
	public void removeFriendAfterConfirming() {
		tabMyUserActivity me = myProfile(1, "ali");
		ListView list = openTab(me, 2);
		row(list, "sara").findViewById(R.id.unfriend_btn).performClick();
		// Unfriending asks for confirmation first; idle runs before latestDialog so that the
		// dialog is there to tap.
		idle();
		latestDialog().findViewById(R.id.ok).performClick();
		waitUntil(() -> items(list) == 1);
		assertEquals(List.of("reza"), nicks(list));
		// Unlike a rejection, removing a friend deletes the record, so no entry with ali as userId
		// and sara as friendId remains.
		assertTrue(server.friendships.stream().noneMatch(f -> f.userId == 1 && f.friendId == 2));
		settle();
	}

	@Test
	public void anotherUsersFriendsListHasNoButtons() {
		tabMyUserActivity me = myProfile(1, "ali");
		tabOtherUserActivity sara = (tabOtherUserActivity) tapTo(avatar(openTab(me, 2), "sara"));
		ListView list = openTab(sara, 2);
		// On another user's friends tab, all three action buttons are GONE on every row.
		assertEquals(List.of("ali", "reza"), nicks(list));
		for (int i = 0; i < items(list); i++)
			for (int id : new int[] { R.id.accept_btn, R.id.reject_btn, R.id.unfriend_btn })
				assertEquals(View.GONE, row(list, i).findViewById(id).getVisibility());
		settle();
	}

	@Test
	public void searchUsersByNickOrNameAndOpenOne() {
		tabMyUserActivity me = myProfile(1, "ali");
		// Trailing spaces in the search text still match, and names are searched as well as
		// nicknames.
		ListView list = search(me, "reza  ");
		// reza by his nickname, ali by his last name Rezaei
		assertEquals(List.of("ali", "reza"), nicks(list));
		tabOtherUserActivity reza = (tabOtherUserActivity) tapTo(avatar(list, "reza"));
		waitUntil(() -> "Reza Moradi".equals(text(reza, R.id.txt_name)));
		settle();
	}

	@Test
	public void searchWithTheServerDownEndsAsAnEmptyList() {
		tabMyUserActivity me = myProfile(1, "ali");
		server.stop();
		ListView list = search(me, "reza");
		// A failed search leaves no items, and the footer shows the end-of-list text.
		assertEquals(0, items(list));
		assertEquals("آیتم دیگری نیست", text(list, R.id.footer));
	}

	@Test
	public void aProfileLongerThanOneReadShowsWhole() {
		// The profile reply grows past 3000 bytes.
		String lastName = "Moradi Tehrani ".repeat(300).trim();
		// Reza's last name becomes 300 copies of a 15-character phrase, 4499 characters once
		// trimmed; the test expects the full name to come through unchanged.
		server.users.stream().filter(u -> u.id == 3).findFirst().get().lastName = lastName;
		tabMyUserActivity me = myProfile(1, "ali");
		tabOtherUserActivity reza = (tabOtherUserActivity) tapTo(avatar(search(me, "reza"), "reza"));
		waitUntil(() -> ("Reza " + lastName).equals(text(reza, R.id.txt_name)));
		settle();
	}

	@Test
	public void activityListIsNewestFirstAndPagedAndOpensThePlace() {
		tabMyUserActivity me = myProfile(1, "ali");
		// Tab 0 is the activity tab; its list is reached through listActivity.myAct, and ali has
		// eight activity items.
		me.getTabWidget().getChildAt(0).performClick();
		ListView list = listActivity.myAct.myListView;
		waitUntil(() -> items(list) == 8);
		settle();
		// newest: ali added the Nature Bridge on 2026/12/01
		View first = row(list, 0);
		assertEquals("پل طبیعت", text(first, R.id.txt_product));
		assertEquals("2026/12/01 09:00", text(first, R.id.txt_date));
		// Tapping the newest row must open place 13.
		assertOpensPlace(first, 13);
	}

	@Test
	public void tappingAProfilePictureEnlargesIt() {
		tabMyUserActivity me = myProfile(1, "ali");
		// Lastimage holds the bitmap the profile loaded, and the enlarged dialog must show that
		// same bitmap; the same check repeats for sara's profile.
		waitUntil(() -> me.Lastimage != null);
		me.findViewById(R.id.Ibtn_myUserPic).performClick();
		ImageView shown = (ImageView) latestDialog().findViewById(R.id.img);
		assertEquals(me.Lastimage, ((BitmapDrawable) shown.getDrawable()).getBitmap());

		tabOtherUserActivity sara = (tabOtherUserActivity) tapTo(avatar(openTab(me, 2), "sara"));
		waitUntil(() -> sara.Lastimage != null);
		sara.findViewById(R.id.Ibtn_otherUserPic).performClick();
		shown = (ImageView) latestDialog().findViewById(R.id.img);
		assertEquals(sara.Lastimage, ((BitmapDrawable) shown.getDrawable()).getBitmap());
		settle();
	}

	@Test
	public void followAsksTheProfileOnScreenAfterComingBackFromAnother() {
		// mina opens reza, then sara from reza's friends, and goes back. The follow tap on reza's
		// screen must store a request from 4 to 3 (status 1) and leave the record between 2 and 4
		// at 0, so the request goes to the profile on screen.
		tabMyUserActivity mina = myProfile(4, "مینا");
		tabOtherUserActivity reza = (tabOtherUserActivity) tapTo(avatar(search(mina, "reza"), "reza"));
		ImageButton follow = (ImageButton) reza.findViewById(R.id.addfriend1);
		waitUntil(() -> follow.isEnabled());
		tabOtherUserActivity sara = (tabOtherUserActivity) tapTo(avatar(openTab(reza, 2), "sara"));
		settle();
		sara.onBackPressed();
		follow.performClick();
		waitUntil(() -> icon(follow) == R.drawable.requested_avatar);
		settle();
		assertEquals(1, record(4, 3).status);
		assertEquals(0, record(2, 4).status);
	}

	@Test
	public void searchResultsArePagedAndAnEmptyOneSaysSo() {
		// Seven guests fill more than one page; binding the last row loads the rest, and nicks
		// must then list all seven in order.
		addGuests(7);
		tabMyUserActivity me = myProfile(1, "ali");
		ListView list = search(me, "guest");
		row(list, items(list) - 1);
		settle();
		assertEquals(List.of("guest1", "guest2", "guest3", "guest4", "guest5", "guest6", "guest7"), nicks(list));

		// The second search reuses the same ListView, which must end with no items.
		search(me, "nobody");
		assertEquals(0, items(list));
		TextView footer = (TextView) list.findViewById(R.id.footer);
		assertEquals("\u0622\u06cc\u062a\u0645 \u062f\u06cc\u06af\u0631\u06cc \u0646\u06cc\u0633\u062a", footer.getText().toString());
	}

	@Test
	public void quickTabTapsLeaveEachTabItsList() {
		tabMyUserActivity me = myProfile(1, "ali");
		// friends, activity, friends, activity: each tapped before the last tab's list has loaded
		for (int index : new int[] { 2, 0, 2, 0 })
			me.getTabWidget().getChildAt(index).performClick();
		settle();
		// After the four quick taps, the current tab is the activity tab (index 0); its list must
		// have an adapter and all eight items.
		ListView list = (ListView) me.getLocalActivityManager().getCurrentActivity().findViewById(R.id.list_view);
		assertTrue("the activity tab is empty", list.getAdapter() != null && items(list) == 8);
	}

	@Test
	public void aProfileThatFailsToLoadIsReported() {
		tabMyUserActivity me = myProfile(1, "ali");
		View avatar = avatar(openTab(me, 2), "sara");
		// sara's account is gone by the time her picture is tapped
		server.users.removeIf(u -> u.id == 2);
		// The tap records a start of tabOtherUserActivity without running it, so the started
		// intent is taken from the application shadow and the activity is built and set up by
		// hand.
		avatar.performClick();
		idle();
		ActivityController<tabOtherUserActivity> profile = Robolectric.buildActivity(tabOtherUserActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		settle();
		// The failed profile load shows a toast whose text starts with
		// "otherActivity_doInBackground:".
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("otherActivity_doInBackground:"));
		// back to the screen after the failure, from the home screen
		profile.pause().resume();
	}

	@Test
	public void aPageAskedForTwiceIsListedOnce() {
		// ali's activity: a page of 5, then 3
		Activity start = launchSignedIn(1, "ali");
		holdTasks();
		tabMyUserActivity me = (tabMyUserActivity) tapTo(start.findViewById(R.id.btn_useractivity));
		// The activity list is the current tab right after the profile opens; 8 means each of its
		// pages was listed once.
		assertEquals(8, bindLastRowTwice(((listActivity) me.getLocalActivityManager().getCurrentActivity()).myListView));

		// Twelve guests are searched while tasks are held, and the list must end with exactly 12
		// rows.
		addGuests(12);
		ListView users = openTab(me, 3);
		EditText field = (EditText) listUsers.myAct.findViewById(R.id.sercher);
		field.setText("guest");
		holdTasks();
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(12, bindLastRowTwice(users));
	}

	// ---------------------------------------------------------------- helpers

	/** Adds users guest1, guest2, ... without pictures. */
	void addGuests(int count) {
		// Guest i gets id 10 + i, so guest1 is 11 and guest7 is 17, each with an empty picUrl.
		for (int i = 1; i <= count; i++) {
			User u = new User();
			u.id = 10 + i;
			u.email = "guest" + i + "@example.com";
			u.nickName = "guest" + i;
			u.picUrl = "";
			server.users.add(u);
		}
	}

	/** Signs in and opens the own profile from the bottom bar; waits for its name. */
	tabMyUserActivity myProfile(int id, String nick) {
		Activity start = launchSignedIn(id, nick);
		tabMyUserActivity me = (tabMyUserActivity) tapTo(start.findViewById(R.id.btn_useractivity));
		// Waits until txt_userName shows the given nickname, so each test starts on a loaded
		// profile.
		waitUntil(() -> nick.equals(text(me, R.id.txt_userName)));
		settle();
		return me;
	}

	/** Taps a profile's tab (own: 2 friends, 3 search; other: 2 friends) and waits for its list. */
	ListView openTab(TabActivity screen, int index) {
		screen.getTabWidget().getChildAt(index).performClick();
		settle();
		Activity tab = screen.getLocalActivityManager().getCurrentActivity();
		return (ListView) tab.findViewById(R.id.list_view);
	}

	/** Types the text in the search tab's field and sends the keyboard's search action. */
	ListView search(tabMyUserActivity me, String name) {
		// setText alone does not run the search; onEditorAction with IME_ACTION_SEARCH does, and
		// settle waits for the results.
		ListView list = openTab(me, 3);
		EditText field = (EditText) listUsers.myAct.findViewById(R.id.sercher);
		field.setText(name);
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
		return list;
	}

	static String badge(tabMyUserActivity me) {
		// Reads the indicator text of tab 2, the friends tab.
		return ((TextView) me.getTabWidget().getChildAt(2).findViewById(R.id.textView)).getText().toString();
	}

	/** The nicknames of the users the list holds. */
	static List<String> nicks(ListView list) {
		List<String> nicks = new ArrayList<String>();
		// items(list) bounds the loop, so only user rows are cast to profileUserInf.
		for (int i = 0; i < items(list); i++)
			nicks.add(((profileUserInf) list.getItemAtPosition(i)).get_NickName());
		return nicks;
	}

	View row(ListView list, String nick) {
		// Returns null when no row has the nickname; the waits above use this to test that a row
		// is gone or not yet shown.
		int position = nicks(list).indexOf(nick);
		return position < 0 ? null : row(list, position);
	}

	/** A user row's picture (its view id is the user's id). */
	View avatar(ListView list, String nick) {
		View row = row(list, nick);
		assertNotNull(nick, row);
		// The picture is taken as the first child of the row's first child, so this helper depends
		// on that row layout.
		return ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(0);
	}

	Friendship record(int a, int b) {
		// Either direction matches, since userId is whoever asked; the first match is returned, or
		// null when there is none.
		for (Friendship f : server.friendships)
			if (f.userId == a && f.friendId == b || f.userId == b && f.friendId == a)
				return f;
		return null;
	}
}

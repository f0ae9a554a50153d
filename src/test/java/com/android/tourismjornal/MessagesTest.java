/*
 * Drives the signed-in app through its message screens against the test server, then checks what
 * the lists show and what the server stores. Most tests start from ownProfile, which signs in and
 * taps the bottom-bar profile button, and then threads, which taps the profile's message tab and
 * takes that tab's activity from the tab host. The chat, direct-message and notification checks
 * build on that path. Each one then reads server.messages or server.notifications to confirm the
 * stored result. Tests that stop the server expect the screen to end as an empty list showing its
 * footer text, without a failure.
 */
package com.android.tourismjornal;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.torism.utils.utility_online;
import com.torletor.dadarestan.R;

import backend.Records.Message;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Message threads, chat, direct messages, notifications and the unread-message marker. */
public class MessagesTest extends AppTest {

	/**
	 * Signs in as the given user and taps the bottom-bar profile button; settle runs before
	 * returning, so a test reads the profile only after its loads have run.
	 */
	private tabMyUserActivity ownProfile(int userId, String nickName) {
		Activity start = launchSignedIn(userId, nickName);
		tabMyUserActivity me = (tabMyUserActivity) tapTo(start.findViewById(R.id.btn_useractivity));
		settle();
		return me;
	}

	/** Taps the own profile's message tab and lets the thread list load. */
	private listmessage threads(tabMyUserActivity me) {
		// Tab index 4 is the message tab, and its activity is registered in the
		// LocalActivityManager under "message", so the cast depends on that tab order and id.
		me.getTabWidget().getChildAt(4).performClick();
		settle();
		return (listmessage) me.getLocalActivityManager().getActivity("message");
	}

	/**
	 * Reads the text view inside the message tab's indicator: "n" marks an unread newest message,
	 * and an empty string means there is none, as the marker tests assert.
	 */
	private static String messageTabMarker(tabMyUserActivity me) {
		return text(me.getTabWidget().getChildAt(4), R.id.textView);
	}

	@Test
	public void threadListShowsEachConversationAndOpensItsChat() {
		ListView list = threads(ownProfile(1, "ali")).myListView;
		assertEquals("reza", text(row(list, 1), R.id.txt_nickname));
		View sara = row(list, 0);
		assertEquals("sara", text(sara, R.id.txt_nickname));
		assertEquals("Let's go together.", text(sara, R.id.txt_message));
		assertEquals("2026/12/14 21:00", text(sara, R.id.txt_date));
		// The adapter count runs one above the number of conversations: with sara and reza it is
		// 3, and for mina, who has none, it is 1, as the last test checks.
		assertEquals(2, list.getAdapter().getCount() - 1);

		Activity chat = tapTo(sara.findViewById(R.id.mybtn));
		// The chat is opened with the other user's id and a thread id made of both ids, here "1_2"
		// for ali (1) and sara (2).
		assertEquals(2, chat.getIntent().getIntExtra("otherProfileId", 0));
		assertEquals("1_2", chat.getIntent().getStringExtra("guiId"));
	}

	@Test
	public void chatShowsTheThreadOldestFirstAndSendsAnAnswer() {
		chat chat = (chat) tapTo(row(threads(ownProfile(1, "ali")).myListView, 0).findViewById(R.id.mybtn));
		// Scrolling to the first page's last row loads the next page.
		waitUntil(() -> chat.myAdapter.getCount() >= 5);
		// Binding row 4, the last of the first page of five, brings the sixth message; the wait
		// then pins the count at exactly 6, so an extra or repeated page would fail.
		row(chat.myListView, 4);
		waitUntil(() -> chat.myAdapter.getCount() == 6);
		row(chat.myListView, 5);
		settle();
		// Item 0 is the oldest message and item 5 the newest, which is the same text the thread
		// list showed as sara's latest.
		assertEquals("Hi Sara!", chat.myAdapter.getItem(0).get_messageTxt());
		assertEquals("Let's go together.", chat.myAdapter.getItem(5).get_messageTxt());
		// The owner's messages use the left layout (its texts lean right), the others' the other.
		ListView list = chat.myListView;
		int mineShown = 0;
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			int position = list.getPositionForView(row);
			// Rows at positions past the adapter's items are skipped, since getItem has no message
			// for them.
			if (position < chat.myAdapter.getCount()) {
				boolean mine = chat.myAdapter.getItem(position).get_senderId() == 1;
				int gravity = ((TextView) row.findViewById(R.id.txt_message)).getGravity();
				// HORIZONTAL_GRAVITY_MASK drops the vertical bits, so the check asks only whether
				// the text leans right, whatever its vertical gravity.
				assertEquals(mine, (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT);
				mineShown += mine ? 1 : 0;
			}
		}
		// Without this check, a screen showing none of ali's rows would pass the loop while
		// testing only one layout.
		assertTrue(mineShown > 0);

		chat.send_etxt.setText("On my way");
		chat.findViewById(R.id.send_btn).performClick();
		// Sent: the field empties and the thread loads again from its start.
		waitUntil(() -> chat.send_etxt.getText().length() == 0 && chat.myAdapter.getCount() >= 5);
		row(chat.myListView, 4);
		waitUntil(() -> chat.myAdapter.getCount() == 7);
		// The sent message lands at index 6, after the six older ones, so oldest-first order still
		// holds after a send.
		assertEquals("On my way", chat.myAdapter.getItem(6).get_messageTxt());
		// The newest stored server message is the one just sent; it carries the thread "1_2" and
		// the receiver 2 that the chat was opened with.
		Message sent = server.messages.get(server.messages.size() - 1);
		assertEquals("1_2", sent.threadId);
		assertEquals(2, sent.receiverId);
	}

	@Test
	public void chatWithTheServerDownEndsAsAnEmptyThread() {
		// The thread row is taken while the server is still running, and the server stops just
		// before the tap, so it is the chat's own load that meets the failure.
		View sara = row(threads(ownProfile(1, "ali")).myListView, 0);
		server.stop();
		chat chat = (chat) tapTo(sara.findViewById(R.id.mybtn));
		settle();
		assertEquals(0, chat.myAdapter.getCount());
		// The footer shows the same end-of-list text that the empty thread list and the empty
		// search list show.
		assertEquals("آیتم دیگری نیست", text(chat.myListView, R.id.footer));
	}

	/** Ali opens reza's profile and its send-message dialog. */
	private Dialog directMessageToReza() {
		launchSignedIn(1, "ali");
		// Row 0 is read only once the suggestion list has more than one child row.
		waitUntil(() -> listsuggest.myAct.myListView.getChildCount() > 1);
		// The newest suggestion is reza's; its avatar carries his id and opens his profile.
		tabOtherUserActivity reza = (tabOtherUserActivity) tapTo(
				row(listsuggest.myAct.myListView, 0).findViewById(3));
		// Its sendmessage button is hidden, so the dialog is opened by its method.
		reza.showSendDirectMsg();
		return latestDialog();
	}

	@Test
	public void directMessageFromAProfileReachesBothUsersThreads() {
		Dialog dialog = directMessageToReza();
		((EditText) dialog.findViewById(R.id.message)).setText("See you at Milad tower");
		dialog.findViewById(R.id.ok).performClick();
		settle();
		// Success shows the action_done string as a toast and closes the dialog.
		assertEquals(dialog.getContext().getString(R.string.action_done), ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
		// getLastMessageDate is asked for the sender (1) and the receiver (3), and the new text is
		// first for both, so it is each user's newest message.
		assertEquals("See you at Milad tower", utility_online.getLastMessageDate(1).get(0).get_messageTxt());
		assertEquals("See you at Milad tower", utility_online.getLastMessageDate(3).get(0).get_messageTxt());
		assertEquals("1_3", server.messages.get(server.messages.size() - 1).threadId);
	}

	@Test
	public void directMessageTakesAtMost200Characters() {
		Dialog dialog = directMessageToReza();
		EditText field = dialog.findViewById(R.id.message);
		// 201 characters is one over the limit: the toast refuses it, the dialog stays open, and
		// the server keeps the 8 messages it started this test with.
		field.setText("x".repeat(201));
		dialog.findViewById(R.id.ok).performClick();
		settle();
		assertEquals("لطفا کمتر از 200 کاراکتر وارد نمیید!", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertEquals(8, server.messages.size());

		// Exactly 200 characters is accepted: the store grows to 9, and the ninth message, at
		// index 8, keeps all 200 characters.
		field.setText("x".repeat(200));
		dialog.findViewById(R.id.ok).performClick();
		settle();
		assertEquals(9, server.messages.size());
		assertEquals(200, server.messages.get(8).text.length());
	}

	@Test
	public void notificationsListTheUsersPlacesAndARowOpensItsPlace() {
		tabMyUserActivity me = ownProfile(1, "ali");
		// show_notification has no caller, so it is called as the profile would.
		me.show_notification(me);
		// The notification list lives in the dialog that show_notification opens, so it is found
		// through latestDialog.
		ListView list = latestDialog().findViewById(R.id.list_view);
		settle();
		assertEquals("باغ کتاب", text(row(list, 2), R.id.txt_product));
		View newest = row(list, 0);
		assertEquals("پل طبیعت", text(newest, R.id.txt_product));
		assertEquals("2026/12/12 10:00", text(newest, R.id.txt_date));

		Activity place = tapTo(newest.findViewById(R.id.mybtn));
		// The place page receives the notification's place id, 13 for the newest row.
		assertEquals(13, place.getIntent().getIntExtra("productId", 0));
		// Opening the place marks the notification viewed on the server; the record at index 6 is
		// the one this row shows, and the update can land after the tap, hence the wait.
		waitUntil(() -> server.notifications.get(6).viewed);
	}

	@Test
	public void notificationsShowSeenOnesGreyAndPage() {
		tabMyUserActivity me = ownProfile(1, "ali");
		me.show_notification(me);
		ListView list = latestDialog().findViewById(R.id.list_view);
		settle();
		// Unseen notifications are expected on a white ColorDrawable background and seen ones on
		// notify_gray; these two values are the ones compared.
		int white = me.getResources().getColor(R.color.white);
		int grey = me.getResources().getColor(R.color.notify_gray);
		assertEquals(white, ((ColorDrawable) row(list, 0).getBackground()).getColor());
		// Scrolling to the first page's last row loads the next page.
		row(list, 4);
		// Six notifications in all: the first page of five plus one more.
		waitUntil(() -> list.getAdapter().getCount() == 6);
		settle();
		View last = row(list, 5);
		assertEquals("باغ کتاب", text(last, R.id.txt_product));
		// The last, oldest row is one ali has already seen, so its background is grey.
		assertEquals(grey, ((ColorDrawable) last.getBackground()).getColor());
	}

	@Test
	public void aPageAskedForTwiceIsListedOnce() {
		// five more threads of ali's, seven in all
		for (int u = 10; u < 15; u++) {
			Message m = new Message();
			m.threadId = "1_" + u;
			m.senderId = 1;
			m.receiverId = u;
			m.text = "Hello";
			m.date = "2026/11/01 10:00";
			server.messages.add(m);
		}
		tabMyUserActivity me = ownProfile(1, "ali");
		// Each of the three parts calls holdTasks before the screen starts loading and
		// bindLastRowTwice after it, then compares the count with the known total: 7 threads, 6
		// messages in sara's chat and 6 notifications. A page appended twice would raise these
		// counts.
		holdTasks();
		me.getTabWidget().getChildAt(4).performClick();
		// Unlike threads(), no settle runs here, so the list is taken as soon as the tab is shown.
		ListView threads = ((listmessage) me.getLocalActivityManager().getActivity("message")).myListView;
		assertEquals(7, bindLastRowTwice(threads));

		holdTasks();
		// Row 0 is still sara's thread, because the five added threads are dated 2026/11/01, older
		// than her 2026/12/14 message; her chat holds six messages.
		chat chat = (chat) tapTo(row(threads, 0).findViewById(R.id.mybtn));
		assertEquals(6, bindLastRowTwice(chat.myListView));

		holdTasks();
		me.show_notification(me);
		assertEquals(6, bindLastRowTwice(latestDialog().findViewById(R.id.list_view)));
	}

	@Test
	public void ownProfileMarksAnUnreadMessage() {
		// sara's "Let's go together." is ali's newest message and he has not seen it.
		assertEquals("n", messageTabMarker(ownProfile(1, "ali")));
	}

	@Test
	public void unreadMarkerStaysBlankOnceSeenOrWhenTheOwnerSentTheNewest() {
		tabMyUserActivity me = ownProfile(1, "ali");
		// Opening the thread list counts as seeing the newest message; the profile is then left
		// for the suggestion screen and opened again, so the marker is read fresh.
		threads(me);
		// Seen in the thread list: the profile opened again shows no marker.
		Activity suggest = tapTo(me.findViewById(R.id.btn_suggest));
		me = (tabMyUserActivity) tapTo(suggest.findViewById(R.id.btn_useractivity));
		settle();
		assertEquals("", messageTabMarker(me));

		// sara's newest message is her own.
		assertEquals("", messageTabMarker(ownProfile(2, "sara")));
	}

	@Test
	public void userWithoutMessagesGetsAnEmptyThreadList() {
		// mina (4) has no messages, so the count minus one is 0 and the footer shows the
		// end-of-list text.
		ListView list = threads(ownProfile(4, "mina")).myListView;
		assertEquals(0, list.getAdapter().getCount() - 1);
		assertEquals("آیتم دیگری نیست", text(list, R.id.footer));
	}
}

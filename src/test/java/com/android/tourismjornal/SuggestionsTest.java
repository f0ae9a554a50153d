/*
 * Tests the suggestion screens against the test server's data: eight suggestions with ids 1 to 8,
 * of which ali owns 7, 4 and 1, sara owns 6 and reza owns 8. Each test signs in, waits for the
 * lists to settle, and then compares the suggestion ids the adapter holds. It reads a row's
 * widgets through the RecordHolder the adapter stores as the row's tag. Every read of the server's
 * lists in this file goes through onServer, so it happens under the same lock the app's threads
 * use.
 */
package com.android.tourismjornal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Records.Suggestion;

import com.android.torism.data.suggestion;
import com.android.torism.utils.utility;
import com.torletor.dadarestan.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SuggestionsTest extends AppTest {

	@Test
	public void browseShowsTheNewestFirstWithTagsAndLikes() {
		launchSignedIn(2, "sara");
		ListView list = settled(listsuggest.myAct.myListView);
		// Newest first comes out as descending ids, 8 down to 1.
		assertEquals(Arrays.asList(8, 7, 6, 5, 4, 3, 2, 1), ids(list));
		// ali's first suggestion: liked by sara, reza and mina
		View row = rowOf(list, 1);
		assertEquals("ali", text(row, R.id.txt_nickname));
		assertEquals("2026/11/01 10:00", text(row, R.id.txt_date));
		// Only the tags are coloured, and each coloured part keeps its hash.
		assertEquals(Arrays.asList("#darband", "#tea"), blueParts(row));
		// the post's picture and the author's avatar come from the server
		ImageView picture = (ImageView) row.findViewById(R.id.img_content);
		ImageView avatar = holder(row).user_Pic;
		assertEquals(View.VISIBLE, picture.getVisibility());
		waitUntil(() -> "alex".equals(picture.getTag()) && "alex".equals(avatar.getTag()));
		assertTrue(picture.getDrawable() instanceof BitmapDrawable && avatar.getDrawable() instanceof BitmapDrawable);
		// Three likes, one of them sara's own, so the heart is filled.
		assertLikes(row, "3", true);
	}

	@Test
	public void searchFindsATagOrTextOnTheActiveTab() {
		tabsuggestion tabs = (tabsuggestion) launchSignedIn(1, "ali");
		settled(listsuggest.myAct.myListView);
		EditText box = (EditText) tabs.findViewById(R.id.etxt_search);
		tabs.findViewById(R.id.search_btn).performClick();
		assertEquals(View.VISIBLE, box.getVisibility());
		// "#tea" matches suggestions 6 and 1, listed in browse order, newest first.
		assertEquals(Arrays.asList(6, 1), search(box, "#tea", listsuggest.myAct.myListView));
		// A search with no match empties the list and puts the no-more-items text in the footer.
		assertEquals(Arrays.asList(), search(box, "#nothing", listsuggest.myAct.myListView));
		assertEquals("آیتم دیگری نیست", listsuggest.footer.getText().toString());
		assertEquals(Arrays.asList(4), search(box, "bazaar", listsuggest.myAct.myListView));
		// the popular tab opens with the same search, and searches on its own
		tabs.getTabWidget().getChildAt(1).performClick();
		// The popular tab opens with the search still set to "bazaar" and shows only 4. Searching
		// "#food" there gives 6 before 4, the same order as in the popular list 1, 3, 7, 5, 8, 6,
		// 4, 2.
		assertEquals(Arrays.asList(4), ids(settled(listsuggest_popular.myAct.myListView)));
		assertEquals(Arrays.asList(6, 4), search(box, "#food", listsuggest_popular.myAct.myListView));
	}

	@Test
	public void popularIsOrderedByLikes() {
		tabsuggestion tabs = (tabsuggestion) launchSignedIn(1, "ali");
		settled(listsuggest.myAct.myListView);
		tabs.getTabWidget().getChildAt(1).performClick();
		// Like counts put suggestion 1 first and 2 last, unlike browse order.
		assertEquals(Arrays.asList(1, 3, 7, 5, 8, 6, 4, 2), ids(settled(listsuggest_popular.myAct.myListView)));
	}

	@Test
	public void aProfileShowsOnlyItsUsersSuggestions() {
		Activity tabs = launchSignedIn(1, "ali");
		settled(listsuggest.myAct.myListView);
		tabMyUserActivity profile = (tabMyUserActivity) tapTo(tabs.findViewById(R.id.btn_useractivity));
		profile.getTabWidget().getChildAt(1).performClick();
		// The profile's second tab shows ali's 7, 4 and 1, newest first.
		assertEquals(Arrays.asList(7, 4, 1), ids(settled(listsuggest_user.myAct.myListView)));
	}

	@Test
	public void likeAndUnlikeToggleOnTheServer() {
		tabsuggestion tabs = (tabsuggestion) launchSignedIn(1, "ali");
		// Suggestion 8 is reza's, and ali has not liked it, so its count starts at 0.
		View row = rowOf(settled(listsuggest.myAct.myListView), 8);
		assertLikes(row, "0", false);
		row.findViewById(R.id.ibtn_like).performClick();
		assertLikes(row, "1", true);
		waitUntil(() -> likes(1, 8) == 1);
		// reloading asks the server again
		tabs.getTabWidget().getChildAt(0).performClick();
		row = rowOf(settled(listsuggest.myAct.myListView), 8);
		assertLikes(row, "1", true);
		row.findViewById(R.id.ibtn_like).performClick();
		assertLikes(row, "0", false);
		waitUntil(() -> likes(1, 8) == 0);
	}

	@Test
	public void reportingSomeoneElsesSuggestionStoresTheReport() {
		launchSignedIn(1, "ali");
		// Suggestion 8 belongs to someone else, so confirming the delete button files a report
		// instead of deleting.
		holder(rowOf(settled(listsuggest.myAct.myListView), 8)).ibtn_delete.performClick();
		latestDialog().findViewById(R.id.ok).performClick();
		waitUntil(() -> onServer(() -> server.reports.stream().anyMatch(r -> r.userId == 1 && r.suggestionId == 8)));
		// All eight suggestions are still on the server after the report.
		assertEquals(8, (int) onServer(() -> server.suggestions.size()));
	}

	@Test
	public void deletingOwnSuggestionRemovesItFromServerAndList() {
		launchSignedIn(1, "ali");
		ListView list = settled(listsuggest.myAct.myListView);
		// Suggestion 7 is ali's own, so the same button and dialog delete it.
		holder(rowOf(list, 7)).ibtn_delete.performClick();
		latestDialog().findViewById(R.id.ok).performClick();
		waitUntil(() -> onServer(() -> server.suggestions.stream().noneMatch(s -> s.id == 7)));
		// The list drops 7 and keeps the remaining ids in their order.
		waitUntil(() -> ids(listsuggest.myAct.myListView).equals(Arrays.asList(8, 6, 5, 4, 3, 2, 1)));
	}

	@Test
	public void addingASuggestionWithTagsAndPicture() {
		Activity start = launchSignedIn(1, "ali");
		settled(listsuggest.myAct.myListView);
		tabAds ads = (tabAds) tapTo(start.findViewById(R.id.btn_adds));
		addsuggestion add = addsuggestion.myAct;
		((EditText) add.findViewById(R.id.etxt_all)).setText("Kebab near #darband tonight, #Food_night.");
		add.findViewById(R.id.btn_selectpic).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The chooser was started through the tab host ads, so it is read there, while the result
		// is handed straight to add.
		Intent chooser = shadowOf((Activity) ads).getNextStartedActivityForResult().intent;
		// the gallery answers with a picture's address
		Uri picked = Uri.parse("android.resource://" + add.getPackageName() + "/" + R.drawable.userpic_default);
		shadowOf(add).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
		assertTrue(((ImageView) add.findViewById(R.id.iv_pic)).getDrawable() != null);
		ads.btn_adds.performClick();
		Dialog progress = latestDialog();
		assertTrue(progress.isShowing());
		// Sending shows a progress dialog, and the upload is done once the server holds a ninth
		// suggestion and the dialog has closed.
		waitUntil(() -> onServer(() -> server.suggestions.size() == 9) && !progress.isShowing());
		Suggestion added = onServer(() -> server.suggestions.get(8));
		assertEquals("Kebab near #darband tonight, #Food_night.", added.text);
		// Tags are stored without the hash.
		assertEquals(Arrays.asList("darband", "Food_night"), added.tags);
		// the name the app gave the picture
		assertEquals(src_Activity.pic_name, added.picture);
		assertEquals("Done.", ShadowToast.getTextOfLatestToast());
		// first in browse, and found by its tag
		tabsuggestion tabs = (tabsuggestion) tapTo(ads.findViewById(R.id.btn_suggest));
		// Being the newest, the added suggestion heads the browse list.
		assertEquals(added.id, (int) ids(settled(listsuggest.myAct.myListView)).get(0));
		tabs.findViewById(R.id.search_btn).performClick();
		// The lower-case "#food_night" still finds the tag stored as "Food_night".
		assertEquals(Arrays.asList(added.id), search((EditText) tabs.findViewById(R.id.etxt_search), "#food_night",
				listsuggest.myAct.myListView));
	}

	@Test
	public void anEmptyOrTooLongSuggestionIsNotSent() {
		Activity start = launchSignedIn(1, "ali");
		settled(listsuggest.myAct.myListView);
		tabAds ads = (tabAds) tapTo(start.findViewById(R.id.btn_adds));
		EditText text = (EditText) addsuggestion.myAct.findViewById(R.id.etxt_all);
		text.setText("   ");
		// Text made only of spaces gets the empty-suggestion message.
		ads.tick.performClick();
		assertEquals(ads.getString(R.string.suggestionLength0Eror), ShadowToast.getTextOfLatestToast());
		// 201 characters get the too-long message.
		char[] tooLong = new char[201];
		Arrays.fill(tooLong, 'a');
		text.setText(new String(tooLong));
		ads.tick.performClick();
		assertEquals(ads.getString(R.string.suggestionLengthEror), ShadowToast.getTextOfLatestToast());
		idle();
		// After both refusals the server still holds eight suggestions, so neither text was sent.
		assertEquals(8, (int) onServer(() -> server.suggestions.size()));
	}

	@Test
	public void aPageAskedForTwiceIsListedOnce() {
		Activity tabs = launchSignedIn(2, "sara");
		settled(listsuggest.myAct.myListView);
		// reloading asks the server again
		holdTasks();
		((tabsuggestion) tabs).getTabWidget().getChildAt(0).performClick();
		ListView list = listsuggest.myAct.myListView;
		bindLastRowTwice(list);
		// Even with the last row bound twice during the reload, each of the eight ids appears
		// once, in order.
		assertEquals(Arrays.asList(8, 7, 6, 5, 4, 3, 2, 1), ids(list));
	}

	@Test
	public void ownSuggestionInARowThatShowedAnothersOpensNoProfile() {
		launchSignedIn(2, "sara");
		ListView list = settled(listsuggest.myAct.myListView);
		// reza's suggestion 8, then sara's own 6 in the same row
		View row = listsuggest.myAct.myAdapter.getView(ids(list).indexOf(8), null, list);
		listsuggest.myAct.myAdapter.getView(ids(list).indexOf(6), row, list);
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		holder(row).user_Pic.performClick();
		// Started activities were cleared before the tap, so a null here means tapping one's own
		// avatar opens nothing.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void tagsAreTheWordsAfterAHash() {
		// For this input, "#milad" is kept once although it occurs twice, and "#تهران!" stops
		// before the "!". "#x", the "b" of "a#b" and the sixteen-letter word are left out.
		assertEquals(Arrays.asList("milad", "تهران", "a_1"),
				utility.searchStringForTag("Sunset at #milad, then #تهران! #milad again #a_1 #x a#b #abcdefghijklmnop"));
	}

	// ------------------------------------------------------------------ helpers

	/** Runs the keyboard's search action with the text and returns the list's suggestions. */
	private List<Integer> search(EditText box, String text, ListView list) {
		// Setting the text alone does nothing, and the search runs when the editor action is sent,
		// as the keyboard's search key does.
		box.setText(text);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		return ids(settled(list));
	}

	/** Waits until the list's loads (and the next pages its rows ask for) are done. */
	private ListView settled(ListView list) {
		settle();
		return list;
	}

	/**
	 * Items that are not suggestion objects are skipped, so only suggestion ids are counted.
	 */
	private static List<Integer> ids(ListView list) {
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof suggestion)
				ids.add(((suggestion) list.getAdapter().getItem(i)).get_id());
		return ids;
	}

	/** Scrolls the list to the suggestion and returns its row on the screen. */
	private View rowOf(ListView list, int id) {
		int position = ids(list).indexOf(id);
		list.setSelection(position);
		// After scrolling, the wanted suggestion is the first visible row, which is child 0.
		waitUntil(() -> list.getFirstVisiblePosition() == position);
		return list.getChildAt(0);
	}

	/** The row's views (the adapter gives the avatar and the delete button other ids). */
	private static suggestion_Adapter.RecordHolder holder(View row) {
		// The adapter stores its RecordHolder as the row's tag, so the avatar and delete views are
		// reached through it rather than by id.
		return (suggestion_Adapter.RecordHolder) row.getTag();
	}

	private void assertLikes(View row, String count, boolean mine) {
		Button total = (Button) row.findViewById(R.id.btn_totallike);
		// The button's text holds the count, and its tag holds "1" or "0" for whether the
		// signed-in user liked the suggestion. The like button's background must come from the
		// matching heart drawable.
		waitUntil(() -> count.contentEquals(total.getText()) && (mine ? "1" : "0").equals(total.getTag()));
		assertEquals(mine ? R.drawable.heart_full : R.drawable.heart_line,
				shadowOf(row.findViewById(R.id.ibtn_like).getBackground()).getCreatedFromResId());
	}

	private long likes(int userId, int suggestionId) {
		// Counts the server's like records for this user and item, so the count is 1 after a like
		// and 0 after an unlike.
		return onServer(() -> server.suggestionLikes.stream().filter(l -> l.userId == userId && l.itemId == suggestionId)
				.count());
	}

	/** Reads the server's data under its lock. */
	private <T> T onServer(Supplier<T> read) {
		// Synchronizes on the server object, the same monitor PushTest uses.
		synchronized (server) {
			return read.get();
		}
	}

	private static List<String> blueParts(View row) {
		Spanned text = (Spanned) ((TextView) row.findViewById(R.id.txt_suggest)).getText();
		List<String> parts = new ArrayList<String>();
		// Every coloured span must be blue, or the assertion fails inside this helper.
		for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
			assertEquals(Color.BLUE, span.getForegroundColor());
			parts.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
		}
		return parts;
	}
}

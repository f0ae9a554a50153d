/*
 * Tests the place list, its search, category, order and nearby buttons, and a place's page with
 * comments, likes, sharing and check-in, all against the test server. openList signs in as ali and
 * opens the list from the bottom bar. search reveals the field and fires the keyboard search
 * action, and openMilad chains both before opening the first row's page. Assertions read the
 * adapters through ids and commentIds and, after each action, compare with the server's places,
 * comments, placeLikes and sharings. The later tests cover edge cases: no match, no GPS fix, an
 * over-long comment, a place removed from the server and a page requested twice.
 */
package com.android.tourismjornal;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import backend.Records.Comment;
import backend.Records.Place;
import backend.Records.Sharing;

import com.android.torism.data.activityInf;
import com.torletor.dadarestan.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The place list, its search, filters and orders, and a place's page. */
public class PlacesTest extends AppTest {

	/**
	 * The default list is newest first, which here is place ids 14 down to 1.
	 */
	private static final List<Integer> NEWEST_FIRST = Arrays.asList(14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1);

	// ---------------------------------------------------------------- the jobs

	@Test
	public void placeListShowsTheServersPlacesNewestFirstPageByPage() {
		listplace list = openList();
		assertEquals(NEWEST_FIRST, ids(list));
		// Adapter position 13 is the last of the fourteen, place 1; its perTitle is shown in
		// txt_nameplace and its description in txt_adress.
		View row = visibleRow(list.myListView, 13);
		assertEquals(place(1).perTitle, text(row, R.id.txt_nameplace));
		assertEquals(place(1).description, text(row, R.id.txt_adress));
		// The thumbnail loader marks a row's picture "alex" when the server's image is in.
		ImageView thumbnail = (ImageView) row.findViewById(R.id.Ibtn_myUserPic);
		waitUntil(() -> "alex".equals(thumbnail.getTag()) && bitmap(thumbnail) != null);
	}

	@Test
	public void searchKeepsOnlyPlacesWhoseNameMatches() {
		listplace list = openList();
		search(list, "bazaar");
		// Only places 5 and 4 match "bazaar", and they are still in newest-first order.
		assertEquals(Arrays.asList(5, 4), ids(list));
	}

	@Test
	public void categoryButtonFiltersAndASecondTapClears() {
		listplace list = openList();
		ViewGroup categories = (ViewGroup) list.findViewById(R.id.listbtn);
		// Category buttons carry view ids equal to their category number; category 4 gives places
		// 14, 12, 5 and 4.
		categories.findViewById(4).performClick();
		settle();
		assertEquals(Arrays.asList(14, 12, 5, 4), ids(list));
		// Tapping 3 switches to that category; tapping 3 again clears the filter and brings back
		// the full newest-first list.
		categories.findViewById(3).performClick();
		settle();
		assertEquals(Arrays.asList(9, 8), ids(list));
		categories.findViewById(3).performClick();
		settle();
		assertEquals(NEWEST_FIRST, ids(list));
	}

	@Test
	public void orderButtonsLetTheServerSort() {
		listplace list = openList();
		list.findViewById(R.id.mostviewplaces_btn).performClick();
		settle();
		// The server does the sorting: most viewed starts 3, 1, 13, 2, popular starts 1, 3, 13, 5,
		// 8, 12, 2, and all places come back in ascending id order.
		assertEquals(Arrays.asList(3, 1, 13, 2), ids(list).subList(0, 4));
		list.findViewById(R.id.popular_btn).performClick();
		settle();
		assertEquals(Arrays.asList(1, 3, 13, 5, 8, 12, 2), ids(list).subList(0, 7));
		list.findViewById(R.id.allplaces_btn).performClick();
		settle();
		assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14), ids(list));
	}

	@Test
	public void nearbyListsThePlacesCloseToTheGpsFix() {
		listplace list = openList();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(35.8046); // Tajrish square
		fix.setLongitude(51.4336);
		fix.setTime(System.currentTimeMillis());
		// simulateLocation hands the fix to the shadow LocationManager, and idle delivers it
		// before the nearby button is tapped.
		shadowOf((LocationManager) list.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		idle();
		list.findViewById(R.id.nearbyplaces_btn).performClick();
		settle();
		// Tajrish Bazaar, Darband and Palladium are within 5 km; the server sends pages of 10.
		assertEquals(Arrays.asList(4, 8, 14), ids(list));
	}

	@Test
	public void placePageShowsTheRecordPictureLikesAndComments() {
		place page = openMilad();
		Place milad = place(1);
		String[] shown = { milad.title, milad.perTitle, milad.summery, milad.description, milad.openTime, milad.phone,
				milad.website };
		int[] ids = { R.id.korooki, R.id.title, R.id.summery, R.id.description, R.id.time, R.id.tell, R.id.website };
		for (int i = 0; i < ids.length; i++)
			assertEquals(shown[i], text(page.getWindow().getDecorView(), ids[i]));
		assertNotNull(bitmap(page.productMainImage));
		// Milad has 3 likes, and ali's own like shows as the button tag "1".
		assertEquals("3", page.Btn_totallikePlace.getText().toString());
		assertEquals("1", page.IBtn_likePlace.getTag());
		// The first page holds the five newest comments; scrolling to its end brings the sixth.
		assertEquals(Arrays.asList(9, 7, 6, 4, 2), commentIds(page).subList(0, 5));
		// Selecting the position equal to the count scrolls to the end of the list, which loads
		// the next page of comments.
		page.myListView.setSelection(page.myAdapter.getCount());
		settle();
		assertEquals(Arrays.asList(9, 7, 6, 4, 2, 1), commentIds(page));
	}

	@Test
	public void aDescriptionLongerThanOneReadShowsWhole() {
		// Over 300 KB: more than the socket holds at once, so the reply takes several reads.
		String description = "A tower of 435 metres with a view over all of Tehran. ".repeat(6000);
		// 6000 copies of a 54-character sentence give 324000 characters, which the page must show
		// whole.
		place(1).description = description;
		assertEquals(description, text(openMilad().getWindow().getDecorView(), R.id.description));
	}

	@Test
	public void placePageWithTheServerDownStaysEmptyWithoutACrash() {
		listplace list = openList();
		search(list, "milad");
		// The server stops after the search, so the page opens with no record: the crashes list
		// must stay empty and the title blank.
		server.stop();
		place page = (place) tapTo(visibleRow(list.myListView, 0).findViewById(1));
		settle();
		assertEquals(new ArrayList<Throwable>(), crashes);
		assertEquals("", text(page.getWindow().getDecorView(), R.id.title));
	}

	@Test
	public void commentIsStoredAndTheListReloads() {
		place page = openMilad();
		// The addcomments button opens the comment dialog, and ok with the typed text stores the
		// comment.
		page.findViewById(R.id.addcomments).performClick();
		Dialog dialog = latestDialog();
		((EditText) dialog.findViewById(R.id.editcomment)).setText("Lovely at night.");
		dialog.findViewById(R.id.ok).performClick();
		settle();
		assertEquals(page.getString(R.string.action_done), ShadowToast.getTextOfLatestToast());
		Comment stored = server.comments.get(server.comments.size() - 1);
		// The stored comment holds userId 1 (ali), productId 1 (Milad) and the typed text.
		assertEquals(Arrays.asList(1, 1, "Lovely at night."), Arrays.asList(stored.userId, stored.productId, stored.text));
		assertEquals("Lovely at night.", page.myAdapter.getItem(0).get_comment());
		assertEquals("ali", page.myAdapter.getItem(0).get_nickName());
	}

	@Test
	public void ownCommentCanBeDeleted() {
		place page = openMilad();
		// Only ali's own comment shows its delete button; another user's comment keeps it GONE.
		View mine = commentRow(page, "Go before sunset.");
		assertEquals(View.GONE, holder(commentRow(page, "Tickets are cheaper online.")).mydel.getVisibility());
		assertEquals(View.VISIBLE, holder(mine).mydel.getVisibility());
		holder(mine).mydel.performClick();
		latestDialog().findViewById(R.id.ok).performClick();
		settle();
		// Comment 6, ali's, is gone from the server after the confirmation.
		assertTrue(server.comments.stream().noneMatch(c -> c.id == 6));
		assertEquals(page.getString(R.string.action_done), ShadowToast.getTextOfLatestToast());
		// The list reloads without comment 6: 9, 7, 4, 2, 1.
		assertEquals(Arrays.asList(9, 7, 4, 2, 1), commentIds(page));
	}

	@Test
	public void likeAndUnlikeToggleOnTheServer() {
		place page = openMilad();
		// ali starts out liking Milad, so the first tap unlikes it (3 to 2, tag "0") and the
		// second likes it again (back to 3, tag "1").
		page.IBtn_likePlace.performClick();
		settle();
		assertFalse(likes(1, 1));
		assertEquals("2", page.Btn_totallikePlace.getText().toString());
		assertEquals("0", page.IBtn_likePlace.getTag());
		page.IBtn_likePlace.performClick();
		settle();
		assertTrue(likes(1, 1));
		assertEquals("3", page.Btn_totallikePlace.getText().toString());
		assertEquals("1", page.IBtn_likePlace.getTag());
	}

	@Test
	public void shareOffersThePlaceToOtherApps() {
		place page = openMilad();
		page.findViewById(R.id.sharinp_product).performClick();
		// Sharing starts a chooser that wraps an ACTION_SEND intent; its EXTRA_TEXT must contain
		// the title, summary and description.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		Place milad = place(1);
		for (String part : new String[] { milad.perTitle, milad.summery, milad.description })
			assertTrue(text, text.contains(part));
	}

	@Test
	public void checkInIsStoredAndShownInTheUsersActivity() {
		place page = openMilad();
		// Check-in asks for confirmation, then stores a sharing of user 1 and entity 1; the user's
		// activity list then shows it first, as activity 3 for product 1.
		page.findViewById(R.id.checkin).performClick();
		latestDialog().findViewById(R.id.ok).performClick();
		settle();
		assertEquals(page.getString(R.string.action_done), ShadowToast.getTextOfLatestToast());
		Sharing stored = server.sharings.get(server.sharings.size() - 1);
		assertEquals(Arrays.asList(1, 1), Arrays.asList(stored.userId, stored.entityId));
		tapTo(page.findViewById(R.id.btn_useractivity));
		settle();
		activityInf latest = listActivity.myAct.myAdapter.getItem(0);
		assertEquals(Arrays.asList(3, 1), Arrays.asList(latest.get_activityId(), latest.get_productId()));
	}

	// ---------------------------------------------------------------- the rules they rest on

	@Test
	public void aCategoryPassedToTheListIsApplied() {
		// Every button passes category 0; the code can pass one (gotolistPlace, goToSearch).
		Activity home = launchSignedIn(1, "ali");
		// gotolistPlace opens the list with category 3 already set, and next() returns the started
		// screen; it must show places 9 and 8, as the category button does.
		src_Activity.gotolistPlace(home, 3);
		listplace list = (listplace) next();
		settle();
		assertEquals(Arrays.asList(9, 8), ids(list));
	}

	@Test
	public void searchWithoutMatchLeavesTheListEmptyAndSaysSo() {
		listplace list = openList();
		search(list, "no such place");
		assertEquals(0, list.myAdapter.getCount());
		// An empty result shows the end-of-list footer text.
		assertEquals("آیتم دیگری نیست", text(list.myListView, R.id.footer));
	}

	@Test
	public void nearbyWithoutGpsFixWarnsAndListsNothing() {
		listplace list = openList();
		list.findViewById(R.id.nearbyplaces_btn).performClick();
		settle();
		// With no fix, the nearby button shows the jpsPowerOn toast and leaves the list empty.
		assertEquals(list.getString(R.string.jpsPowerOn), ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.myAdapter.getCount());
	}

	@Test
	public void commentOver200CharactersIsRefused() {
		place page = openMilad();
		// This time the dialog is opened from the addcommentbtn button.
		page.findViewById(R.id.addcommentbtn).performClick();
		Dialog dialog = latestDialog();
		((EditText) dialog.findViewById(R.id.editcomment)).setText("x".repeat(201));
		// The counter shows the characters left out of 200, so 201 characters give "-1".
		assertEquals("-1", text(dialog.getWindow().getDecorView(), R.id.counter));
		dialog.findViewById(R.id.ok).performClick();
		settle();
		assertEquals(page.getString(R.string.commentLengthEror), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		// The refused comment never reaches the server, which still holds 9 comments.
		assertEquals(9, server.comments.size());
	}

	@Test
	public void aPlaceTheServerNoLongerHasSaysSoAndItsButtonsWait() {
		listplace list = openList();
		search(list, "milad");
		// The place is gone from the server by the time its page asks for it.
		synchronized (server) {
			server.places.removeIf(p -> p.id == 1);
		}
		place page = (place) tapTo(visibleRow(list.myListView, 0).findViewById(1));
		settle();
		// The page shows server_problem and hides its load indicator; the like and map taps that
		// follow must start no activity.
		assertEquals(page.getString(R.string.server_problem), ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, page.myLoad.getVisibility());
		page.IBtn_likePlace.performClick();
		page.findViewById(R.id.showmap).performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void leavingThePlaceListStopsItsGpsUpdates() {
		listplace list = openList();
		LocationManager locations = (LocationManager) list.getSystemService(Context.LOCATION_SERVICE);
		// Opening the list registers a location listener; finish followed by callActivityOnDestroy
		// runs onDestroy, after which the shadow holds no listeners.
		assertFalse(shadowOf(locations).getLocationUpdateListeners().isEmpty());
		list.finish();
		new Instrumentation().callActivityOnDestroy(list);
		assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void aPageAskedForTwiceIsListedOnce() {
		Activity home = launchSignedIn(1, "ali");
		holdTasks();
		listplace list = (listplace) tapTo(home.findViewById(R.id.btn_listplaces));
		// bindLastRowTwice asks for the next page twice, yet every place, and then every comment,
		// must be listed exactly once.
		bindLastRowTwice(list.myListView);
		assertEquals(NEWEST_FIRST, ids(list));

		place page = openMilad();
		holdTasks();
		bindLastRowTwice(page.myListView);
		assertEquals(Arrays.asList(9, 7, 6, 4, 2, 1), commentIds(page));
	}

	@Test
	public void ownCommentInARowThatShowedAnothersOpensNoProfile() {
		place page = openMilad();
		// reza's newest comment, then ali's own in the same row
		View row = page.myAdapter.getView(0, null, page.myListView);
		// The second getView passes the first result back as convertView, so the same row is
		// rebound to ali's comment 6.
		page.myAdapter.getView(commentIds(page).indexOf(6), row, page.myListView);
		// Earlier starts are cleared so that the null check sees only the result of the picture
		// tap.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		holder(row).userPic.performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	// ---------------------------------------------------------------- helpers

	/** Signs in as ali and opens the place list from the bottom bar, fully loaded. */
	private listplace openList() {
		Activity home = launchSignedIn(1, "ali");
		listplace list = (listplace) tapTo(home.findViewById(R.id.btn_listplaces));
		settle();
		return list;
	}

	/** The search button reveals the field; the keyboard's search action runs the search. */
	private void search(listplace list, String name) {
		list.findViewById(R.id.search_btn).performClick();
		settle();
		// The field must be visible after the button tap, before any text is typed.
		EditText field = (EditText) list.findViewById(R.id.etxt_search);
		assertEquals(View.VISIBLE, field.getVisibility());
		field.setText(name);
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
	}

	/** Finds Milad Tower by name in the list and opens its page, loaded. */
	private place openMilad() {
		listplace list = openList();
		search(list, "milad");
		// The row's view with id 1 is the one whose tap opens the place page.
		place page = (place) tapTo(visibleRow(list.myListView, 0).findViewById(1));
		settle();
		return page;
	}

	/**
	 * Waits until the app's AsyncTasks, which run one after another on AsyncTask's serial executor,
	 * are all done and their results shown (a result may start the next task, hence twice).
	 */
	private List<Integer> ids(listplace list) {
		// Collects the place ids in adapter order, so assertions compare the exact order the list
		// shows.
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < list.myAdapter.getCount(); i++)
			ids.add(list.myAdapter.getItem(i).getId());
		return ids;
	}

	private List<Integer> commentIds(place page) {
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < page.myAdapter.getCount(); i++)
			ids.add(page.myAdapter.getItem(i).get_commentId());
		return ids;
	}

	/** The row the list shows for an adapter position (after its headers). */
	private View visibleRow(ListView list, int position) {
		// The child index adds the header views and subtracts the first visible position, so only
		// rows on screen are found; for example, position 13 with one header and first visible 0
		// gives child 14.
		View row = list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
		assertNotNull("row " + position + " not shown", row);
		return row;
	}

	private View commentRow(place page, String comment) {
		for (int i = 0; i < page.myAdapter.getCount(); i++)
			if (page.myAdapter.getItem(i).get_comment().equals(comment))
				return visibleRow(page.myListView, i);
		// Fails, naming the comment text, when no item has that text.
		throw new AssertionError(comment);
	}

	private static comment_Adapter.RecordHolder holder(View commentRow) {
		// A comment row keeps its RecordHolder as the view tag, which gives access to mydel and
		// userPic.
		return (comment_Adapter.RecordHolder) commentRow.getTag();
	}

	private Place place(int id) {
		// get() throws if no place has the id.
		return server.places.stream().filter(p -> p.id == id).findFirst().get();
	}

	private boolean likes(int userId, int placeId) {
		// A like matches when its userId is the user and its itemId is the place id.
		return server.placeLikes.stream().anyMatch(l -> l.userId == userId && l.itemId == placeId);
	}

	private static Bitmap bitmap(ImageView image) {
		// Returns null for any drawable that is not a BitmapDrawable, including none at all.
		return image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap()
				: null;
	}
}

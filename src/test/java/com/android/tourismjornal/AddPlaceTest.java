/*
 * Fills the place form on the adds screen, picks a position by tapping the map in the picker
 * screen, sends the place, and checks the backend's stored record and the place list. The picker
 * is a separate activity. Robolectric does not return to the adds screen by itself, so resume
 * replays the pause and resume that returning would cause. Map taps are turned back into
 * coordinates from the map's zoom, with the picker's camera assumed centred on TEHRAN.
 */
package com.android.tourismjornal;

import android.app.Dialog;
import android.app.Instrumentation;
import android.app.ProgressDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.Records.Place;

import com.android.torism.data.placeInfo;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.torletor.dadarestan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a place from the adds screen, its position picked on the map. */
public class AddPlaceTest extends AppTest {

	/**
	 * Tolerance in degrees for coordinate comparisons, since the expected points come from
	 * floating-point arithmetic.
	 */
	private static final double E = 1e-6;
	/** The picker's opening view: the camera's target sits at the middle of the map. */
	private static final LatLng TEHRAN = new LatLng(35.716255, 51.425977);

	/** Signs in, opens the adds screen and its place tab. */
	private tabAds openForm() {
		// Tab 1 of the adds screen holds the place form; the helpers below reach that form through
		// addPlace.myAct.
		tabAds ads = (tabAds) tapTo(launchSignedIn(1, "ali").findViewById(R.id.btn_adds));
		ads.getTabWidget().getChildAt(1).performClick();
		idle();
		return ads;
	}

	/** The adds screen went behind the picker and comes back to the front as it closes. */
	private void resume(tabAds ads) {
		// Calls onPause and then onResume on the adds screen, the callbacks it would get on coming
		// back to the front.
		Instrumentation instrumentation = new Instrumentation();
		instrumentation.callActivityOnPause(ads);
		instrumentation.callActivityOnResume(ads);
		idle();
	}

	private void type(int id, String text) {
		((EditText) addPlace.myAct.findViewById(id)).setText(text);
	}

	/**
	 * The button opens a list dialog, and item is a zero-based position in that list. In the first
	 * test, category position 4 shows "Sport" and is stored as category 5, and province position 7
	 * is stored as subjectId 8.
	 */
	private void choose(int button, int item) {
		addPlace.myAct.findViewById(button).performClick();
		idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		idle();
	}

	private static GoogleMap mapOf(mapGetLoc picker) {
		return ((SupportMapFragment) picker.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	/** Taps the map dx, dy pixels from its middle and returns the point tapped. */
	private LatLng tapMap(mapGetLoc picker, int dx, int dy) {
		// The touch goes to the map fragment's view, offset in pixels from its centre; a DOWN and
		// an UP at one point make a tap.
		View surface = picker.getSupportFragmentManager().findFragmentById(R.id.map).getView();
		float x = surface.getWidth() / 2f + dx, y = surface.getHeight() / 2f + dy;
		long now = SystemClock.uptimeMillis();
		surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		idle();
		// At zoom 0, 256 pixels span 360 degrees, and each zoom level doubles that. At zoom 12,
		// for example, 360/(256*4096) ≈ 0.000343 degrees per pixel, so dx 30 adds about 0.0103 to
		// the longitude. Because screen y grows downward, dy −20 adds about 0.0069 to the
		// latitude. The same scale serves both axes.
		double degreesPerPixel = 360 / (256 * Math.pow(2, mapOf(picker).getCameraPosition().zoom));
		return new LatLng(TEHRAN.latitude - dy * degreesPerPixel, TEHRAN.longitude + dx * degreesPerPixel);
	}

	private static String selectPosText() {
		return ((TextView) addPlace.myAct.findViewById(R.id.btn_selectpos)).getText().toString();
	}

	@Test
	public void addsAPlaceThatTheListThenShows() {
		tabAds ads = openForm();
		type(R.id.etxt_name, "Water Park");
		type(R.id.etxt_description, "Chamran highway");
		type(R.id.etxt_summary, "Slides and pools.");
		type(R.id.etxt_time, "10:00-20:00");
		type(R.id.etxt_phone, "021-22000015");
		type(R.id.etxt_website, "http://waterpark.example.com");
		choose(R.id.btn_cat, 4);
		choose(R.id.btn_ostan, 7);
		assertEquals("Sport", ((TextView) addPlace.myAct.findViewById(R.id.btn_cat)).getText().toString());
		assertEquals("Gilan", ((TextView) addPlace.myAct.findViewById(R.id.btn_ostan)).getText().toString());
		mapGetLoc picker = (mapGetLoc) tapTo(addPlace.myAct.findViewById(R.id.btn_selectpos));
		LatLng point = tapMap(picker, 30, -20);
		// Tick keeps the tapped point; resume then brings the adds screen back as the picker
		// closes.
		picker.findViewById(R.id.tick).performClick();
		resume(ads);

		// Sending shows a progress dialog that stays up until the server answers. The success
		// toast then appears and the dialog is gone.
		ads.findViewById(R.id.btn_adds).performClick();
		Dialog progress = latestDialog();
		assertTrue(progress instanceof ProgressDialog && progress.isShowing());
		waitUntil(() -> "Place added.".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(progress.isShowing());
		// The new place is the last one in the backend's list. The signed-in user 1 is its owner,
		// and the name fills both title and perTitle.
		Place stored = server.places.get(server.places.size() - 1);
		assertEquals(Arrays.asList(1, 8, 5), Arrays.asList(stored.userId, stored.subjectId, stored.categories.get(0)));
		assertEquals(Arrays.asList("Water Park", "Water Park", "Chamran highway", "Slides and pools.", "10:00-20:00",
				"021-22000015", "http://waterpark.example.com"), Arrays.asList(stored.title, stored.perTitle,
				stored.description, stored.summery, stored.openTime, stored.phone, stored.website));
		// The stored posX holds the latitude and posY the longitude.
		assertEquals(point.latitude, stored.posX, E);
		assertEquals(point.longitude, stored.posY, E);

		// The place list opens with the newest places first.
		tapTo(ads.findViewById(R.id.btn_listplaces));
		// The list must hold more than one row and have the new place first, which shows it is
		// ordered newest first.
		waitUntil(() -> listplace.myAct.myListView.getAdapter().getCount() > 1
				&& ((placeInfo) listplace.myAct.myListView.getAdapter().getItem(0)).getId() == stored.id);
		assertEquals("Water Park", ((placeInfo) listplace.myAct.myListView.getAdapter().getItem(0)).getPerTitle());
	}

	@Test
	public void aTapPicksThePositionTickKeepsItBackClearsIt() {
		tabAds ads = openForm();
		mapGetLoc picker = (mapGetLoc) tapTo(addPlace.myAct.findViewById(R.id.btn_selectpos));
		// The second tap replaces the first, so only one marker remains and it sits at the last
		// point.
		tapMap(picker, -40, 50);
		LatLng point = tapMap(picker, 25, 35);
		// One marker, at the last tap.
		assertEquals(1, mapOf(picker).getMarkers().size());
		assertEquals(point.latitude, mapOf(picker).getMarkers().get(0).getPosition().latitude, E);
		assertEquals(point.longitude, mapOf(picker).getMarkers().get(0).getPosition().longitude, E);
		// sendPlace is updated at each tap, before tick. The position button's text is a fixed
		// prefix followed by posX and posY joined by a comma.
		placeInfo sendPlace = addPlace.myAct.sendPlace;
		assertEquals(point.latitude, sendPlace.getPosX(), E);
		assertEquals(point.longitude, sendPlace.getPosY(), E);
		assertEquals("محل مورد نظر:" + sendPlace.getPosX() + "," + sendPlace.getPosY(), selectPosText());
		picker.findViewById(R.id.tick).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(point.latitude, sendPlace.getPosX(), E);
		resume(ads);

		picker = (mapGetLoc) tapTo(addPlace.myAct.findViewById(R.id.btn_selectpos));
		tapMap(picker, 10, 10);
		// Back after a tap closes the picker and resets both coordinates to 0. The button then
		// shows only the prefix, even without resume.
		picker.onBackPressed();
		assertTrue(picker.isFinishing());
		assertEquals(0, sendPlace.getPosX(), 0);
		assertEquals(0, sendPlace.getPosY(), 0);
		assertEquals("محل مورد نظر:", selectPosText());
	}

	@Test
	public void aServerThatCannotBeReachedGetsTheProblemToast() {
		tabAds ads = openForm();
		type(R.id.etxt_name, "Water Park");
		// With the backend stopped, the request fails at connect. The app shows its server-problem
		// toast and the latest dialog, the progress dialog, is no longer showing.
		server.stop();
		ads.findViewById(R.id.tick).performClick();
		waitUntil(() -> "Server problem, please try again.".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(latestDialog().isShowing());
	}
}

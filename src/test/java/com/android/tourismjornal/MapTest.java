/*
 * Reaches a place's map through the place list and the place page, then checks the map against the
 * shown place. It checks the single marker and its info window, the route drawn from a GPS fix,
 * and the camera. openMap keeps the place page in a field, so a test can return to it after the
 * info window has opened a second page. Without a fix, the map shows a fixed view and draws no
 * route.
 */
package com.android.tourismjornal;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.torism.data.placeInfo;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.torletor.dadarestan.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A place on the map: marker, info window, route from the user, and back to the place. */
public class MapTest extends AppTest {

	/**
	 * Tolerance in degrees for comparing coordinates.
	 */
	private static final double E = 1e-6;
	/** The place page the map was opened from. */
	private place page;

	/** Signs in, opens the place list, the place's page and its map. */
	private map openMap(int placeId) {
		Activity start = launchSignedIn(1, "ali");
		tapTo(start.findViewById(R.id.btn_listplaces));
		ListView list = listplace.myAct.myListView;
		// Waits until the place is in the adapter, scrolls to its position, then waits for a row
		// view whose id is the place id before tapping it.
		waitUntil(() -> positionOf(list.getAdapter(), placeId) >= 0);
		list.setSelection(positionOf(list.getAdapter(), placeId));
		waitUntil(() -> list.findViewById(placeId) != null);
		page = (place) tapTo(list.findViewById(placeId));
		// The page loads the place from the server; its map button is tapped only once showProduct
		// holds this place.
		waitUntil(() -> page.showProduct != null && page.showProduct.getId() == placeId);
		return (map) tapTo(page.findViewById(R.id.showmap));
	}

	private static int positionOf(ListAdapter adapter, int placeId) {
		// Tolerates a null adapter and null items, and returns −1 when the place is absent.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			if (adapter.getItem(i) != null && ((placeInfo) adapter.getItem(i)).getId() == placeId)
				return i;
		return -1;
	}

	private static GoogleMap mapOf(map screen) {
		return ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	/**
	 * The info window view is found by a tag equal to its marker.
	 */
	private static View windowOf(map screen, Marker marker) {
		return screen.getSupportFragmentManager().findFragmentById(R.id.map).getView().findViewWithTag(marker);
	}

	private static void assertAt(double lat, double lng, LatLng point) {
		assertEquals(lat, point.latitude, E);
		assertEquals(lng, point.longitude, E);
	}

	@Test
	public void showsThePlaceAndTheRouteFromTheUser() {
		// The fix is set as the GPS provider's last known location before the map opens, so the
		// map takes it as the user's position.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(35.70);
		fix.setLongitude(51.40);
		fix.setTime(System.currentTimeMillis());
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		map screen = openMap(3);
		GoogleMap googleMap = mapOf(screen);
		// Golestan Palace, with its name and address in the custom info window.
		Marker marker = googleMap.getMarkers().get(0);
		assertEquals(1, googleMap.getMarkers().size());
		assertAt(35.6796, 51.4204, marker.getPosition());
		View window = windowOf(screen, marker);
		assertEquals("کاخ گلستان", ((TextView) window.findViewById(R.id.txtInfoWindowTitle)).getText().toString());
		assertEquals("میدان پانزده خرداد", ((TextView) window.findViewById(R.id.txtInfoWindowEventType)).getText().toString());
		// The driving route runs from the user to the place and the camera fits both.
		waitUntil(() -> !googleMap.getPolylines().isEmpty());
		// The route runs from the fix to the place. The camera target is the midpoint of the two:
		// (35.70 + 35.6796) / 2 = 35.6898 and (51.40 + 51.4204) / 2 = 51.4102.
		List<LatLng> route = googleMap.getPolylines().get(0).getPoints();
		assertAt(35.70, 51.40, route.get(0));
		assertAt(35.6796, 51.4204, route.get(route.size() - 1));
		assertAt((35.70 + 35.6796) / 2, (51.40 + 51.4204) / 2, googleMap.getCameraPosition().target);
	}

	@Test
	public void infoWindowOpensThePlaceAndClosesTheMap() {
		map screen = openMap(8);
		// Tapping the info window starts a place page and finishes the map.
		Activity page = tapTo(windowOf(screen, mapOf(screen).getMarkers().get(0)));
		assertTrue(page instanceof place);
		assertTrue(screen.isFinishing());
		waitUntil(() -> "چایخانه دربند".equals(((TextView) page.findViewById(R.id.title)).getText().toString()));
	}

	@Test
	public void backFromThePlaceItOpenedTheFirstPageGetsItsReplies() {
		map screen = openMap(8);
		// Closes the page the window opened, then pauses and resumes the first page as going back
		// would. A comment added there must then appear first in its list, with the loader hidden.
		tapTo(windowOf(screen, mapOf(screen).getMarkers().get(0))).finish();
		settle();
		Instrumentation back = new Instrumentation();
		back.callActivityOnPause(page);
		back.callActivityOnResume(page);
		page.findViewById(R.id.addcomments).performClick();
		Dialog dialog = latestDialog();
		((EditText) dialog.findViewById(R.id.editcomment)).setText("Still great.");
		dialog.findViewById(R.id.ok).performClick();
		settle();
		assertEquals("Still great.", page.myAdapter.getItem(0).get_comment());
		assertEquals(View.INVISIBLE, page.myLoad.getVisibility());
	}

	@Test
	public void withoutAFixTheMapShowsTheCityAndAsksForNoRoute() {
		map screen = openMap(3);
		GoogleMap googleMap = mapOf(screen);
		// With no fix, the toast appears and the camera sits at zoom 12 on the picker's opening
		// point. Only the marker is drawn, and after settle there is still no polyline.
		assertEquals("لطفا جی پی اس خود را روشن نمایید", ShadowToast.getTextOfLatestToast());
		CameraPosition camera = googleMap.getCameraPosition();
		assertAt(35.716255, 51.425977, camera.target);
		assertEquals(12, camera.zoom, 0);
		assertEquals(1, googleMap.getMarkers().size());
		settle();
		assertTrue(googleMap.getPolylines().isEmpty());
	}
}

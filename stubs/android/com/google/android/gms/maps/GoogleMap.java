// Stand-in for Google Play services maps (com.google.android.gms.maps), which no package
// registry serves. Only the members the app calls, plus what the stand-in map needs.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps what the app puts on the map (markers, lines, camera, listeners). The view of the
 * SupportMapFragment that owns it shows the markers' info windows and takes the taps.
 */
public final class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface CancelableCallback {
		void onFinish();
	}

	final List<Marker> markers = new ArrayList<Marker>();
	private final List<Polyline> polylines = new ArrayList<Polyline>();
	CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
	InfoWindowAdapter infoWindowAdapter;
	OnInfoWindowClickListener infoWindowClickListener;
	OnMapClickListener mapClickListener;
	/** Set by the fragment's view, which redraws itself when the map changes. */
	Runnable onChange;
	private boolean myLocationEnabled;
	private int mapType = MAP_TYPE_NORMAL;

	GoogleMap() {
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
		changed();
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, m -> {
			if (markers.remove(m)) {
				changed();
			}
		});
		markers.add(marker);
		changed();
		return marker;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(options, polylines::remove);
		polylines.add(polyline);
		return polyline;
	}

	public void animateCamera(CameraUpdate update) {
		animateCamera(update, null);
	}

	/** Moves at once, then reports the move finished. */
	public void animateCamera(CameraUpdate update, CancelableCallback callback) {
		camera = update.applyTo(camera);
		changed();
		if (callback != null) {
			callback.onFinish();
		}
	}

	public void clear() {
		markers.clear();
		polylines.clear();
		changed();
	}

	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(markers);
	}

	public List<Polyline> getPolylines() {
		return new ArrayList<Polyline>(polylines);
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	private void changed() {
		if (onChange != null) {
			onChange.run();
		}
	}
}

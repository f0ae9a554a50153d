// Stand-in for Google Play services maps (com.google.android.gms.maps), which no package
// registry serves. Only the members the app calls, plus what the stand-in map needs.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
	public static CameraUpdate newCameraPosition(final CameraPosition position) {
		return new CameraUpdate(current -> position);
	}

	/** Kept simple: the camera centres on the bounds and keeps its zoom, tilt and bearing. */
	public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, int width, int height, int padding) {
		return new CameraUpdate(current -> new CameraPosition(bounds.getCenter(), current.zoom,
				current.tilt, current.bearing));
	}
}

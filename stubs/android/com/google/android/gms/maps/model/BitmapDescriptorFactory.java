// Stand-in for Google Play services maps (com.google.android.gms.maps), which no package
// registry serves. Only the members the app calls, plus what the stand-in map needs.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
	/** Id 0 names no resource, so it fails here; the app then adds the marker without an icon. */
	public static BitmapDescriptor fromResource(int resourceId) {
		if (resourceId == 0) {
			throw new IllegalArgumentException("no drawable resource with id 0");
		}
		return new BitmapDescriptor(resourceId);
	}
}

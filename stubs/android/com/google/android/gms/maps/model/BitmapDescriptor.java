// Stand-in for Google Play services maps (com.google.android.gms.maps), which no package
// registry serves. Only the members the app calls, plus what the stand-in map needs.
package com.google.android.gms.maps.model;

/** An icon for a marker, named by its drawable resource. */
public final class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}

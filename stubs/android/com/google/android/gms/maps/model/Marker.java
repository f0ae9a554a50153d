// Stand-in for Google Play services maps (com.google.android.gms.maps), which no package
// registry serves. Only the members the app calls, plus what the stand-in map needs.
package com.google.android.gms.maps.model;

import java.util.function.Consumer;

/** A marker on a GoogleMap; equal only to itself, so it can key a HashMap. */
public final class Marker {
	private final LatLng position;
	private final String title;
	private final Consumer<Marker> remover;

	/** Made by GoogleMap.addMarker; remover takes the marker off that map. */
	public Marker(MarkerOptions options, Consumer<Marker> remover) {
		this.position = options.position;
		this.title = options.title;
		this.remover = remover;
	}

	public String getTitle() {
		return title;
	}

	public LatLng getPosition() {
		return position;
	}

	public void remove() {
		remover.accept(this);
	}
}

// Stand-in for Google Play services maps (com.google.android.gms.maps), which no package
// registry serves. Only the members the app calls, plus what the stand-in map needs.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class Polyline {
	private final List<LatLng> points;
	private final Consumer<Polyline> remover;

	/** Made by GoogleMap.addPolyline; remover takes the line off that map. */
	public Polyline(PolylineOptions options, Consumer<Polyline> remover) {
		this.points = new ArrayList<LatLng>(options.points);
		this.remover = remover;
	}

	public List<LatLng> getPoints() {
		return new ArrayList<LatLng>(points);
	}

	public void remove() {
		remover.accept(this);
	}
}

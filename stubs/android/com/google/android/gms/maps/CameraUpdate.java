// Stand-in for Google Play services maps (com.google.android.gms.maps), which no package
// registry serves. Only the members the app calls, plus what the stand-in map needs.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.function.UnaryOperator;

/** A camera move: from the map's current position to the next one. */
public final class CameraUpdate {
	private final UnaryOperator<CameraPosition> move;

	CameraUpdate(UnaryOperator<CameraPosition> move) {
		this.move = move;
	}

	CameraPosition applyTo(CameraPosition current) {
		return move.apply(current);
	}
}

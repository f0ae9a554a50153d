package com.android.torism.utils;

/**
 * Holds the listener that map screens implement to hear when the user stops touching the map.
 */
public class TouchableFrameLayout {

	public interface OnChangeListener {
		void onInteractionEnd();
	}
}

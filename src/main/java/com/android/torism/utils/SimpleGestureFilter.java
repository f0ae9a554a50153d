package com.android.torism.utils;

/**
 * Swipe directions and the listener that screens implement to hear swipes and double taps.
 */
public class SimpleGestureFilter {

	public static final int SWIPE_UP = 1;
	public static final int SWIPE_DOWN = 2;
	public static final int SWIPE_LEFT = 3;
	public static final int SWIPE_RIGHT = 4;

	public interface SimpleGestureListener {
		int _SWIPE_UP = SWIPE_UP;
		int _SWIPE_RIGHT = SWIPE_RIGHT;

		void onSwipe(int direction);

		void onDoubleTap();
	}
}

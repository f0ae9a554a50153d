package com.android.torism.utils;

import android.view.View;

/**
 * All four directions are abstract, so an implementer must define each one even if it ignores
 * some.
 */
public interface SwipeInterface {
	/**
	 * your activity has to implement these swipe direction methods
	 * 
	 * @param v the swiped view
	 */
	 public void left2right(View v);

	 public void right2left(View v);

	 public void top2bottom(View v);

	 public void bottom2top(View v);

}

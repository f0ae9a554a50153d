/*
 * Declares two callbacks marking when loading starts and when it finishes.
 */
package com.android.torism.utils;

public interface Iactivity {


	public void onStartLoading 
	();

	public void onAccomplish_Loads 
	();


}

/*
 * Reports whether Google Play services are usable on the device, logging the outcome.
 */
package com.android.torism.utils;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class mapUtility {
	private static final String TAG = "mapUtility";

	/*
	 * Checking Google Play is Available or not
	 */
	public static boolean isGooglePlayServicesAvailable(Activity myAct) {
		// Only ConnectionResult.SUCCESS counts as available; every other status code returns
		// false.
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(myAct.getApplicationContext());  
		if(status!=ConnectionResult.SUCCESS){ //--------------- google play is not available.
			Log.e(TAG, "Google Play Services are not Available");
			return false;		  
		}else{
			Log.i(TAG, "Google Play Services are Available");
			return true;		  
		}		  
	}

}

/*
 * Holds the permission name string constant for the app.
 */
package com.torletor.dadarestan;

public final class Manifest {  
	
	public static final class permission {
		public final static String C2D_MESSAGE = "com.android.tourismjornal.permission.C2D_MESSAGE";
	}
}

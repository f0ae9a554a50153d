// Stand-in for Google Play services base (com.google.android.gms.common), which no package
// registry serves. Only the members the app calls.
package com.google.android.gms.common;

public final class ConnectionResult {
	public static final int SUCCESS = 0;
}

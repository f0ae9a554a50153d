// Stand-in for the old GCM client library (gcm.jar, com.google.android.gcm), which no package
// registry serves. Only the members the app calls, plus what its service and receiver need.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

/**
 * Declared in the manifest for the c2dm REGISTRATION and RECEIVE actions. Passes each intent to
 * the service the manifest declares whose class extends GCMBaseIntentService.
 */
public class GCMBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			ServiceInfo[] services = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
			for (ServiceInfo service : services) {
				if (GCMBaseIntentService.class.isAssignableFrom(
						Class.forName(service.name, false, context.getClassLoader()))) {
					Intent handOn = new Intent(intent.getAction());
					handOn.putExtras(intent);
					handOn.setClassName(context, service.name);
					context.startService(handOn);
					return;
				}
			}
		} catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}

/*
 * Posts this device's registration id to the app server as the form field regId, then records with
 * GCMRegistrar whether the server has it. Registering posts to the base path, and unregistering
 * posts to the base path plus /unregister.
 */
package com.android.GCMSample;

import android.content.Context;

import com.android.torism.utils.utility_online;
import com.google.android.gcm.GCMRegistrar;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the app's server about this device's GCM registration id. The requests go to the path of
 * CommonUtilities.SERVER_URL on utility_online's host and port.
 */
final class ServerUtilities {

	static void register(Context context, String regId) throws Exception {
		post("", regId);
		// Reached only when post returned without an exception.
		GCMRegistrar.setRegisteredOnServer(context, true);
	}

	static void unregister(Context context, String regId) throws Exception {
		post("/unregister", regId);
		GCMRegistrar.setRegisteredOnServer(context, false);
	}

	private static void post(String action, String regId) throws Exception {
		// Keeps SERVER_URL from its first slash on, so host:80/gcm gives /gcm, and joins that to
		// utility_online's protocol, host and port. With no slash, indexOf gives -1 and substring
		// throws.
		String path = CommonUtilities.SERVER_URL.substring(CommonUtilities.SERVER_URL.indexOf('/'));
		HttpPost httppost = new HttpPost(utility_online.defaultProtocol + "://" + utility_online.defaultIp
				+ ":" + utility_online.defaultPort + path + action);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("regId", regId));
		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
		new DefaultHttpClient().execute(httppost);
	}
}

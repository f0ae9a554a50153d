/*
 * Fetches a route in the background and hands its points to the map screen on the UI thread.
 * doInBackground builds a directions query from five keys of the first map argument and reads the
 * whole JSON reply. It turns the first leg of the first route into a list of points. onPostExecute
 * passes that list, which may be empty, to map.handleGetDirectionsResult.
 */
package com.android.torism.utils;

import android.os.AsyncTask;
import android.util.Log;

import com.android.tourismjornal.map;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

/**
 * Asks the directions web service for a route between the points in the map and hands the route's
 * points to the map screen.
 */
public class GetDirectionsAsyncTask extends AsyncTask<Map<String, String>, Object, ArrayList<LatLng>> {

	/** Address of the directions service (Google Directions JSON form). */
	public static String directionsUrl = "https://maps.googleapis.com/maps/api/directions/json";
	private final map activity;

	public GetDirectionsAsyncTask(map activity) {
		this.activity = activity;
	}

	@Override
	protected ArrayList<LatLng> doInBackground(Map<String, String>... params) {
		ArrayList<LatLng> points = new ArrayList<LatLng>();
		try {
			Map<String, String> p = params[0];
			// A key missing from the map becomes the text null in the query. Latitude 35.7 and
			// longitude 51.4 give origin=35.7,51.4.
			URL url = new URL(directionsUrl + "?origin=" + p.get("user_current_lat") + ","
					+ p.get("user_current_long") + "&destination=" + p.get("destination_lat") + ","
					+ p.get("destination_long") + "&mode=" + p.get("directions_mode"));
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			InputStream stream = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			// read returns -1 at the end of the stream. Each chunk is appended, and the body is
			// decoded once as UTF-8, so a multi-byte character split across two chunks stays
			// whole.
			while ((n = stream.read(buffer)) != -1)
				body.write(buffer, 0, n);
			stream.close();
			JSONArray routes = new JSONObject(body.toString("UTF-8")).getJSONArray("routes");
			// When no route is found, the result is an empty list and no error is raised.
			if (routes.length() == 0)
				return points;
			JSONArray steps = routes.getJSONObject(0).getJSONArray("legs").getJSONObject(0).getJSONArray("steps");
			for (int i = 0; i < steps.length(); i++) {
				// Step 0 adds its start, and every step adds its end, so a leg of 3 steps gives 4
				// points.
				if (i == 0)
					points.add(location(steps.getJSONObject(i).getJSONObject("start_location")));
				points.add(location(steps.getJSONObject(i).getJSONObject("end_location")));
			}
		} catch (Exception e) {
			// Any failure is only logged, whether a network error, an HTTP error status thrown by
			// getInputStream, or a missing JSON key. The points added before the failure are still
			// returned.
			Log.i("GetDirectionsAsyncTask", "directions: " + e.getMessage());
		}
		return points;
	}

	private static LatLng location(JSONObject point) throws Exception {
		return new LatLng(point.getDouble("lat"), point.getDouble("lng"));
	}

	@Override
	protected void onPostExecute(ArrayList<LatLng> result) {
		// Runs on the UI thread and always passes true as the second argument.
		activity.handleGetDirectionsResult(result, true);
	}
}

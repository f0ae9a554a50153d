/*
 * Shows a feed that task_load_feed loads into feed_Adapter. A subclass chooses which feed by
 * overriding feedUserId, and where the static handle points by overriding initAct. onCreate calls
 * initAct before setting up the views.
 */
package com.android.tourismjornal;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.torism.utils.task_load_feed;
import com.android.torism.utils.utility;
import com.android.torism.utils.utility_online;
import com.torletor.dadarestan.R;

/**
 * Everyone's activity, the first tab of tabfeeds.
 */
public class feedPublic extends src_Activity {

	public static feedPublic myAct = null;
	private static final String TAG = "feedPublic";

	ListView myListView;
	feed_Adapter myAdapter;
	int ProfileId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.listfeed);
			initAct();
			try {
				// If the extra is missing, ProfileId stays 0. If getExtras returns null, the
				// exception is caught here.
				ProfileId = getIntent().getExtras().getInt("ProfileId");
			} catch (Exception e) {
			}
			myListView = (ListView) findViewById(R.id.list_view);
			myListView.addFooterView(footerLayout);
			utility.setTypeFaceForViewGroup((ViewGroup) findViewById(R.id.main));
			showSearch();
		} catch (Exception ex) {
			Log.i(TAG, "error onCreate: " + ex.getMessage());
		}
	}

	void initAct() {
		myAct = this;
	}

	/** 0 asks for the public feed. */
	int feedUserId() {
		return 0;
	}

	public void showSearch() {
		try {
			// The static lock skips the reload while a load is running. feedUserId is called
			// twice, so an override must return the same id both times for the adapter and the
			// task to agree.
			if (!task_load_feed.lockAct) {
				myAdapter = new feed_Adapter(this, utility_online.totalFetch, footer, feedUserId());
				myListView.setAdapter(myAdapter);
				task_load_feed t = new task_load_feed(this, myAdapter, feedUserId(), -1);
				t.execute();
			}
		} catch (Exception ex) {
			Log.i(TAG, "error showSearch: " + ex.getMessage());
		}
	}
}
